/*
 * Holds one immutable protobuf message and its Wire codec: twenty-eight tagged fields made of
 * mediation element, app and channel lists, strategy identifiers and URLs, flags, string and float
 * maps, and three nested messages. Values enter in one of two ways. The mutable Builder hands them
 * to the full constructor in build(), or ProtoAdapter_Waterfall.decode reads wire tags into a
 * Builder and then builds. The constructor freezes lists and maps, and newBuilder copies them back
 * into mutable collections, so edits on a Builder never reach an existing message. Encoding, size
 * calculation, equality, hashing, toString, redaction and the decode switch each walk the same
 * field set, so a field change has to be made in all of them together.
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
import java.util.Map;

public final class Waterfall extends AndroidMessage<Waterfall, Waterfall.Builder> {
    /**
     * Shared codec for this message type. It is declared before CREATOR because static
     * initializers run in textual order; if CREATOR came first, newCreator would receive a null
     * adapter.
     */
    public static final ProtoAdapter<Waterfall> ADAPTER = new ProtoAdapter_Waterfall();

    /**
     * Parcelable support built on ADAPTER, so a parcel carries the same protobuf bytes that encode
     * produces and is read back through decode.
     */
    public static final Parcelable.Creator<Waterfall> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * Fixed version for Java serialization of the message; changing it makes instances serialized
     * under the old value unreadable.
     */
    private static final long serialVersionUID = 0L;

    /**
     * The Builder constructor assigns most of its scalar fields from defaults like this one, so a
     * fresh Builder reports 0, false or the empty string for them rather than null.
     */
    public static final Integer DEFAULT_SINGLE_CHANNEL_TIMEOUT = Integer.valueOf(0);

    public static final Boolean DEFAULT_ENABLE_AB_TEST = false;

    public static final Integer DEFAULT_STRATEGY_EXPIRE_TIMESTAMP = Integer.valueOf(0);

    public static final String DEFAULT_STRATEGY_ID = "";

    public static final String DEFAULT_RULE_ID = "";

    public static final String DEFAULT_RV_CALLBACK_URL = "";

    public static final String DEFAULT_PRIVACY_URL = "";

    public static final Boolean DEFAULT_USEMEDIATION = false;

    public static final Boolean DEFAULT_FORBIDPLUGINUPDATE = false;

    public static final Boolean DEFAULT_STRATEGY_REALTIME_REFRESH = false;

    public static final Boolean DEFAULT_CLIENT_BIDDING_SWITCH = false;

    public static final Integer DEFAULT_TIME_TYPE = Integer.valueOf(0);

    public static final Long DEFAULT_TIMESTAMP = 0L;

    public static final Integer DEFAULT_CHECK_MASK = Integer.valueOf(0);

    public static final String DEFAULT_MABC_URL = "";

    public static final String DEFAULT_M = "";

    public static final Boolean DEFAULT_INCENTIVE_ABNORMAL_SHUTDOWN = false;

    public static final Boolean DEFAULT_IS_ENABLE_TRACKING_READY_LOG = false;

    /**
     * Repeated field with tag 1. Each element is written as its own tag-1 record, and decode
     * appends them in wire order, so list order survives a round trip. After construction this
     * list is never null.
     */
    @WireField(
            tag = 1,
            adapter = "com.windmill.sdk.models.MediationElement#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<MediationElement> elements;

    @WireField(
            tag = 2,
            adapter = "com.windmill.sdk.models.MediationApp#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<MediationApp> apps;

    /**
     * Unsigned 32-bit varint held in a signed Integer. For example, a wire value of 3,000,000,000
     * decodes as 3,000,000,000 − 4,294,967,296 = −1,294,967,296, so any code reading it as a count
     * has to treat it as unsigned.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer single_channel_timeout;

    /**
     * Repeated message field with tag 4, handled exactly like elements: append on decode, one
     * record per entry on encode, recursive redaction.
     */
    @WireField(
            tag = 4,
            adapter = "com.windmill.sdk.models.MediationChannel#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<MediationChannel> channels;

    /**
     * Bool varint; a fresh Builder starts it at false, so a decoded message without tag 5 reports
     * false rather than null.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean enable_ab_test;

    /**
     * Optional nested message. It stays null when tag 6 is absent, since the Builder constructor
     * does not assign it, and redact replaces it with the nested adapter's redacted copy.
     */
    @WireField(
            tag = 6,
            adapter = "com.windmill.sdk.models.StrategyWaterFall#ADAPTER"
    )
    public final StrategyWaterFall strategy_waterfall;

    /**
     * UTF-8 string. The Builder starts it at "", so a decoded message lacking tag 7 reports an
     * empty string, not null; the same holds for rule_id, rv_callback_url, privacy_url, mabc_url
     * and m.
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String strategy_id;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String rule_id;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String rv_callback_url;

    /**
     * Another UINT32 stored in a signed Integer, so the same wrap-around as single_channel_timeout
     * applies to values above 2,147,483,647.
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer strategy_expire_timestamp;

    /**
     * Repeated string field. Each URL is its own tag-11 record, and decode appends them in order;
     * duplicates are kept as separate entries.
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> track_url;

    /**
     * Optional nested message like strategy_waterfall: null when absent, and redacted recursively.
     */
    @WireField(
            tag = 12,
            adapter = "com.windmill.sdk.models.TemplateSetting#ADAPTER"
    )
    public final TemplateSetting template_setting;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String privacy_url;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean useMediation;

    /**
     * Map field with tag 15. Each entry travels as its own tag-15 record holding a key and a
     * value; decode merges these one at a time, so if a key appears twice the later value wins.
     */
    @WireField(
            tag = 15,
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, String> ssp_options;

    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean forbidPluginUpdate;

    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean strategy_realtime_refresh;

    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean client_bidding_switch;

    /**
     * Map whose values are 32-bit floats, each written as four fixed bytes inside its entry
     * record; merge rules on decode match ssp_options.
     */
    @WireField(
            tag = 19,
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
            adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    public final Map<String, Float> currency_setting;

    /**
     * Signed INT32 varint. Negative values are sign-extended to 64 bits on the wire, so −1 costs
     * ten bytes plus the tag, while small positives cost one.
     */
    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer time_type;

    /**
     * Second string-to-string map, with the same per-entry encoding and last-key-wins merge as
     * ssp_options.
     */
    @WireField(
            tag = 21,
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, String> custom_setting;

    /**
     * Signed 64-bit varint; the Builder seeds it with 0L, so an absent tag 22 decodes as 0.
     */
    @WireField(
            tag = 22,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long timestamp;

    @WireField(
            tag = 23,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer check_mask;

    @WireField(
            tag = 24,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mabc_url;

    @WireField(
            tag = 25,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String m;

    /**
     * The Builder constructor does not assign this or is_enable_tracking_ready_log, so both stay
     * null unless tag 26 or 27 is present or a setter is called. A null value is skipped by encode
     * and left out of toString.
     */
    @WireField(
            tag = 26,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean incentive_abnormal_shutdown;

    @WireField(
            tag = 27,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_enable_tracking_ready_log;

    /**
     * Highest known tag. Anything above 28 falls into the default branch of decode and is kept as
     * an unknown field.
     */
    @WireField(
            tag = 28,
            adapter = "com.windmill.sdk.models.MtElementInfo#ADAPTER"
    )
    public final MtElementInfo mt_channel;

    /**
     * Convenience constructor for messages with no preserved unknown fields. It delegates with
     * ByteString.EMPTY, so equals treats the result like a decoded message that carried no
     * unrecognized tags.
     */
    public Waterfall(List<MediationElement> elements, List<MediationApp> apps, Integer single_channel_timeout, List<MediationChannel> channels, Boolean enable_ab_test, StrategyWaterFall strategy_waterfall, String strategy_id, String rule_id, String rv_callback_url, Integer strategy_expire_timestamp, List<String> track_url, TemplateSetting template_setting, String privacy_url, Boolean useMediation, Map<String, String> ssp_options, Boolean forbidPluginUpdate, Boolean strategy_realtime_refresh, Boolean client_bidding_switch, Map<String, Float> currency_setting, Integer time_type, Map<String, String> custom_setting, Long timestamp, Integer check_mask, String mabc_url, String m, Boolean incentive_abnormal_shutdown, Boolean is_enable_tracking_ready_log, MtElementInfo mt_channel) {
        this(elements, apps, single_channel_timeout, channels, enable_ab_test, strategy_waterfall, strategy_id, rule_id, rv_callback_url, strategy_expire_timestamp, track_url, template_setting, privacy_url, useMediation, ssp_options, forbidPluginUpdate, strategy_realtime_refresh, client_bidding_switch, currency_setting, time_type, custom_setting, timestamp, check_mask, mabc_url, m, incentive_abnormal_shutdown, is_enable_tracking_ready_log, mt_channel, ByteString.EMPTY);
    }

    /**
     * Full constructor used by Builder.build. Lists and maps pass through
     * Internal.immutableCopyOf, which rejects a null collection and reports it under the given
     * name (for example "elements"), so callers must pass empty collections instead of null.
     * Scalars and nested messages are stored as given, null included.
     */
    public Waterfall(List<MediationElement> elements, List<MediationApp> apps, Integer single_channel_timeout, List<MediationChannel> channels, Boolean enable_ab_test, StrategyWaterFall strategy_waterfall, String strategy_id, String rule_id, String rv_callback_url, Integer strategy_expire_timestamp, List<String> track_url, TemplateSetting template_setting, String privacy_url, Boolean useMediation, Map<String, String> ssp_options, Boolean forbidPluginUpdate, Boolean strategy_realtime_refresh, Boolean client_bidding_switch, Map<String, Float> currency_setting, Integer time_type, Map<String, String> custom_setting, Long timestamp, Integer check_mask, String mabc_url, String m, Boolean incentive_abnormal_shutdown, Boolean is_enable_tracking_ready_log, MtElementInfo mt_channel, ByteString unknownFields) {
        // Hands the adapter and the unknown-field bytes to the base class; encode later writes
        // those bytes back after the known tags.
        super(ADAPTER, unknownFields);
        this.elements = Internal.immutableCopyOf("elements", elements);
        this.apps = Internal.immutableCopyOf("apps", apps);
        this.single_channel_timeout = single_channel_timeout;
        this.channels = Internal.immutableCopyOf("channels", channels);
        this.enable_ab_test = enable_ab_test;
        this.strategy_waterfall = strategy_waterfall;
        this.strategy_id = strategy_id;
        this.rule_id = rule_id;
        this.rv_callback_url = rv_callback_url;
        this.strategy_expire_timestamp = strategy_expire_timestamp;
        this.track_url = Internal.immutableCopyOf("track_url", track_url);
        this.template_setting = template_setting;
        this.privacy_url = privacy_url;
        this.useMediation = useMediation;
        this.ssp_options = Internal.immutableCopyOf("ssp_options", ssp_options);
        this.forbidPluginUpdate = forbidPluginUpdate;
        this.strategy_realtime_refresh = strategy_realtime_refresh;
        this.client_bidding_switch = client_bidding_switch;
        this.currency_setting = Internal.immutableCopyOf("currency_setting", currency_setting);
        this.time_type = time_type;
        this.custom_setting = Internal.immutableCopyOf("custom_setting", custom_setting);
        this.timestamp = timestamp;
        this.check_mask = check_mask;
        this.mabc_url = mabc_url;
        this.m = m;
        this.incentive_abnormal_shutdown = incentive_abnormal_shutdown;
        this.is_enable_tracking_ready_log = is_enable_tracking_ready_log;
        this.mt_channel = mt_channel;
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut: a message always equals itself without walking the fields.
        if(other == this) {
            return true;
        }
        if(!(other instanceof Waterfall)) {
            return false;
        } else {
            Waterfall o = (Waterfall)other;
            // The chain yields false as soon as any part differs and true only when the unknown
            // fields and all twenty-eight fields match. Collections are compared with plain equals
            // because the constructor guarantees they are non-null, while nullable fields go
            // through Internal.equals, which counts two nulls as equal.
            return !this.unknownFields().equals(o.unknownFields()) || !this.elements.equals(o.elements) || !this.apps.equals(o.apps) || !Internal.equals(this.single_channel_timeout, o.single_channel_timeout) || !this.channels.equals(o.channels) || !Internal.equals(this.enable_ab_test, o.enable_ab_test) || !Internal.equals(this.strategy_waterfall, o.strategy_waterfall) || !Internal.equals(this.strategy_id, o.strategy_id) || !Internal.equals(this.rule_id, o.rule_id) || !Internal.equals(this.rv_callback_url, o.rv_callback_url) || !Internal.equals(this.strategy_expire_timestamp, o.strategy_expire_timestamp) || !this.track_url.equals(o.track_url) || !Internal.equals(this.template_setting, o.template_setting) || !Internal.equals(this.privacy_url, o.privacy_url) || !Internal.equals(this.useMediation, o.useMediation) || !this.ssp_options.equals(o.ssp_options) || !Internal.equals(this.forbidPluginUpdate, o.forbidPluginUpdate) || !Internal.equals(this.strategy_realtime_refresh, o.strategy_realtime_refresh) || !Internal.equals(this.client_bidding_switch, o.client_bidding_switch) || !this.currency_setting.equals(o.currency_setting) || !Internal.equals(this.time_type, o.time_type) || !this.custom_setting.equals(o.custom_setting) || !Internal.equals(this.timestamp, o.timestamp) || !Internal.equals(this.check_mask, o.check_mask) || !Internal.equals(this.mabc_url, o.mabc_url) || !Internal.equals(this.m, o.m) || !Internal.equals(this.incentive_abnormal_shutdown, o.incentive_abnormal_shutdown) || !Internal.equals(this.is_enable_tracking_ready_log, o.is_enable_tracking_ready_log) || !Internal.equals(this.mt_channel, o.mt_channel) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, and 0 means not yet computed. A
        // message whose hash really comes out as 0 is therefore recomputed on every call, with the
        // same result each time.
        int result = this.hashCode;
        if(result == 0) {
            // The hash starts from the unknown fields and folds in each field in declaration order
            // with factor 37. If the unknown fields hash to u and elements to e, the value after
            // the next line is u*37+e; int overflow just wraps. A null field contributes 0.
            result = this.unknownFields().hashCode();
            result = result * 37 + this.elements.hashCode();
            result = result * 37 + this.apps.hashCode();
            result = result * 37 + (this.single_channel_timeout != null?this.single_channel_timeout.hashCode():0);
            result = result * 37 + this.channels.hashCode();
            result = result * 37 + (this.enable_ab_test != null?this.enable_ab_test.hashCode():0);
            result = result * 37 + (this.strategy_waterfall != null?this.strategy_waterfall.hashCode():0);
            result = result * 37 + (this.strategy_id != null?this.strategy_id.hashCode():0);
            result = result * 37 + (this.rule_id != null?this.rule_id.hashCode():0);
            result = result * 37 + (this.rv_callback_url != null?this.rv_callback_url.hashCode():0);
            result = result * 37 + (this.strategy_expire_timestamp != null?this.strategy_expire_timestamp.hashCode():0);
            result = result * 37 + this.track_url.hashCode();
            result = result * 37 + (this.template_setting != null?this.template_setting.hashCode():0);
            result = result * 37 + (this.privacy_url != null?this.privacy_url.hashCode():0);
            result = result * 37 + (this.useMediation != null?this.useMediation.hashCode():0);
            result = result * 37 + this.ssp_options.hashCode();
            result = result * 37 + (this.forbidPluginUpdate != null?this.forbidPluginUpdate.hashCode():0);
            result = result * 37 + (this.strategy_realtime_refresh != null?this.strategy_realtime_refresh.hashCode():0);
            result = result * 37 + (this.client_bidding_switch != null?this.client_bidding_switch.hashCode():0);
            result = result * 37 + this.currency_setting.hashCode();
            result = result * 37 + (this.time_type != null?this.time_type.hashCode():0);
            result = result * 37 + this.custom_setting.hashCode();
            result = result * 37 + (this.timestamp != null?this.timestamp.hashCode():0);
            result = result * 37 + (this.check_mask != null?this.check_mask.hashCode():0);
            result = result * 37 + (this.mabc_url != null?this.mabc_url.hashCode():0);
            result = result * 37 + (this.m != null?this.m.hashCode():0);
            result = result * 37 + (this.incentive_abnormal_shutdown != null?this.incentive_abnormal_shutdown.hashCode():0);
            result = result * 37 + (this.is_enable_tracking_ready_log != null?this.is_enable_tracking_ready_log.hashCode():0);
            result = result * 37 + (this.mt_channel != null?this.mt_channel.hashCode():0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // Internal.copyOf gives the Builder mutable collections of its own, so adding to
        // builder.elements leaves this message's list untouched. Scalars and nested messages are
        // shared by reference.
        builder.elements = Internal.copyOf("elements", this.elements);
        builder.apps = Internal.copyOf("apps", this.apps);
        builder.single_channel_timeout = this.single_channel_timeout;
        builder.channels = Internal.copyOf("channels", this.channels);
        builder.enable_ab_test = this.enable_ab_test;
        builder.strategy_waterfall = this.strategy_waterfall;
        builder.strategy_id = this.strategy_id;
        builder.rule_id = this.rule_id;
        builder.rv_callback_url = this.rv_callback_url;
        builder.strategy_expire_timestamp = this.strategy_expire_timestamp;
        builder.track_url = Internal.copyOf("track_url", this.track_url);
        builder.template_setting = this.template_setting;
        builder.privacy_url = this.privacy_url;
        builder.useMediation = this.useMediation;
        builder.ssp_options = Internal.copyOf("ssp_options", this.ssp_options);
        builder.forbidPluginUpdate = this.forbidPluginUpdate;
        builder.strategy_realtime_refresh = this.strategy_realtime_refresh;
        builder.client_bidding_switch = this.client_bidding_switch;
        builder.currency_setting = Internal.copyOf("currency_setting", this.currency_setting);
        builder.time_type = this.time_type;
        builder.custom_setting = Internal.copyOf("custom_setting", this.custom_setting);
        builder.timestamp = this.timestamp;
        builder.check_mask = this.check_mask;
        builder.mabc_url = this.mabc_url;
        builder.m = this.m;
        builder.incentive_abnormal_shutdown = this.incentive_abnormal_shutdown;
        builder.is_enable_tracking_ready_log = this.is_enable_tracking_ready_log;
        builder.mt_channel = this.mt_channel;
        // Carries unknown fields over, so decode, newBuilder and build in sequence keep tags this
        // class does not recognize.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Only non-null scalars and non-empty collections are listed. Each one is prefixed with ",
        // ", and the first two characters are later swapped for the class name and an opening
        // brace.
        StringBuilder builder = new StringBuilder();
        if(!this.elements.isEmpty()) {
            builder.append(", elements=").append(this.elements);
        }
        if(!this.apps.isEmpty()) {
            builder.append(", apps=").append(this.apps);
        }
        if(this.single_channel_timeout != null) {
            builder.append(", single_channel_timeout=").append(this.single_channel_timeout);
        }
        if(!this.channels.isEmpty()) {
            builder.append(", channels=").append(this.channels);
        }
        if(this.enable_ab_test != null) {
            builder.append(", enable_ab_test=").append(this.enable_ab_test);
        }
        if(this.strategy_waterfall != null) {
            builder.append(", strategy_waterfall=").append(this.strategy_waterfall);
        }
        if(this.strategy_id != null) {
            builder.append(", strategy_id=").append(this.strategy_id);
        }
        if(this.rule_id != null) {
            builder.append(", rule_id=").append(this.rule_id);
        }
        if(this.rv_callback_url != null) {
            builder.append(", rv_callback_url=").append(this.rv_callback_url);
        }
        if(this.strategy_expire_timestamp != null) {
            builder.append(", strategy_expire_timestamp=").append(this.strategy_expire_timestamp);
        }
        if(!this.track_url.isEmpty()) {
            builder.append(", track_url=").append(this.track_url);
        }
        if(this.template_setting != null) {
            builder.append(", template_setting=").append(this.template_setting);
        }
        if(this.privacy_url != null) {
            builder.append(", privacy_url=").append(this.privacy_url);
        }
        if(this.useMediation != null) {
            builder.append(", useMediation=").append(this.useMediation);
        }
        if(!this.ssp_options.isEmpty()) {
            builder.append(", ssp_options=").append(this.ssp_options);
        }
        if(this.forbidPluginUpdate != null) {
            builder.append(", forbidPluginUpdate=").append(this.forbidPluginUpdate);
        }
        if(this.strategy_realtime_refresh != null) {
            builder.append(", strategy_realtime_refresh=").append(this.strategy_realtime_refresh);
        }
        if(this.client_bidding_switch != null) {
            builder.append(", client_bidding_switch=").append(this.client_bidding_switch);
        }
        if(!this.currency_setting.isEmpty()) {
            builder.append(", currency_setting=").append(this.currency_setting);
        }
        if(this.time_type != null) {
            builder.append(", time_type=").append(this.time_type);
        }
        if(!this.custom_setting.isEmpty()) {
            builder.append(", custom_setting=").append(this.custom_setting);
        }
        if(this.timestamp != null) {
            builder.append(", timestamp=").append(this.timestamp);
        }
        if(this.check_mask != null) {
            builder.append(", check_mask=").append(this.check_mask);
        }
        if(this.mabc_url != null) {
            builder.append(", mabc_url=").append(this.mabc_url);
        }
        if(this.m != null) {
            builder.append(", m=").append(this.m);
        }
        if(this.incentive_abnormal_shutdown != null) {
            builder.append(", incentive_abnormal_shutdown=").append(this.incentive_abnormal_shutdown);
        }
        if(this.is_enable_tracking_ready_log != null) {
            builder.append(", is_enable_tracking_ready_log=").append(this.is_enable_tracking_ready_log);
        }
        if(this.mt_channel != null) {
            builder.append(", mt_channel=").append(this.mt_channel);
        }
        // If only strategy_id = "a" were present, the buffer would hold ", strategy_id=a" and the
        // result would be "Waterfall{strategy_id=a}". With nothing present, replace clamps its end
        // to the empty buffer's length and the result is "Waterfall{}".
        return builder.replace(0, 2, "Waterfall{").append('}').toString();
    }

    /**
     * Wire codec for Waterfall. The three map adapters are created once per adapter instance and
     * reused by encodedSize, encode and decode; each one treats a map as repeated key/value entry
     * records under its tag.
     */
    private static final class ProtoAdapter_Waterfall extends ProtoAdapter<Waterfall> {
        private final ProtoAdapter<Map<String, String>> ssp_options = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        private final ProtoAdapter<Map<String, Float>> currency_setting = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.FLOAT);

        private final ProtoAdapter<Map<String, String>> custom_setting = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        public ProtoAdapter_Waterfall() {
            // LENGTH_DELIMITED is how this message is framed when it is embedded as a field of
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, Waterfall.class);
        }

        @Override
        public int encodedSize(Waterfall value) {
            // Sums the tagged size of every field plus the raw unknown-field bytes; null fields
            // and empty collections add 0. The result must match exactly what encode writes,
            // because it becomes the length prefix when this message is nested, and any mismatch
            // would misalign the enclosing message.
            return MediationElement.ADAPTER.asRepeated().encodedSizeWithTag(1, value.elements) + MediationApp.ADAPTER.asRepeated().encodedSizeWithTag(2, value.apps) + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.single_channel_timeout) + MediationChannel.ADAPTER.asRepeated().encodedSizeWithTag(4, value.channels) + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.enable_ab_test) + StrategyWaterFall.ADAPTER.encodedSizeWithTag(6, value.strategy_waterfall) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.strategy_id) + ProtoAdapter.STRING.encodedSizeWithTag(8, value.rule_id) + ProtoAdapter.STRING.encodedSizeWithTag(9, value.rv_callback_url) + ProtoAdapter.UINT32.encodedSizeWithTag(10, value.strategy_expire_timestamp) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(11, value.track_url) + TemplateSetting.ADAPTER.encodedSizeWithTag(12, value.template_setting) + ProtoAdapter.STRING.encodedSizeWithTag(13, value.privacy_url) + ProtoAdapter.BOOL.encodedSizeWithTag(14, value.useMediation) + this.ssp_options.encodedSizeWithTag(15, value.ssp_options) + ProtoAdapter.BOOL.encodedSizeWithTag(16, value.forbidPluginUpdate) + ProtoAdapter.BOOL.encodedSizeWithTag(17, value.strategy_realtime_refresh) + ProtoAdapter.BOOL.encodedSizeWithTag(18, value.client_bidding_switch) + this.currency_setting.encodedSizeWithTag(19, value.currency_setting) + ProtoAdapter.INT32.encodedSizeWithTag(20, value.time_type) + this.custom_setting.encodedSizeWithTag(21, value.custom_setting) + ProtoAdapter.INT64.encodedSizeWithTag(22, value.timestamp) + ProtoAdapter.INT32.encodedSizeWithTag(23, value.check_mask) + ProtoAdapter.STRING.encodedSizeWithTag(24, value.mabc_url) + ProtoAdapter.STRING.encodedSizeWithTag(25, value.m) + ProtoAdapter.BOOL.encodedSizeWithTag(26, value.incentive_abnormal_shutdown) + ProtoAdapter.BOOL.encodedSizeWithTag(27, value.is_enable_tracking_ready_log) + MtElementInfo.ADAPTER.encodedSizeWithTag(28, value.mt_channel) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Waterfall value) throws IOException {
            // Fields are written in ascending tag order. A null value writes nothing, and each
            // list element or map entry becomes its own tagged record.
            MediationElement.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.elements);
            MediationApp.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.apps);
            ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.single_channel_timeout);
            MediationChannel.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.channels);
            ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.enable_ab_test);
            StrategyWaterFall.ADAPTER.encodeWithTag(writer, 6, value.strategy_waterfall);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.strategy_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.rule_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.rv_callback_url);
            ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.strategy_expire_timestamp);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 11, value.track_url);
            TemplateSetting.ADAPTER.encodeWithTag(writer, 12, value.template_setting);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.privacy_url);
            ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.useMediation);
            this.ssp_options.encodeWithTag(writer, 15, value.ssp_options);
            ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.forbidPluginUpdate);
            ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.strategy_realtime_refresh);
            ProtoAdapter.BOOL.encodeWithTag(writer, 18, value.client_bidding_switch);
            this.currency_setting.encodeWithTag(writer, 19, value.currency_setting);
            ProtoAdapter.INT32.encodeWithTag(writer, 20, value.time_type);
            this.custom_setting.encodeWithTag(writer, 21, value.custom_setting);
            ProtoAdapter.INT64.encodeWithTag(writer, 22, value.timestamp);
            ProtoAdapter.INT32.encodeWithTag(writer, 23, value.check_mask);
            ProtoAdapter.STRING.encodeWithTag(writer, 24, value.mabc_url);
            ProtoAdapter.STRING.encodeWithTag(writer, 25, value.m);
            ProtoAdapter.BOOL.encodeWithTag(writer, 26, value.incentive_abnormal_shutdown);
            ProtoAdapter.BOOL.encodeWithTag(writer, 27, value.is_enable_tracking_ready_log);
            MtElementInfo.ADAPTER.encodeWithTag(writer, 28, value.mt_channel);
            // Unknown fields go last, byte for byte as received, so tags this class does not know
            // survive a decode and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Waterfall decode(ProtoReader reader) throws IOException {
            // Starting from a fresh Builder means absent tags keep the Builder defaults. A message
            // without tag 3 decodes with single_channel_timeout = 0 rather than null, while absent
            // nested messages and the two unseeded booleans stay null.
            Builder builder = new Builder();
            // The token marks where this message's bytes end. endMessage(token) after the loop is
            // required so that a reader positioned inside an enclosing message resumes at the
            // right place.
            long token = reader.beginMessage();
            int nextTag;
            // nextTag returns -1 once this message's bytes are used up, which ends the loop.
            while((nextTag = reader.nextTag()) != -1) {
                switch(nextTag) {
                    case 1: {
                        // Repeated tags append, so entries spread across several records
                        // accumulate in the order they arrive.
                        builder.elements.add(MediationElement.ADAPTER.decode(reader));
                        break;
                    }
                    case 2: {
                        builder.apps.add(MediationApp.ADAPTER.decode(reader));
                        break;
                    }
                    case 3: {
                        // Scalar tags overwrite: if tag 3 appears twice, the later value is the
                        // one kept.
                        builder.single_channel_timeout(ProtoAdapter.UINT32.decode(reader));
                        break;
                    }
                    case 4: {
                        builder.channels.add(MediationChannel.ADAPTER.decode(reader));
                        break;
                    }
                    case 5: {
                        builder.enable_ab_test(ProtoAdapter.BOOL.decode(reader));
                        break;
                    }
                    case 6: {
                        builder.strategy_waterfall(StrategyWaterFall.ADAPTER.decode(reader));
                        break;
                    }
                    case 7: {
                        builder.strategy_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 8: {
                        builder.rule_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 9: {
                        builder.rv_callback_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 10: {
                        builder.strategy_expire_timestamp(ProtoAdapter.UINT32.decode(reader));
                        break;
                    }
                    case 11: {
                        // Each tag-11 record adds one string, so an input with three track_url
                        // records yields a three-element list.
                        builder.track_url.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 12: {
                        builder.template_setting(TemplateSetting.ADAPTER.decode(reader));
                        break;
                    }
                    case 13: {
                        builder.privacy_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 14: {
                        builder.useMediation(ProtoAdapter.BOOL.decode(reader));
                        break;
                    }
                    case 15: {
                        // Each tag-15 record decodes to a single-entry map that is merged in, so a
                        // key seen twice keeps its later value.
                        builder.ssp_options.putAll(this.ssp_options.decode(reader));
                        break;
                    }
                    case 16: {
                        builder.forbidPluginUpdate(ProtoAdapter.BOOL.decode(reader));
                        break;
                    }
                    case 17: {
                        builder.strategy_realtime_refresh(ProtoAdapter.BOOL.decode(reader));
                        break;
                    }
                    case 18: {
                        builder.client_bidding_switch(ProtoAdapter.BOOL.decode(reader));
                        break;
                    }
                    case 19: {
                        // Same entry-by-entry merge as ssp_options, with float values.
                        builder.currency_setting.putAll(this.currency_setting.decode(reader));
                        break;
                    }
                    case 20: {
                        builder.time_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 21: {
                        builder.custom_setting.putAll(this.custom_setting.decode(reader));
                        break;
                    }
                    case 22: {
                        builder.timestamp(ProtoAdapter.INT64.decode(reader));
                        break;
                    }
                    case 23: {
                        builder.check_mask(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 24: {
                        builder.mabc_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 25: {
                        builder.m(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 26: {
                        builder.incentive_abnormal_shutdown(ProtoAdapter.BOOL.decode(reader));
                        break;
                    }
                    case 27: {
                        builder.is_enable_tracking_ready_log(ProtoAdapter.BOOL.decode(reader));
                        break;
                    }
                    case 28: {
                        builder.mt_channel(MtElementInfo.ADAPTER.decode(reader));
                        break;
                    }
                    default: {
                        // Tags this switch does not know, including any above 28, are read with
                        // the raw adapter for their wire type and kept on the Builder, so build
                        // attaches them to the message and encode writes them back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            // Must come after the loop and before build, closing this message's scope in the
            // reader.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public Waterfall redact(Waterfall value) {
            Builder builder = value.newBuilder();
            // Redaction replaces list entries in place on the Builder's collections. newBuilder
            // made those collections as copies, so the source message is not changed.
            Internal.redactElements(builder.elements, MediationElement.ADAPTER);
            Internal.redactElements(builder.apps, MediationApp.ADAPTER);
            Internal.redactElements(builder.channels, MediationChannel.ADAPTER);
            if(builder.strategy_waterfall != null) {
                builder.strategy_waterfall = StrategyWaterFall.ADAPTER.redact(builder.strategy_waterfall);
            }
            if(builder.template_setting != null) {
                builder.template_setting = TemplateSetting.ADAPTER.redact(builder.template_setting);
            }
            if(builder.mt_channel != null) {
                builder.mt_channel = MtElementInfo.ADAPTER.redact(builder.mt_channel);
            }
            // Unknown fields are dropped because their contents cannot be inspected for redaction.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging area for a Waterfall. Fields are public so decode and redact can append to
     * lists and maps directly. Collection setters replace the whole collection and keep the
     * caller's reference until build freezes it into an immutable copy.
     */
    public static final class Builder extends Message.Builder<Waterfall, Builder> {
        public List<MediationElement> elements;

        public List<MediationApp> apps;

        public Integer single_channel_timeout;

        public List<MediationChannel> channels;

        public Boolean enable_ab_test;

        public StrategyWaterFall strategy_waterfall;

        public String strategy_id;

        public String rule_id;

        public String rv_callback_url;

        public Integer strategy_expire_timestamp;

        public List<String> track_url;

        public TemplateSetting template_setting;

        public String privacy_url;

        public Boolean useMediation;

        public Map<String, String> ssp_options;

        public Boolean forbidPluginUpdate;

        public Boolean strategy_realtime_refresh;

        public Boolean client_bidding_switch;

        public Map<String, Float> currency_setting;

        public Integer time_type;

        public Map<String, String> custom_setting;

        public Long timestamp;

        public Integer check_mask;

        public String mabc_url;

        public String m;

        public Boolean incentive_abnormal_shutdown;

        public Boolean is_enable_tracking_ready_log;

        public MtElementInfo mt_channel;

        /**
         * Seeds defaults for the scalar fields. strategy_waterfall, template_setting, mt_channel,
         * incentive_abnormal_shutdown and is_enable_tracking_ready_log are left null, which means
         * absent on the wire and omitted from toString.
         */
        public Builder() {
            this.single_channel_timeout = Waterfall.DEFAULT_SINGLE_CHANNEL_TIMEOUT;
            this.enable_ab_test = Waterfall.DEFAULT_ENABLE_AB_TEST;
            this.strategy_id = "";
            this.rule_id = "";
            this.rv_callback_url = "";
            this.strategy_expire_timestamp = Waterfall.DEFAULT_STRATEGY_EXPIRE_TIMESTAMP;
            this.privacy_url = "";
            this.useMediation = Waterfall.DEFAULT_USEMEDIATION;
            this.forbidPluginUpdate = Waterfall.DEFAULT_FORBIDPLUGINUPDATE;
            this.strategy_realtime_refresh = Waterfall.DEFAULT_STRATEGY_REALTIME_REFRESH;
            this.client_bidding_switch = Waterfall.DEFAULT_CLIENT_BIDDING_SWITCH;
            this.time_type = Waterfall.DEFAULT_TIME_TYPE;
            this.timestamp = Waterfall.DEFAULT_TIMESTAMP;
            this.check_mask = Waterfall.DEFAULT_CHECK_MASK;
            this.mabc_url = "";
            this.m = "";
            // Collections start empty and mutable so decode can append to them without null
            // checks.
            this.elements = Internal.newMutableList();
            this.apps = Internal.newMutableList();
            this.channels = Internal.newMutableList();
            this.track_url = Internal.newMutableList();
            this.ssp_options = Internal.newMutableMap();
            this.currency_setting = Internal.newMutableMap();
            this.custom_setting = Internal.newMutableMap();
        }

        /**
         * Internal.checkElementsNotNull rejects a null list or any null element up front. The list
         * is stored by reference, so changes the caller makes to it before build still show up in
         * the built message.
         */
        public Builder elements(List<MediationElement> elements) {
            Internal.checkElementsNotNull(elements);
            this.elements = elements;
            return this;
        }

        public Builder apps(List<MediationApp> apps) {
            Internal.checkElementsNotNull(apps);
            this.apps = apps;
            return this;
        }

        /**
         * Passing null clears the field, which encode then skips and toString omits, instead of
         * restoring the default 0.
         */
        public Builder single_channel_timeout(Integer single_channel_timeout) {
            this.single_channel_timeout = single_channel_timeout;
            return this;
        }

        public Builder channels(List<MediationChannel> channels) {
            Internal.checkElementsNotNull(channels);
            this.channels = channels;
            return this;
        }

        public Builder enable_ab_test(Boolean enable_ab_test) {
            this.enable_ab_test = enable_ab_test;
            return this;
        }

        public Builder strategy_waterfall(StrategyWaterFall strategy_waterfall) {
            this.strategy_waterfall = strategy_waterfall;
            return this;
        }

        public Builder strategy_id(String strategy_id) {
            this.strategy_id = strategy_id;
            return this;
        }

        public Builder rule_id(String rule_id) {
            this.rule_id = rule_id;
            return this;
        }

        public Builder rv_callback_url(String rv_callback_url) {
            this.rv_callback_url = rv_callback_url;
            return this;
        }

        public Builder strategy_expire_timestamp(Integer strategy_expire_timestamp) {
            this.strategy_expire_timestamp = strategy_expire_timestamp;
            return this;
        }

        public Builder track_url(List<String> track_url) {
            Internal.checkElementsNotNull(track_url);
            this.track_url = track_url;
            return this;
        }

        public Builder template_setting(TemplateSetting template_setting) {
            this.template_setting = template_setting;
            return this;
        }

        public Builder privacy_url(String privacy_url) {
            this.privacy_url = privacy_url;
            return this;
        }

        public Builder useMediation(Boolean useMediation) {
            this.useMediation = useMediation;
            return this;
        }

        /**
         * Validates that neither the map nor any key or value is null, then stores the map by
         * reference until build copies it.
         */
        public Builder ssp_options(Map<String, String> ssp_options) {
            Internal.checkElementsNotNull(ssp_options);
            this.ssp_options = ssp_options;
            return this;
        }

        public Builder forbidPluginUpdate(Boolean forbidPluginUpdate) {
            this.forbidPluginUpdate = forbidPluginUpdate;
            return this;
        }

        public Builder strategy_realtime_refresh(Boolean strategy_realtime_refresh) {
            this.strategy_realtime_refresh = strategy_realtime_refresh;
            return this;
        }

        public Builder client_bidding_switch(Boolean client_bidding_switch) {
            this.client_bidding_switch = client_bidding_switch;
            return this;
        }

        /**
         * Same checks as ssp_options; a null float value is rejected here rather than failing
         * later during encoding.
         */
        public Builder currency_setting(Map<String, Float> currency_setting) {
            Internal.checkElementsNotNull(currency_setting);
            this.currency_setting = currency_setting;
            return this;
        }

        public Builder time_type(Integer time_type) {
            this.time_type = time_type;
            return this;
        }

        /**
         * Replaces the whole custom_setting map rather than merging into the entries already
         * present.
         */
        public Builder custom_setting(Map<String, String> custom_setting) {
            Internal.checkElementsNotNull(custom_setting);
            this.custom_setting = custom_setting;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder check_mask(Integer check_mask) {
            this.check_mask = check_mask;
            return this;
        }

        public Builder mabc_url(String mabc_url) {
            this.mabc_url = mabc_url;
            return this;
        }

        public Builder m(String m) {
            this.m = m;
            return this;
        }

        public Builder incentive_abnormal_shutdown(Boolean incentive_abnormal_shutdown) {
            this.incentive_abnormal_shutdown = incentive_abnormal_shutdown;
            return this;
        }

        public Builder is_enable_tracking_ready_log(Boolean is_enable_tracking_ready_log) {
            this.is_enable_tracking_ready_log = is_enable_tracking_ready_log;
            return this;
        }

        public Builder mt_channel(MtElementInfo mt_channel) {
            this.mt_channel = mt_channel;
            return this;
        }

        @Override
        public Waterfall build() {
            // Passes the current collections to the constructor, which freezes copies, and
            // attaches any unknown fields gathered through addUnknownField or addUnknownFields.
            // The Builder stays usable after build.
            return new Waterfall(this.elements, this.apps, this.single_channel_timeout, this.channels, this.enable_ab_test, this.strategy_waterfall, this.strategy_id, this.rule_id, this.rv_callback_url, this.strategy_expire_timestamp, this.track_url, this.template_setting, this.privacy_url, this.useMediation, this.ssp_options, this.forbidPluginUpdate, this.strategy_realtime_refresh, this.client_bidding_switch, this.currency_setting, this.time_type, this.custom_setting, this.timestamp, this.check_mask, this.mabc_url, this.m, this.incentive_abnormal_shutdown, this.is_enable_tracking_ready_log, this.mt_channel, super.buildUnknownFields());
        }
    }
}
