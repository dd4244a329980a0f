/*
 * A protobuf message for a set of Android-side settings, built on the Wire library: fifteen tagged
 * fields (numbers, flags and two string lists) plus any unknown tagged data kept as raw bytes.
 * Messages are immutable and made through Builder, which starts from the DEFAULT_ constants;
 * newBuilder turns a message back into a Builder. ProtoAdapter_Android writes the fields in tag
 * order 1 to 15, followed by the saved unknown bytes. Decoding reads them back into a fresh
 * Builder, so any tag missing from the input keeps its Builder default. The same adapter backs the
 * Parcelable CREATOR, so parceling goes through this encoding.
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
import java.util.List;

/**
 * Each tag maps to one field, and the adapter, the constructors, newBuilder, equals, hashCode and
 * Builder all list the fields in the same order. A new field has to be added in all of these
 * places, or it will be lost on a round trip or left out of comparisons.
 */
public final class Android extends AndroidMessage<Android, Android.Builder> {
  /**
   * This one shared adapter handles encoding, decoding and redaction. It is passed to the
   * superclass constructor and to newCreator.
   */
  public static final ProtoAdapter<Android> ADAPTER = new ProtoAdapter_Android();

  /**
   * The parcel holds the bytes that ADAPTER encodes. Unparceling decodes them again, so unknown
   * fields survive the trip.
   */
  public static final Parcelable.Creator<Android> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are applied only by the Builder constructor. A message built directly
   * with null arguments keeps those nulls, and null fields are not written on encode.
   */
  public static final Integer DEFAULT_REPORT_LOG = 0;

  public static final Integer DEFAULT_DISABLE_UP_OAID = 0;

  public static final Boolean DEFAULT_ENABLE_PERMISSION = false;

  public static final Boolean DEFAULT_ENABLE_REPORT_CRASH = false;

  public static final Boolean DEFAULT_OAID_API_IS_DISABLE = false;

  public static final Boolean DEFAULT_DISABLE_BOOT_MARK = false;

  public static final Boolean DEFAULT_ENABLE_REWARD_NDK = false;

  public static final Boolean DEFAULT_ENABLE_NDK_CRASH = false;

  /**
   * This default is the one nonzero numeric default here. A decoded message with no tag 9
   * therefore reads init_sync_timeout as 2000, while one with no tag 10 reads gm_price_percent as
   * 0.
   */
  public static final Integer DEFAULT_INIT_SYNC_TIMEOUT = 2000;

  public static final Integer DEFAULT_GM_PRICE_PERCENT = 0;

  public static final Integer DEFAULT_GM_PRICE_CACHE_SWITCH = 0;

  /**
   * UINT32 fields are held as a Java Integer. A value above Integer.MAX_VALUE on the wire shows up
   * here as a negative int.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer report_log;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer disable_up_oaid;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_permission;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_report_crash;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean oaid_api_is_disable;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer init_sync_timeout;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer gm_price_percent;

  /**
   * 开通GM价格采集的包名列表
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> gm_price_packages;

  /**
   * 开启GM价格缓存
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer gm_price_cache_switch;

  /**
   * 快应用的rpk支持的scheme
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> quick_app_schema;

  /**
   * 是否启用重定向链接采集
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean redirect_link_collection_switch;

  /**
   * 重定向链接采集比例
   */
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer redirect_link_collection_ratio;

  /**
   * These three flag fields are not final and have initializers, but both constructors assign them
   * anyway, so the initializer value never survives construction. Assigning one later does not
   * reset a hashCode that has already been cached.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean disable_boot_mark = DEFAULT_DISABLE_BOOT_MARK;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean enable_reward_ndk = DEFAULT_ENABLE_REWARD_NDK;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean enable_ndk_crash = DEFAULT_ENABLE_NDK_CRASH;

  /**
   * Use this constructor when there are no unknown fields. It passes an empty ByteString, so
   * equals and encode treat the message as carrying no extra bytes.
   */
  public Android(Integer report_log, Integer disable_up_oaid, Boolean enable_permission, Boolean enable_report_crash, Boolean oaid_api_is_disable, Boolean disable_boot_mark, Boolean enable_reward_ndk, Boolean enable_ndk_crash, Integer init_sync_timeout, Integer gm_price_percent, List<String> gm_price_packages, Integer gm_price_cache_switch, List<String> quick_app_schema, Boolean redirect_link_collection_switch, Integer redirect_link_collection_ratio) {
    this(report_log, disable_up_oaid, enable_permission, enable_report_crash, oaid_api_is_disable, disable_boot_mark, enable_reward_ndk, enable_ndk_crash, init_sync_timeout, gm_price_percent, gm_price_packages, gm_price_cache_switch, quick_app_schema, redirect_link_collection_switch, redirect_link_collection_ratio, ByteString.EMPTY);
  }

  /**
   * Builder.build and decode reach this constructor, with the unknown bytes the Builder gathered.
   * The superclass stores both ADAPTER and unknownFields.
   */
  public Android(Integer report_log, Integer disable_up_oaid, Boolean enable_permission, Boolean enable_report_crash, Boolean oaid_api_is_disable, Boolean disable_boot_mark, Boolean enable_reward_ndk, Boolean enable_ndk_crash, Integer init_sync_timeout, Integer gm_price_percent, List<String> gm_price_packages, Integer gm_price_cache_switch, List<String> quick_app_schema, Boolean redirect_link_collection_switch, Integer redirect_link_collection_ratio, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.report_log = report_log;
    this.disable_up_oaid = disable_up_oaid;
    this.enable_permission = enable_permission;
    this.enable_report_crash = enable_report_crash;
    this.oaid_api_is_disable = oaid_api_is_disable;
    this.disable_boot_mark = disable_boot_mark;
    this.enable_reward_ndk = enable_reward_ndk;
    this.enable_ndk_crash = enable_ndk_crash;
    this.init_sync_timeout = init_sync_timeout;
    this.gm_price_percent = gm_price_percent;
    // The list is copied into an immutable one, so later changes to the caller's or the Builder's
    // list do not reach the message.
    this.gm_price_packages = Internal.immutableCopyOf("gm_price_packages", gm_price_packages);
    this.gm_price_cache_switch = gm_price_cache_switch;
    this.quick_app_schema = Internal.immutableCopyOf("quick_app_schema", quick_app_schema);
    this.redirect_link_collection_switch = redirect_link_collection_switch;
    this.redirect_link_collection_ratio = redirect_link_collection_ratio;
  }

  /**
   * The result is a Builder holding this message's values, including nulls, which can be edited
   * and rebuilt. It does not start from the DEFAULT_ constants.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.report_log = report_log;
    builder.disable_up_oaid = disable_up_oaid;
    builder.enable_permission = enable_permission;
    builder.enable_report_crash = enable_report_crash;
    builder.oaid_api_is_disable = oaid_api_is_disable;
    builder.disable_boot_mark = disable_boot_mark;
    builder.enable_reward_ndk = enable_reward_ndk;
    builder.enable_ndk_crash = enable_ndk_crash;
    builder.init_sync_timeout = init_sync_timeout;
    builder.gm_price_percent = gm_price_percent;
    // The list is copied into a mutable one, so adding to the Builder's list leaves this immutable
    // message unchanged.
    builder.gm_price_packages = Internal.copyOf("gm_price_packages", gm_price_packages);
    builder.gm_price_cache_switch = gm_price_cache_switch;
    builder.quick_app_schema = Internal.copyOf("quick_app_schema", quick_app_schema);
    builder.redirect_link_collection_switch = redirect_link_collection_switch;
    builder.redirect_link_collection_ratio = redirect_link_collection_ratio;
    // Unknown fields are carried over so that they survive a rebuild. redact relies on this copy
    // and then clears it.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only when their unknown bytes match and each of the fifteen fields
   * matches. Internal.equals treats two nulls as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Android)) return false;
    Android o = (Android) other;
    // The list fields are compared directly with no null check, so gm_price_packages and
    // quick_app_schema must never be null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(report_log, o.report_log)
        && Internal.equals(disable_up_oaid, o.disable_up_oaid)
        && Internal.equals(enable_permission, o.enable_permission)
        && Internal.equals(enable_report_crash, o.enable_report_crash)
        && Internal.equals(oaid_api_is_disable, o.oaid_api_is_disable)
        && Internal.equals(disable_boot_mark, o.disable_boot_mark)
        && Internal.equals(enable_reward_ndk, o.enable_reward_ndk)
        && Internal.equals(enable_ndk_crash, o.enable_ndk_crash)
        && Internal.equals(init_sync_timeout, o.init_sync_timeout)
        && Internal.equals(gm_price_percent, o.gm_price_percent)
        && gm_price_packages.equals(o.gm_price_packages)
        && Internal.equals(gm_price_cache_switch, o.gm_price_cache_switch)
        && quick_app_schema.equals(o.quick_app_schema)
        && Internal.equals(redirect_link_collection_switch, o.redirect_link_collection_switch)
        && Internal.equals(redirect_link_collection_ratio, o.redirect_link_collection_ratio);
  }

  @Override
  public int hashCode() {
    // The superclass field hashCode caches the result, and 0 means not yet computed. A message
    // whose real hash is 0 is therefore recomputed on every call.
    int result = hashCode;
    // The hash starts from the unknown bytes, then for each field multiplies by 37 and adds that
    // field's hash, or 0 for null. For example, with a start value of 1 and report_log set to 5,
    // it becomes 1 * 37 + 5 = 42 before the next field.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (report_log != null ? report_log.hashCode() : 0);
      result = result * 37 + (disable_up_oaid != null ? disable_up_oaid.hashCode() : 0);
      result = result * 37 + (enable_permission != null ? enable_permission.hashCode() : 0);
      result = result * 37 + (enable_report_crash != null ? enable_report_crash.hashCode() : 0);
      result = result * 37 + (oaid_api_is_disable != null ? oaid_api_is_disable.hashCode() : 0);
      result = result * 37 + (disable_boot_mark != null ? disable_boot_mark.hashCode() : 0);
      result = result * 37 + (enable_reward_ndk != null ? enable_reward_ndk.hashCode() : 0);
      result = result * 37 + (enable_ndk_crash != null ? enable_ndk_crash.hashCode() : 0);
      result = result * 37 + (init_sync_timeout != null ? init_sync_timeout.hashCode() : 0);
      result = result * 37 + (gm_price_percent != null ? gm_price_percent.hashCode() : 0);
      result = result * 37 + gm_price_packages.hashCode();
      result = result * 37 + (gm_price_cache_switch != null ? gm_price_cache_switch.hashCode() : 0);
      result = result * 37 + quick_app_schema.hashCode();
      result = result * 37 + (redirect_link_collection_switch != null ? redirect_link_collection_switch.hashCode() : 0);
      result = result * 37 + (redirect_link_collection_ratio != null ? redirect_link_collection_ratio.hashCode() : 0);
      // Caching works because the final fields cannot change after construction.
      hashCode = result;
    }
    return result;
  }

  /**
   * Each non-null value, or non-empty list, is appended with a leading comma. Null and empty ones
   * are skipped, so the output shows only the fields that are set.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (report_log != null) builder.append(", report_log=").append(report_log);
    if (disable_up_oaid != null) builder.append(", disable_up_oaid=").append(disable_up_oaid);
    if (enable_permission != null) builder.append(", enable_permission=").append(enable_permission);
    if (enable_report_crash != null) builder.append(", enable_report_crash=").append(enable_report_crash);
    if (oaid_api_is_disable != null) builder.append(", oaid_api_is_disable=").append(oaid_api_is_disable);
    if (disable_boot_mark != null) builder.append(", disable_boot_mark=").append(disable_boot_mark);
    if (gm_price_percent != null) builder.append(", gm_price_percent=").append(gm_price_percent);
    if (!gm_price_packages.isEmpty()) builder.append(", gm_price_packages=").append(gm_price_packages);
    if (gm_price_cache_switch != null) builder.append(", gm_price_cache_switch=").append(gm_price_cache_switch);
    if (!quick_app_schema.isEmpty()) builder.append(", quick_app_schema=").append(quick_app_schema);
    if (redirect_link_collection_switch != null) builder.append(", redirect_link_collection_switch=").append(redirect_link_collection_switch);
    if (redirect_link_collection_ratio != null) builder.append(", redirect_link_collection_ratio=").append(redirect_link_collection_ratio);
    // The first two characters, the leading ", ", become "Android{". When nothing was appended,
    // replace cuts its end down to the empty length, and the result is "Android{}".
    return builder.replace(0, 2, "Android{").append('}').toString();
  }

  /**
   * Messages travel as length-delimited data when nested inside another message. Android.class
   * lets Wire link this adapter to the type.
   */
  private static final class ProtoAdapter_Android extends ProtoAdapter<Android> {
    public ProtoAdapter_Android() {
      super(FieldEncoding.LENGTH_DELIMITED, Android.class);
    }

    /**
     * The size must match exactly what encode writes, because Wire sets aside the length before
     * encoding. A null field adds 0 bytes.
     */
    @Override
    public int encodedSize(Android value) {
      // For example, init_sync_timeout of 2000 costs 3 bytes: one tag byte (9 << 3 = 72) and a
      // two-byte varint, since 2000 is at least 128 but below 16384. A true BOOL on tag 3 costs 2
      // bytes. Each string list adds one tagged entry per element.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.report_log)
          + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.disable_up_oaid)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.enable_permission)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.enable_report_crash)
          + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.oaid_api_is_disable)
          + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.disable_boot_mark)
          + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.enable_reward_ndk)
          + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.enable_ndk_crash)
          + ProtoAdapter.UINT32.encodedSizeWithTag(9, value.init_sync_timeout)
          + ProtoAdapter.UINT32.encodedSizeWithTag(10, value.gm_price_percent)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(11, value.gm_price_packages)
          + ProtoAdapter.UINT32.encodedSizeWithTag(12, value.gm_price_cache_switch)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(13, value.quick_app_schema)
          + ProtoAdapter.BOOL.encodedSizeWithTag(14, value.redirect_link_collection_switch)
          + ProtoAdapter.UINT32.encodedSizeWithTag(15, value.redirect_link_collection_ratio)
          + value.unknownFields().size();
    }

    /**
     * Known fields are written in tag order 1 to 15, not in declaration order, and fields that are
     * null are not written. An empty list writes nothing.
     */
    @Override
    public void encode(ProtoWriter writer, Android value) throws IOException {
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.report_log);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.disable_up_oaid);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.enable_permission);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.enable_report_crash);
      ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.oaid_api_is_disable);
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.disable_boot_mark);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.enable_reward_ndk);
      ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.enable_ndk_crash);
      ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.init_sync_timeout);
      ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.gm_price_percent);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 11, value.gm_price_packages);
      ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.gm_price_cache_switch);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 13, value.quick_app_schema);
      ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.redirect_link_collection_switch);
      ProtoAdapter.UINT32.encodeWithTag(writer, 15, value.redirect_link_collection_ratio);
      // Unknown fields are written back verbatim after the known ones, so tags this class does not
      // recognise pass through a decode and encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Decoding starts from a new Builder, so any tag absent from the input keeps its Builder
     * default instead of null. A scalar tag that appears more than once keeps the last value read.
     */
    @Override
    public Android decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage after the loop. Together they
      // bound this nested message's bytes, so reading stops at its end.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.report_log(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.disable_up_oaid(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.enable_permission(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.enable_report_crash(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: builder.oaid_api_is_disable(ProtoAdapter.BOOL.decode(reader)); break;
          case 6: builder.disable_boot_mark(ProtoAdapter.BOOL.decode(reader)); break;
          case 7: builder.enable_reward_ndk(ProtoAdapter.BOOL.decode(reader)); break;
          case 8: builder.enable_ndk_crash(ProtoAdapter.BOOL.decode(reader)); break;
          case 9: builder.init_sync_timeout(ProtoAdapter.UINT32.decode(reader)); break;
          case 10: builder.gm_price_percent(ProtoAdapter.UINT32.decode(reader)); break;
          // Repeated tags append to the Builder's list, one element per occurrence, in the order
          // they appear on the wire. A list that never appears stays empty.
          case 11: builder.gm_price_packages.add(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.gm_price_cache_switch(ProtoAdapter.UINT32.decode(reader)); break;
          case 13: builder.quick_app_schema.add(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.redirect_link_collection_switch(ProtoAdapter.BOOL.decode(reader)); break;
          case 15: builder.redirect_link_collection_ratio(ProtoAdapter.UINT32.decode(reader)); break;
          // An unrecognised tag is read in its own wire encoding and kept in the Builder as an
          // unknown field, so it is neither lost nor treated as an error.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // The message is built only after endMessage has confirmed that this message's bytes were
      // fully read.
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Redaction removes only the unknown fields. Every declared field, including both lists, is
     * copied unchanged into the result.
     */
    @Override
    public Android redact(Android value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Builder is the mutable form of the message. Its fields are public, so they can be set directly
   * or through the chaining setters, and build creates the immutable message.
   */
  public static final class Builder extends Message.Builder<Android, Builder> {
    public Integer report_log;

    public Integer disable_up_oaid;

    public Boolean enable_permission;

    public Boolean enable_report_crash;

    public Boolean oaid_api_is_disable;

    public Boolean disable_boot_mark;

    public Boolean enable_reward_ndk;

    public Boolean enable_ndk_crash;

    public Integer init_sync_timeout;

    public Integer gm_price_percent;

    /**
     * 开通GM价格采集的包名列表
     */
    public List<String> gm_price_packages;

    /**
     * 开启GM价格缓存
     */
    public Integer gm_price_cache_switch;

    /**
     * 快应用的rpk支持的scheme
     */
    public List<String> quick_app_schema;

    /**
     * 是否启用重定向链接采集
     */
    public Boolean redirect_link_collection_switch;

    /**
     * 重定向链接采集比例
     */
    public Integer redirect_link_collection_ratio;

    /**
     * The DEFAULT_ values are set up front, so a message built without touching a field, or
     * decoded without its tag, carries the default. The two redirect_link_collection fields have
     * no default and start as null.
     */
    public Builder() {
      report_log = DEFAULT_REPORT_LOG;
      disable_up_oaid = DEFAULT_DISABLE_UP_OAID;
      enable_permission = DEFAULT_ENABLE_PERMISSION;
      enable_report_crash = DEFAULT_ENABLE_REPORT_CRASH;
      oaid_api_is_disable = DEFAULT_OAID_API_IS_DISABLE;
      disable_boot_mark = DEFAULT_DISABLE_BOOT_MARK;
      enable_reward_ndk = DEFAULT_ENABLE_REWARD_NDK;
      enable_ndk_crash = DEFAULT_ENABLE_NDK_CRASH;
      init_sync_timeout = DEFAULT_INIT_SYNC_TIMEOUT;
      gm_price_percent = DEFAULT_GM_PRICE_PERCENT;
      gm_price_packages = Internal.newMutableList();
      gm_price_cache_switch = DEFAULT_GM_PRICE_CACHE_SWITCH;
      // The lists start empty and mutable, which lets decode add elements one at a time.
      quick_app_schema = Internal.newMutableList();
    }

    public Builder report_log(Integer report_log) {
      this.report_log = report_log;
      return this;
    }

    public Builder disable_up_oaid(Integer disable_up_oaid) {
      this.disable_up_oaid = disable_up_oaid;
      return this;
    }

    public Builder enable_permission(Boolean enable_permission) {
      this.enable_permission = enable_permission;
      return this;
    }

    public Builder enable_report_crash(Boolean enable_report_crash) {
      this.enable_report_crash = enable_report_crash;
      return this;
    }

    public Builder oaid_api_is_disable(Boolean oaid_api_is_disable) {
      this.oaid_api_is_disable = oaid_api_is_disable;
      return this;
    }

    public Builder disable_boot_mark(Boolean disable_boot_mark) {
      this.disable_boot_mark = disable_boot_mark;
      return this;
    }

    public Builder enable_reward_ndk(Boolean enable_reward_ndk) {
      this.enable_reward_ndk = enable_reward_ndk;
      return this;
    }

    public Builder enable_ndk_crash(Boolean enable_ndk_crash) {
      this.enable_ndk_crash = enable_ndk_crash;
      return this;
    }

    public Builder init_sync_timeout(Integer init_sync_timeout) {
      this.init_sync_timeout = init_sync_timeout;
      return this;
    }

    public Builder gm_price_percent(Integer gm_price_percent) {
      this.gm_price_percent = gm_price_percent;
      return this;
    }

    /**
     * 开通GM价格采集的包名列表
     */
    public Builder gm_price_packages(List<String> gm_price_packages) {
      // The null check runs before the list is stored. The list is kept as given, not copied,
      // until build copies it.
      Internal.checkElementsNotNull(gm_price_packages);
      this.gm_price_packages = gm_price_packages;
      return this;
    }

    /**
     * 开启GM价格缓存
     */
    public Builder gm_price_cache_switch(Integer gm_price_cache_switch) {
      this.gm_price_cache_switch = gm_price_cache_switch;
      return this;
    }

    /**
     * 快应用的rpk支持的scheme
     */
    public Builder quick_app_schema(List<String> quick_app_schema) {
      Internal.checkElementsNotNull(quick_app_schema);
      this.quick_app_schema = quick_app_schema;
      return this;
    }

    /**
     * 是否启用重定向链接采集
     */
    public Builder redirect_link_collection_switch(Boolean redirect_link_collection_switch) {
      this.redirect_link_collection_switch = redirect_link_collection_switch;
      return this;
    }

    /**
     * 重定向链接采集比例
     */
    public Builder redirect_link_collection_ratio(Integer redirect_link_collection_ratio) {
      this.redirect_link_collection_ratio = redirect_link_collection_ratio;
      return this;
    }

    /**
     * Each build creates a new Android from the Builder's current values plus any unknown fields
     * added to it. The constructor copies the lists, so the Builder can be changed and built
     * again.
     */
    @Override
    public Android build() {
      return new Android(report_log, disable_up_oaid, enable_permission, enable_report_crash, oaid_api_is_disable, disable_boot_mark, enable_reward_ndk, enable_ndk_crash, init_sync_timeout, gm_price_percent, gm_price_packages, gm_price_cache_switch, quick_app_schema, redirect_link_collection_switch, redirect_link_collection_ratio, super.buildUnknownFields());
    }
  }
}
