/*
 * Holds an immutable protobuf message with two unsigned 32-bit ids, a string-to-string options map
 * and any unrecognised fields read with them. Instances come from Builder.build, called either
 * directly or by ProtoAdapter_MediationApp.decode, which reads tags 1 to 3 into a fresh Builder.
 * encode and encodedSize write and measure the same fields in tag order and then the kept unknown
 * bytes, so the two must change together. CREATOR uses the same ADAPTER so the message can be
 * passed through an Android Parcel.
 */
package com.quatatix.vivatb.models;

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
import java.util.Map;

public final class MediationApp extends AndroidMessage<MediationApp, MediationApp.Builder> {
  /**
   * ADAPTER must come before CREATOR, which is built from it, because static initialisers run in
   * text order.
   */
  public static final ProtoAdapter<MediationApp> ADAPTER = new ProtoAdapter_MediationApp();

  public static final Parcelable.Creator<MediationApp> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_APP_ID = 0;

  public static final Integer DEFAULT_MEDIATION_CHANNEL_ID = 0;

  /**
   * uint32 is held in a signed Integer, so a wire value of 4294967295 reads back here as -1.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer app_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer mediation_channel_id;

  @WireField(
      tag = 3,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> options;

  public MediationApp(Integer app_id, Integer mediation_channel_id, Map<String, String> options) {
    this(app_id, mediation_channel_id, options, ByteString.EMPTY);
  }

  public MediationApp(Integer app_id, Integer mediation_channel_id, Map<String, String> options,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.app_id = app_id;
    this.mediation_channel_id = mediation_channel_id;
    // The map is copied into an immutable map so later edits to the caller's map, such as a
    // Builder's, cannot reach this message; equals, hashCode and toString then use it without a
    // null check.
    this.options = Internal.immutableCopyOf("options", options);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MediationApp)) return false;
    MediationApp o = (MediationApp) other;
    // Unknown fields count toward equality, so two messages with equal known fields but different
    // unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(app_id, o.app_id)
        && Internal.equals(mediation_channel_id, o.mediation_channel_id)
        && options.equals(o.options);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field with 0 meaning not yet computed; a hash that truly
    // is 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
      result = result * 37 + (mediation_channel_id != null ? mediation_channel_id.hashCode() : 0);
      result = result * 37 + options.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.app_id = app_id;
    builder.mediation_channel_id = mediation_channel_id;
    // This is a mutable copy, so edits through the returned Builder leave this message unchanged.
    builder.options = Internal.copyOf("options", options);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (app_id != null) builder.append(", app_id=").append(app_id);
    if (mediation_channel_id != null) builder.append(", mediation_channel_id=").append(mediation_channel_id);
    if (!options.isEmpty()) builder.append(", options=").append(options);
    // Each appended part starts with ", " and replace swaps those two characters for the prefix:
    // with only app_id=5, ", app_id=5" becomes "MediationApp{app_id=5}", and with nothing appended
    // the clamped replace yields "MediationApp{}".
    return builder.replace(0, 2, "MediationApp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MediationApp, Builder> {
    public Integer app_id;

    public Integer mediation_channel_id;

    public Map<String, String> options;

    public Builder() {
      // Ids start at 0, not null, so a decoded message lacking tag 1 or 2 reports 0, and encode,
      // which skips only null values, then writes those zeros.
      app_id = DEFAULT_APP_ID;
      mediation_channel_id = DEFAULT_MEDIATION_CHANNEL_ID;
      options = Internal.newMutableMap();
    }

    public Builder app_id(Integer app_id) {
      this.app_id = app_id;
      return this;
    }

    public Builder mediation_channel_id(Integer mediation_channel_id) {
      this.mediation_channel_id = mediation_channel_id;
      return this;
    }

    public Builder options(Map<String, String> options) {
      // Null keys or values are rejected, but the caller's map itself is kept, so later changes to
      // it show up until build copies it.
      Internal.checkElementsNotNull(options);
      this.options = options;
      return this;
    }

    @Override
    public MediationApp build() {
      return new MediationApp(app_id, mediation_channel_id, options, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MediationApp extends ProtoAdapter<MediationApp> {
    private final ProtoAdapter<Map<String, String>> options;

    public ProtoAdapter_MediationApp() {
      super(FieldEncoding.LENGTH_DELIMITED, MediationApp.class);
      this.options = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
    }

    @Override
    public MediationApp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.app_id(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.mediation_channel_id(ProtoAdapter.UINT32.decode(reader)); break;
          // Entries are merged rather than replaced: each tag-3 entry adds one pair, and a key
          // seen twice keeps the last value read.
          case 3: builder.options.putAll(options.decode(reader)); break;
          default: {
            // Any other tag is read raw by its wire type and kept, so encode writes it back after
            // the known fields.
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
    public void encode(ProtoWriter writer, MediationApp value) throws IOException {
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.app_id);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.mediation_channel_id);
      options.encodeWithTag(writer, 3, value.options);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(MediationApp value) {
      // The result must equal the byte count encode produces, including the unknown bytes appended
      // last.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.app_id)
          + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.mediation_channel_id)
          + options.encodedSizeWithTag(3, value.options)
          + value.unknownFields().size();
    }

    @Override
    public MediationApp redact(MediationApp value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; no field here is marked for redaction, so ids and options
      // survive.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
