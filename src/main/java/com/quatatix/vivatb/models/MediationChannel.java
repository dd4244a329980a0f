/*
 * Holds one mediation channel's settings as an immutable protobuf message and converts it to and
 * from protobuf bytes. A message is built in one of two ways: through the nested Builder, which
 * starts every scalar at its DEFAULT_ constant with both maps empty, or by ADAPTER's decode, which
 * fills a Builder tag by tag and then calls build. The full constructor freezes the two maps and
 * keeps any unknown-field bytes, and equals, hashCode, encode and encodedSize all take those bytes
 * into account. newBuilder goes the other way and copies a message back into a mutable Builder.
 * redact and Parcel transfer through CREATOR both go through ADAPTER.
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
import java.util.Map;

/**
 * 基础ad配置
 */
public final class MediationChannel extends AndroidMessage<MediationChannel, MediationChannel.Builder> {
    /**
     * One shared adapter serves encoding, decoding, size calculation and redaction. It is also
     * passed to the superclass in the constructor, so the base message class can serialize through
     * it.
     */
    public static final ProtoAdapter<MediationChannel> ADAPTER = new ProtoAdapter_MediationChannel();

    /**
     * The Parcelable creator is built from ADAPTER, so a message crosses a Parcel as its protobuf
     * bytes and is rebuilt by decode on the other side.
     */
    public static final Parcelable.Creator<MediationChannel> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * The Builder constructor copies this and the other DEFAULT_ constants into its fields. A
     * decoded message whose bytes lack a tag therefore reports the default (0, "" or false) rather
     * than null. Only the public constructors, when called directly, can leave these fields null.
     */
    public static final Integer DEFAULT_CHANNEL_ID = 0;

    public static final String DEFAULT_NAME = "";

    public static final Integer DEFAULT_AD_EXPIRE_TIME = 0;

    public static final Boolean DEFAULT_ENABLE_EXTRA_CLOSE_CALLBACK = false;

    public static final Boolean DEFAULT_IS_CUSTOM = false;

    public static final String DEFAULT_AD_INIT_CLASS = "";

    public static final String DEFAULT_AD_CLASS = "";

    public static final Integer DEFAULT_FILL_TYPE = 0;

    public static final String DEFAULT_CUR = "";

    public static final Integer DEFAULT_RATIO = 0;

    public static final String DEFAULT_MODULE_NAME = "";

    public static final Boolean DEFAULT_ENABLE_CLICK_AUTO_CLOSE = false;

    public static final Integer DEFAULT_COUNTDOWN_AUTO_CLOSE_TIMER = 0;

    public static final Integer DEFAULT_IS_READY = 0;

    public static final Boolean DEFAULT_IS_SAAS_ADX = false;

    /**
     * 渠道id
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer channel_id;

    /**
     * 渠道名称
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;

    /**
     * 广告过期时间
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer ad_expire_time;

    /**
     * 是否支持关闭后回调
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean enable_extra_close_callback;

    /**
     * Boolean carried as tag 5. A Builder starts it at false.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_custom;

    /**
     * 广告初始化类
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ad_init_class;

    /**
     * 广告类名
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ad_class;

    /**
     * 广告填充类型
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer fill_type;

    /**
     * 货币类型
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String cur;

    /**
     * 权重
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer ratio;

    /**
     * 模块名称
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String module_name;

    /**
     * 是否点击后自动关闭
     */
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean enable_click_auto_close;

    /**
     * 倒计时多久自动关闭
     */
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer countdown_auto_close_timer;

    /**
     * 是否打开
     */
    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer is_ready;

    /**
     * SAAS 广告
     */
    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_saas_adx;

    /**
     * String-to-string map carried as tag 16. Each entry travels as its own tag-16 record, which
     * decode merges into one map. After construction the field holds an immutable copy, and
     * equals, hashCode and toString call its methods without a null check.
     */
    @WireField(
            tag = 16,
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, String> saas_options;

    /**
     * Nested message carried as tag 17 and handled by its own ADAPTER. The Builder gives it no
     * default, so it stays null unless set or decoded. It is the only field that redact passes
     * through another adapter.
     */
    @WireField(
            tag = 17,
            adapter = "com.windmill.sdk.models.AdapterConfig#ADAPTER"
    )
    public final AdapterConfig adapter_config;

    /**
     * 多余配置项
     */
    @WireField(
            tag = 18,
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, String> options;

    /**
     * Builds a message with no unknown fields. Both map arguments must be non-null, because the
     * delegate copies them.
     */
    public MediationChannel(Integer channel_id, String name, Integer ad_expire_time,
            Boolean enable_extra_close_callback, Boolean is_custom, String ad_init_class,
            String ad_class, Integer fill_type, String cur, Integer ratio, String module_name,
            Boolean enable_click_auto_close, Integer countdown_auto_close_timer, Integer is_ready,
            Boolean is_saas_adx, Map<String, String> saas_options, AdapterConfig adapter_config,
            Map<String, String> options) {
        // ByteString.EMPTY means there are no unrecognized tags to write back when the message is
        // encoded.
        this(channel_id, name, ad_expire_time, enable_extra_close_callback, is_custom, ad_init_class, ad_class, fill_type, cur, ratio, module_name, enable_click_auto_close, countdown_auto_close_timer, is_ready, is_saas_adx, saas_options, adapter_config, options, ByteString.EMPTY);
    }

    public MediationChannel(Integer channel_id, String name, Integer ad_expire_time,
            Boolean enable_extra_close_callback, Boolean is_custom, String ad_init_class,
            String ad_class, Integer fill_type, String cur, Integer ratio, String module_name,
            Boolean enable_click_auto_close, Integer countdown_auto_close_timer, Integer is_ready,
            Boolean is_saas_adx, Map<String, String> saas_options, AdapterConfig adapter_config,
            Map<String, String> options, ByteString unknownFields) {
        // The superclass keeps these bytes. unknownFields() later returns them for equals,
        // hashCode, encode and newBuilder.
        super(ADAPTER, unknownFields);
        this.channel_id = channel_id;
        this.name = name;
        this.ad_expire_time = ad_expire_time;
        this.enable_extra_close_callback = enable_extra_close_callback;
        this.is_custom = is_custom;
        this.ad_init_class = ad_init_class;
        this.ad_class = ad_class;
        this.fill_type = fill_type;
        this.cur = cur;
        this.ratio = ratio;
        this.module_name = module_name;
        this.enable_click_auto_close = enable_click_auto_close;
        this.countdown_auto_close_timer = countdown_auto_close_timer;
        this.is_ready = is_ready;
        this.is_saas_adx = is_saas_adx;
        // Internal.immutableCopyOf makes an unmodifiable copy and throws a NullPointerException
        // naming the field when the map is null. Later changes to the caller's or a Builder's map
        // therefore never reach this message.
        this.saas_options = Internal.immutableCopyOf("saas_options", saas_options);
        this.adapter_config = adapter_config;
        this.options = Internal.immutableCopyOf("options", options);
    }

    /**
     * Copies every field into a new Builder so a caller can change a few values and build a new
     * message, leaving this one untouched.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.channel_id = channel_id;
        builder.name = name;
        builder.ad_expire_time = ad_expire_time;
        builder.enable_extra_close_callback = enable_extra_close_callback;
        builder.is_custom = is_custom;
        builder.ad_init_class = ad_init_class;
        builder.ad_class = ad_class;
        builder.fill_type = fill_type;
        builder.cur = cur;
        builder.ratio = ratio;
        builder.module_name = module_name;
        builder.enable_click_auto_close = enable_click_auto_close;
        builder.countdown_auto_close_timer = countdown_auto_close_timer;
        builder.is_ready = is_ready;
        builder.is_saas_adx = is_saas_adx;
        // Internal.copyOf returns a fresh mutable map. Builder setters and decode's putAll can
        // then change it without touching this message's frozen copy.
        builder.saas_options = Internal.copyOf("saas_options", saas_options);
        builder.adapter_config = adapter_config;
        builder.options = Internal.copyOf("options", options);
        // Carries the unknown bytes over, so a message rebuilt from this Builder encodes them
        // again.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Identity check first, so comparing a message with itself skips all the field checks.
        if (other == this) return true;
        // instanceof also returns false for null, so equals(null) is false without a separate
        // check.
        if (!(other instanceof MediationChannel)) return false;
        MediationChannel o = (MediationChannel) other;
        // Unknown bytes are compared first. Internal.equals treats two nulls as equal, while the
        // maps are compared directly because the constructor makes them non-null. A field that is
        // null is not equal to the same field holding its default value, so a message built with
        // nulls differs from one built by a Builder.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(channel_id, o.channel_id)
                && Internal.equals(name, o.name)
                && Internal.equals(ad_expire_time, o.ad_expire_time)
                && Internal.equals(enable_extra_close_callback, o.enable_extra_close_callback)
                && Internal.equals(is_custom, o.is_custom)
                && Internal.equals(ad_init_class, o.ad_init_class)
                && Internal.equals(ad_class, o.ad_class)
                && Internal.equals(fill_type, o.fill_type)
                && Internal.equals(cur, o.cur)
                && Internal.equals(ratio, o.ratio)
                && Internal.equals(module_name, o.module_name)
                && Internal.equals(enable_click_auto_close, o.enable_click_auto_close)
                && Internal.equals(countdown_auto_close_timer, o.countdown_auto_close_timer)
                && Internal.equals(is_ready, o.is_ready)
                && Internal.equals(is_saas_adx, o.is_saas_adx)
                && saas_options.equals(o.saas_options)
                && Internal.equals(adapter_config, o.adapter_config)
                && options.equals(o.options);
    }

    @Override
    public int hashCode() {
        // super.hashCode caches the result, and 0 means "not yet computed". If the real hash
        // happens to be 0, it is simply recomputed on each call, giving the same value every time.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, with
            // null counting as 0. For example, with unknown-bytes hash h and channel_id 5, the
            // running value becomes h*37+5 before name is folded in.
            result = result * 37 + (channel_id != null ? channel_id.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (ad_expire_time != null ? ad_expire_time.hashCode() : 0);
            result = result * 37 + (enable_extra_close_callback != null ? enable_extra_close_callback.hashCode() : 0);
            result = result * 37 + (is_custom != null ? is_custom.hashCode() : 0);
            result = result * 37 + (ad_init_class != null ? ad_init_class.hashCode() : 0);
            result = result * 37 + (ad_class != null ? ad_class.hashCode() : 0);
            result = result * 37 + (fill_type != null ? fill_type.hashCode() : 0);
            result = result * 37 + (cur != null ? cur.hashCode() : 0);
            result = result * 37 + (ratio != null ? ratio.hashCode() : 0);
            result = result * 37 + (module_name != null ? module_name.hashCode() : 0);
            result = result * 37 + (enable_click_auto_close != null ? enable_click_auto_close.hashCode() : 0);
            result = result * 37 + (countdown_auto_close_timer != null ? countdown_auto_close_timer.hashCode() : 0);
            result = result * 37 + (is_ready != null ? is_ready.hashCode() : 0);
            result = result * 37 + (is_saas_adx != null ? is_saas_adx.hashCode() : 0);
            result = result * 37 + saas_options.hashCode();
            result = result * 37 + (adapter_config != null ? adapter_config.hashCode() : 0);
            result = result * 37 + options.hashCode();
            // Stores the result so later calls return at the check above without walking the
            // fields again.
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field adds ", name=value". The first two characters are later swapped for
        // the class name.
        StringBuilder builder = new StringBuilder();
        // Null fields are left out entirely, so the text lists only values that were set or
        // defaulted.
        if (channel_id != null) builder.append(", channel_id=").append(channel_id);
        if (name != null) builder.append(", name=").append(name);
        if (ad_expire_time != null) builder.append(", ad_expire_time=").append(ad_expire_time);
        if (enable_extra_close_callback != null) builder.append(", enable_extra_close_callback=").append(enable_extra_close_callback);
        if (is_custom != null) builder.append(", is_custom=").append(is_custom);
        if (ad_init_class != null) builder.append(", ad_init_class=").append(ad_init_class);
        if (ad_class != null) builder.append(", ad_class=").append(ad_class);
        if (fill_type != null) builder.append(", fill_type=").append(fill_type);
        if (cur != null) builder.append(", cur=").append(cur);
        if (ratio != null) builder.append(", ratio=").append(ratio);
        if (module_name != null) builder.append(", module_name=").append(module_name);
        if (enable_click_auto_close != null) builder.append(", enable_click_auto_close=").append(enable_click_auto_close);
        if (countdown_auto_close_timer != null) builder.append(", countdown_auto_close_timer=").append(countdown_auto_close_timer);
        if (is_ready != null) builder.append(", is_ready=").append(is_ready);
        if (is_saas_adx != null) builder.append(", is_saas_adx=").append(is_saas_adx);
        // The maps are never null, so an empty map is what gets left out here.
        if (!saas_options.isEmpty()) builder.append(", saas_options=").append(saas_options);
        if (adapter_config != null) builder.append(", adapter_config=").append(adapter_config);
        if (!options.isEmpty()) builder.append(", options=").append(options);
        // Replacing the leading ", " gives, for channel_id 5 and name "a", ", channel_id=5,
        // name=a" → "MediationChannel{channel_id=5, name=a}". With nothing appended, replace on an
        // empty buffer still yields "MediationChannel{}", because an end index beyond the length
        // is clamped.
        return builder.replace(0, 2, "MediationChannel{").append('}').toString();
    }

    /**
     * Mutable, public-field counterpart of the message. Each setter returns this for chaining.
     * build copies the maps, so the same Builder can be changed and built again without affecting
     * earlier messages.
     */
    public static final class Builder extends Message.Builder<MediationChannel, Builder> {
        public Integer channel_id;

        public String name;

        public Integer ad_expire_time;

        public Boolean enable_extra_close_callback;

        public Boolean is_custom;

        public String ad_init_class;

        public String ad_class;

        public Integer fill_type;

        public String cur;

        public Integer ratio;

        public String module_name;

        public Boolean enable_click_auto_close;

        public Integer countdown_auto_close_timer;

        public Integer is_ready;

        public Boolean is_saas_adx;

        public Map<String, String> saas_options;

        public AdapterConfig adapter_config;

        public Map<String, String> options;

        /**
         * Starts every scalar at its DEFAULT_ constant, so a message built without setting a field
         * carries 0, "" or false instead of null. adapter_config is the exception and starts as
         * null.
         */
        public Builder() {
            channel_id = DEFAULT_CHANNEL_ID;
            name = DEFAULT_NAME;
            ad_expire_time = DEFAULT_AD_EXPIRE_TIME;
            enable_extra_close_callback = DEFAULT_ENABLE_EXTRA_CLOSE_CALLBACK;
            is_ready = DEFAULT_IS_READY;
            is_custom = DEFAULT_IS_CUSTOM;
            ad_init_class = DEFAULT_AD_INIT_CLASS;
            ad_class = DEFAULT_AD_CLASS;
            fill_type = DEFAULT_FILL_TYPE;
            cur = DEFAULT_CUR;
            ratio = DEFAULT_RATIO;
            module_name = DEFAULT_MODULE_NAME;
            enable_click_auto_close = DEFAULT_ENABLE_CLICK_AUTO_CLOSE;
            countdown_auto_close_timer = DEFAULT_COUNTDOWN_AUTO_CLOSE_TIMER;
            is_saas_adx = DEFAULT_IS_SAAS_ADX;
            // Mutable maps are needed because decode adds entries to them with putAll rather than
            // replacing them.
            saas_options = Internal.newMutableMap();
            options = Internal.newMutableMap();
        }

        /**
         * 渠道id
         */
        public Builder channel_id(Integer channel_id) {
            this.channel_id = channel_id;
            return this;
        }

        /**
         * 渠道名称
         */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * 广告过期时间
         */
        public Builder ad_expire_time(Integer ad_expire_time) {
            this.ad_expire_time = ad_expire_time;
            return this;
        }

        /**
         * 是否支持关闭后回调
         */
        public Builder enable_extra_close_callback(Boolean enable_extra_close_callback) {
            this.enable_extra_close_callback = enable_extra_close_callback;
            return this;
        }

        /**
         * No null check: passing null stores null, and build keeps it.
         */
        public Builder is_custom(Boolean is_custom) {
            this.is_custom = is_custom;
            return this;
        }

        /**
         * 广告初始化类
         */
        public Builder ad_init_class(String ad_init_class) {
            this.ad_init_class = ad_init_class;
            return this;
        }

        /**
         * 广告类名
         */
        public Builder ad_class(String ad_class) {
            this.ad_class = ad_class;
            return this;
        }

        /**
         * 广告填充类型
         */
        public Builder fill_type(Integer fill_type) {
            this.fill_type = fill_type;
            return this;
        }

        /**
         * 货币类型
         */
        public Builder cur(String cur) {
            this.cur = cur;
            return this;
        }

        /**
         * 权重
         */
        public Builder ratio(Integer ratio) {
            this.ratio = ratio;
            return this;
        }

        /**
         * 模块名称
         */
        public Builder module_name(String module_name) {
            this.module_name = module_name;
            return this;
        }

        /**
         * 是否点击后自动关闭
         */
        public Builder enable_click_auto_close(Boolean enable_click_auto_close) {
            this.enable_click_auto_close = enable_click_auto_close;
            return this;
        }

        /**
         * 倒计时多久自动关闭
         */
        public Builder countdown_auto_close_timer(Integer countdown_auto_close_timer) {
            this.countdown_auto_close_timer = countdown_auto_close_timer;
            return this;
        }

        /**
         * 是否打开
         */
        public Builder is_ready(Integer is_ready) {
            this.is_ready = is_ready;
            return this;
        }

        /**
         * SAAS 广告
         */
        public Builder is_saas_adx(Boolean is_saas_adx) {
            this.is_saas_adx = is_saas_adx;
            return this;
        }

        /**
         * Replaces the whole map rather than merging into the current one.
         */
        public Builder saas_options(Map<String, String> saas_options) {
            // Throws if any key or value is null, so the map passed to build holds only non-null
            // entries.
            Internal.checkElementsNotNull(saas_options);
            // Stored by reference until build makes its immutable copy. Changes the caller makes
            // to this map before build therefore show up in the message.
            this.saas_options = saas_options;
            return this;
        }

        /**
         * Accepts null, which leaves tag 17 out of the encoded bytes.
         */
        public Builder adapter_config(AdapterConfig adapter_config) {
            this.adapter_config = adapter_config;
            return this;
        }

        /**
         * 多余配置项
         */
        public Builder options(Map<String, String> options) {
            Internal.checkElementsNotNull(options);
            this.options = options;
            return this;
        }

        @Override
        public MediationChannel build() {
            // super.buildUnknownFields() joins every field added through addUnknownField or
            // addUnknownFields into one ByteString for the new message.
            return new MediationChannel(channel_id, name, ad_expire_time, enable_extra_close_callback, is_custom, ad_init_class, ad_class, fill_type, cur, ratio, module_name, enable_click_auto_close, countdown_auto_close_timer, is_ready, is_saas_adx, saas_options, adapter_config, options, super.buildUnknownFields());
        }
    }

    /**
     * Reads and writes MediationChannel as protobuf bytes. LENGTH_DELIMITED is the wire type used
     * when this message is nested inside another one.
     */
    private static final class ProtoAdapter_MediationChannel extends ProtoAdapter<MediationChannel> {
        /**
         * Map adapters are kept as fields so decode, encode and encodedSize reuse the same
         * instances instead of creating one per call.
         */
        private final ProtoAdapter<Map<String, String>> saas_options;

        private final ProtoAdapter<Map<String, String>> options;

        public ProtoAdapter_MediationChannel() {
            super(FieldEncoding.LENGTH_DELIMITED, MediationChannel.class);
            // Each map entry is written as a separate key/value record under the map's tag, with
            // both sides encoded as strings.
            saas_options = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
            options = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
        }

        /**
         * Reads tags until the message ends, sends each one to the matching Builder setter, and
         * keeps unrecognized tags as unknown fields.
         */
        @Override
        public MediationChannel decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessage. For a nested message
            // it limits reading to this message's length prefix.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of the message. Fields may arrive in any order.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // If a scalar tag appears more than once, the later setter call overwrites the
                    // earlier value, so the last one wins.
                    case 1: builder.channel_id(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.ad_expire_time(ProtoAdapter.UINT32.decode(reader)); break;
                    case 4: builder.enable_extra_close_callback(ProtoAdapter.BOOL.decode(reader)); break;
                    case 5: builder.is_custom(ProtoAdapter.BOOL.decode(reader)); break;
                    case 6: builder.ad_init_class(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.ad_class(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.fill_type(ProtoAdapter.UINT32.decode(reader)); break;
                    case 9: builder.cur(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: builder.ratio(ProtoAdapter.INT32.decode(reader)); break;
                    case 11: builder.module_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 12: builder.enable_click_auto_close(ProtoAdapter.BOOL.decode(reader)); break;
                    case 13: builder.countdown_auto_close_timer(ProtoAdapter.UINT32.decode(reader)); break;
                    case 14: builder.is_ready(ProtoAdapter.INT32.decode(reader)); break;
                    case 15: builder.is_saas_adx(ProtoAdapter.BOOL.decode(reader)); break;
                    // putAll merges each decoded entry into the map. A key seen twice keeps the
                    // later value.
                    case 16: builder.saas_options.putAll(saas_options.decode(reader)); break;
                    // A repeated tag 17 replaces the earlier nested message rather than merging
                    // with it.
                    case 17: builder.adapter_config(AdapterConfig.ADAPTER.decode(reader)); break;
                    case 18: builder.options.putAll(options.decode(reader)); break;
                    default: {
                        // Unrecognized tags are read with the raw adapter for their wire type and
                        // kept. encode can then write them back, so data from a newer schema
                        // survives a round trip.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Checks that the reader finished exactly at the message boundary recorded by
            // beginMessage.
            reader.endMessage(token);
            // build freezes the maps and attaches the collected unknown fields.
            return builder.build();
        }

        /**
         * Writes fields in tag order, followed by the stored unknown bytes. encodeWithTag writes
         * nothing for a null value.
         */
        @Override
        public void encode(ProtoWriter writer, MediationChannel value) throws IOException {
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.channel_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
            ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.ad_expire_time);
            ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.enable_extra_close_callback);
            ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_custom);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.ad_init_class);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.ad_class);
            ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.fill_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.cur);
            ProtoAdapter.INT32.encodeWithTag(writer, 10, value.ratio);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.module_name);
            ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.enable_click_auto_close);
            ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.countdown_auto_close_timer);
            ProtoAdapter.INT32.encodeWithTag(writer, 14, value.is_ready);
            ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.is_saas_adx);
            // The map adapter writes one tag-16 record per entry. An empty map produces no bytes.
            saas_options.encodeWithTag(writer, 16, value.saas_options);
            // Nested config gets its own length prefix from its adapter. When it is null, nothing
            // is written for tag 17.
            AdapterConfig.ADAPTER.encodeWithTag(writer, 17, value.adapter_config);
            options.encodeWithTag(writer, 18, value.options);
            // Unknown fields are appended unchanged at the end, so a message decoded and
            // re-encoded keeps tags this class does not recognize.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Must return exactly the number of bytes encode writes. The writer uses it as the length
         * prefix when this message is nested, and a mismatch would corrupt the bytes that follow.
         */
        @Override
        public int encodedSize(MediationChannel value) {
            // Sums the same fields with the same tags and adapters as encode, so the two methods
            // change together when a field is added or removed.
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.channel_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.ad_expire_time)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.enable_extra_close_callback)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.is_custom)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.ad_init_class)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.ad_class)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(8, value.fill_type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(9, value.cur)
                    + ProtoAdapter.INT32.encodedSizeWithTag(10, value.ratio)
                    + ProtoAdapter.STRING.encodedSizeWithTag(11, value.module_name)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(12, value.enable_click_auto_close)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(13, value.countdown_auto_close_timer)
                    + ProtoAdapter.INT32.encodedSizeWithTag(14, value.is_ready)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(15, value.is_saas_adx)
                    + saas_options.encodedSizeWithTag(16, value.saas_options)
                    + AdapterConfig.ADAPTER.encodedSizeWithTag(17, value.adapter_config)
                    + options.encodedSizeWithTag(18, value.options)
                    + value.unknownFields().size();
        }

        /**
         * No field in this message is marked for removal. Redaction therefore only affects the
         * nested config and the unknown fields.
         */
        @Override
        public MediationChannel redact(MediationChannel value) {
            // Works on a copy through newBuilder, so the original message is left as it was.
            Builder builder = value.newBuilder();
            // Redacts the nested config through its own adapter when one is present. A null value
            // stays null.
            if (builder.adapter_config != null) builder.adapter_config = AdapterConfig.ADAPTER.redact(builder.adapter_config);
            // Drops unknown fields, since their meaning is not known and they cannot be checked.
            builder.clearUnknownFields();
            // Returns a new immutable message built from the redacted Builder.
            return builder.build();
        }
    }
}
