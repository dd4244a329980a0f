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

/**
 * The SDK config the config server sends.
 */
public final class SdkConfig extends AndroidMessage<SdkConfig, SdkConfig.Builder> {
  /**
   * Shared adapter, which must stay above CREATOR because static fields initialise in declaration
   * order.
   */
  public static final ProtoAdapter<SdkConfig> ADAPTER = new ProtoAdapter_SdkConfig();

  public static final Parcelable.Creator<SdkConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder gives this no default, so it is null when tag 1 is absent, unlike the string
   * fields of other messages.
   */
  @WireField(
      tag = 1,
      adapter = "com.quatatix.vivatb.models.Common#ADAPTER"
  )
  public final Common common_config;

  @WireField(
      tag = 2,
      adapter = "com.quatatix.vivatb.models.Android#ADAPTER"
  )
  public final Android android_config;

  /**
   * Map keyed by unsigned 32-bit integers. On the wire, each entry is a separate tag-3 record.
   */
  @WireField(
      tag = 3,
      keyAdapter = "com.squareup.wire.ProtoAdapter#UINT32",
      adapter = "com.quatatix.vivatb.models.ChannelConfig#ADAPTER"
  )
  public final Map<Integer, ChannelConfig> channel_configs;

  public SdkConfig(Common common_config, Android android_config, Map<Integer, ChannelConfig> channel_configs) {
    this(common_config, android_config, channel_configs, ByteString.EMPTY);
  }

  public SdkConfig(Common common_config, Android android_config, Map<Integer, ChannelConfig> channel_configs, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.common_config = common_config;
    this.android_config = android_config;
    // equals, hashCode and toString dereference this field without a null check, so it must be
    // non-null after construction.
    this.channel_configs = Internal.immutableCopyOf("channel_configs", channel_configs);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.common_config = common_config;
    builder.android_config = android_config;
    builder.channel_configs = Internal.copyOf("channel_configs", channel_configs);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SdkConfig)) return false;
    SdkConfig o = (SdkConfig) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(common_config, o.common_config)
        && Internal.equals(android_config, o.android_config)
        && channel_configs.equals(o.channel_configs);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (common_config != null ? common_config.hashCode() : 0);
      result = result * 37 + (android_config != null ? android_config.hashCode() : 0);
      result = result * 37 + channel_configs.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (common_config != null) builder.append(", common_config=").append(common_config);
    if (android_config != null) builder.append(", android_config=").append(android_config);
    // An empty map is left out of the output, mirroring the null checks on the other fields.
    if (!channel_configs.isEmpty()) builder.append(", channel_configs=").append(channel_configs);
    return builder.replace(0, 2, "SdkConfig{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SdkConfig, Builder> {
    public Common common_config;

    public Android android_config;

    public Map<Integer, ChannelConfig> channel_configs;

    public Builder() {
      // Starts with a mutable map because decode adds entries with putAll rather than through the
      // setter.
      channel_configs = Internal.newMutableMap();
    }

    public Builder common_config(Common common_config) {
      this.common_config = common_config;
      return this;
    }

    public Builder android_config(Android android_config) {
      this.android_config = android_config;
      return this;
    }

    public Builder channel_configs(Map<Integer, ChannelConfig> channel_configs) {
      Internal.checkElementsNotNull(channel_configs);
      this.channel_configs = channel_configs;
      return this;
    }

    @Override
    public SdkConfig build() {
      return new SdkConfig(common_config, android_config, channel_configs, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SdkConfig extends ProtoAdapter<SdkConfig> {
    private final ProtoAdapter<Map<Integer, ChannelConfig>> channel_configs;

    ProtoAdapter_SdkConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, SdkConfig.class);
      // Built once per adapter and reused for encodedSize, encode and decode.
      this.channel_configs = ProtoAdapter.newMapAdapter(ProtoAdapter.UINT32, ChannelConfig.ADAPTER);
    }

    @Override
    public int encodedSize(SdkConfig value) {
      // This must match encode exactly, nested messages and map entries included, plus the
      // unknown-field bytes.
      return Common.ADAPTER.encodedSizeWithTag(1, value.common_config)
          + Android.ADAPTER.encodedSizeWithTag(2, value.android_config)
          + channel_configs.encodedSizeWithTag(3, value.channel_configs)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SdkConfig value) throws IOException {
      Common.ADAPTER.encodeWithTag(writer, 1, value.common_config);
      Android.ADAPTER.encodeWithTag(writer, 2, value.android_config);
      channel_configs.encodeWithTag(writer, 3, value.channel_configs);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SdkConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.common_config(Common.ADAPTER.decode(reader)); break;
          case 2: builder.android_config(Android.ADAPTER.decode(reader)); break;
          // Each tag-3 record carries one entry, so entries are merged rather than replacing the
          // map. A later entry with the same key overwrites an earlier one.
          case 3: builder.channel_configs.putAll(channel_configs.decode(reader)); break;
          default: {
            // Unrecognised tags are kept raw as unknown fields.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must receive the token from beginMessage.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public SdkConfig redact(SdkConfig value) {
      Builder builder = value.newBuilder();
      // Nested messages are redacted through their own adapters. The map values in channel_configs
      // are left untouched, and unknown fields are then cleared.
      if (builder.common_config != null) builder.common_config = Common.ADAPTER.redact(builder.common_config);
      if (builder.android_config != null) builder.android_config = Android.ADAPTER.redact(builder.android_config);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
