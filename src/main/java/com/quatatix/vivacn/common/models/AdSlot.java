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
import java.util.List;

/**
 * One ad slot asked for.
 */
public final class AdSlot extends AndroidMessage<AdSlot, AdSlot.Builder> {
  public static final ProtoAdapter<AdSlot> ADAPTER = new ProtoAdapter_AdSlot();

  /**
   * Parcelling goes through ADAPTER's proto encoding.
   */
  public static final Parcelable.Creator<AdSlot> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ADSLOT_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String adslot_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> adslot_type;

  public AdSlot(String adslot_id, List<Integer> adslot_type) {
    this(adslot_id, adslot_type, ByteString.EMPTY);
  }

  public AdSlot(String adslot_id, List<Integer> adslot_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.adslot_id = adslot_id;
    // The list is copied into an immutable one, so later changes to the caller's list do not reach
    // the message.
    this.adslot_type = Internal.immutableCopyOf("adslot_type", adslot_type);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.adslot_id = adslot_id;
    // The builder gets a mutable copy, so values can be added to it without touching this message.
    builder.adslot_type = Internal.copyOf("adslot_type", adslot_type);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdSlot)) return false;
    AdSlot o = (AdSlot) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(adslot_id, o.adslot_id)
        && adslot_type.equals(o.adslot_type);
  }

  @Override
  public int hashCode() {
    // The hash is cached, with 0 meaning not yet computed. A hash whose true value is 0 is
    // therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (adslot_id != null ? adslot_id.hashCode() : 0);
      result = result * 37 + adslot_type.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (adslot_id != null) builder.append(", adslot_id=").append(adslot_id);
    if (!adslot_type.isEmpty()) builder.append(", adslot_type=").append(adslot_type);
    // Swaps the leading ", " for the type name. With no field set, this gives "AdSlot{}".
    return builder.replace(0, 2, "AdSlot{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AdSlot, Builder> {
    public String adslot_id;

    public List<Integer> adslot_type;

    public Builder() {
      // A fresh builder has an empty id and an empty list, not nulls.
      adslot_id = DEFAULT_ADSLOT_ID;
      adslot_type = Internal.newMutableList();
    }

    public Builder adslot_id(String adslot_id) {
      this.adslot_id = adslot_id;
      return this;
    }

    public Builder adslot_type(List<Integer> adslot_type) {
      // Throws on a null element. The given list is kept as it is until build copies it.
      Internal.checkElementsNotNull(adslot_type);
      this.adslot_type = adslot_type;
      return this;
    }

    @Override
    public AdSlot build() {
      return new AdSlot(adslot_id, adslot_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AdSlot extends ProtoAdapter<AdSlot> {
    ProtoAdapter_AdSlot() {
      super(FieldEncoding.LENGTH_DELIMITED, AdSlot.class);
    }

    @Override
    public int encodedSize(AdSlot value) {
      // Must equal the bytes encode writes, including unknown fields kept from decoding. A null id
      // adds nothing.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.adslot_id)
          + ProtoAdapter.UINT32.asRepeated().encodedSizeWithTag(2, value.adslot_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdSlot value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.adslot_id);
      ProtoAdapter.UINT32.asRepeated().encodeWithTag(writer, 2, value.adslot_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AdSlot decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.adslot_id(ProtoAdapter.STRING.decode(reader)); break;
          // Each value read is appended, so values keep their order.
          case 2: builder.adslot_type.add(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unknown tags are kept with their encoding, so encode writes them back and equals
            // compares them.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public AdSlot redact(AdSlot value) {
      Builder builder = value.newBuilder();
      // Redaction only drops the unknown fields; no field here is marked as redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
