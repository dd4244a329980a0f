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
 * Settings shared by all platforms in the SDK config.
 */
public final class Common extends AndroidMessage<Common, Common.Builder> {
  /**
   * Must stay above CREATOR: statics run in order, and CREATOR is built from ADAPTER, which would
   * still be null if it came later.
   */
  public static final ProtoAdapter<Common> ADAPTER = new ProtoAdapter_Common();

  public static final Parcelable.Creator<Common> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are what the Builder starts with, so a decoded message that lacks a field holds
   * the default, not null. Direct constructor calls can still pass null.
   */
  public static final Integer DEFAULT_CONFIGREFRESH = 0;

  public static final Boolean DEFAULT_DISABLE_UP_LOCATION = false;

  public static final Boolean DEFAULT_IS_GDPR_REGION = false;

  public static final Boolean DEFAULT_ENABLE_DEBUG_LEVEL = false;

  public static final Integer DEFAULT_TRACKING_RETRY_INTERVAL = 0;

  public static final Integer DEFAULT_TRACKING_EXPIRATION_TIME = 0;

  public static final Integer DEFAULT_SEND_LOG_INTERVAL = 0;

  public static final Integer DEFAULT_MAX_SEND_LOG_RECORDS = 0;

  public static final Boolean DEFAULT_LOG_ENC = false;

  public static final Integer DEFAULT_LOAD_INTERVAL = 0;

  public static final Integer DEFAULT_READY_EXPIRE_TIMESTAMP = 0;

  /**
   * Tag numbers are the fields' identity on the wire; changing one makes data written with the old
   * number unreadable, and encode and decode below repeat the same numbers by hand.
   */
  @WireField(
      tag = 1,
      adapter = "com.quatatix.vivatb.models.CommonEndpointsConfig#ADAPTER"
  )
  public final CommonEndpointsConfig endpoints;

  /**
   * UINT32 read into a Java Integer: values above Integer.MAX_VALUE come out negative, e.g.
   * 4294967295 reads as -1.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer configRefresh;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean disable_up_location;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_gdpr_region;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_debug_level;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer tracking_retry_interval;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer tracking_expiration_time;

  /**
   * Never null in a built message; an absent field gives an empty list.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> dclog_blacklist;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer send_log_interval;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer max_send_log_records;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean log_enc;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer load_interval;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer ready_expire_timestamp;

  public Common(CommonEndpointsConfig endpoints, Integer configRefresh, Boolean disable_up_location, Boolean is_gdpr_region, Boolean enable_debug_level, Integer tracking_retry_interval, Integer tracking_expiration_time, List<Integer> dclog_blacklist, Integer send_log_interval, Integer max_send_log_records, Boolean log_enc, Integer load_interval, Integer ready_expire_timestamp) {
    // For messages built in code: no unknown fields.
    this(endpoints, configRefresh, disable_up_location, is_gdpr_region, enable_debug_level, tracking_retry_interval, tracking_expiration_time, dclog_blacklist, send_log_interval, max_send_log_records, log_enc, load_interval, ready_expire_timestamp, ByteString.EMPTY);
  }

  public Common(CommonEndpointsConfig endpoints, Integer configRefresh, Boolean disable_up_location, Boolean is_gdpr_region, Boolean enable_debug_level, Integer tracking_retry_interval, Integer tracking_expiration_time, List<Integer> dclog_blacklist, Integer send_log_interval, Integer max_send_log_records, Boolean log_enc, Integer load_interval, Integer ready_expire_timestamp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.endpoints = endpoints;
    this.configRefresh = configRefresh;
    this.disable_up_location = disable_up_location;
    this.is_gdpr_region = is_gdpr_region;
    this.enable_debug_level = enable_debug_level;
    this.tracking_retry_interval = tracking_retry_interval;
    this.tracking_expiration_time = tracking_expiration_time;
    // Stored as an unmodifiable copy, so later changes to the caller's list do not reach this
    // message.
    this.dclog_blacklist = Internal.immutableCopyOf("dclog_blacklist", dclog_blacklist);
    this.send_log_interval = send_log_interval;
    this.max_send_log_records = max_send_log_records;
    this.log_enc = log_enc;
    this.load_interval = load_interval;
    this.ready_expire_timestamp = ready_expire_timestamp;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.endpoints = endpoints;
    builder.configRefresh = configRefresh;
    builder.disable_up_location = disable_up_location;
    builder.is_gdpr_region = is_gdpr_region;
    builder.enable_debug_level = enable_debug_level;
    builder.tracking_retry_interval = tracking_retry_interval;
    builder.tracking_expiration_time = tracking_expiration_time;
    // A mutable copy, so edits in the builder leave this message unchanged.
    builder.dclog_blacklist = Internal.copyOf("dclog_blacklist", dclog_blacklist);
    builder.send_log_interval = send_log_interval;
    builder.max_send_log_records = max_send_log_records;
    builder.log_enc = log_enc;
    builder.load_interval = load_interval;
    builder.ready_expire_timestamp = ready_expire_timestamp;
    // Carries unknown fields over, so a message rebuilt from this keeps fields this class cannot
    // read.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Common)) return false;
    Common o = (Common) other;
    // Unknown fields count: messages that differ only in tags this class cannot read are not
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(endpoints, o.endpoints)
        && Internal.equals(configRefresh, o.configRefresh)
        && Internal.equals(disable_up_location, o.disable_up_location)
        && Internal.equals(is_gdpr_region, o.is_gdpr_region)
        && Internal.equals(enable_debug_level, o.enable_debug_level)
        && Internal.equals(tracking_retry_interval, o.tracking_retry_interval)
        && Internal.equals(tracking_expiration_time, o.tracking_expiration_time)
        && dclog_blacklist.equals(o.dclog_blacklist)
        && Internal.equals(send_log_interval, o.send_log_interval)
        && Internal.equals(max_send_log_records, o.max_send_log_records)
        && Internal.equals(log_enc, o.log_enc)
        && Internal.equals(load_interval, o.load_interval)
        && Internal.equals(ready_expire_timestamp, o.ready_expire_timestamp);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field from Message; 0 means not yet computed. The cache holds because
    // all fields are final; a hash that really is 0 is just recomputed each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (endpoints != null ? endpoints.hashCode() : 0);
      result = result * 37 + (configRefresh != null ? configRefresh.hashCode() : 0);
      result = result * 37 + (disable_up_location != null ? disable_up_location.hashCode() : 0);
      result = result * 37 + (is_gdpr_region != null ? is_gdpr_region.hashCode() : 0);
      result = result * 37 + (enable_debug_level != null ? enable_debug_level.hashCode() : 0);
      result = result * 37 + (tracking_retry_interval != null ? tracking_retry_interval.hashCode() : 0);
      result = result * 37 + (tracking_expiration_time != null ? tracking_expiration_time.hashCode() : 0);
      // No null check: the list is never null in a built message.
      result = result * 37 + dclog_blacklist.hashCode();
      result = result * 37 + (send_log_interval != null ? send_log_interval.hashCode() : 0);
      result = result * 37 + (max_send_log_records != null ? max_send_log_records.hashCode() : 0);
      result = result * 37 + (log_enc != null ? log_enc.hashCode() : 0);
      result = result * 37 + (load_interval != null ? load_interval.hashCode() : 0);
      result = result * 37 + (ready_expire_timestamp != null ? ready_expire_timestamp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each part starts with ", "; the last line turns the first two characters into "Common{".
    // Example: only configRefresh non-null, at 5, gives "Common{configRefresh=5}".
    if (endpoints != null) builder.append(", endpoints=").append(endpoints);
    if (configRefresh != null) builder.append(", configRefresh=").append(configRefresh);
    if (disable_up_location != null) builder.append(", disable_up_location=").append(disable_up_location);
    if (is_gdpr_region != null) builder.append(", is_gdpr_region=").append(is_gdpr_region);
    if (enable_debug_level != null) builder.append(", enable_debug_level=").append(enable_debug_level);
    if (tracking_retry_interval != null) builder.append(", tracking_retry_interval=").append(tracking_retry_interval);
    if (tracking_expiration_time != null) builder.append(", tracking_expiration_time=").append(tracking_expiration_time);
    if (!dclog_blacklist.isEmpty()) builder.append(", dclog_blacklist=").append(dclog_blacklist);
    if (send_log_interval != null) builder.append(", send_log_interval=").append(send_log_interval);
    if (max_send_log_records != null) builder.append(", max_send_log_records=").append(max_send_log_records);
    if (log_enc != null) builder.append(", log_enc=").append(log_enc);
    if (load_interval != null) builder.append(", load_interval=").append(load_interval);
    if (ready_expire_timestamp != null) builder.append(", ready_expire_timestamp=").append(ready_expire_timestamp);
    // With no parts, replace clamps to the empty length and the result is "Common{}".
    return builder.replace(0, 2, "Common{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Common, Builder> {
    public CommonEndpointsConfig endpoints;

    public Integer configRefresh;

    public Boolean disable_up_location;

    public Boolean is_gdpr_region;

    public Boolean enable_debug_level;

    public Integer tracking_retry_interval;

    public Integer tracking_expiration_time;

    public List<Integer> dclog_blacklist;

    public Integer send_log_interval;

    public Integer max_send_log_records;

    public Boolean log_enc;

    public Integer load_interval;

    public Integer ready_expire_timestamp;

    public Builder() {
      configRefresh = DEFAULT_CONFIGREFRESH;
      disable_up_location = DEFAULT_DISABLE_UP_LOCATION;
      is_gdpr_region = DEFAULT_IS_GDPR_REGION;
      enable_debug_level = DEFAULT_ENABLE_DEBUG_LEVEL;
      tracking_retry_interval = DEFAULT_TRACKING_RETRY_INTERVAL;
      tracking_expiration_time = DEFAULT_TRACKING_EXPIRATION_TIME;
      // Mutable so decode can append repeated values one at a time.
      dclog_blacklist = Internal.newMutableList();
      send_log_interval = DEFAULT_SEND_LOG_INTERVAL;
      max_send_log_records = DEFAULT_MAX_SEND_LOG_RECORDS;
      log_enc = DEFAULT_LOG_ENC;
      load_interval = DEFAULT_LOAD_INTERVAL;
      ready_expire_timestamp = DEFAULT_READY_EXPIRE_TIMESTAMP;
    }

    public Builder endpoints(CommonEndpointsConfig endpoints) {
      this.endpoints = endpoints;
      return this;
    }

    public Builder configRefresh(Integer configRefresh) {
      this.configRefresh = configRefresh;
      return this;
    }

    public Builder disable_up_location(Boolean disable_up_location) {
      this.disable_up_location = disable_up_location;
      return this;
    }

    public Builder is_gdpr_region(Boolean is_gdpr_region) {
      this.is_gdpr_region = is_gdpr_region;
      return this;
    }

    public Builder enable_debug_level(Boolean enable_debug_level) {
      this.enable_debug_level = enable_debug_level;
      return this;
    }

    public Builder tracking_retry_interval(Integer tracking_retry_interval) {
      this.tracking_retry_interval = tracking_retry_interval;
      return this;
    }

    public Builder tracking_expiration_time(Integer tracking_expiration_time) {
      this.tracking_expiration_time = tracking_expiration_time;
      return this;
    }

    public Builder dclog_blacklist(List<Integer> dclog_blacklist) {
      // Rejects a list holding null elements; the list itself is kept, not copied, until build
      // copies it.
      Internal.checkElementsNotNull(dclog_blacklist);
      this.dclog_blacklist = dclog_blacklist;
      return this;
    }

    public Builder send_log_interval(Integer send_log_interval) {
      this.send_log_interval = send_log_interval;
      return this;
    }

    public Builder max_send_log_records(Integer max_send_log_records) {
      this.max_send_log_records = max_send_log_records;
      return this;
    }

    public Builder log_enc(Boolean log_enc) {
      this.log_enc = log_enc;
      return this;
    }

    public Builder load_interval(Integer load_interval) {
      this.load_interval = load_interval;
      return this;
    }

    public Builder ready_expire_timestamp(Integer ready_expire_timestamp) {
      this.ready_expire_timestamp = ready_expire_timestamp;
      return this;
    }

    @Override
    public Common build() {
      // Unknown fields gathered by decode go into the message here.
      return new Common(endpoints, configRefresh, disable_up_location, is_gdpr_region, enable_debug_level, tracking_retry_interval, tracking_expiration_time, dclog_blacklist, send_log_interval, max_send_log_records, log_enc, load_interval, ready_expire_timestamp, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Common extends ProtoAdapter<Common> {
    ProtoAdapter_Common() {
      // LENGTH_DELIMITED is how a message is written when nested inside another.
      super(FieldEncoding.LENGTH_DELIMITED, Common.class);
    }

    @Override
    public int encodedSize(Common value) {
      // Must match encode field for field: the size is used as the length prefix of a nested
      // message. Null fields add nothing.
      return CommonEndpointsConfig.ADAPTER.encodedSizeWithTag(1, value.endpoints)
          + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.configRefresh)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.disable_up_location)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.is_gdpr_region)
          + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.enable_debug_level)
          + ProtoAdapter.UINT32.encodedSizeWithTag(6, value.tracking_retry_interval)
          + ProtoAdapter.UINT32.encodedSizeWithTag(7, value.tracking_expiration_time)
          + ProtoAdapter.UINT32.asRepeated().encodedSizeWithTag(8, value.dclog_blacklist)
          + ProtoAdapter.UINT32.encodedSizeWithTag(9, value.send_log_interval)
          + ProtoAdapter.UINT32.encodedSizeWithTag(10, value.max_send_log_records)
          + ProtoAdapter.BOOL.encodedSizeWithTag(11, value.log_enc)
          + ProtoAdapter.UINT32.encodedSizeWithTag(12, value.load_interval)
          + ProtoAdapter.UINT32.encodedSizeWithTag(13, value.ready_expire_timestamp)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Common value) throws IOException {
      CommonEndpointsConfig.ADAPTER.encodeWithTag(writer, 1, value.endpoints);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.configRefresh);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.disable_up_location);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.is_gdpr_region);
      ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.enable_debug_level);
      ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.tracking_retry_interval);
      ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.tracking_expiration_time);
      // Not packed: each element is written as its own tag 8 field.
      ProtoAdapter.UINT32.asRepeated().encodeWithTag(writer, 8, value.dclog_blacklist);
      ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.send_log_interval);
      ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.max_send_log_records);
      ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.log_enc);
      ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.load_interval);
      ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.ready_expire_timestamp);
      // Unknown fields go out last, so a decode-encode round trip keeps them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Common decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage limit reading to this message's own bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.endpoints(CommonEndpointsConfig.ADAPTER.decode(reader)); break;
          // A scalar tag seen twice keeps the last value.
          case 2: builder.configRefresh(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.disable_up_location(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.is_gdpr_region(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: builder.enable_debug_level(ProtoAdapter.BOOL.decode(reader)); break;
          case 6: builder.tracking_retry_interval(ProtoAdapter.UINT32.decode(reader)); break;
          case 7: builder.tracking_expiration_time(ProtoAdapter.UINT32.decode(reader)); break;
          // Appends: each tag 8 adds one element rather than replacing the list.
          case 8: builder.dclog_blacklist.add(ProtoAdapter.UINT32.decode(reader)); break;
          case 9: builder.send_log_interval(ProtoAdapter.UINT32.decode(reader)); break;
          case 10: builder.max_send_log_records(ProtoAdapter.UINT32.decode(reader)); break;
          case 11: builder.log_enc(ProtoAdapter.BOOL.decode(reader)); break;
          case 12: builder.load_interval(ProtoAdapter.UINT32.decode(reader)); break;
          case 13: builder.ready_expire_timestamp(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // Tags this class does not know are kept with their wire encoding instead of dropped.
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
    public Common redact(Common value) {
      // Redacts endpoints recursively and drops unknown fields; the scalar fields here are kept
      // unchanged.
      Builder builder = value.newBuilder();
      if (builder.endpoints != null) builder.endpoints = CommonEndpointsConfig.ADAPTER.redact(builder.endpoints);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
