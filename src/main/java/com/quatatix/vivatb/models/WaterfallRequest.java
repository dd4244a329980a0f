/*
 * Holds an immutable protobuf message, built with Wire, with three optional fields: a nested
 * BidRequest at tag 1, a nested Waterfall at tag 2 and an int32 request_n at tag 3. Messages come
 * either straight from the constructors or from Builder, which ProtoAdapter_WaterfallRequest also
 * fills while decoding bytes. The adapter turns a message into wire bytes and back. Tags it does
 * not recognize are kept as unknown fields and written out again on encode. CREATOR lets Android
 * parcel the message through the same adapter.
 */
package com.quatatix.vivatb.models;

import android.os.Parcelable;

import com.quatatix.vivacn.common.models.BidRequest;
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

public final class WaterfallRequest extends AndroidMessage<WaterfallRequest, WaterfallRequest.Builder> {
  /**
   * ADAPTER must stay above CREATOR, which is built from it; static fields initialize in textual
   * order, so swapping them would pass newCreator a null adapter.
   */
  public static final ProtoAdapter<WaterfallRequest> ADAPTER = new ProtoAdapter_WaterfallRequest();

  public static final Parcelable.Creator<WaterfallRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Only Builder applies this default: a message decoded without tag 3 gets request_n 0, while the
   * public constructors keep whatever is passed, including null.
   */
  public static final Integer DEFAULT_REQUEST_N = 0;

  @WireField(
      tag = 1,
      adapter = "com.czhj.sdk.common.models.BidRequest#ADAPTER"
  )
  public final BidRequest bidRequest;

  @WireField(
      tag = 2,
      adapter = "com.windmill.sdk.models.Waterfall#ADAPTER"
  )
  public final Waterfall waterfall;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer request_n;

  public WaterfallRequest(BidRequest bidRequest, Waterfall waterfall, Integer request_n) {
    // Delegates with no unknown fields, so equals treats this like a decoded message that carried
    // no extra tags.
    this(bidRequest, waterfall, request_n, ByteString.EMPTY);
  }

  public WaterfallRequest(BidRequest bidRequest, Waterfall waterfall, Integer request_n,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.bidRequest = bidRequest;
    this.waterfall = waterfall;
    this.request_n = request_n;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WaterfallRequest)) return false;
    WaterfallRequest o = (WaterfallRequest) other;
    // Unknown fields are compared too, so two messages with equal known fields still differ if
    // only one kept an extra tag; known fields use null-safe equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(bidRequest, o.bidRequest)
        && Internal.equals(waterfall, o.waterfall)
        && Internal.equals(request_n, o.request_n);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message where 0 means not yet computed, so a
    // message whose hash really is 0 recomputes on every call; each field folds in as result*37+h,
    // with 0 for null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (bidRequest != null ? bidRequest.hashCode() : 0);
      result = result * 37 + (waterfall != null ? waterfall.hashCode() : 0);
      result = result * 37 + (request_n != null ? request_n.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.bidRequest = bidRequest;
    builder.waterfall = waterfall;
    builder.request_n = request_n;
    // Carries unknown fields over so a message rebuilt from this builder still encodes the tags it
    // did not recognize.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (bidRequest != null) builder.append(", bidRequest=").append(bidRequest);
    if (waterfall != null) builder.append(", waterfall=").append(waterfall);
    if (request_n != null) builder.append(", request_n=").append(request_n);
    // Each piece starts with ", ", so the first two characters are swapped for the class prefix;
    // with all fields null the buffer is empty, replace clamps its end, and the result is
    // WaterfallRequest{}.
    return builder.replace(0, 2, "WaterfallRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WaterfallRequest, Builder> {
    public BidRequest bidRequest;

    public Waterfall waterfall;

    public Integer request_n;

    public Builder() {
      // Fields left unset stay null except request_n, which starts at 0.
      request_n = DEFAULT_REQUEST_N;
    }

    public Builder bidRequest(BidRequest bidRequest) {
      this.bidRequest = bidRequest;
      return this;
    }

    public Builder waterfall(Waterfall waterfall) {
      this.waterfall = waterfall;
      return this;
    }

    public Builder request_n(Integer request_n) {
      this.request_n = request_n;
      return this;
    }

    @Override
    public WaterfallRequest build() {
      return new WaterfallRequest(bidRequest, waterfall, request_n, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WaterfallRequest extends ProtoAdapter<WaterfallRequest> {
    public ProtoAdapter_WaterfallRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, WaterfallRequest.class);
    }

    @Override
    public int encodedSize(WaterfallRequest value) {
      // Wire's sized-with-tag methods count 0 for a null value, so absent fields cost nothing; the
      // total must match what encode writes because it becomes the length prefix when this message
      // is nested.
      return BidRequest.ADAPTER.encodedSizeWithTag(1, value.bidRequest)
          + Waterfall.ADAPTER.encodedSizeWithTag(2, value.waterfall)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.request_n)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WaterfallRequest value) throws IOException {
      // Writes known fields in tag order, skipping nulls, then appends the saved unknown-field
      // bytes unchanged.
      BidRequest.ADAPTER.encodeWithTag(writer, 1, value.bidRequest);
      Waterfall.ADAPTER.encodeWithTag(writer, 2, value.waterfall);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.request_n);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WaterfallRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; a tag seen twice keeps the last
      // value, since each case just calls the setter again.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.bidRequest(BidRequest.ADAPTER.decode(reader)); break;
          case 2: builder.waterfall(Waterfall.ADAPTER.decode(reader)); break;
          case 3: builder.request_n(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Decodes an unrecognized tag with the raw adapter for its wire type and stores it, so
            // re-encoding reproduces it.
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
    public WaterfallRequest redact(WaterfallRequest value) {
      Builder builder = value.newBuilder();
      // Only the nested messages go through their own redact; request_n is kept as is and unknown
      // fields are dropped.
      if (builder.bidRequest != null) builder.bidRequest = BidRequest.ADAPTER.redact(builder.bidRequest);
      if (builder.waterfall != null) builder.waterfall = Waterfall.ADAPTER.redact(builder.waterfall);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
