/*
 * Holds one immutable protobuf message with 27 numbered fields and converts it to and from the
 * protobuf wire format and Android parcels. The fields are integers, booleans, strings, two
 * string-to-string maps, a repeated string list and a nested HBResponse. Instances come either
 * from the Builder, whose constructor presets most scalars to zero, false or an empty string, or
 * from ProtoAdapter_MediationElement.decode, which fills a fresh Builder tag by tag and then calls
 * build(). Encoding runs the other way through encodedSize and encode, which must agree field for
 * field, and both append any unknown fields kept from decoding. newBuilder turns a message back
 * into an editable Builder; redact and callers use it to derive changed copies.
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

@SuppressWarnings("unused")
public final class MediationElement extends AndroidMessage<MediationElement, MediationElement.Builder> {
    /**
     * Shared codec used by the base-class constructor, by CREATOR and by any enclosing message's
     * adapter. It must stay declared above CREATOR: static initializers run in textual order, so
     * newCreator would otherwise receive null.
     */
    public static final ProtoAdapter<MediationElement> ADAPTER = new ProtoAdapter_MediationElement();

    /**
     * Parcelable support goes through ADAPTER, so writing an instance to a Parcel stores its
     * protobuf encoding and reading it back decodes those bytes again.
     */
    public static final Parcelable.Creator<MediationElement> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These constants are the values the no-argument Builder assigns to unset scalars. For
     * example, a decoded message whose input lacks tag 7 reports ecpm as 0 rather than null.
     */
    public static final Integer DEFAULT_ELEMENT_ID = 0;

    public static final Integer DEFAULT_MEDIATION_APP_ID = 0;

    public static final Integer DEFAULT_FREQUENCY_DAY = 0;

    public static final Integer DEFAULT_FREQUENCY_HOUR = 0;

    public static final Integer DEFAULT_FREQUENCY_SECS = 0;

    public static final Integer DEFAULT_ECPM = 0;

    public static final Integer DEFAULT_PRICE = 0;

    public static final Integer DEFAULT_HB = 0;

    public static final Integer DEFAULT_BID_TYPE = 0;

    public static final Integer DEFAULT_TAG = 0;

    public static final Integer DEFAULT_SINGLE_CHANNEL_TIMEOUT = 0;

    public static final Boolean DEFAULT_WEIGHT_SWITCH = false;

    public static final Integer DEFAULT_RENDER_TYPE = 0;

    public static final Integer DEFAULT_BID_FLOOR = 0;

    public static final Integer DEFAULT_NO_HB_PRELOAD = 0;

    public static final Integer DEFAULT_SUB_AD_TYPE = 0;

    public static final Integer DEFAULT_REWARD_TYPE = 0;

    public static final Integer DEFAULT_ORDER = 0;

    public static final String DEFAULT_MASK = "";

    public static final String DEFAULT_BID_FLOOR_CUR = "";

    public static final Boolean DEFAULT_IS_PDB = false;

    public static final Integer DEFAULT_PDB_PRIORITY = 0;

    public static final String DEFAULT_REWARD_GUIDE_PROMPT = "";

    /**
     * Each tag number fixes how the field appears on the wire. The same number and adapter must be
     * used in encodedSize, encode and decode, and changing either breaks compatibility with bytes
     * written under the old numbering.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer element_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer mediation_app_id;

    /**
     * On the wire every map entry is a separate tag-3 record holding one key and one value. decode
     * merges these records, so a key that appears twice keeps the last value read.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, String> options;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer frequency_day;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer frequency_hour;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer frequency_secs;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer ecpm;

    /**
     * Nested message written length-delimited through HBResponse.ADAPTER. The Builder gives it no
     * preset, so it stays null and is left out of the output unless someone sets it.
     */
    @WireField(
            tag = 8,
            adapter = "com.windmill.sdk.models.HBResponse#ADAPTER"
    )
    public final HBResponse hb_response;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer price;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer hb;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer bid_type;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer tag;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer single_channel_timeout;

    /**
     * BOOL fields (tags 14 and 24) travel as varints of 0 or 1, and the Builder presets both to
     * false.
     */
    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean weight_switch;

    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer render_type;

    /**
     * Tags 16 to 20 use signed INT32, while the integers around them use UINT32. A value of -1
     * here is written as a 10-byte sign-extended varint, whereas -1 in a UINT32 field is written
     * as the unsigned 4294967295 in 5 bytes.
     */
    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer bid_floor;

    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer no_hb_preload;

    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer sub_ad_type;

    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer reward_type;

    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer order;

    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mask;

    @WireField(
            tag = 22,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String bid_floor_cur;

    /**
     * Repeated field: each element is its own tag-23 record, and decode appends them in arrival
     * order, keeping duplicates.
     */
    @WireField(
            tag = 23,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> ban_pkg_name;

    @WireField(
            tag = 24,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_pdb;

    @WireField(
            tag = 25,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer pdb_priority;

    @WireField(
            tag = 26,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String reward_guide_prompt;

    /**
     * Second string map, handled exactly like options but under tag 27 with its own adapter
     * instance in ProtoAdapter_MediationElement.
     */
    @WireField(
            tag = 27,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, String> saas_options;

    /**
     * Convenience constructor for messages that carry no preserved unknown fields; it delegates to
     * the full constructor with ByteString.EMPTY.
     */
    public MediationElement(
            Integer element_id,
            Integer mediation_app_id,
            Map<String, String> options,
            Integer frequency_day,
            Integer frequency_hour,
            Integer frequency_secs,
            Integer ecpm,
            HBResponse hb_response,
            Integer price,
            Integer hb,
            Integer bid_type,
            Integer tag,
            Integer single_channel_timeout,
            Boolean weight_switch,
            Integer render_type,
            Integer bid_floor,
            Integer no_hb_preload,
            Integer sub_ad_type,
            Integer reward_type,
            Integer order,
            String mask,
            String bid_floor_cur,
            List<String> ban_pkg_name,
            Boolean is_pdb,
            Integer pdb_priority,
            String reward_guide_prompt,
            Map<String, String> saas_options
    ) {
        this(element_id, mediation_app_id, options, frequency_day, frequency_hour, frequency_secs, ecpm, hb_response, price, hb, bid_type, tag, single_channel_timeout, weight_switch, render_type, bid_floor, no_hb_preload, sub_ad_type, reward_type, order, mask, bid_floor_cur, ban_pkg_name, is_pdb, pdb_priority, reward_guide_prompt, saas_options, ByteString.EMPTY);
    }

    /**
     * Full constructor, reached from Builder.build and from the convenience constructor. Scalar
     * and string references are stored exactly as given, nulls included, while the three
     * collections go through Internal.immutableCopyOf.
     */
    public MediationElement(
            Integer element_id,
            Integer mediation_app_id,
            Map<String, String> options,
            Integer frequency_day,
            Integer frequency_hour,
            Integer frequency_secs,
            Integer ecpm,
            HBResponse hb_response,
            Integer price,
            Integer hb,
            Integer bid_type,
            Integer tag,
            Integer single_channel_timeout,
            Boolean weight_switch,
            Integer render_type,
            Integer bid_floor,
            Integer no_hb_preload,
            Integer sub_ad_type,
            Integer reward_type,
            Integer order,
            String mask,
            String bid_floor_cur,
            List<String> ban_pkg_name,
            Boolean is_pdb,
            Integer pdb_priority,
            String reward_guide_prompt,
            Map<String, String> saas_options,
            ByteString unknownFields
    ) {
        // The base class keeps the adapter and the unknown bytes and exposes the bytes through
        // unknownFields(), which equals, hashCode, newBuilder and encode read.
        super(ADAPTER, unknownFields);
        this.element_id = element_id;
        this.mediation_app_id = mediation_app_id;
        // equals, hashCode and toString call options, ban_pkg_name and saas_options with no null
        // check, so these three fields must always hold a collection, never null.
        this.options = Internal.immutableCopyOf("options", options);
        this.frequency_day = frequency_day;
        this.frequency_hour = frequency_hour;
        this.frequency_secs = frequency_secs;
        this.ecpm = ecpm;
        this.hb_response = hb_response;
        this.price = price;
        this.hb = hb;
        this.bid_type = bid_type;
        this.tag = tag;
        this.single_channel_timeout = single_channel_timeout;
        this.weight_switch = weight_switch;
        this.render_type = render_type;
        this.bid_floor = bid_floor;
        this.no_hb_preload = no_hb_preload;
        this.sub_ad_type = sub_ad_type;
        this.reward_type = reward_type;
        this.order = order;
        this.mask = mask;
        this.bid_floor_cur = bid_floor_cur;
        this.ban_pkg_name = Internal.immutableCopyOf("ban_pkg_name", ban_pkg_name);
        this.is_pdb = is_pdb;
        this.pdb_priority = pdb_priority;
        this.reward_guide_prompt = reward_guide_prompt;
        this.saas_options = Internal.immutableCopyOf("saas_options", saas_options);
    }

    @Override
    public boolean equals(Object other) {
        // Compares the unknown bytes first, then every field in tag order. Internal.equals lets
        // two nulls match, and the collections use their own equals. Two messages that differ only
        // in unrecognised fields therefore count as unequal.
        if (other == this) return true;
        if (!(other instanceof MediationElement)) return false;
        MediationElement o = (MediationElement)other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(element_id, o.element_id)
                && Internal.equals(mediation_app_id, o.mediation_app_id)
                && options.equals(o.options)
                && Internal.equals(frequency_day, o.frequency_day)
                && Internal.equals(frequency_hour, o.frequency_hour)
                && Internal.equals(frequency_secs, o.frequency_secs)
                && Internal.equals(ecpm, o.ecpm)
                && Internal.equals(hb_response, o.hb_response)
                && Internal.equals(price, o.price)
                && Internal.equals(hb, o.hb)
                && Internal.equals(bid_type, o.bid_type)
                && Internal.equals(tag, o.tag)
                && Internal.equals(single_channel_timeout, o.single_channel_timeout)
                && Internal.equals(weight_switch, o.weight_switch)
                && Internal.equals(render_type, o.render_type)
                && Internal.equals(bid_floor, o.bid_floor)
                && Internal.equals(no_hb_preload, o.no_hb_preload)
                && Internal.equals(sub_ad_type, o.sub_ad_type)
                && Internal.equals(reward_type, o.reward_type)
                && Internal.equals(order, o.order)
                && Internal.equals(mask, o.mask)
                && Internal.equals(bid_floor_cur, o.bid_floor_cur)
                && ban_pkg_name.equals(o.ban_pkg_name)
                && Internal.equals(is_pdb, o.is_pdb)
                && Internal.equals(pdb_priority, o.pdb_priority)
                && Internal.equals(reward_guide_prompt, o.reward_guide_prompt)
                && saas_options.equals(o.saas_options);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed. A
        // message whose hash really is 0 simply recomputes on each call; because every field is
        // final, the value never changes.
        int result = this.hashCode;
        if (result == 0) {
            // Folds the unknown bytes and then each field in tag order as result * 37 + fieldHash,
            // with null counting as 0 and int overflow wrapping. For example, an unknown-field
            // hash of 0, element_id 5 and mediation_app_id 2 give 0*37+5 = 5, then 5*37+2 = 187.
            result = unknownFields().hashCode();
            result = result * 37 + (this.element_id != null ? this.element_id.hashCode() : 0);
            result = result * 37 + (this.mediation_app_id != null ? this.mediation_app_id.hashCode() : 0);
            result = result * 37 + this.options.hashCode();
            result = result * 37 + (this.frequency_day != null ? this.frequency_day.hashCode() : 0);
            result = result * 37 + (this.frequency_hour != null ? this.frequency_hour.hashCode() : 0);
            result = result * 37 + (this.frequency_secs != null ? this.frequency_secs.hashCode() : 0);
            result = result * 37 + (this.ecpm != null ? this.ecpm.hashCode() : 0);
            result = result * 37 + (this.hb_response != null ? this.hb_response.hashCode() : 0);
            result = result * 37 + (this.price != null ? this.price.hashCode() : 0);
            result = result * 37 + (this.hb != null ? this.hb.hashCode() : 0);
            result = result * 37 + (this.bid_type != null ? this.bid_type.hashCode() : 0);
            result = result * 37 + (this.tag != null ? this.tag.hashCode() : 0);
            result = result * 37 + (this.single_channel_timeout != null ? this.single_channel_timeout.hashCode() : 0);
            result = result * 37 + (this.weight_switch != null ? this.weight_switch.hashCode() : 0);
            result = result * 37 + (this.render_type != null ? this.render_type.hashCode() : 0);
            result = result * 37 + (this.bid_floor != null ? this.bid_floor.hashCode() : 0);
            result = result * 37 + (this.no_hb_preload != null ? this.no_hb_preload.hashCode() : 0);
            result = result * 37 + (this.sub_ad_type != null ? this.sub_ad_type.hashCode() : 0);
            result = result * 37 + (this.reward_type != null ? this.reward_type.hashCode() : 0);
            result = result * 37 + (this.order != null ? this.order.hashCode() : 0);
            result = result * 37 + (this.mask != null ? this.mask.hashCode() : 0);
            result = result * 37 + (this.bid_floor_cur != null ? this.bid_floor_cur.hashCode() : 0);
            result = result * 37 + this.ban_pkg_name.hashCode();
            result = result * 37 + (this.is_pdb != null ? this.is_pdb.hashCode() : 0);
            result = result * 37 + (this.pdb_priority != null ? this.pdb_priority.hashCode() : 0);
            result = result * 37 + (this.reward_guide_prompt != null ? this.reward_guide_prompt.hashCode() : 0);
            result = result * 37 + this.saas_options.hashCode();
            // Every field hashed here is also compared in equals. A field that was hashed but not
            // compared would let equal messages produce different hashes.
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public MediationElement.Builder newBuilder() {
        // Gives an editable Builder for deriving a changed message. Scalar references are shared,
        // the collections go through Internal.copyOf, and the unknown fields are carried over, so
        // calling build() on the untouched Builder yields a message equal to this one.
        MediationElement.Builder builder = new MediationElement.Builder();
        builder.element_id = element_id;
        builder.mediation_app_id = mediation_app_id;
        builder.options = Internal.copyOf("options", options);
        builder.frequency_day = frequency_day;
        builder.frequency_hour = frequency_hour;
        builder.frequency_secs = frequency_secs;
        builder.ecpm = ecpm;
        builder.hb_response = hb_response;
        builder.price = price;
        builder.hb = hb;
        builder.bid_type = bid_type;
        builder.tag = tag;
        builder.single_channel_timeout = single_channel_timeout;
        builder.weight_switch = weight_switch;
        builder.render_type = render_type;
        builder.bid_floor = bid_floor;
        builder.no_hb_preload = no_hb_preload;
        builder.sub_ad_type = sub_ad_type;
        builder.reward_type = reward_type;
        builder.order = order;
        builder.mask = mask;
        builder.bid_floor_cur = bid_floor_cur;
        builder.ban_pkg_name = Internal.copyOf("ban_pkg_name", ban_pkg_name);
        builder.is_pdb = is_pdb;
        builder.pdb_priority = pdb_priority;
        builder.reward_guide_prompt = reward_guide_prompt;
        builder.saas_options = Internal.copyOf("saas_options", saas_options);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Each present field appends ", name=value", and the leading separator is swapped for the
        // class prefix at the end. For example, element_id 5 and ecpm 10 give ", element_id=5,
        // ecpm=10", which becomes "MediationElement{element_id=5, ecpm=10}".
        StringBuilder builder = new StringBuilder();
        if (element_id != null) builder.append(", element_id=").append(element_id);
        if (mediation_app_id != null) builder.append(", mediation_app_id=").append(mediation_app_id);
        // Collections are printed only when non-empty, and scalars only when non-null. A field
        // holding 0 or false is therefore still printed.
        if (!options.isEmpty()) builder.append(", options=").append(options);
        if (frequency_day != null) builder.append(", frequency_day=").append(frequency_day);
        if (frequency_hour != null) builder.append(", frequency_hour=").append(frequency_hour);
        if (frequency_secs != null) builder.append(", frequency_secs=").append(frequency_secs);
        if (ecpm != null) builder.append(", ecpm=").append(ecpm);
        if (hb_response != null) builder.append(", hb_response=").append(hb_response);
        if (price != null) builder.append(", price=").append(price);
        if (hb != null) builder.append(", hb=").append(hb);
        if (bid_type != null) builder.append(", bid_type=").append(bid_type);
        if (tag != null) builder.append(", tag=").append(tag);
        if (single_channel_timeout != null) builder.append(", single_channel_timeout=").append(single_channel_timeout);
        if (weight_switch != null) builder.append(", weight_switch=").append(weight_switch);
        if (render_type != null) builder.append(", render_type=").append(render_type);
        if (bid_floor != null) builder.append(", bid_floor=").append(bid_floor);
        if (no_hb_preload != null) builder.append(", no_hb_preload=").append(no_hb_preload);
        if (sub_ad_type != null) builder.append(", sub_ad_type=").append(sub_ad_type);
        if (reward_type != null) builder.append(", reward_type=").append(reward_type);
        if (order != null) builder.append(", order=").append(order);
        if (mask != null) builder.append(", mask=").append(mask);
        if (bid_floor_cur != null) builder.append(", bid_floor_cur=").append(bid_floor_cur);
        if (!ban_pkg_name.isEmpty()) builder.append(", ban_pkg_name=").append(ban_pkg_name);
        if (is_pdb != null) builder.append(", is_pdb=").append(is_pdb);
        if (pdb_priority != null) builder.append(", pdb_priority=").append(pdb_priority);
        if (reward_guide_prompt != null) builder.append(", reward_guide_prompt=").append(reward_guide_prompt);
        if (!saas_options.isEmpty()) builder.append(", saas_options=").append(saas_options);
        // replace(0, 2, ...) overwrites the first ", ". If nothing was appended, the end index is
        // clamped to the empty length and the result is "MediationElement{}".
        return builder.replace(0, 2, "MediationElement{").append('}').toString();
    }

    /**
     * Mutable holder for every field. Each setter returns this for chaining, and build() produces
     * a new immutable MediationElement from the current values without resetting them, so one
     * Builder can produce several messages.
     */
    public static final class Builder extends Message.Builder<MediationElement, MediationElement.Builder> {
        public Integer element_id;

        public Integer mediation_app_id;

        /**
         * Public and mutable: decode adds entries to this map directly with putAll, so it has to
         * hold a modifiable map whenever decode uses the Builder.
         */
        public Map<String, String> options;

        public Integer frequency_day;

        public Integer frequency_hour;

        public Integer frequency_secs;

        public Integer ecpm;

        public HBResponse hb_response;

        public Integer price;

        public Integer hb;

        public Integer bid_type;

        public Integer tag;

        public Integer single_channel_timeout;

        public Boolean weight_switch;

        public Integer render_type;

        public Integer bid_floor;

        public Integer no_hb_preload;

        public Integer sub_ad_type;

        public Integer reward_type;

        public Integer order;

        /**
         * mask and bid_floor_cur, like hb_response, get no preset in the constructor. They stay
         * null until set and are then omitted from toString and from the encoded output.
         */
        public String mask;

        public String bid_floor_cur;

        public List<String> ban_pkg_name;

        public Boolean is_pdb;

        public Integer pdb_priority;

        public String reward_guide_prompt;

        public Map<String, String> saas_options;

        /**
         * Presets scalar defaults so that a message decoded from input lacking a field still
         * reports a value. decode depends on this, because it always starts from new Builder().
         */
        public Builder() {
            this.element_id = DEFAULT_ELEMENT_ID;
            this.mediation_app_id = DEFAULT_MEDIATION_APP_ID;
            this.frequency_day = DEFAULT_FREQUENCY_DAY;
            this.frequency_hour = DEFAULT_FREQUENCY_HOUR;
            this.frequency_secs = DEFAULT_FREQUENCY_SECS;
            this.ecpm = DEFAULT_ECPM;
            this.price = DEFAULT_PRICE;
            this.hb = DEFAULT_HB;
            this.bid_type = DEFAULT_BID_TYPE;
            this.tag = DEFAULT_TAG;
            this.single_channel_timeout = DEFAULT_SINGLE_CHANNEL_TIMEOUT;
            this.weight_switch = DEFAULT_WEIGHT_SWITCH;
            this.render_type = DEFAULT_RENDER_TYPE;
            this.bid_floor = DEFAULT_BID_FLOOR;
            this.no_hb_preload = DEFAULT_NO_HB_PRELOAD;
            this.sub_ad_type = DEFAULT_SUB_AD_TYPE;
            this.reward_type = DEFAULT_REWARD_TYPE;
            this.order = DEFAULT_ORDER;
            this.is_pdb = DEFAULT_IS_PDB;
            this.pdb_priority = DEFAULT_PDB_PRIORITY;
            this.reward_guide_prompt = DEFAULT_REWARD_GUIDE_PROMPT;
            // Fresh mutable collections let decode add map entries and list elements one wire
            // record at a time.
            this.options = Internal.newMutableMap();
            this.ban_pkg_name = Internal.newMutableList();
            this.saas_options = Internal.newMutableMap();
        }

        /**
         * Scalar setters store any value, including null, without checks; a null means the field
         * is skipped when encoding.
         */
        public Builder element_id(Integer element_id) {
            this.element_id = element_id;
            return this;
        }

        public Builder mediation_app_id(Integer mediation_app_id) {
            this.mediation_app_id = mediation_app_id;
            return this;
        }

        /**
         * Internal.checkElementsNotNull rejects null keys or values before the map is stored. The
         * caller's map is kept by reference until build(), so changes the caller makes before then
         * still reach the message.
         */
        public Builder options(Map<String, String> options) {
            Internal.checkElementsNotNull(options);
            this.options = options;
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

        public Builder ecpm(Integer ecpm) {
            this.ecpm = ecpm;
            return this;
        }

        public Builder hb_response(HBResponse hb_response) {
            this.hb_response = hb_response;
            return this;
        }

        public Builder price(Integer price) {
            this.price = price;
            return this;
        }

        public Builder hb(Integer hb) {
            this.hb = hb;
            return this;
        }

        public Builder bid_type(Integer bid_type) {
            this.bid_type = bid_type;
            return this;
        }

        public Builder tag(Integer tag) {
            this.tag = tag;
            return this;
        }

        public Builder single_channel_timeout(Integer single_channel_timeout) {
            this.single_channel_timeout = single_channel_timeout;
            return this;
        }

        public Builder weight_switch(Boolean weight_switch) {
            this.weight_switch = weight_switch;
            return this;
        }

        public Builder render_type(Integer render_type) {
            this.render_type = render_type;
            return this;
        }

        public Builder bid_floor(Integer bid_floor) {
            this.bid_floor = bid_floor;
            return this;
        }

        public Builder no_hb_preload(Integer no_hb_preload) {
            this.no_hb_preload = no_hb_preload;
            return this;
        }

        public Builder sub_ad_type(Integer sub_ad_type) {
            this.sub_ad_type = sub_ad_type;
            return this;
        }

        public Builder reward_type(Integer reward_type) {
            this.reward_type = reward_type;
            return this;
        }

        public Builder order(Integer order) {
            this.order = order;
            return this;
        }

        public Builder mask(String mask) {
            this.mask = mask;
            return this;
        }

        public Builder bid_floor_cur(String bid_floor_cur) {
            this.bid_floor_cur = bid_floor_cur;
            return this;
        }

        /**
         * Same null-element check as the map setters, so no null string can reach the immutable
         * list or the repeated encoding.
         */
        public Builder ban_pkg_name(List<String> ban_pkg_name) {
            Internal.checkElementsNotNull(ban_pkg_name);
            this.ban_pkg_name = ban_pkg_name;
            return this;
        }

        public Builder is_pdb(Boolean is_pdb) {
            this.is_pdb = is_pdb;
            return this;
        }

        public Builder pdb_priority(Integer pdb_priority) {
            this.pdb_priority = pdb_priority;
            return this;
        }

        public Builder reward_guide_prompt(String reward_guide_prompt) {
            this.reward_guide_prompt = reward_guide_prompt;
            return this;
        }

        /**
         * Same contract as options: null entries are rejected and the reference is kept until
         * build().
         */
        public Builder saas_options(Map<String, String> saas_options) {
            Internal.checkElementsNotNull(saas_options);
            this.saas_options = saas_options;
            return this;
        }

        @Override
        public MediationElement build() {
            // Passes super.buildUnknownFields(), so bytes gathered by addUnknownField during
            // decode, or carried over by newBuilder, survive into the built message.
            return new MediationElement(element_id, mediation_app_id, options, frequency_day, frequency_hour, frequency_secs, ecpm, hb_response, price, hb, bid_type, tag, single_channel_timeout, weight_switch, render_type, bid_floor, no_hb_preload, sub_ad_type, reward_type, order, mask, bid_floor_cur, ban_pkg_name, is_pdb, pdb_priority, reward_guide_prompt, saas_options, super.buildUnknownFields());
        }
    }

    /**
     * Protobuf codec for MediationElement. LENGTH_DELIMITED means an instance nested in another
     * message is written as a tag, a byte length and then the fields encoded below.
     */
    private static final class ProtoAdapter_MediationElement extends ProtoAdapter<MediationElement> {
        /**
         * Map adapters are created once per adapter instance and reused for every call; tags 3 and
         * 27 each get their own string-to-string adapter.
         */
        private final ProtoAdapter<Map<String, String>> options = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        private final ProtoAdapter<Map<String, String>> saas_options = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        public ProtoAdapter_MediationElement() {
            super(FieldEncoding.LENGTH_DELIMITED, MediationElement.class);
        }

        @Override
        public int encodedSize(MediationElement value) {
            // Sums the tagged size of every field plus the raw unknown bytes; null fields and
            // empty collections contribute nothing. The total must equal what encode writes, so a
            // field added to encode needs a term here with the same tag and adapter.
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.element_id)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.mediation_app_id)
                    + this.options.encodedSizeWithTag(3, value.options)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(4, value.frequency_day)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(5, value.frequency_hour)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(6, value.frequency_secs)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(7, value.ecpm)
                    + HBResponse.ADAPTER.encodedSizeWithTag(8, value.hb_response)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(9, value.price)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(10, value.hb)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(11, value.bid_type)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(12, value.tag)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(13, value.single_channel_timeout)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(14, value.weight_switch)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(15, value.render_type)
                    + ProtoAdapter.INT32.encodedSizeWithTag(16, value.bid_floor)
                    + ProtoAdapter.INT32.encodedSizeWithTag(17, value.no_hb_preload)
                    + ProtoAdapter.INT32.encodedSizeWithTag(18, value.sub_ad_type)
                    + ProtoAdapter.INT32.encodedSizeWithTag(19, value.reward_type)
                    + ProtoAdapter.INT32.encodedSizeWithTag(20, value.order)
                    + ProtoAdapter.STRING.encodedSizeWithTag(21, value.mask)
                    + ProtoAdapter.STRING.encodedSizeWithTag(22, value.bid_floor_cur)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(23, value.ban_pkg_name)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(24, value.is_pdb)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(25, value.pdb_priority)
                    + ProtoAdapter.STRING.encodedSizeWithTag(26, value.reward_guide_prompt)
                    + this.saas_options.encodedSizeWithTag(27, value.saas_options)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MediationElement value) throws IOException {
            // Writes fields in ascending tag order and skips null values; collections yield one
            // record per element or entry. The unknown bytes are appended last.
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.element_id);
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.mediation_app_id);
            this.options.encodeWithTag(writer, 3, value.options);
            ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.frequency_day);
            ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.frequency_hour);
            ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.frequency_secs);
            ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.ecpm);
            HBResponse.ADAPTER.encodeWithTag(writer, 8, value.hb_response);
            ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.price);
            ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.hb);
            ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.bid_type);
            ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.tag);
            ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.single_channel_timeout);
            ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.weight_switch);
            ProtoAdapter.UINT32.encodeWithTag(writer, 15, value.render_type);
            ProtoAdapter.INT32.encodeWithTag(writer, 16, value.bid_floor);
            ProtoAdapter.INT32.encodeWithTag(writer, 17, value.no_hb_preload);
            ProtoAdapter.INT32.encodeWithTag(writer, 18, value.sub_ad_type);
            ProtoAdapter.INT32.encodeWithTag(writer, 19, value.reward_type);
            ProtoAdapter.INT32.encodeWithTag(writer, 20, value.order);
            ProtoAdapter.STRING.encodeWithTag(writer, 21, value.mask);
            ProtoAdapter.STRING.encodeWithTag(writer, 22, value.bid_floor_cur);
            // asRepeated writes one tag-23 record per element rather than a packed block, because
            // strings cannot be packed in protobuf.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 23, value.ban_pkg_name);
            ProtoAdapter.BOOL.encodeWithTag(writer, 24, value.is_pdb);
            ProtoAdapter.UINT32.encodeWithTag(writer, 25, value.pdb_priority);
            ProtoAdapter.STRING.encodeWithTag(writer, 26, value.reward_guide_prompt);
            this.saas_options.encodeWithTag(writer, 27, value.saas_options);
            // Writing the unknown bytes back keeps fields this class does not declare intact
            // across a decode and encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MediationElement decode(ProtoReader reader) throws IOException {
            // Starts from a Builder whose defaults fill any field missing from the input.
            MediationElement.Builder builder = new MediationElement.Builder();
            // beginMessage and endMessage bracket this message's bytes. The returned token must be
            // passed back at the end so that reads of an enclosing message stay aligned.
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 at the end of this message. A scalar tag seen twice keeps only
            // its last value, since the setter overwrites the earlier one.
            while((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.element_id(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        builder.mediation_app_id(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 3:
                        // Each entry arrives as its own record holding one key and one value, so
                        // the entries are merged with putAll instead of replacing the map, and a
                        // later duplicate key wins.
                        builder.options.putAll(this.options.decode(reader));
                        break;
                    case 4:
                        builder.frequency_day(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 5:
                        builder.frequency_hour(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 6:
                        builder.frequency_secs(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 7:
                        builder.ecpm(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 8:
                        builder.hb_response(HBResponse.ADAPTER.decode(reader));
                        break;
                    case 9:
                        builder.price(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 10:
                        builder.hb(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 11:
                        builder.bid_type(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 12:
                        builder.tag(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 13:
                        builder.single_channel_timeout(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 14:
                        builder.weight_switch(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 15:
                        builder.render_type(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 16:
                        builder.bid_floor(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 17:
                        builder.no_hb_preload(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 18:
                        builder.sub_ad_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 19:
                        builder.reward_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 20:
                        builder.order(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 21:
                        builder.mask(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 22:
                        builder.bid_floor_cur(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 23:
                        // Each tag-23 record adds one string, preserving order and duplicates.
                        builder.ban_pkg_name.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 24:
                        builder.is_pdb(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 25:
                        builder.pdb_priority(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 26:
                        builder.reward_guide_prompt(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 27:
                        builder.saas_options.putAll(this.saas_options.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read by their wire encoding alone and stored with
                        // that encoding, so encode can write them back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // build() turns the gathered values, including the unknown fields collected above,
            // into the immutable message.
            return builder.build();
        }

        @Override
        public MediationElement redact(MediationElement value) {
            // Returns a copy in which the nested hb_response is redacted by its own adapter and
            // unknown fields are dropped. Every other field is kept, because none of the field
            // annotations here marks a field as redacted.
            MediationElement.Builder builder = value.newBuilder();
            if (builder.hb_response != null) builder.hb_response = HBResponse.ADAPTER.redact(builder.hb_response);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
