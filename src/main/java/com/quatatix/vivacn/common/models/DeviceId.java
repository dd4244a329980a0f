package com.quatatix.vivacn.common.models;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

import java.io.IOException;

/**
 * Device identifiers.
 */
public final class DeviceId extends AndroidMessage<DeviceId, DeviceId.Builder> {
  /**
   * CREATOR below is built from this adapter, so ADAPTER has to stay declared before it; static
   * fields initialize in order.
   */
  public static final ProtoAdapter<DeviceId> ADAPTER = new ProtoAdapter_DeviceId();

  public static final Parcelable.Creator<DeviceId> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_ANDROID_ID = "";

  public static final String DEFAULT_IMEI = "";

  public static final String DEFAULT_OAID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String android_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String imei;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String oaid;

  public DeviceId(String user_id, String android_id, String imei, String oaid) {
    this(user_id, android_id, imei, oaid, ByteString.EMPTY);
  }

  /**
   * unknownFields holds tags this class does not know. They are written back after the known
   * fields on encode and take part in equals and hashCode.
   */
  public DeviceId(String user_id, String android_id, String imei, String oaid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.android_id = android_id;
    this.imei = imei;
    this.oaid = oaid;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.android_id = android_id;
    builder.imei = imei;
    builder.oaid = oaid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeviceId)) return false;
    DeviceId o = (DeviceId) other;
    // Unknown fields are compared first, so two ids with the same four strings but different
    // unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(android_id, o.android_id)
        && Internal.equals(imei, o.imei)
        && Internal.equals(oaid, o.oaid);
  }

  @Override
  public int hashCode() {
    // The cached hash uses 0 to mean not computed yet, so a message whose hash really is 0 is
    // recomputed on every call. The arithmetic wraps on int overflow.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (android_id != null ? android_id.hashCode() : 0);
      result = result * 37 + (imei != null ? imei.hashCode() : 0);
      result = result * 37 + (oaid != null ? oaid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (android_id != null) builder.append(", android_id=").append(android_id);
    if (imei != null) builder.append(", imei=").append(imei);
    if (oaid != null) builder.append(", oaid=").append(oaid);
    // Each field adds a leading ", " and the first two characters are replaced by the prefix. With
    // only user_id="u1" and imei="x" set this gives DeviceId{user_id=u1, imei=x}; with every field
    // null the empty builder becomes DeviceId{}.
    return builder.replace(0, 2, "DeviceId{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DeviceId, Builder> {
    public String user_id;

    public String android_id;

    public String imei;

    public String oaid;

    /**
     * A new builder holds empty strings, not null, so a built message has a null field only if a
     * setter was given null.
     */
    public Builder() {
      user_id = DEFAULT_USER_ID;
      android_id = DEFAULT_ANDROID_ID;
      imei = DEFAULT_IMEI;
      oaid = DEFAULT_OAID;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder android_id(String android_id) {
      this.android_id = android_id;
      return this;
    }

    public Builder imei(String imei) {
      this.imei = imei;
      return this;
    }

    public Builder oaid(String oaid) {
      this.oaid = oaid;
      return this;
    }

    @Override
    public DeviceId build() {
      return new DeviceId(user_id, android_id, imei, oaid, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DeviceId extends ProtoAdapter<DeviceId> {
    ProtoAdapter_DeviceId() {
      super(FieldEncoding.LENGTH_DELIMITED, DeviceId.class);
    }

    @Override
    public int encodedSize(DeviceId value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.android_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.imei)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.oaid)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeviceId value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.android_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.imei);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.oaid);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeviceId decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag seen twice keeps the last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.android_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.imei(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.oaid(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public DeviceId redact(DeviceId value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
