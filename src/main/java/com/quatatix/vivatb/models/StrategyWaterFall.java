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
import java.util.List;

/**
 * How a waterfall is loaded: order of elements, concurrency, timeouts, ab test.
 */
public final class StrategyWaterFall extends AndroidMessage<StrategyWaterFall, StrategyWaterFall.Builder> {
  public static final ProtoAdapter<StrategyWaterFall> ADAPTER = new ProtoAdapter_StrategyWaterFall();

  /**
   * Parcels carry the bytes produced by ADAPTER rather than a field-by-field layout.
   */
  public static final Parcelable.Creator<StrategyWaterFall> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These are the Builder's start values. Since all of them are 0, false or "", a decoded
   * waterfall cannot tell an absent field from one set to its default. A message made through the
   * constructor can still hold null.
   */
  public static final Integer DEFAULT_TYPE = 0;

  public static final Integer DEFAULT_CONCURRENT_COUNT = 0;

  public static final Integer DEFAULT_LOAD_TIMEOUT = 0;

  public static final Integer DEFAULT_BIDDING_TIMEOUT = 0;

  public static final Integer DEFAULT_REFRESH_INTERVAL = 0;

  public static final Boolean DEFAULT_PLAYING_AUTO_LOAD = false;

  public static final Boolean DEFAULT_BID_BOTTOM_LINE_SWITCH = false;

  public static final Boolean DEFAULT_ENABLE_CONCURRENCY = false;

  public static final Integer DEFAULT_MAX_CONCURRENT_COUNT = 0;

  public static final Boolean DEFAULT_NOTIFY_BID_RESULT_SWITCH = false;

  public static final String DEFAULT_NOTIFY_URL = "";

  public static final Integer DEFAULT_FILL_TYPE = 0;

  public static final Integer DEFAULT_AB_FLAG = 0;

  public static final Integer DEFAULT_EXPERIMENT_ID = 0;

  public static final Integer DEFAULT_SUB_EXPERIMENT_ID = 0;

  public static final Integer DEFAULT_TRAFFIC_WEIGHT = 0;

  public static final Integer DEFAULT_FREQUENCY_DAY = 0;

  public static final Integer DEFAULT_FREQUENCY_HOUR = 0;

  public static final Integer DEFAULT_FREQUENCY_SECS = 0;

  /**
   * The ids are written with asRepeated, not packed, so each id gets its own tag-1 key. For
   * example, [3, 7] costs 4 bytes: two 1-byte keys and two 1-byte values. Wire order is list
   * order.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> element_ids;

  /**
   * Like every uint32 field here, this is held in a signed Integer. A wire value of 3000000000
   * reads as -1294967296, and a negative Integer such as -1 is written as its unsigned 32-bit form
   * in a 5-byte varint.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer concurrent_count;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer load_timeout;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer bidding_timeout;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer refresh_interval;

  /**
   * A non-null Boolean always costs 2 bytes, one for the key and one for the value, even when it
   * is false.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean playing_auto_load;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean bid_bottom_line_switch;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_concurrency;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer max_concurrent_count;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean notify_bid_result_switch;

  /**
   * A non-null empty string is still written as a 1-byte key and a zero length, 2 bytes in all.
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String notify_url;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer fill_type;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer ab_flag;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer experiment_id;

  /**
   * Tags 16 to 20 need a 2-byte key, so sub_experiment_id = 5 encodes in 3 bytes where a tag below
   * 16 would take 2.
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer sub_experiment_id;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer traffic_weight;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer frequency_day;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer frequency_hour;

  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer frequency_secs;

  public StrategyWaterFall(List<Integer> element_ids, Integer type, Integer concurrent_count, Integer load_timeout, Integer bidding_timeout, Integer refresh_interval, Boolean playing_auto_load, Boolean bid_bottom_line_switch, Boolean enable_concurrency, Integer max_concurrent_count, Boolean notify_bid_result_switch, String notify_url, Integer fill_type, Integer ab_flag, Integer experiment_id, Integer sub_experiment_id, Integer traffic_weight, Integer frequency_day, Integer frequency_hour, Integer frequency_secs) {
    this(element_ids, type, concurrent_count, load_timeout, bidding_timeout, refresh_interval, playing_auto_load, bid_bottom_line_switch, enable_concurrency, max_concurrent_count, notify_bid_result_switch, notify_url, fill_type, ab_flag, experiment_id, sub_experiment_id, traffic_weight, frequency_day, frequency_hour, frequency_secs, ByteString.EMPTY);
  }

  /**
   * Apart from element_ids, which is copied, every value is stored as given, null included.
   */
  public StrategyWaterFall(List<Integer> element_ids, Integer type, Integer concurrent_count, Integer load_timeout, Integer bidding_timeout, Integer refresh_interval, Boolean playing_auto_load, Boolean bid_bottom_line_switch, Boolean enable_concurrency, Integer max_concurrent_count, Boolean notify_bid_result_switch, String notify_url, Integer fill_type, Integer ab_flag, Integer experiment_id, Integer sub_experiment_id, Integer traffic_weight, Integer frequency_day, Integer frequency_hour, Integer frequency_secs, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The ids are stored as an immutable copy. equals, hashCode and toString call methods on this
    // list without a null check.
    this.element_ids = Internal.immutableCopyOf("element_ids", element_ids);
    this.type = type;
    this.concurrent_count = concurrent_count;
    this.load_timeout = load_timeout;
    this.bidding_timeout = bidding_timeout;
    this.refresh_interval = refresh_interval;
    this.playing_auto_load = playing_auto_load;
    this.bid_bottom_line_switch = bid_bottom_line_switch;
    this.enable_concurrency = enable_concurrency;
    this.max_concurrent_count = max_concurrent_count;
    this.notify_bid_result_switch = notify_bid_result_switch;
    this.notify_url = notify_url;
    this.fill_type = fill_type;
    this.ab_flag = ab_flag;
    this.experiment_id = experiment_id;
    this.sub_experiment_id = sub_experiment_id;
    this.traffic_weight = traffic_weight;
    this.frequency_day = frequency_day;
    this.frequency_hour = frequency_hour;
    this.frequency_secs = frequency_secs;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets a mutable copy, so adding or removing ids through it leaves this message's
    // list unchanged.
    builder.element_ids = Internal.copyOf("element_ids", element_ids);
    builder.type = type;
    builder.concurrent_count = concurrent_count;
    builder.load_timeout = load_timeout;
    builder.bidding_timeout = bidding_timeout;
    builder.refresh_interval = refresh_interval;
    builder.playing_auto_load = playing_auto_load;
    builder.bid_bottom_line_switch = bid_bottom_line_switch;
    builder.enable_concurrency = enable_concurrency;
    builder.max_concurrent_count = max_concurrent_count;
    builder.notify_bid_result_switch = notify_bid_result_switch;
    builder.notify_url = notify_url;
    builder.fill_type = fill_type;
    builder.ab_flag = ab_flag;
    builder.experiment_id = experiment_id;
    builder.sub_experiment_id = sub_experiment_id;
    builder.traffic_weight = traffic_weight;
    builder.frequency_day = frequency_day;
    builder.frequency_hour = frequency_hour;
    builder.frequency_secs = frequency_secs;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StrategyWaterFall)) return false;
    StrategyWaterFall o = (StrategyWaterFall) other;
    // Unknown bytes count toward equality, so two waterfalls with identical known fields but
    // different unrecognized tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && element_ids.equals(o.element_ids)
        && Internal.equals(type, o.type)
        && Internal.equals(concurrent_count, o.concurrent_count)
        && Internal.equals(load_timeout, o.load_timeout)
        && Internal.equals(bidding_timeout, o.bidding_timeout)
        && Internal.equals(refresh_interval, o.refresh_interval)
        && Internal.equals(playing_auto_load, o.playing_auto_load)
        && Internal.equals(bid_bottom_line_switch, o.bid_bottom_line_switch)
        && Internal.equals(enable_concurrency, o.enable_concurrency)
        && Internal.equals(max_concurrent_count, o.max_concurrent_count)
        && Internal.equals(notify_bid_result_switch, o.notify_bid_result_switch)
        && Internal.equals(notify_url, o.notify_url)
        && Internal.equals(fill_type, o.fill_type)
        && Internal.equals(ab_flag, o.ab_flag)
        && Internal.equals(experiment_id, o.experiment_id)
        && Internal.equals(sub_experiment_id, o.sub_experiment_id)
        && Internal.equals(traffic_weight, o.traffic_weight)
        && Internal.equals(frequency_day, o.frequency_day)
        && Internal.equals(frequency_hour, o.frequency_hour)
        && Internal.equals(frequency_secs, o.frequency_secs);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with 0 meaning not computed, and each field is
    // folded in with a factor of 37. Any field used here must also be compared in equals, or equal
    // messages could hash differently.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + element_ids.hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (concurrent_count != null ? concurrent_count.hashCode() : 0);
      result = result * 37 + (load_timeout != null ? load_timeout.hashCode() : 0);
      result = result * 37 + (bidding_timeout != null ? bidding_timeout.hashCode() : 0);
      result = result * 37 + (refresh_interval != null ? refresh_interval.hashCode() : 0);
      result = result * 37 + (playing_auto_load != null ? playing_auto_load.hashCode() : 0);
      result = result * 37 + (bid_bottom_line_switch != null ? bid_bottom_line_switch.hashCode() : 0);
      result = result * 37 + (enable_concurrency != null ? enable_concurrency.hashCode() : 0);
      result = result * 37 + (max_concurrent_count != null ? max_concurrent_count.hashCode() : 0);
      result = result * 37 + (notify_bid_result_switch != null ? notify_bid_result_switch.hashCode() : 0);
      result = result * 37 + (notify_url != null ? notify_url.hashCode() : 0);
      result = result * 37 + (fill_type != null ? fill_type.hashCode() : 0);
      result = result * 37 + (ab_flag != null ? ab_flag.hashCode() : 0);
      result = result * 37 + (experiment_id != null ? experiment_id.hashCode() : 0);
      result = result * 37 + (sub_experiment_id != null ? sub_experiment_id.hashCode() : 0);
      result = result * 37 + (traffic_weight != null ? traffic_weight.hashCode() : 0);
      result = result * 37 + (frequency_day != null ? frequency_day.hashCode() : 0);
      result = result * 37 + (frequency_hour != null ? frequency_hour.hashCode() : 0);
      result = result * 37 + (frequency_secs != null ? frequency_secs.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty id list is left out of the text, in the same way a null scalar is.
    if (!element_ids.isEmpty()) builder.append(", element_ids=").append(element_ids);
    if (type != null) builder.append(", type=").append(type);
    if (concurrent_count != null) builder.append(", concurrent_count=").append(concurrent_count);
    if (load_timeout != null) builder.append(", load_timeout=").append(load_timeout);
    if (bidding_timeout != null) builder.append(", bidding_timeout=").append(bidding_timeout);
    if (refresh_interval != null) builder.append(", refresh_interval=").append(refresh_interval);
    if (playing_auto_load != null) builder.append(", playing_auto_load=").append(playing_auto_load);
    if (bid_bottom_line_switch != null) builder.append(", bid_bottom_line_switch=").append(bid_bottom_line_switch);
    if (enable_concurrency != null) builder.append(", enable_concurrency=").append(enable_concurrency);
    if (max_concurrent_count != null) builder.append(", max_concurrent_count=").append(max_concurrent_count);
    if (notify_bid_result_switch != null) builder.append(", notify_bid_result_switch=").append(notify_bid_result_switch);
    if (notify_url != null) builder.append(", notify_url=").append(notify_url);
    if (fill_type != null) builder.append(", fill_type=").append(fill_type);
    if (ab_flag != null) builder.append(", ab_flag=").append(ab_flag);
    if (experiment_id != null) builder.append(", experiment_id=").append(experiment_id);
    if (sub_experiment_id != null) builder.append(", sub_experiment_id=").append(sub_experiment_id);
    if (traffic_weight != null) builder.append(", traffic_weight=").append(traffic_weight);
    if (frequency_day != null) builder.append(", frequency_day=").append(frequency_day);
    if (frequency_hour != null) builder.append(", frequency_hour=").append(frequency_hour);
    if (frequency_secs != null) builder.append(", frequency_secs=").append(frequency_secs);
    // Each part begins with ", ", which the replace turns into the opening. With nothing printed,
    // the clamped replace still yields "StrategyWaterFall{}".
    return builder.replace(0, 2, "StrategyWaterFall{").append('}').toString();
  }

  /**
   * Public fields can be assigned directly, which skips the null-element check done by
   * element_ids(...).
   */
  public static final class Builder extends Message.Builder<StrategyWaterFall, Builder> {
    public List<Integer> element_ids;

    public Integer type;

    public Integer concurrent_count;

    public Integer load_timeout;

    public Integer bidding_timeout;

    public Integer refresh_interval;

    public Boolean playing_auto_load;

    public Boolean bid_bottom_line_switch;

    public Boolean enable_concurrency;

    public Integer max_concurrent_count;

    public Boolean notify_bid_result_switch;

    public String notify_url;

    public Integer fill_type;

    public Integer ab_flag;

    public Integer experiment_id;

    public Integer sub_experiment_id;

    public Integer traffic_weight;

    public Integer frequency_day;

    public Integer frequency_hour;

    public Integer frequency_secs;

    /**
     * element_ids starts as an empty mutable list because decode appends to it directly, with no
     * setter call.
     */
    public Builder() {
      element_ids = Internal.newMutableList();
      type = DEFAULT_TYPE;
      concurrent_count = DEFAULT_CONCURRENT_COUNT;
      load_timeout = DEFAULT_LOAD_TIMEOUT;
      bidding_timeout = DEFAULT_BIDDING_TIMEOUT;
      refresh_interval = DEFAULT_REFRESH_INTERVAL;
      playing_auto_load = DEFAULT_PLAYING_AUTO_LOAD;
      bid_bottom_line_switch = DEFAULT_BID_BOTTOM_LINE_SWITCH;
      enable_concurrency = DEFAULT_ENABLE_CONCURRENCY;
      max_concurrent_count = DEFAULT_MAX_CONCURRENT_COUNT;
      notify_bid_result_switch = DEFAULT_NOTIFY_BID_RESULT_SWITCH;
      notify_url = DEFAULT_NOTIFY_URL;
      fill_type = DEFAULT_FILL_TYPE;
      ab_flag = DEFAULT_AB_FLAG;
      experiment_id = DEFAULT_EXPERIMENT_ID;
      sub_experiment_id = DEFAULT_SUB_EXPERIMENT_ID;
      traffic_weight = DEFAULT_TRAFFIC_WEIGHT;
      frequency_day = DEFAULT_FREQUENCY_DAY;
      frequency_hour = DEFAULT_FREQUENCY_HOUR;
      frequency_secs = DEFAULT_FREQUENCY_SECS;
    }

    /**
     * Null elements are rejected here. The list is kept by reference and copied only at build, so
     * edits made to it before build show up in the message.
     */
    public Builder element_ids(List<Integer> element_ids) {
      Internal.checkElementsNotNull(element_ids);
      this.element_ids = element_ids;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder concurrent_count(Integer concurrent_count) {
      this.concurrent_count = concurrent_count;
      return this;
    }

    public Builder load_timeout(Integer load_timeout) {
      this.load_timeout = load_timeout;
      return this;
    }

    public Builder bidding_timeout(Integer bidding_timeout) {
      this.bidding_timeout = bidding_timeout;
      return this;
    }

    public Builder refresh_interval(Integer refresh_interval) {
      this.refresh_interval = refresh_interval;
      return this;
    }

    public Builder playing_auto_load(Boolean playing_auto_load) {
      this.playing_auto_load = playing_auto_load;
      return this;
    }

    public Builder bid_bottom_line_switch(Boolean bid_bottom_line_switch) {
      this.bid_bottom_line_switch = bid_bottom_line_switch;
      return this;
    }

    public Builder enable_concurrency(Boolean enable_concurrency) {
      this.enable_concurrency = enable_concurrency;
      return this;
    }

    public Builder max_concurrent_count(Integer max_concurrent_count) {
      this.max_concurrent_count = max_concurrent_count;
      return this;
    }

    public Builder notify_bid_result_switch(Boolean notify_bid_result_switch) {
      this.notify_bid_result_switch = notify_bid_result_switch;
      return this;
    }

    public Builder notify_url(String notify_url) {
      this.notify_url = notify_url;
      return this;
    }

    public Builder fill_type(Integer fill_type) {
      this.fill_type = fill_type;
      return this;
    }

    public Builder ab_flag(Integer ab_flag) {
      this.ab_flag = ab_flag;
      return this;
    }

    public Builder experiment_id(Integer experiment_id) {
      this.experiment_id = experiment_id;
      return this;
    }

    public Builder sub_experiment_id(Integer sub_experiment_id) {
      this.sub_experiment_id = sub_experiment_id;
      return this;
    }

    public Builder traffic_weight(Integer traffic_weight) {
      this.traffic_weight = traffic_weight;
      return this;
    }

    public Builder frequency_day(Integer frequency_day) {
      this.frequency_day = frequency_day;
      return this;
    }

    public Builder frequency_hour(Integer frequency_hour) {
      this.frequency_hour = frequency_hour;
      return this;
    }

    public Builder frequency_secs(Integer frequency_secs) {
      this.frequency_secs = frequency_secs;
      return this;
    }

    @Override
    public StrategyWaterFall build() {
      return new StrategyWaterFall(element_ids, type, concurrent_count, load_timeout, bidding_timeout, refresh_interval, playing_auto_load, bid_bottom_line_switch, enable_concurrency, max_concurrent_count, notify_bid_result_switch, notify_url, fill_type, ab_flag, experiment_id, sub_experiment_id, traffic_weight, frequency_day, frequency_hour, frequency_secs, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StrategyWaterFall extends ProtoAdapter<StrategyWaterFall> {
    ProtoAdapter_StrategyWaterFall() {
      super(FieldEncoding.LENGTH_DELIMITED, StrategyWaterFall.class);
    }

    @Override
    public int encodedSize(StrategyWaterFall value) {
      // This must list the same fields as encode. A null field adds nothing and is not written,
      // while a non-null 0 or false still counts.
      return ProtoAdapter.UINT32.asRepeated().encodedSizeWithTag(1, value.element_ids)
          + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.type)
          + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.concurrent_count)
          + ProtoAdapter.UINT32.encodedSizeWithTag(4, value.load_timeout)
          + ProtoAdapter.UINT32.encodedSizeWithTag(5, value.bidding_timeout)
          + ProtoAdapter.UINT32.encodedSizeWithTag(6, value.refresh_interval)
          + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.playing_auto_load)
          + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.bid_bottom_line_switch)
          + ProtoAdapter.BOOL.encodedSizeWithTag(9, value.enable_concurrency)
          + ProtoAdapter.UINT32.encodedSizeWithTag(10, value.max_concurrent_count)
          + ProtoAdapter.BOOL.encodedSizeWithTag(11, value.notify_bid_result_switch)
          + ProtoAdapter.STRING.encodedSizeWithTag(12, value.notify_url)
          + ProtoAdapter.UINT32.encodedSizeWithTag(13, value.fill_type)
          + ProtoAdapter.UINT32.encodedSizeWithTag(14, value.ab_flag)
          + ProtoAdapter.UINT32.encodedSizeWithTag(15, value.experiment_id)
          + ProtoAdapter.UINT32.encodedSizeWithTag(16, value.sub_experiment_id)
          + ProtoAdapter.UINT32.encodedSizeWithTag(17, value.traffic_weight)
          + ProtoAdapter.UINT32.encodedSizeWithTag(18, value.frequency_day)
          + ProtoAdapter.UINT32.encodedSizeWithTag(19, value.frequency_hour)
          + ProtoAdapter.UINT32.encodedSizeWithTag(20, value.frequency_secs)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StrategyWaterFall value) throws IOException {
      ProtoAdapter.UINT32.asRepeated().encodeWithTag(writer, 1, value.element_ids);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.type);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.concurrent_count);
      ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.load_timeout);
      ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.bidding_timeout);
      ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.refresh_interval);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.playing_auto_load);
      ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.bid_bottom_line_switch);
      ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.enable_concurrency);
      ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.max_concurrent_count);
      ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.notify_bid_result_switch);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.notify_url);
      ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.fill_type);
      ProtoAdapter.UINT32.encodeWithTag(writer, 14, value.ab_flag);
      ProtoAdapter.UINT32.encodeWithTag(writer, 15, value.experiment_id);
      ProtoAdapter.UINT32.encodeWithTag(writer, 16, value.sub_experiment_id);
      ProtoAdapter.UINT32.encodeWithTag(writer, 17, value.traffic_weight);
      ProtoAdapter.UINT32.encodeWithTag(writer, 18, value.frequency_day);
      ProtoAdapter.UINT32.encodeWithTag(writer, 19, value.frequency_hour);
      ProtoAdapter.UINT32.encodeWithTag(writer, 20, value.frequency_secs);
      // Unknown bytes go out after field 20. A field this class lacks survives decode and
      // re-encode, but it may move behind the known ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StrategyWaterFall decode(ProtoReader reader) throws IOException {
      // A fresh builder is made for each call, so values never carry over from an earlier decode.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record appends one id, keeping wire order. Every other known tag overwrites
          // its field, so the last occurrence wins.
          case 1: builder.element_ids.add(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.type(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.concurrent_count(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.load_timeout(ProtoAdapter.UINT32.decode(reader)); break;
          case 5: builder.bidding_timeout(ProtoAdapter.UINT32.decode(reader)); break;
          case 6: builder.refresh_interval(ProtoAdapter.UINT32.decode(reader)); break;
          case 7: builder.playing_auto_load(ProtoAdapter.BOOL.decode(reader)); break;
          case 8: builder.bid_bottom_line_switch(ProtoAdapter.BOOL.decode(reader)); break;
          case 9: builder.enable_concurrency(ProtoAdapter.BOOL.decode(reader)); break;
          case 10: builder.max_concurrent_count(ProtoAdapter.UINT32.decode(reader)); break;
          case 11: builder.notify_bid_result_switch(ProtoAdapter.BOOL.decode(reader)); break;
          case 12: builder.notify_url(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.fill_type(ProtoAdapter.UINT32.decode(reader)); break;
          case 14: builder.ab_flag(ProtoAdapter.UINT32.decode(reader)); break;
          case 15: builder.experiment_id(ProtoAdapter.UINT32.decode(reader)); break;
          case 16: builder.sub_experiment_id(ProtoAdapter.UINT32.decode(reader)); break;
          case 17: builder.traffic_weight(ProtoAdapter.UINT32.decode(reader)); break;
          case 18: builder.frequency_day(ProtoAdapter.UINT32.decode(reader)); break;
          case 19: builder.frequency_hour(ProtoAdapter.UINT32.decode(reader)); break;
          case 20: builder.frequency_secs(ProtoAdapter.UINT32.decode(reader)); break;
          // Unknown tags are kept raw with their wire encoding so encode can emit them again.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // This must get the token from beginMessage. The loop ends when nextTag returns -1 at the
      // end of this message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public StrategyWaterFall redact(StrategyWaterFall value) {
      // There are no nested messages here, so redaction keeps all twenty fields and only drops
      // unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
