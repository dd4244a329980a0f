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
 * Header bidding result of one waterfall element.
 */
public final class HBResponse extends AndroidMessage<HBResponse, HBResponse.Builder> {
  /**
   * Shared adapter, which must stay above CREATOR because static fields initialise in declaration
   * order.
   */
  public static final ProtoAdapter<HBResponse> ADAPTER = new ProtoAdapter_HBResponse();

  public static final Parcelable.Creator<HBResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BID_ID = "";

  public static final String DEFAULT_WIN_URL = "";

  public static final String DEFAULT_LOSE_URL = "";

  public static final String DEFAULT_RESPONSE_STR = "";

  /**
   * Decode starts from these defaults. An absent bytes field yields ByteString.EMPTY, not null.
   */
  public static final ByteString DEFAULT_RESPONSE_BYTES = ByteString.EMPTY;

  /**
   * Absent err_code decodes as 0, so an explicit 0 and a missing tag look the same to callers.
   */
  public static final Integer DEFAULT_ERR_CODE = 0;

  public static final String DEFAULT_ERR_MSG = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String bid_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String win_url;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String lose_url;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String response_str;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString response_bytes;

  /**
   * UINT32 is held in a signed Integer. Wire values above Integer.MAX_VALUE show up as negative
   * numbers in Java.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer err_code;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_msg;

  public HBResponse(String bid_id, String win_url, String lose_url, String response_str, ByteString response_bytes, Integer err_code, String err_msg) {
    this(bid_id, win_url, lose_url, response_str, response_bytes, err_code, err_msg, ByteString.EMPTY);
  }

  /**
   * No field is checked. Null is allowed and is handled by the null checks in equals, hashCode and
   * toString.
   */
  public HBResponse(String bid_id, String win_url, String lose_url, String response_str, ByteString response_bytes, Integer err_code, String err_msg, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.bid_id = bid_id;
    this.win_url = win_url;
    this.lose_url = lose_url;
    this.response_str = response_str;
    this.response_bytes = response_bytes;
    this.err_code = err_code;
    this.err_msg = err_msg;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.bid_id = bid_id;
    builder.win_url = win_url;
    builder.lose_url = lose_url;
    builder.response_str = response_str;
    builder.response_bytes = response_bytes;
    builder.err_code = err_code;
    builder.err_msg = err_msg;
    // Copying unknown fields keeps tags this class does not know when a modified copy is
    // re-encoded.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HBResponse)) return false;
    HBResponse o = (HBResponse) other;
    // Unknown fields take part in equality. response_bytes compares by content through
    // ByteString.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(bid_id, o.bid_id)
        && Internal.equals(win_url, o.win_url)
        && Internal.equals(lose_url, o.lose_url)
        && Internal.equals(response_str, o.response_str)
        && Internal.equals(response_bytes, o.response_bytes)
        && Internal.equals(err_code, o.err_code)
        && Internal.equals(err_msg, o.err_msg);
  }

  @Override
  public int hashCode() {
    // The hash is cached, which is sound because every field is final. 0 means "not computed", so
    // a real hash of 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Fields fold in as result * 37 + h in declaration order. Reordering these lines changes
      // every hash value.
      result = result * 37 + (bid_id != null ? bid_id.hashCode() : 0);
      result = result * 37 + (win_url != null ? win_url.hashCode() : 0);
      result = result * 37 + (lose_url != null ? lose_url.hashCode() : 0);
      result = result * 37 + (response_str != null ? response_str.hashCode() : 0);
      result = result * 37 + (response_bytes != null ? response_bytes.hashCode() : 0);
      result = result * 37 + (err_code != null ? err_code.hashCode() : 0);
      result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (bid_id != null) builder.append(", bid_id=").append(bid_id);
    if (win_url != null) builder.append(", win_url=").append(win_url);
    if (lose_url != null) builder.append(", lose_url=").append(lose_url);
    if (response_str != null) builder.append(", response_str=").append(response_str);
    if (response_bytes != null) builder.append(", response_bytes=").append(response_bytes);
    if (err_code != null) builder.append(", err_code=").append(err_code);
    if (err_msg != null) builder.append(", err_msg=").append(err_msg);
    // Drops the leading ", " of the first present field. If every field is null the output is
    // HBResponse{}.
    return builder.replace(0, 2, "HBResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<HBResponse, Builder> {
    public String bid_id;

    public String win_url;

    public String lose_url;

    public String response_str;

    public ByteString response_bytes;

    public Integer err_code;

    public String err_msg;

    public Builder() {
      bid_id = DEFAULT_BID_ID;
      win_url = DEFAULT_WIN_URL;
      lose_url = DEFAULT_LOSE_URL;
      response_str = DEFAULT_RESPONSE_STR;
      response_bytes = DEFAULT_RESPONSE_BYTES;
      err_code = DEFAULT_ERR_CODE;
      err_msg = DEFAULT_ERR_MSG;
    }

    public Builder bid_id(String bid_id) {
      this.bid_id = bid_id;
      return this;
    }

    public Builder win_url(String win_url) {
      this.win_url = win_url;
      return this;
    }

    public Builder lose_url(String lose_url) {
      this.lose_url = lose_url;
      return this;
    }

    public Builder response_str(String response_str) {
      this.response_str = response_str;
      return this;
    }

    public Builder response_bytes(ByteString response_bytes) {
      this.response_bytes = response_bytes;
      return this;
    }

    public Builder err_code(Integer err_code) {
      this.err_code = err_code;
      return this;
    }

    public Builder err_msg(String err_msg) {
      this.err_msg = err_msg;
      return this;
    }

    @Override
    public HBResponse build() {
      return new HBResponse(bid_id, win_url, lose_url, response_str, response_bytes, err_code, err_msg, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_HBResponse extends ProtoAdapter<HBResponse> {
    ProtoAdapter_HBResponse() {
      // LENGTH_DELIMITED because the message is written as a length-prefixed block when nested.
      super(FieldEncoding.LENGTH_DELIMITED, HBResponse.class);
    }

    @Override
    public int encodedSize(HBResponse value) {
      // This must match encode byte for byte, including the raw unknown fields. A mismatch
      // corrupts the length prefix of an enclosing message.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.bid_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.win_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.lose_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.response_str)
          + ProtoAdapter.BYTES.encodedSizeWithTag(5, value.response_bytes)
          + ProtoAdapter.UINT32.encodedSizeWithTag(6, value.err_code)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.err_msg)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HBResponse value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.bid_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.win_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.lose_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.response_str);
      ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.response_bytes);
      ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.err_code);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.err_msg);
      // Unknown fields are appended raw after the known tags, so round trips preserve them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HBResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1. A repeated tag overwrites, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.bid_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.win_url(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.lose_url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.response_str(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.response_bytes(ProtoAdapter.BYTES.decode(reader)); break;
          // Read as an unsigned varint into an Integer. Large values wrap to negative numbers.
          case 6: builder.err_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 7: builder.err_msg(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognised tags are decoded with the raw adapter for their wire type and kept as
          // unknown fields.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must receive the token returned by beginMessage for this message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public HBResponse redact(HBResponse value) {
      // Only unknown fields are removed. The URLs, payloads and error text stay as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
