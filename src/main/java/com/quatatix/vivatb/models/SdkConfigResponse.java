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

/**
 * Answer of the config server.
 */
public final class SdkConfigResponse extends AndroidMessage<SdkConfigResponse, SdkConfigResponse.Builder> {
  /**
   * Single codec for this message. Parcelling, size, encoding, decoding and redaction all go
   * through it, so a new field has to be added to the adapter as well as to the fields.
   */
  public static final ProtoAdapter<SdkConfigResponse> ADAPTER = new ProtoAdapter_SdkConfigResponse();

  public static final Parcelable.Creator<SdkConfigResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * This is the Builder's start value. A decoded response without tag 1 therefore reports 0, not
   * null, and cannot be told apart from an explicit 0.
   */
  public static final Integer DEFAULT_CODE = 0;

  public static final String DEFAULT_ERROR_MESSAGE = "";

  /**
   * This is a uint32 held in a signed Integer, so a wire value of 3000000000 reads back as
   * -1294967296.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer code;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String error_message;

  @WireField(
      tag = 3,
      adapter = "com.quatatix.vivatb.models.SdkConfig#ADAPTER"
  )
  public final SdkConfig config;

  public SdkConfigResponse(Integer code, String error_message, SdkConfig config) {
    this(code, error_message, config, ByteString.EMPTY);
  }

  public SdkConfigResponse(Integer code, String error_message, SdkConfig config, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.code = code;
    this.error_message = error_message;
    this.config = config;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.code = code;
    builder.error_message = error_message;
    builder.config = config;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SdkConfigResponse)) return false;
    SdkConfigResponse o = (SdkConfigResponse) other;
    // Unknown bytes take part in equality. Two responses with the same code, message and config
    // but different unrecognized tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(code, o.code)
        && Internal.equals(error_message, o.error_message)
        && Internal.equals(config, o.config);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, and 0 means not yet computed. A message whose
    // hash really is 0 is recomputed on each call, which is slower but still correct because every
    // field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (code != null ? code.hashCode() : 0);
      result = result * 37 + (error_message != null ? error_message.hashCode() : 0);
      result = result * 37 + (config != null ? config.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (code != null) builder.append(", code=").append(code);
    if (error_message != null) builder.append(", error_message=").append(error_message);
    if (config != null) builder.append(", config=").append(config);
    // Each part begins with ", ", and replacing the first two characters turns that into the
    // opening. With every field null the builder is empty, replace clamps its end to 0, and the
    // result is "SdkConfigResponse{}".
    return builder.replace(0, 2, "SdkConfigResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SdkConfigResponse, Builder> {
    public Integer code;

    public String error_message;

    public SdkConfig config;

    public Builder() {
      code = DEFAULT_CODE;
      error_message = DEFAULT_ERROR_MESSAGE;
    }

    public Builder code(Integer code) {
      this.code = code;
      return this;
    }

    public Builder error_message(String error_message) {
      this.error_message = error_message;
      return this;
    }

    public Builder config(SdkConfig config) {
      this.config = config;
      return this;
    }

    @Override
    public SdkConfigResponse build() {
      return new SdkConfigResponse(code, error_message, config, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SdkConfigResponse extends ProtoAdapter<SdkConfigResponse> {
    ProtoAdapter_SdkConfigResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, SdkConfigResponse.class);
    }

    @Override
    public int encodedSize(SdkConfigResponse value) {
      // This must cover exactly the fields that encode writes. A null field adds nothing here and
      // is not written.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.code)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.error_message)
          + SdkConfig.ADAPTER.encodedSizeWithTag(3, value.config)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SdkConfigResponse value) throws IOException {
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.code);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.error_message);
      SdkConfig.ADAPTER.encodeWithTag(writer, 3, value.config);
      // Unknown bytes are written after the known fields, so tags this class does not know survive
      // a decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SdkConfigResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.error_message(ProtoAdapter.STRING.decode(reader)); break;
          // A second tag 3 replaces the earlier config whole instead of merging into it. Tags 1
          // and 2 follow the same rule: the last value wins.
          case 3: builder.config(SdkConfig.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // This must get the token returned by beginMessage. The loop ends when nextTag reports -1 at
      // the end of this message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public SdkConfigResponse redact(SdkConfigResponse value) {
      Builder builder = value.newBuilder();
      // The nested config is redacted through its own adapter, and unknown bytes are then dropped.
      if (builder.config != null) builder.config = SdkConfig.ADAPTER.redact(builder.config);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
