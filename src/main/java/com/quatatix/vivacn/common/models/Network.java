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
 * Network of the device.
 */
public final class Network extends AndroidMessage<Network, Network.Builder> {
  public static final ProtoAdapter<Network> ADAPTER = new ProtoAdapter_Network();

  /**
   * Parceling goes through ADAPTER, so a parceled Network carries its unknown fields too.
   */
  public static final Parcelable.Creator<Network> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_CONNECTION_TYPE = 0;

  public static final String DEFAULT_OPERATOR = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer connection_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String operator;

  public Network(Integer connection_type, String operator) {
    this(connection_type, operator, ByteString.EMPTY);
  }

  /**
   * Use this form to keep unknown fields read from the wire; the two-argument form starts with
   * none.
   */
  public Network(Integer connection_type, String operator, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.connection_type = connection_type;
    this.operator = operator;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.connection_type = connection_type;
    builder.operator = operator;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Network)) return false;
    Network o = (Network) other;
    // Unknown bytes count toward equality, so a message decoded with extra tags differs from one
    // built with the same two fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(connection_type, o.connection_type)
        && Internal.equals(operator, o.operator);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 in int arithmetic and wraps on overflow. The cached result is
      // recomputed only while it is 0.
      result = result * 37 + (connection_type != null ? connection_type.hashCode() : 0);
      result = result * 37 + (operator != null ? operator.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (connection_type != null) builder.append(", connection_type=").append(connection_type);
    if (operator != null) builder.append(", operator=").append(operator);
    return builder.replace(0, 2, "Network{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Network, Builder> {
    public Integer connection_type;

    public String operator;

    public Builder() {
      connection_type = DEFAULT_CONNECTION_TYPE;
      operator = DEFAULT_OPERATOR;
    }

    public Builder connection_type(Integer connection_type) {
      this.connection_type = connection_type;
      return this;
    }

    public Builder operator(String operator) {
      this.operator = operator;
      return this;
    }

    @Override
    public Network build() {
      // buildUnknownFields gathers what came in through addUnknownField or newBuilder, so a
      // rebuilt message keeps tags this class does not know.
      return new Network(connection_type, operator, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Network extends ProtoAdapter<Network> {
    ProtoAdapter_Network() {
      super(FieldEncoding.LENGTH_DELIMITED, Network.class);
    }

    @Override
    public int encodedSize(Network value) {
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.connection_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.operator)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Network value) throws IOException {
      // Known fields are written in tag order, followed by the unknown bytes as they were read;
      // encodedSize adds up the same parts.
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.connection_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.operator);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Network decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.connection_type(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.operator(ProtoAdapter.STRING.decode(reader)); break;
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
    public Network redact(Network value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
