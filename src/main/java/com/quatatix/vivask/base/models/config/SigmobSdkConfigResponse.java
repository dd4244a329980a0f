package com.quatatix.vivask.base.models.config;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

import okio.ByteString;

/**
 * The ad SDK's config answer: code 0 or an error, and the ad request timeout (ms) to use.
 */
public final class SigmobSdkConfigResponse extends AndroidMessage<SigmobSdkConfigResponse, SigmobSdkConfigResponse.Builder> {
  public static final ProtoAdapter<SigmobSdkConfigResponse> ADAPTER = new ProtoAdapter_SigmobSdkConfigResponse();

  private static final long serialVersionUID = 0L;

  /**
   * UINT32 decodes into a Java Integer, so values of 2^31 or more read as negative. The field is
   * null when the server sent no code.
   */
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT32")
  public final Integer code;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String error_message;

  /**
   * The timeout is in milliseconds. It is null, not 0, when absent, so callers need their own
   * default.
   */
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#UINT32")
  public final Integer load_timeout;

  public SigmobSdkConfigResponse(Integer code, String error_message, Integer load_timeout, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.code = code;
    this.error_message = error_message;
    this.load_timeout = load_timeout;
  }

  @Override
  public Builder newBuilder() {
    // The builder copies the unknown fields too, so a rebuilt response keeps tags this class does
    // not know.
    Builder builder = new Builder();
    builder.code = code;
    builder.error_message = error_message;
    builder.load_timeout = load_timeout;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<SigmobSdkConfigResponse, Builder> {
    public Integer code;

    public String error_message;

    public Integer load_timeout;

    public Builder code(Integer code) {
      this.code = code;
      return this;
    }

    public Builder error_message(String error_message) {
      this.error_message = error_message;
      return this;
    }

    public Builder load_timeout(Integer load_timeout) {
      this.load_timeout = load_timeout;
      return this;
    }

    @Override
    public SigmobSdkConfigResponse build() {
      return new SigmobSdkConfigResponse(code, error_message, load_timeout, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SigmobSdkConfigResponse extends ProtoAdapter<SigmobSdkConfigResponse> {
    ProtoAdapter_SigmobSdkConfigResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, SigmobSdkConfigResponse.class);
    }

    @Override
    public int encodedSize(SigmobSdkConfigResponse value) {
      // This must list the same three tags as encode, or the size will not match the bytes
      // written.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.code)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.error_message)
          + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.load_timeout)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SigmobSdkConfigResponse value) throws IOException {
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.code);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.error_message);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.load_timeout);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SigmobSdkConfigResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears twice, the later value wins.
          case 1: builder.code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.error_message(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.load_timeout(ProtoAdapter.UINT32.decode(reader)); break;
          // Unknown tags are kept, so encoding the decoded response writes them back unchanged.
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
    public SigmobSdkConfigResponse redact(SigmobSdkConfigResponse value) {
      // Redacting only clears unknown fields. code, error_message and load_timeout stay.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
