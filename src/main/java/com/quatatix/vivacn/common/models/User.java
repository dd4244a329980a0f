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
 * User preferences for ads.
 */
public final class User extends AndroidMessage<User, User.Builder> {
  /**
   * Declared before CREATOR, which reads ADAPTER during static initialization. If the order were
   * swapped, CREATOR would be built with a null adapter.
   */
  public static final ProtoAdapter<User> ADAPTER = new ProtoAdapter_User();

  public static final Parcelable.Creator<User> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These are the Builder's defaults, so a decoded message that lacks a tag reads as false rather
   * than null.
   */
  public static final Boolean DEFAULT_IS_MINOR = false;

  public static final Boolean DEFAULT_DISABLE_PERSONALIZED_RECOMMENDATION = false;

  public static final Boolean DEFAULT_CHANGE_RECOMMENDATION_STATE = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_minor;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean disable_personalized_recommendation;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean change_recommendation_state;

  public User(Boolean is_minor, Boolean disable_personalized_recommendation, Boolean change_recommendation_state) {
    this(is_minor, disable_personalized_recommendation, change_recommendation_state, ByteString.EMPTY);
  }

  /**
   * Fields are stored as given. Null is allowed and means the field is not written when encoding.
   */
  public User(Boolean is_minor, Boolean disable_personalized_recommendation, Boolean change_recommendation_state, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.is_minor = is_minor;
    this.disable_personalized_recommendation = disable_personalized_recommendation;
    this.change_recommendation_state = change_recommendation_state;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.is_minor = is_minor;
    builder.disable_personalized_recommendation = disable_personalized_recommendation;
    builder.change_recommendation_state = change_recommendation_state;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields take part, so two messages with equal known values but different unknown bytes
   * are not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof User)) return false;
    User o = (User) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(is_minor, o.is_minor)
        && Internal.equals(disable_personalized_recommendation, o.disable_personalized_recommendation)
        && Internal.equals(change_recommendation_state, o.change_recommendation_state);
  }

  /**
   * The value is cached in the inherited hashCode field, where 0 means not yet computed. A hash
   * that really is 0 is recomputed on every call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (is_minor != null ? is_minor.hashCode() : 0);
      result = result * 37 + (disable_personalized_recommendation != null ? disable_personalized_recommendation.hashCode() : 0);
      result = result * 37 + (change_recommendation_state != null ? change_recommendation_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (is_minor != null) builder.append(", is_minor=").append(is_minor);
    if (disable_personalized_recommendation != null) builder.append(", disable_personalized_recommendation=").append(disable_personalized_recommendation);
    if (change_recommendation_state != null) builder.append(", change_recommendation_state=").append(change_recommendation_state);
    // Swaps the leading ", " for "User{", so with only is_minor=true the text ", is_minor=true"
    // becomes "User{is_minor=true}". With every field null the builder is empty and the result is
    // "User{}".
    return builder.replace(0, 2, "User{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<User, Builder> {
    public Boolean is_minor;

    public Boolean disable_personalized_recommendation;

    public Boolean change_recommendation_state;

    /**
     * Every field starts at its default rather than null; null only comes in through a setter.
     */
    public Builder() {
      is_minor = DEFAULT_IS_MINOR;
      disable_personalized_recommendation = DEFAULT_DISABLE_PERSONALIZED_RECOMMENDATION;
      change_recommendation_state = DEFAULT_CHANGE_RECOMMENDATION_STATE;
    }

    public Builder is_minor(Boolean is_minor) {
      this.is_minor = is_minor;
      return this;
    }

    public Builder disable_personalized_recommendation(Boolean disable_personalized_recommendation) {
      this.disable_personalized_recommendation = disable_personalized_recommendation;
      return this;
    }

    public Builder change_recommendation_state(Boolean change_recommendation_state) {
      this.change_recommendation_state = change_recommendation_state;
      return this;
    }

    @Override
    public User build() {
      return new User(is_minor, disable_personalized_recommendation, change_recommendation_state, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_User extends ProtoAdapter<User> {
    ProtoAdapter_User() {
      super(FieldEncoding.LENGTH_DELIMITED, User.class);
    }

    /**
     * Must count exactly what encode writes. A null field adds 0 bytes, and a set bool with tag 1
     * to 3 adds 2 (one key byte, one value byte). The raw unknown bytes are added on top.
     */
    @Override
    public int encodedSize(User value) {
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.is_minor)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.disable_personalized_recommendation)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.change_recommendation_state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, User value) throws IOException {
      // encodeWithTag skips null values. Unknown fields are appended as stored bytes, which
      // already carry their own tags.
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_minor);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.disable_personalized_recommendation);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.change_recommendation_state);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public User decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A repeated tag overwrites the
      // earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.is_minor(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.disable_personalized_recommendation(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.change_recommendation_state(ProtoAdapter.BOOL.decode(reader)); break;
          // Tags this class does not know are kept as unknown fields, so re-encoding passes them
          // on unchanged.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must be given the token from beginMessage to close this message.
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Only unknown fields are dropped. No field is marked redacted, so all three values stay.
     */
    @Override
    public User redact(User value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
