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
import java.util.List;
import java.util.Map;

/**
 * An ad or strategy request.
 */
public final class BidRequest extends AndroidMessage<BidRequest, BidRequest.Builder> {
  /**
   * ADAPTER must stay above CREATOR. Static fields are set up in source order, and CREATOR is
   * built from ADAPTER, so swapping them would give the creator a null adapter.
   */
  public static final ProtoAdapter<BidRequest> ADAPTER = new ProtoAdapter_BidRequest();

  public static final Parcelable.Creator<BidRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Only the Builder applies this default. The constructors keep a null disable_mediation as null.
   * Decode starts from a Builder, so a request without tag 12 decodes as false.
   */
  public static final Boolean DEFAULT_DISABLE_MEDIATION = false;

  @WireField(
      tag = 1,
      adapter = "com.quatatix.vivacn.common.models.App#ADAPTER"
  )
  public final App app;

  @WireField(
      tag = 2,
      adapter = "com.quatatix.vivacn.common.models.Device#ADAPTER"
  )
  public final Device device;

  @WireField(
      tag = 3,
      adapter = "com.quatatix.vivacn.common.models.Network#ADAPTER"
  )
  public final Network network;

  @WireField(
      tag = 4,
      adapter = "com.quatatix.vivacn.common.models.Privacy#ADAPTER"
  )
  public final Privacy privacy;

  @WireField(
      tag = 5,
      adapter = "com.quatatix.vivacn.common.models.User#ADAPTER"
  )
  public final User user;

  /**
   * Each tag 6 entry on the wire adds one slot, in arrival order. Tag 9 works the same way for
   * hbs.
   */
  @WireField(
      tag = 6,
      adapter = "com.quatatix.vivacn.common.models.AdSlot#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AdSlot> slots;

  @WireField(
      tag = 7,
      adapter = "com.quatatix.vivacn.common.models.StrategyReq#ADAPTER"
  )
  public final StrategyReq strategy_req;

  @WireField(
      tag = 8,
      adapter = "com.quatatix.vivacn.common.models.HeaderBidding#ADAPTER"
  )
  public final HeaderBidding header_bidding;

  @WireField(
      tag = 9,
      adapter = "com.quatatix.vivacn.common.models.HeaderBidding#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<HeaderBidding> hbs;

  /**
   * Entries from every tag 10 record are merged into one map, so a key sent twice keeps the value
   * read last. ext_options at tag 11 behaves the same way.
   */
  @WireField(
      tag = 10,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> options;

  @WireField(
      tag = 11,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext_options;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean disable_mediation;

  @WireField(
      tag = 13,
      adapter = "com.quatatix.vivacn.common.models.WXProgramReq#ADAPTER"
  )
  public final WXProgramReq wx_program_req;

  public BidRequest(App app, Device device, Network network, Privacy privacy, User user, List<AdSlot> slots, StrategyReq strategy_req, HeaderBidding header_bidding, List<HeaderBidding> hbs, Map<String, String> options, Map<String, String> ext_options, Boolean disable_mediation, WXProgramReq wx_program_req) {
    this(app, device, network, privacy, user, slots, strategy_req, header_bidding, hbs, options, ext_options, disable_mediation, wx_program_req, ByteString.EMPTY);
  }

  /**
   * The four collections must be non-null, because equals, hashCode and toString call them without
   * a null check. Message-typed fields are stored by reference.
   */
  public BidRequest(App app, Device device, Network network, Privacy privacy, User user, List<AdSlot> slots, StrategyReq strategy_req, HeaderBidding header_bidding, List<HeaderBidding> hbs, Map<String, String> options, Map<String, String> ext_options, Boolean disable_mediation, WXProgramReq wx_program_req, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.app = app;
    this.device = device;
    this.network = network;
    this.privacy = privacy;
    this.user = user;
    this.slots = Internal.immutableCopyOf("slots", slots);
    this.strategy_req = strategy_req;
    this.header_bidding = header_bidding;
    this.hbs = Internal.immutableCopyOf("hbs", hbs);
    this.options = Internal.immutableCopyOf("options", options);
    this.ext_options = Internal.immutableCopyOf("ext_options", ext_options);
    this.disable_mediation = disable_mediation;
    this.wx_program_req = wx_program_req;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.app = app;
    builder.device = device;
    builder.network = network;
    builder.privacy = privacy;
    builder.user = user;
    // The builder's collections are mutable, and decode and callers add to them. That is why the
    // builder gets them through Internal.copyOf instead of sharing this message's lists.
    builder.slots = Internal.copyOf("slots", slots);
    builder.strategy_req = strategy_req;
    builder.header_bidding = header_bidding;
    builder.hbs = Internal.copyOf("hbs", hbs);
    builder.options = Internal.copyOf("options", options);
    builder.ext_options = Internal.copyOf("ext_options", ext_options);
    builder.disable_mediation = disable_mediation;
    builder.wx_program_req = wx_program_req;
    // Carrying unknown fields over keeps tags this class does not know. A message rebuilt from its
    // builder still re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BidRequest)) return false;
    BidRequest o = (BidRequest) other;
    // Unknown fields count here. Two requests with equal known fields but different unknown bytes
    // are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(app, o.app)
        && Internal.equals(device, o.device)
        && Internal.equals(network, o.network)
        && Internal.equals(privacy, o.privacy)
        && Internal.equals(user, o.user)
        && slots.equals(o.slots)
        && Internal.equals(strategy_req, o.strategy_req)
        && Internal.equals(header_bidding, o.header_bidding)
        && hbs.equals(o.hbs)
        && options.equals(o.options)
        && ext_options.equals(o.ext_options)
        && Internal.equals(disable_mediation, o.disable_mediation)
        && Internal.equals(wx_program_req, o.wx_program_req);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, which works because every field is
    // final. Zero means not yet computed, so a request whose hash really is 0 is recomputed on
    // every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (app != null ? app.hashCode() : 0);
      result = result * 37 + (device != null ? device.hashCode() : 0);
      result = result * 37 + (network != null ? network.hashCode() : 0);
      result = result * 37 + (privacy != null ? privacy.hashCode() : 0);
      result = result * 37 + (user != null ? user.hashCode() : 0);
      result = result * 37 + slots.hashCode();
      result = result * 37 + (strategy_req != null ? strategy_req.hashCode() : 0);
      result = result * 37 + (header_bidding != null ? header_bidding.hashCode() : 0);
      result = result * 37 + hbs.hashCode();
      result = result * 37 + options.hashCode();
      result = result * 37 + ext_options.hashCode();
      result = result * 37 + (disable_mediation != null ? disable_mediation.hashCode() : 0);
      result = result * 37 + (wx_program_req != null ? wx_program_req.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Every part starts with ", ", and replace(0, 2, ...) turns the first separator into
    // "BidRequest{". With nothing set the builder is empty and the result is "BidRequest{}".
    // disable_mediation is printed even when false, since only null is skipped.
    StringBuilder builder = new StringBuilder();
    if (app != null) builder.append(", app=").append(app);
    if (device != null) builder.append(", device=").append(device);
    if (network != null) builder.append(", network=").append(network);
    if (privacy != null) builder.append(", privacy=").append(privacy);
    if (user != null) builder.append(", user=").append(user);
    if (!slots.isEmpty()) builder.append(", slots=").append(slots);
    if (strategy_req != null) builder.append(", strategy_req=").append(strategy_req);
    if (header_bidding != null) builder.append(", header_bidding=").append(header_bidding);
    if (!hbs.isEmpty()) builder.append(", hbs=").append(hbs);
    if (!options.isEmpty()) builder.append(", options=").append(options);
    if (!ext_options.isEmpty()) builder.append(", ext_options=").append(ext_options);
    if (disable_mediation != null) builder.append(", disable_mediation=").append(disable_mediation);
    if (wx_program_req != null) builder.append(", wx_program_req=").append(wx_program_req);
    return builder.replace(0, 2, "BidRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BidRequest, Builder> {
    public App app;

    public Device device;

    public Network network;

    public Privacy privacy;

    public User user;

    public List<AdSlot> slots;

    public StrategyReq strategy_req;

    public HeaderBidding header_bidding;

    public List<HeaderBidding> hbs;

    public Map<String, String> options;

    public Map<String, String> ext_options;

    public Boolean disable_mediation;

    public WXProgramReq wx_program_req;

    /**
     * Collections start empty and mutable because decode adds to them directly. disable_mediation
     * starts at false.
     */
    public Builder() {
      slots = Internal.newMutableList();
      hbs = Internal.newMutableList();
      options = Internal.newMutableMap();
      ext_options = Internal.newMutableMap();
      disable_mediation = DEFAULT_DISABLE_MEDIATION;
    }

    public Builder app(App app) {
      this.app = app;
      return this;
    }

    public Builder device(Device device) {
      this.device = device;
      return this;
    }

    public Builder network(Network network) {
      this.network = network;
      return this;
    }

    public Builder privacy(Privacy privacy) {
      this.privacy = privacy;
      return this;
    }

    public Builder user(User user) {
      this.user = user;
      return this;
    }

    /**
     * The list is kept as given, so changes the caller makes to it before build() still take
     * effect. The constructor then stores it through Internal.immutableCopyOf. The same holds for
     * hbs, options and ext_options.
     */
    public Builder slots(List<AdSlot> slots) {
      Internal.checkElementsNotNull(slots);
      this.slots = slots;
      return this;
    }

    public Builder strategy_req(StrategyReq strategy_req) {
      this.strategy_req = strategy_req;
      return this;
    }

    public Builder header_bidding(HeaderBidding header_bidding) {
      this.header_bidding = header_bidding;
      return this;
    }

    public Builder hbs(List<HeaderBidding> hbs) {
      Internal.checkElementsNotNull(hbs);
      this.hbs = hbs;
      return this;
    }

    public Builder options(Map<String, String> options) {
      Internal.checkElementsNotNull(options);
      this.options = options;
      return this;
    }

    public Builder ext_options(Map<String, String> ext_options) {
      Internal.checkElementsNotNull(ext_options);
      this.ext_options = ext_options;
      return this;
    }

    public Builder disable_mediation(Boolean disable_mediation) {
      this.disable_mediation = disable_mediation;
      return this;
    }

    public Builder wx_program_req(WXProgramReq wx_program_req) {
      this.wx_program_req = wx_program_req;
      return this;
    }

    @Override
    public BidRequest build() {
      return new BidRequest(app, device, network, privacy, user, slots, strategy_req, header_bidding, hbs, options, ext_options, disable_mediation, wx_program_req, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BidRequest extends ProtoAdapter<BidRequest> {
    private final ProtoAdapter<Map<String, String>> options;

    private final ProtoAdapter<Map<String, String>> ext_options;

    ProtoAdapter_BidRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, BidRequest.class);
      this.options = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
      this.ext_options = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
    }

    /**
     * This must list exactly the fields, tags and adapters that encode writes. Otherwise the
     * length given for an enclosing message will not match the bytes that follow. A new field also
     * needs its case in decode and, for message types, a step in redact.
     */
    @Override
    public int encodedSize(BidRequest value) {
      return App.ADAPTER.encodedSizeWithTag(1, value.app)
          + Device.ADAPTER.encodedSizeWithTag(2, value.device)
          + Network.ADAPTER.encodedSizeWithTag(3, value.network)
          + Privacy.ADAPTER.encodedSizeWithTag(4, value.privacy)
          + User.ADAPTER.encodedSizeWithTag(5, value.user)
          + AdSlot.ADAPTER.asRepeated().encodedSizeWithTag(6, value.slots)
          + StrategyReq.ADAPTER.encodedSizeWithTag(7, value.strategy_req)
          + HeaderBidding.ADAPTER.encodedSizeWithTag(8, value.header_bidding)
          + HeaderBidding.ADAPTER.asRepeated().encodedSizeWithTag(9, value.hbs)
          + options.encodedSizeWithTag(10, value.options)
          + ext_options.encodedSizeWithTag(11, value.ext_options)
          + ProtoAdapter.BOOL.encodedSizeWithTag(12, value.disable_mediation)
          + WXProgramReq.ADAPTER.encodedSizeWithTag(13, value.wx_program_req)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BidRequest value) throws IOException {
      App.ADAPTER.encodeWithTag(writer, 1, value.app);
      Device.ADAPTER.encodeWithTag(writer, 2, value.device);
      Network.ADAPTER.encodeWithTag(writer, 3, value.network);
      Privacy.ADAPTER.encodeWithTag(writer, 4, value.privacy);
      User.ADAPTER.encodeWithTag(writer, 5, value.user);
      AdSlot.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.slots);
      StrategyReq.ADAPTER.encodeWithTag(writer, 7, value.strategy_req);
      HeaderBidding.ADAPTER.encodeWithTag(writer, 8, value.header_bidding);
      HeaderBidding.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.hbs);
      options.encodeWithTag(writer, 10, value.options);
      ext_options.encodeWithTag(writer, 11, value.ext_options);
      ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.disable_mediation);
      WXProgramReq.ADAPTER.encodeWithTag(writer, 13, value.wx_program_req);
      // Unknown fields are written after all known ones. A decoded and re-encoded request keeps
      // them, but their position may change.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BidRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.app(App.ADAPTER.decode(reader)); break;
          case 2: builder.device(Device.ADAPTER.decode(reader)); break;
          case 3: builder.network(Network.ADAPTER.decode(reader)); break;
          case 4: builder.privacy(Privacy.ADAPTER.decode(reader)); break;
          case 5: builder.user(User.ADAPTER.decode(reader)); break;
          case 6: builder.slots.add(AdSlot.ADAPTER.decode(reader)); break;
          case 7: builder.strategy_req(StrategyReq.ADAPTER.decode(reader)); break;
          case 8: builder.header_bidding(HeaderBidding.ADAPTER.decode(reader)); break;
          case 9: builder.hbs.add(HeaderBidding.ADAPTER.decode(reader)); break;
          case 10: builder.options.putAll(options.decode(reader)); break;
          case 11: builder.ext_options.putAll(ext_options.decode(reader)); break;
          case 12: builder.disable_mediation(ProtoAdapter.BOOL.decode(reader)); break;
          case 13: builder.wx_program_req(WXProgramReq.ADAPTER.decode(reader)); break;
          // Tags this class does not know are kept as raw values of their wire type and written
          // back by encode.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage must get the token from the matching beginMessage, so nested messages are
      // closed in the right order.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public BidRequest redact(BidRequest value) {
      // This works on a builder copy, so the given request is left unchanged.
      Builder builder = value.newBuilder();
      if (builder.app != null) builder.app = App.ADAPTER.redact(builder.app);
      if (builder.device != null) builder.device = Device.ADAPTER.redact(builder.device);
      if (builder.network != null) builder.network = Network.ADAPTER.redact(builder.network);
      if (builder.privacy != null) builder.privacy = Privacy.ADAPTER.redact(builder.privacy);
      if (builder.user != null) builder.user = User.ADAPTER.redact(builder.user);
      // redactElements returns nothing and changes the builder's list in place. That is why the
      // list from newBuilder must be the builder's own.
      Internal.redactElements(builder.slots, AdSlot.ADAPTER);
      if (builder.strategy_req != null) builder.strategy_req = StrategyReq.ADAPTER.redact(builder.strategy_req);
      if (builder.header_bidding != null) builder.header_bidding = HeaderBidding.ADAPTER.redact(builder.header_bidding);
      Internal.redactElements(builder.hbs, HeaderBidding.ADAPTER);
      // options, ext_options and disable_mediation have no redaction step and pass through
      // unchanged. Unknown fields are dropped next.
      if (builder.wx_program_req != null) builder.wx_program_req = WXProgramReq.ADAPTER.redact(builder.wx_program_req);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
