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
 * WeChat mini program support of the device.
 */
public final class WXProgramReq extends AndroidMessage<WXProgramReq, WXProgramReq.Builder> {
  /**
   * Declared before CREATOR, which reads ADAPTER during static initialization. If swapped, CREATOR
   * would get a null adapter.
   */
  public static final ProtoAdapter<WXProgramReq> ADAPTER = new ProtoAdapter_WXProgramReq();

  public static final Parcelable.Creator<WXProgramReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These are the Builder's defaults, so a message decoded without tag 1 or 2 carries these
   * values, not null.
   */
  public static final String DEFAULT_WX_OPEN_APP_ID = "";

  public static final Boolean DEFAULT_WX_INSTALLED = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String wx_open_app_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean wx_installed;

  public WXProgramReq(String wx_open_app_id, Boolean wx_installed) {
    this(wx_open_app_id, wx_installed, ByteString.EMPTY);
  }

  public WXProgramReq(String wx_open_app_id, Boolean wx_installed, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.wx_open_app_id = wx_open_app_id;
    this.wx_installed = wx_installed;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.wx_open_app_id = wx_open_app_id;
    builder.wx_installed = wx_installed;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields count toward equality as well as the two known fields.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WXProgramReq)) return false;
    WXProgramReq o = (WXProgramReq) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(wx_open_app_id, o.wx_open_app_id)
        && Internal.equals(wx_installed, o.wx_installed);
  }

  /**
   * Cached in the inherited hashCode field, where 0 means not yet computed. A real hash of 0 is
   * recomputed on every call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (wx_open_app_id != null ? wx_open_app_id.hashCode() : 0);
      result = result * 37 + (wx_installed != null ? wx_installed.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (wx_open_app_id != null) builder.append(", wx_open_app_id=").append(wx_open_app_id);
    if (wx_installed != null) builder.append(", wx_installed=").append(wx_installed);
    // Replaces the leading ", " with "WXProgramReq{". With wx_installed=true alone the result is
    // "WXProgramReq{wx_installed=true}", and with both fields null it is "WXProgramReq{}".
    return builder.replace(0, 2, "WXProgramReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WXProgramReq, Builder> {
    public String wx_open_app_id;

    public Boolean wx_installed;

    public Builder() {
      wx_open_app_id = DEFAULT_WX_OPEN_APP_ID;
      wx_installed = DEFAULT_WX_INSTALLED;
    }

    public Builder wx_open_app_id(String wx_open_app_id) {
      this.wx_open_app_id = wx_open_app_id;
      return this;
    }

    public Builder wx_installed(Boolean wx_installed) {
      this.wx_installed = wx_installed;
      return this;
    }

    @Override
    public WXProgramReq build() {
      return new WXProgramReq(wx_open_app_id, wx_installed, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WXProgramReq extends ProtoAdapter<WXProgramReq> {
    ProtoAdapter_WXProgramReq() {
      super(FieldEncoding.LENGTH_DELIMITED, WXProgramReq.class);
    }

    /**
     * Must match encode byte for byte. The string adds its key, a length varint and its UTF-8
     * bytes; a set bool adds 2 bytes; a null field adds 0.
     */
    @Override
    public int encodedSize(WXProgramReq value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.wx_open_app_id)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.wx_installed)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WXProgramReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.wx_open_app_id);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.wx_installed);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WXProgramReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends at -1, and a repeated tag overwrites the earlier value. Unknown tags are
      // stored so that re-encoding keeps them.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.wx_open_app_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.wx_installed(ProtoAdapter.BOOL.decode(reader)); break;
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

    /**
     * Drops only unknown fields; the app id and the flag are kept.
     */
    @Override
    public WXProgramReq redact(WXProgramReq value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
