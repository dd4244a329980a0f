/*
 * Holds a protobuf message with three optional fields: a boolean flag under tag 1 and two strings
 * under tags 2 and 3. Instances are immutable, and Builder is how new values are assembled. The
 * nested adapter turns bytes into a Builder and then into a message, and turns a message back into
 * bytes; CREATOR sends Android Parcel traffic through that same adapter. Tags the adapter does not
 * recognise are kept as unknown fields. Those fields are written back on encode and take part in
 * equality and hashing, so a decode and encode round trip keeps them.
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

public final class ChannelConfig extends
        AndroidMessage<ChannelConfig, ChannelConfig.Builder> {
    /**
     * Declared before CREATOR on purpose: static fields initialise in textual order, so moving
     * CREATOR above this would hand null to newCreator.
     */
    public static final ProtoAdapter<ChannelConfig> ADAPTER =
            new ProtoAdapter_ChannelConfig();

    public static final Parcelable.Creator<ChannelConfig> CREATOR =
            AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Only the Builder constructor applies this default; the public constructors store whatever
     * they receive, including null.
     */
    public static final Boolean DEFAULT_IS_SUPPORT_REPEAT_INIT = false;

    public static final String DEFAULT_CHANNEL_APPID = "";

    public static final String DEFAULT_CHANNEL_APPKEY = "";

    /**
     * Each tag here must match the numbers used in the adapter's encode, encodedSize and decode
     * switch, or fields would land in the wrong slot.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_support_repeat_init;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String channel_appId;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String channel_appkey;

    /**
     * Delegates with ByteString.EMPTY, so a message built this way carries no unknown fields.
     */
    public ChannelConfig(Boolean is_support_repeat_init, String channel_appId,
                         String channel_appkey) {
        this(is_support_repeat_init, channel_appId, channel_appkey, ByteString.EMPTY);
    }

    public ChannelConfig(Boolean is_support_repeat_init, String channel_appId,
                         String channel_appkey, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.is_support_repeat_init = is_support_repeat_init;
        this.channel_appId = channel_appId;
        this.channel_appkey = channel_appkey;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChannelConfig)) return false;
        ChannelConfig o = (ChannelConfig) other;
        // Unknown fields are compared too, so two messages with equal known fields but different
        // preserved extra tags are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(is_support_repeat_init, o.is_support_repeat_init)
                && Internal.equals(channel_appId, o.channel_appId)
                && Internal.equals(channel_appkey, o.channel_appkey);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, and 0 means not yet computed; the hash
        // is ((u*37+b)*37+a)*37+k, with a null field counting as 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (is_support_repeat_init != null ? is_support_repeat_init.hashCode() : 0);
            result = result * 37 + (channel_appId != null ? channel_appId.hashCode() : 0);
            result = result * 37 + (channel_appkey != null ? channel_appkey.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public ChannelConfig.Builder newBuilder() {
        ChannelConfig.Builder builder = new ChannelConfig.Builder();
        builder.is_support_repeat_init = is_support_repeat_init;
        builder.channel_appId = channel_appId;
        builder.channel_appkey = channel_appkey;
        // Copying the unknown fields lets a message rebuilt from this builder keep tags it did not
        // understand.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (is_support_repeat_init != null) builder.append(", is_support_repeat_init=").append(is_support_repeat_init);
        if (channel_appId != null) builder.append(", channel_appId=").append(channel_appId);
        if (channel_appkey != null) builder.append(", channel_appkey=").append(channel_appkey);
        // Every present field adds a leading ", ", and the first two characters are then replaced.
        // For example, ", channel_appId=x" becomes "ChannelConfig{channel_appId=x}", and with all
        // fields null the result is "ChannelConfig{}".
        return builder.replace(0, 2, "ChannelConfig{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ChannelConfig, ChannelConfig.Builder> {
        public Boolean is_support_repeat_init;

        public String channel_appId;

        public String channel_appkey;

        public Builder() {
            // Only the flag starts at false; both strings stay null until set.
            this.is_support_repeat_init = DEFAULT_IS_SUPPORT_REPEAT_INIT;
        }

        public ChannelConfig.Builder is_support_repeat_init(Boolean is_support_repeat_init) {
            this.is_support_repeat_init = is_support_repeat_init;
            return this;
        }

        public ChannelConfig.Builder channel_appId(String channel_appId) {
            this.channel_appId = channel_appId;
            return this;
        }

        public ChannelConfig.Builder channel_appkey(String channel_appkey) {
            this.channel_appkey = channel_appkey;
            return this;
        }

        @Override
        public ChannelConfig build() {
            // buildUnknownFields gathers whatever decode passed to addUnknownField.
            return new ChannelConfig(is_support_repeat_init, channel_appId, channel_appkey, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ChannelConfig extends ProtoAdapter<ChannelConfig> {
        public ProtoAdapter_ChannelConfig() {
            // LENGTH_DELIMITED because a nested message is written as a length prefix followed by
            // its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, ChannelConfig.class);
        }

        @Override
        public int encodedSize(ChannelConfig value) {
            // This sum must equal exactly what encode writes, including the raw unknown bytes,
            // because writers size nested messages from it.
            return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.is_support_repeat_init)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.channel_appId)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.channel_appkey)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChannelConfig value) throws IOException {
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_support_repeat_init);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.channel_appId);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.channel_appkey);
            // Unknown bytes are appended after the known tags, unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChannelConfig decode(ProtoReader reader) throws IOException {
            ChannelConfig.Builder builder = new ChannelConfig.Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. If a tag repeats, the setter
            // overwrites the earlier value, so the last one wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.is_support_repeat_init(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 2:
                        builder.channel_appId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.channel_appkey(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is still consumed according to its wire encoding,
                        // which keeps the reader aligned, and it is stored rather than dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            // Must pair with the token from beginMessage so the reader leaves this message's
            // bounds.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ChannelConfig redact(ChannelConfig value) {
            ChannelConfig.Builder builder = value.newBuilder();
            // Only unknown fields are removed; all three known fields, including channel_appkey,
            // are copied unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
