/*
 * Holds an immutable protobuf message pairing two unsigned 32-bit ids with a string-to-string
 * option map, keeping any unrecognised fields read alongside them.
 * ProtoAdapter_MtElementInfo.decode fills a fresh Builder from tags 1 to 3 and calls build, while
 * encode writes those tags in order followed by the preserved unknown bytes, and encodedSize must
 * report exactly that length. Builders from newBuilder start as a mutable copy of an existing
 * message. CREATOR routes Android Parcel transport through the same ADAPTER.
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

public final class MtElementInfo extends AndroidMessage<MtElementInfo, MtElementInfo.Builder> {
  /**
   * CREATOR is built from ADAPTER, so ADAPTER has to be declared first for static initialisation
   * to see it set.
   */
  public static final ProtoAdapter<MtElementInfo> ADAPTER = new ProtoAdapter_MtElementInfo();

  public static final Parcelable.Creator<MtElementInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_CHANNEL_ID = 0;

  public static final Integer DEFAULT_ELEMENT_ID = 0;

  /**
   * The unsigned value lives in a signed Integer: 2147483648 on the wire appears as -2147483648.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer channel_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer element_id;

  @WireField(
      tag = 3,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> mt_element_options;

  public MtElementInfo(
      Integer channel_id, Integer element_id, Map<String, String> mt_element_options) {
    this(channel_id, element_id, mt_element_options, ByteString.EMPTY);
  }

  public MtElementInfo(
      Integer channel_id, Integer element_id, Map<String, String> mt_element_options,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.channel_id = channel_id;
    this.element_id = element_id;
    // An immutable copy isolates the message from the Builder's map; the other methods dereference
    // this field without checking for null.
    this.mt_element_options = Internal.immutableCopyOf("mt_element_options", mt_element_options);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MtElementInfo)) return false;
    MtElementInfo o = (MtElementInfo) other;
    // Unrecognised bytes are compared too, so messages differing only in unknown fields are
    // unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(channel_id, o.channel_id)
        && Internal.equals(element_id, o.element_id)
        && mt_element_options.equals(o.mt_element_options);
  }

  @Override
  public int hashCode() {
    // A zero cache value means not yet computed, so a real hash of 0 is recomputed each time, with
    // the same result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (channel_id != null ? channel_id.hashCode() : 0);
      result = result * 37 + (element_id != null ? element_id.hashCode() : 0);
      result = result * 37 + mt_element_options.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.channel_id = channel_id;
    builder.element_id = element_id;
    // The copy is mutable so Builder edits never alter this message.
    builder.mt_element_options = Internal.copyOf("mt_element_options", mt_element_options);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (channel_id != null) builder.append(", channel_id=").append(channel_id);
    if (element_id != null) builder.append(", element_id=").append(element_id);
    if (!mt_element_options.isEmpty()) builder.append(", mt_element_options=").append(mt_element_options);
    // Each part begins with ", " which replace turns into the prefix: element_id=7 alone gives
    // "MtElementInfo{element_id=7}", and an empty builder gives "MtElementInfo{}" because replace
    // clamps the end index.
    return builder.replace(0, 2, "MtElementInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MtElementInfo, Builder> {
    public Integer channel_id;

    public Integer element_id;

    public Map<String, String> mt_element_options;

    /**
     * The ids are left null here, so a decoded message without tag 1 or 2 keeps null there, and
     * encode then omits that field entirely.
     */
    public Builder() {
      mt_element_options = Internal.newMutableMap();
    }

    public Builder channel_id(Integer channel_id) {
      this.channel_id = channel_id;
      return this;
    }

    public Builder element_id(Integer element_id) {
      this.element_id = element_id;
      return this;
    }

    public Builder mt_element_options(Map<String, String> mt_element_options) {
      // The map is checked for null keys and values but stored as given; edits the caller makes
      // before build still take effect, since build copies it.
      Internal.checkElementsNotNull(mt_element_options);
      this.mt_element_options = mt_element_options;
      return this;
    }

    @Override
    public MtElementInfo build() {
      return new MtElementInfo(channel_id, element_id, mt_element_options, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MtElementInfo extends ProtoAdapter<MtElementInfo> {
    private final ProtoAdapter<Map<String, String>> mt_element_options;

    public ProtoAdapter_MtElementInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, MtElementInfo.class);
      this.mt_element_options = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
    }

    @Override
    public MtElementInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.channel_id(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.element_id(ProtoAdapter.UINT32.decode(reader)); break;
          // Each tag-3 entry is added into the existing map, so entries accumulate and a repeated
          // key ends with the last value decoded.
          case 3: builder.mt_element_options.putAll(mt_element_options.decode(reader)); break;
          default: {
            // An unrecognised tag is decoded raw by its wire type and stored, so re-encoding
            // reproduces it after the known fields.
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
    public void encode(ProtoWriter writer, MtElementInfo value) throws IOException {
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.channel_id);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.element_id);
      mt_element_options.encodeWithTag(writer, 3, value.mt_element_options);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(MtElementInfo value) {
      // The sum has to match encode byte for byte, unknown fields included.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.channel_id)
          + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.element_id)
          + mt_element_options.encodedSizeWithTag(3, value.mt_element_options)
          + value.unknownFields().size();
    }

    @Override
    public MtElementInfo redact(MtElementInfo value) {
      // Only the unknown fields are cleared; the ids and options are copied through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
