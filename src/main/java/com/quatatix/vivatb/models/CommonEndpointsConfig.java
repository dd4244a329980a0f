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
 * Server addresses the config can override.
 */
public final class CommonEndpointsConfig extends AndroidMessage<CommonEndpointsConfig, CommonEndpointsConfig.Builder> {
  /**
   * Shared adapter for encoding, decoding and parceling every instance. It must stay declared
   * above CREATOR.
   */
  public static final ProtoAdapter<CommonEndpointsConfig> ADAPTER = new ProtoAdapter_CommonEndpointsConfig();

  /**
   * Static fields initialise in declaration order, so moving this above ADAPTER would pass null to
   * newCreator.
   */
  public static final Parcelable.Creator<CommonEndpointsConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults seed the Builder. Decode starts from a fresh Builder, so a field missing on the
   * wire comes back as "" rather than null.
   */
  public static final String DEFAULT_CONFIG = "";

  public static final String DEFAULT_STRATEGY = "";

  public static final String DEFAULT_BIDDING_URL = "";

  public static final String DEFAULT_LOG = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String config;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String strategy;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String bidding_url;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String log;

  public CommonEndpointsConfig(String config, String strategy, String bidding_url, String log) {
    this(config, strategy, bidding_url, log, ByteString.EMPTY);
  }

  /**
   * Fields are stored as given. Null is tolerated by equals, hashCode and toString, which all
   * check for it.
   */
  public CommonEndpointsConfig(String config, String strategy, String bidding_url, String log, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.config = config;
    this.strategy = strategy;
    this.bidding_url = bidding_url;
    this.log = log;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.config = config;
    builder.strategy = strategy;
    builder.bidding_url = bidding_url;
    builder.log = log;
    // Carrying unknown fields into the copy keeps tags this class does not know when the copy is
    // built and re-encoded.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CommonEndpointsConfig)) return false;
    CommonEndpointsConfig o = (CommonEndpointsConfig) other;
    // Unknown fields count toward equality. Two messages with the same four strings but different
    // extra tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(config, o.config)
        && Internal.equals(strategy, o.strategy)
        && Internal.equals(bidding_url, o.bidding_url)
        && Internal.equals(log, o.log);
  }

  @Override
  public int hashCode() {
    // Because the fields are final, the hash can be cached. 0 means "not computed yet", so a hash
    // that really comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field is folded in as result * 37 + h, in fixed order. With unknown fields hashing to
      // u, config's h gives u * 37 + h.
      result = result * 37 + (config != null ? config.hashCode() : 0);
      result = result * 37 + (strategy != null ? strategy.hashCode() : 0);
      result = result * 37 + (bidding_url != null ? bidding_url.hashCode() : 0);
      result = result * 37 + (log != null ? log.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (config != null) builder.append(", config=").append(config);
    if (strategy != null) builder.append(", strategy=").append(strategy);
    if (bidding_url != null) builder.append(", bidding_url=").append(bidding_url);
    if (log != null) builder.append(", log=").append(log);
    // Every append starts with ", ", and this swaps the first two characters for the prefix. With
    // only config="a" the result is CommonEndpointsConfig{config=a}; with all fields null it is
    // CommonEndpointsConfig{}.
    return builder.replace(0, 2, "CommonEndpointsConfig{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CommonEndpointsConfig, Builder> {
    public String config;

    public String strategy;

    public String bidding_url;

    public String log;

    public Builder() {
      config = DEFAULT_CONFIG;
      strategy = DEFAULT_STRATEGY;
      bidding_url = DEFAULT_BIDDING_URL;
      log = DEFAULT_LOG;
    }

    public Builder config(String config) {
      this.config = config;
      return this;
    }

    public Builder strategy(String strategy) {
      this.strategy = strategy;
      return this;
    }

    public Builder bidding_url(String bidding_url) {
      this.bidding_url = bidding_url;
      return this;
    }

    public Builder log(String log) {
      this.log = log;
      return this;
    }

    @Override
    public CommonEndpointsConfig build() {
      return new CommonEndpointsConfig(config, strategy, bidding_url, log, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CommonEndpointsConfig extends ProtoAdapter<CommonEndpointsConfig> {
    ProtoAdapter_CommonEndpointsConfig() {
      // LENGTH_DELIMITED because a message nested in another is written as a length-prefixed
      // block.
      super(FieldEncoding.LENGTH_DELIMITED, CommonEndpointsConfig.class);
    }

    @Override
    public int encodedSize(CommonEndpointsConfig value) {
      // This must add up to exactly the bytes encode writes, field for field plus the raw
      // unknown-field bytes. Keep the two methods in step when adding a field.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.config)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.strategy)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.bidding_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.log)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CommonEndpointsConfig value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.config);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.strategy);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.bidding_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.log);
      // Unknown fields go out raw after the known ones, so a decode-then-encode round trip keeps
      // them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CommonEndpointsConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag seen twice overwrites the earlier
      // value, because the setters replace.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.config(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.strategy(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.bidding_url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.log(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognised tags are read with the raw adapter for their wire type and kept on the
          // builder instead of being dropped.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage and needs that same token.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public CommonEndpointsConfig redact(CommonEndpointsConfig value) {
      // Redaction only strips unknown fields. All four strings pass through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
