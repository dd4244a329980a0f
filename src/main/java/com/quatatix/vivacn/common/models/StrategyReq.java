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
 * Strategy state sent with a request.
 */
public final class StrategyReq extends AndroidMessage<StrategyReq, StrategyReq.Builder> {
  public static final ProtoAdapter<StrategyReq> ADAPTER = new ProtoAdapter_StrategyReq();

  public static final Parcelable.Creator<StrategyReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * A new builder sends strategy_init as false and last_strategy_id as an empty string unless set.
   * Setting null leaves a field out.
   */
  public static final Boolean DEFAULT_STRATEGY_INIT = false;

  public static final String DEFAULT_LAST_STRATEGY_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean strategy_init;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String last_strategy_id;

  /**
   * Starts with no unknown fields; use the other constructor to carry them.
   */
  public StrategyReq(Boolean strategy_init, String last_strategy_id) {
    this(strategy_init, last_strategy_id, ByteString.EMPTY);
  }

  public StrategyReq(Boolean strategy_init, String last_strategy_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.strategy_init = strategy_init;
    this.last_strategy_id = last_strategy_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.strategy_init = strategy_init;
    builder.last_strategy_id = last_strategy_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StrategyReq)) return false;
    StrategyReq o = (StrategyReq) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(strategy_init, o.strategy_init)
        && Internal.equals(last_strategy_id, o.last_strategy_id);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 stands for not computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (strategy_init != null ? strategy_init.hashCode() : 0);
      result = result * 37 + (last_strategy_id != null ? last_strategy_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (strategy_init != null) builder.append(", strategy_init=").append(strategy_init);
    if (last_strategy_id != null) builder.append(", last_strategy_id=").append(last_strategy_id);
    // With strategy_init=true and last_strategy_id="s1" the result is
    // StrategyReq{strategy_init=true, last_strategy_id=s1}.
    return builder.replace(0, 2, "StrategyReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StrategyReq, Builder> {
    public Boolean strategy_init;

    public String last_strategy_id;

    public Builder() {
      strategy_init = DEFAULT_STRATEGY_INIT;
      last_strategy_id = DEFAULT_LAST_STRATEGY_ID;
    }

    public Builder strategy_init(Boolean strategy_init) {
      this.strategy_init = strategy_init;
      return this;
    }

    public Builder last_strategy_id(String last_strategy_id) {
      this.last_strategy_id = last_strategy_id;
      return this;
    }

    @Override
    public StrategyReq build() {
      return new StrategyReq(strategy_init, last_strategy_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StrategyReq extends ProtoAdapter<StrategyReq> {
    ProtoAdapter_StrategyReq() {
      // LENGTH_DELIMITED means that when this message is nested in another, it is written with a
      // length prefix taken from encodedSize.
      super(FieldEncoding.LENGTH_DELIMITED, StrategyReq.class);
    }

    @Override
    public int encodedSize(StrategyReq value) {
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.strategy_init)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.last_strategy_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StrategyReq value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.strategy_init);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.last_strategy_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StrategyReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage once the tags run out, which
      // closes this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag repeated on the wire overwrites the earlier value.
          case 1: builder.strategy_init(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.last_strategy_id(ProtoAdapter.STRING.decode(reader)); break;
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
    public StrategyReq redact(StrategyReq value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
