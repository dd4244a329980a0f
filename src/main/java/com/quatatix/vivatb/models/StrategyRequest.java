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
import com.quatatix.vivacn.common.models.BidRequest;
import okio.ByteString;

import java.io.IOException;
import java.util.Map;

/**
 * Body of a strategy request.
 */
public final class StrategyRequest extends AndroidMessage<StrategyRequest, StrategyRequest.Builder> {
  public static final ProtoAdapter<StrategyRequest> ADAPTER = new ProtoAdapter_StrategyRequest();

  public static final Parcelable.Creator<StrategyRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These are the Builder's start values. A decoded request missing tags 2 to 4 reports "", 0 and
   * false rather than null, the same as explicit defaults.
   */
  public static final String DEFAULT_SIGN = "";

  public static final Integer DEFAULT_REQUEST_N = 0;

  public static final Boolean DEFAULT_AUTO_REQUEST = false;

  @WireField(
      tag = 1,
      adapter = "com.quatatix.vivacn.common.models.BidRequest#ADAPTER"
  )
  public final BidRequest bidRequest;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sign;

  /**
   * This is a signed int32, so a negative value such as -1 is written as a 10-byte varint after a
   * 1-byte key, 11 bytes in all.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer request_n;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean auto_request;

  /**
   * Each map entry travels as its own tag-5 record holding one key and one value.
   */
  @WireField(
      tag = 5,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> slot_group;

  public StrategyRequest(BidRequest bidRequest, String sign, Integer request_n, Boolean auto_request, Map<String, String> slot_group) {
    this(bidRequest, sign, request_n, auto_request, slot_group, ByteString.EMPTY);
  }

  public StrategyRequest(BidRequest bidRequest, String sign, Integer request_n, Boolean auto_request, Map<String, String> slot_group, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.bidRequest = bidRequest;
    this.sign = sign;
    this.request_n = request_n;
    this.auto_request = auto_request;
    // The map is stored as an immutable copy, so later changes to the caller's or a builder's map
    // do not reach this message. equals, hashCode and toString use it without a null check.
    this.slot_group = Internal.immutableCopyOf("slot_group", slot_group);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.bidRequest = bidRequest;
    builder.sign = sign;
    builder.request_n = request_n;
    builder.auto_request = auto_request;
    // The builder gets a mutable copy, so edits through it leave this message's map untouched.
    builder.slot_group = Internal.copyOf("slot_group", slot_group);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StrategyRequest)) return false;
    StrategyRequest o = (StrategyRequest) other;
    // As with the other fields, unknown bytes count toward equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(bidRequest, o.bidRequest)
        && Internal.equals(sign, o.sign)
        && Internal.equals(request_n, o.request_n)
        && Internal.equals(auto_request, o.auto_request)
        && slot_group.equals(o.slot_group);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (bidRequest != null ? bidRequest.hashCode() : 0);
      result = result * 37 + (sign != null ? sign.hashCode() : 0);
      result = result * 37 + (request_n != null ? request_n.hashCode() : 0);
      result = result * 37 + (auto_request != null ? auto_request.hashCode() : 0);
      result = result * 37 + slot_group.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (bidRequest != null) builder.append(", bidRequest=").append(bidRequest);
    if (sign != null) builder.append(", sign=").append(sign);
    if (request_n != null) builder.append(", request_n=").append(request_n);
    if (auto_request != null) builder.append(", auto_request=").append(auto_request);
    if (!slot_group.isEmpty()) builder.append(", slot_group=").append(slot_group);
    return builder.replace(0, 2, "StrategyRequest{").append('}').toString();
  }

  /**
   * Public fields can be assigned directly, which skips the null-entry check done by
   * slot_group(...).
   */
  public static final class Builder extends Message.Builder<StrategyRequest, Builder> {
    public BidRequest bidRequest;

    public String sign;

    public Integer request_n;

    public Boolean auto_request;

    public Map<String, String> slot_group;

    /**
     * bidRequest has no default and stays null until it is set or decoded.
     */
    public Builder() {
      sign = DEFAULT_SIGN;
      request_n = DEFAULT_REQUEST_N;
      auto_request = DEFAULT_AUTO_REQUEST;
      slot_group = Internal.newMutableMap();
    }

    public Builder bidRequest(BidRequest bidRequest) {
      this.bidRequest = bidRequest;
      return this;
    }

    public Builder sign(String sign) {
      this.sign = sign;
      return this;
    }

    public Builder request_n(Integer request_n) {
      this.request_n = request_n;
      return this;
    }

    public Builder auto_request(Boolean auto_request) {
      this.auto_request = auto_request;
      return this;
    }

    /**
     * Null keys or values are rejected here. The map is kept by reference until build copies it,
     * so edits made to it before build show up in the result.
     */
    public Builder slot_group(Map<String, String> slot_group) {
      Internal.checkElementsNotNull(slot_group);
      this.slot_group = slot_group;
      return this;
    }

    @Override
    public StrategyRequest build() {
      return new StrategyRequest(bidRequest, sign, request_n, auto_request, slot_group, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StrategyRequest extends ProtoAdapter<StrategyRequest> {
    private final ProtoAdapter<Map<String, String>> slot_group;

    ProtoAdapter_StrategyRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, StrategyRequest.class);
      // One map codec is built per adapter and reused for every size, encode and decode of tag 5.
      this.slot_group = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
    }

    @Override
    public int encodedSize(StrategyRequest value) {
      return BidRequest.ADAPTER.encodedSizeWithTag(1, value.bidRequest)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.sign)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.request_n)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.auto_request)
          + slot_group.encodedSizeWithTag(5, value.slot_group)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StrategyRequest value) throws IOException {
      BidRequest.ADAPTER.encodeWithTag(writer, 1, value.bidRequest);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sign);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.request_n);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.auto_request);
      slot_group.encodeWithTag(writer, 5, value.slot_group);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StrategyRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 replaces the earlier bidRequest whole, without merging.
          case 1: builder.bidRequest(BidRequest.ADAPTER.decode(reader)); break;
          case 2: builder.sign(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.request_n(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.auto_request(ProtoAdapter.BOOL.decode(reader)); break;
          // Each tag-5 record adds its entries to the builder's map. A key seen twice keeps the
          // value read last.
          case 5: builder.slot_group.putAll(slot_group.decode(reader)); break;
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
    public StrategyRequest redact(StrategyRequest value) {
      Builder builder = value.newBuilder();
      // Redaction reaches into bidRequest. The sign, the map and the scalars are kept as they are,
      // and unknown bytes are dropped.
      if (builder.bidRequest != null) builder.bidRequest = BidRequest.ADAPTER.redact(builder.bidRequest);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
