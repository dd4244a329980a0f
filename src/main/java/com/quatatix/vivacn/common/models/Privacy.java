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
 * Privacy settings of the user.
 */
public final class Privacy extends AndroidMessage<Privacy, Privacy.Builder> {
  public static final ProtoAdapter<Privacy> ADAPTER = new ProtoAdapter_Privacy();

  public static final Parcelable.Creator<Privacy> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_AGE = 0;

  public static final Integer DEFAULT_CHILD_PROTECTION = 0;

  public static final Integer DEFAULT_GDPR_CONSENT = 0;

  /**
   * uint32 on the wire but a signed Integer here, as for the other two fields. 4294967295 on the
   * wire decodes as -1, and a negative value is written as a large unsigned one.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer age;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer child_protection;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer gdpr_consent;

  public Privacy(Integer age, Integer child_protection, Integer gdpr_consent) {
    this(age, child_protection, gdpr_consent, ByteString.EMPTY);
  }

  public Privacy(Integer age, Integer child_protection, Integer gdpr_consent, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.age = age;
    this.child_protection = child_protection;
    this.gdpr_consent = gdpr_consent;
  }

  /**
   * Copies every field and the unknown bytes, so build() on an unchanged builder gives an equal
   * message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.age = age;
    builder.child_protection = child_protection;
    builder.gdpr_consent = gdpr_consent;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Privacy)) return false;
    Privacy o = (Privacy) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(age, o.age)
        && Internal.equals(child_protection, o.child_protection)
        && Internal.equals(gdpr_consent, o.gdpr_consent);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (age != null ? age.hashCode() : 0);
      result = result * 37 + (child_protection != null ? child_protection.hashCode() : 0);
      result = result * 37 + (gdpr_consent != null ? gdpr_consent.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (age != null) builder.append(", age=").append(age);
    if (child_protection != null) builder.append(", child_protection=").append(child_protection);
    if (gdpr_consent != null) builder.append(", gdpr_consent=").append(gdpr_consent);
    return builder.replace(0, 2, "Privacy{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Privacy, Builder> {
    public Integer age;

    public Integer child_protection;

    public Integer gdpr_consent;

    /**
     * Fields start at 0, not null, so an unset age, child_protection or gdpr_consent is still
     * written as 0.
     */
    public Builder() {
      age = DEFAULT_AGE;
      child_protection = DEFAULT_CHILD_PROTECTION;
      gdpr_consent = DEFAULT_GDPR_CONSENT;
    }

    /**
     * The setters accept null, which leaves that field out of the encoded output.
     */
    public Builder age(Integer age) {
      this.age = age;
      return this;
    }

    public Builder child_protection(Integer child_protection) {
      this.child_protection = child_protection;
      return this;
    }

    public Builder gdpr_consent(Integer gdpr_consent) {
      this.gdpr_consent = gdpr_consent;
      return this;
    }

    @Override
    public Privacy build() {
      return new Privacy(age, child_protection, gdpr_consent, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Privacy extends ProtoAdapter<Privacy> {
    ProtoAdapter_Privacy() {
      super(FieldEncoding.LENGTH_DELIMITED, Privacy.class);
    }

    @Override
    public int encodedSize(Privacy value) {
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.age)
          + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.child_protection)
          + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.gdpr_consent)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Privacy value) throws IOException {
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.age);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.child_protection);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.gdpr_consent);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Privacy decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // Any tag other than 1 to 3 is read by its wire type and kept as an unknown field rather
        // than dropped.
        switch (tag) {
          case 1: builder.age(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.child_protection(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.gdpr_consent(ProtoAdapter.UINT32.decode(reader)); break;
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
    public Privacy redact(Privacy value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
