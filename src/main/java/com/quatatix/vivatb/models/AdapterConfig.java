/*
 * An immutable Wire protobuf message carrying six optional string fields, tags 1 to 6, naming
 * adapters for a config role and for rewarded video, splash, interstitial, native and banner ads.
 * ADAPTER encodes and decodes the wire form. Decoding fills a Builder and then builds the message.
 * Fields with unrecognized tags travel as unknown fields, so re-encoding keeps them. CREATOR makes
 * the message Parcelable by going through the same adapter, and newBuilder copies a message back
 * into a Builder for modified copies.
 */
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

public final class AdapterConfig extends AndroidMessage<AdapterConfig, AdapterConfig.Builder> {
  /**
   * This single adapter instance handles encoding, decoding, sizing and redaction, and it is
   * shared by every message and by CREATOR.
   */
  public static final ProtoAdapter<AdapterConfig> ADAPTER = new ProtoAdapter_AdapterConfig();

  /**
   * Parcelling writes the protobuf bytes produced by ADAPTER, so it relies on encode and decode
   * staying in step.
   */
  public static final Parcelable.Creator<AdapterConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONFIG_ADAPTER = "";

  public static final String DEFAULT_RV_ADAPTER = "";

  public static final String DEFAULT_SPLASH_ADAPTER = "";

  public static final String DEFAULT_INTERSTITIAL_ADAPTER = "";

  public static final String DEFAULT_NATIVE_ADAPTER = "";

  public static final String DEFAULT_BANNER_ADAPTER = "";

  /**
   * Each tag number is part of the wire format; changing one stops older encoded data from
   * decoding into this field.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
  public final String config_adapter;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
  public final String rv_adapter;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
  public final String splash_adapter;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
  public final String interstitial_adapter;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
  public final String native_adapter;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
  public final String banner_adapter;

  /**
   * Builds a message without unknown fields, using an empty byte string.
   */
  public AdapterConfig(String config_adapter, String rv_adapter, String splash_adapter, String interstitial_adapter, String native_adapter, String banner_adapter) {
    this(config_adapter, rv_adapter, splash_adapter, interstitial_adapter, native_adapter, banner_adapter, ByteString.EMPTY);
  }

  public AdapterConfig(String config_adapter, String rv_adapter, String splash_adapter, String interstitial_adapter, String native_adapter, String banner_adapter, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.config_adapter = config_adapter;
    this.rv_adapter = rv_adapter;
    this.splash_adapter = splash_adapter;
    this.interstitial_adapter = interstitial_adapter;
    this.native_adapter = native_adapter;
    this.banner_adapter = banner_adapter;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdapterConfig)) return false;
    AdapterConfig o = (AdapterConfig) other;
    // Unknown fields take part in equality, so two messages with equal adapter names but different
    // extra tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(config_adapter, o.config_adapter)
        && Internal.equals(rv_adapter, o.rv_adapter)
        && Internal.equals(splash_adapter, o.splash_adapter)
        && Internal.equals(interstitial_adapter, o.interstitial_adapter)
        && Internal.equals(native_adapter, o.native_adapter)
        && Internal.equals(banner_adapter, o.banner_adapter);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with 0 meaning not yet computed; caching is valid
    // only because all fields are final, and a hash that really computes to 0 is recomputed on
    // every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (config_adapter != null ? config_adapter.hashCode() : 0);
      result = result * 37 + (rv_adapter != null ? rv_adapter.hashCode() : 0);
      result = result * 37 + (splash_adapter != null ? splash_adapter.hashCode() : 0);
      result = result * 37 + (interstitial_adapter != null ? interstitial_adapter.hashCode() : 0);
      result = result * 37 + (native_adapter != null ? native_adapter.hashCode() : 0);
      result = result * 37 + (banner_adapter != null ? banner_adapter.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Copies the unknown fields too, so a message rebuilt from this builder still encodes them.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.config_adapter = config_adapter;
    builder.rv_adapter = rv_adapter;
    builder.splash_adapter = splash_adapter;
    builder.interstitial_adapter = interstitial_adapter;
    builder.native_adapter = native_adapter;
    builder.banner_adapter = banner_adapter;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (config_adapter != null) builder.append(", config_adapter=").append(config_adapter);
    if (rv_adapter != null) builder.append(", rv_adapter=").append(rv_adapter);
    if (splash_adapter != null) builder.append(", splash_adapter=").append(splash_adapter);
    if (interstitial_adapter != null) builder.append(", interstitial_adapter=").append(interstitial_adapter);
    if (native_adapter != null) builder.append(", native_adapter=").append(native_adapter);
    if (banner_adapter != null) builder.append(", banner_adapter=").append(banner_adapter);
    // Every present field is appended with a leading ", "; replacing the first two characters
    // turns ", rv_adapter=x" into "AdapterConfig{rv_adapter=x}", and with all fields null the
    // empty buffer becomes "AdapterConfig{}".
    return builder.replace(0, 2, "AdapterConfig{").append('}').toString();
  }

  /**
   * A mutable holder whose setters return the builder so calls can be chained; it is not safe to
   * share across threads.
   */
  public static final class Builder extends Message.Builder<AdapterConfig, Builder> {
    public String config_adapter;

    public String rv_adapter;

    public String splash_adapter;

    public String interstitial_adapter;

    public String native_adapter;

    public String banner_adapter;

    public Builder() {
    }

    public Builder config_adapter(String config_adapter) {
      this.config_adapter = config_adapter;
      return this;
    }

    public Builder rv_adapter(String rv_adapter) {
      this.rv_adapter = rv_adapter;
      return this;
    }

    public Builder splash_adapter(String splash_adapter) {
      this.splash_adapter = splash_adapter;
      return this;
    }

    public Builder interstitial_adapter(String interstitial_adapter) {
      this.interstitial_adapter = interstitial_adapter;
      return this;
    }

    public Builder native_adapter(String native_adapter) {
      this.native_adapter = native_adapter;
      return this;
    }

    public Builder banner_adapter(String banner_adapter) {
      this.banner_adapter = banner_adapter;
      return this;
    }

    @Override
    public AdapterConfig build() {
      // Whatever unknown fields were added through addUnknownField or addUnknownFields go into the
      // built message.
      return new AdapterConfig(config_adapter, rv_adapter, splash_adapter, interstitial_adapter, native_adapter, banner_adapter, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AdapterConfig extends ProtoAdapter<AdapterConfig> {
    public ProtoAdapter_AdapterConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, AdapterConfig.class);
    }

    @Override
    public int encodedSize(AdapterConfig value) {
      // Must add up exactly what encode writes; a null field adds 0, matching encode, which writes
      // nothing for it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.config_adapter)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.rv_adapter)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.splash_adapter)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.interstitial_adapter)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.native_adapter)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.banner_adapter)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdapterConfig value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.config_adapter);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.rv_adapter);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.splash_adapter);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.interstitial_adapter);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.native_adapter);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.banner_adapter);
      // Unknown fields are written after the known ones, as raw bytes, in the order they were
      // read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AdapterConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage so the reader returns to the
      // enclosing message's bounds.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag repeats, the later value overwrites the earlier one through the setter.
          case 1: builder.config_adapter(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.rv_adapter(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.splash_adapter(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.interstitial_adapter(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.native_adapter(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.banner_adapter(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are read with their raw wire encoding and kept, so a message from
            // a newer schema survives a decode and re-encode.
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
    public AdapterConfig redact(AdapterConfig value) {
      // Redaction here only removes unknown fields; all six adapter names are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
