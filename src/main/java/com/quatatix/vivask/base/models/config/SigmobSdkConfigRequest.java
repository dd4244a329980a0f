package com.quatatix.vivask.base.models.config;

import com.quatatix.vivacn.common.models.App;
import com.quatatix.vivacn.common.models.Device;
import com.quatatix.vivacn.common.models.Network;
import com.quatatix.vivacn.common.models.Privacy;
import com.quatatix.vivacn.common.models.User;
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
 * The ad SDK's config request: this app, user, privacy settings, network and device.
 */
public final class SigmobSdkConfigRequest extends AndroidMessage<SigmobSdkConfigRequest, SigmobSdkConfigRequest.Builder> {
  public static final ProtoAdapter<SigmobSdkConfigRequest> ADAPTER = new ProtoAdapter_SigmobSdkConfigRequest();

  private static final long serialVersionUID = 0L;

  /**
   * Tags 1 to 5 are the wire contract. encodedSize, encode and decode must use the same numbers,
   * or messages from the other side decode into the wrong fields.
   */
  @WireField(tag = 1, adapter = "com.quatatix.vivacn.common.models.App#ADAPTER")
  public final App app;

  @WireField(tag = 2, adapter = "com.quatatix.vivacn.common.models.User#ADAPTER")
  public final User user;

  @WireField(tag = 3, adapter = "com.quatatix.vivacn.common.models.Privacy#ADAPTER")
  public final Privacy privacy;

  @WireField(tag = 4, adapter = "com.quatatix.vivacn.common.models.Network#ADAPTER")
  public final Network network;

  @WireField(tag = 5, adapter = "com.quatatix.vivacn.common.models.Device#ADAPTER")
  public final Device device;

  /**
   * Any field may be null. Wire's encodeWithTag writes nothing for a null value and its size
   * counts 0.
   */
  public SigmobSdkConfigRequest(App app, User user, Privacy privacy, Network network, Device device, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.app = app;
    this.user = user;
    this.privacy = privacy;
    this.network = network;
    this.device = device;
  }

  @Override
  public Builder newBuilder() {
    // The builder copies the unknown fields too, so a message rebuilt from this one still carries
    // tags this class does not know.
    Builder builder = new Builder();
    builder.app = app;
    builder.user = user;
    builder.privacy = privacy;
    builder.network = network;
    builder.device = device;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<SigmobSdkConfigRequest, Builder> {
    public App app;

    public User user;

    public Privacy privacy;

    public Network network;

    public Device device;

    public Builder app(App app) {
      this.app = app;
      return this;
    }

    public Builder user(User user) {
      this.user = user;
      return this;
    }

    public Builder privacy(Privacy privacy) {
      this.privacy = privacy;
      return this;
    }

    public Builder network(Network network) {
      this.network = network;
      return this;
    }

    public Builder device(Device device) {
      this.device = device;
      return this;
    }

    @Override
    public SigmobSdkConfigRequest build() {
      return new SigmobSdkConfigRequest(app, user, privacy, network, device, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SigmobSdkConfigRequest extends ProtoAdapter<SigmobSdkConfigRequest> {
    ProtoAdapter_SigmobSdkConfigRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SigmobSdkConfigRequest.class);
    }

    @Override
    public int encodedSize(SigmobSdkConfigRequest value) {
      // This must add up exactly the bytes that encode writes. A tag missing from either method
      // makes the length prefix disagree with the body.
      return App.ADAPTER.encodedSizeWithTag(1, value.app)
          + User.ADAPTER.encodedSizeWithTag(2, value.user)
          + Privacy.ADAPTER.encodedSizeWithTag(3, value.privacy)
          + Network.ADAPTER.encodedSizeWithTag(4, value.network)
          + Device.ADAPTER.encodedSizeWithTag(5, value.device)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SigmobSdkConfigRequest value) throws IOException {
      App.ADAPTER.encodeWithTag(writer, 1, value.app);
      User.ADAPTER.encodeWithTag(writer, 2, value.user);
      Privacy.ADAPTER.encodeWithTag(writer, 3, value.privacy);
      Network.ADAPTER.encodeWithTag(writer, 4, value.network);
      Device.ADAPTER.encodeWithTag(writer, 5, value.device);
      // Unknown fields are written after all known tags, as the raw bytes kept from decoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SigmobSdkConfigRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage so the reader leaves this
      // message at its end.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears twice, the later value replaces the earlier one, and the two are not
          // merged.
          case 1: builder.app(App.ADAPTER.decode(reader)); break;
          case 2: builder.user(User.ADAPTER.decode(reader)); break;
          case 3: builder.privacy(Privacy.ADAPTER.decode(reader)); break;
          case 4: builder.network(Network.ADAPTER.decode(reader)); break;
          case 5: builder.device(Device.ADAPTER.decode(reader)); break;
          // Unknown tags are kept with their encoding rather than skipped, so re-encoding the
          // message writes them out again.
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
    public SigmobSdkConfigRequest redact(SigmobSdkConfigRequest value) {
      // Redacting here only drops unknown fields. All five known fields are kept as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
