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
import java.util.Map;

/**
 * Bid token or price of one channel for header bidding.
 */
public final class HeaderBidding extends AndroidMessage<HeaderBidding, HeaderBidding.Builder> {
  public static final ProtoAdapter<HeaderBidding> ADAPTER = new ProtoAdapter_HeaderBidding();

  public static final Parcelable.Creator<HeaderBidding> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_CHANNEL_ID = 0;

  public static final String DEFAULT_P_ID = "";

  public static final Integer DEFAULT_TAG = 0;

  public static final Integer DEFAULT_NO_TOKEN_REASON = 0;

  public static final String DEFAULT_CUR = "";

  public static final Boolean DEFAULT_IS_PDB = false;

  public static final Integer DEFAULT_PDB_PRIORITY = 0;

  public static final String DEFAULT_THRMEI = "";

  /**
   * uint32 on the wire but a signed Integer here, as for tag, no_token_reason and pdb_priority: a
   * wire value of 4294967295 decodes as -1.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer channel_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String p_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer tag;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer no_token_reason;

  /**
   * Map field: each entry goes on the wire as its own tag 5 record holding one key and one value.
   */
  @WireField(
      tag = 5,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> options;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cur;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_pdb;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer pdb_priority;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String thrmei;

  public HeaderBidding(Integer channel_id, String p_id, Integer tag, Integer no_token_reason, Map<String, String> options, String cur, Boolean is_pdb, Integer pdb_priority, String thrmei) {
    this(channel_id, p_id, tag, no_token_reason, options, cur, is_pdb, pdb_priority, thrmei, ByteString.EMPTY);
  }

  public HeaderBidding(Integer channel_id, String p_id, Integer tag, Integer no_token_reason, Map<String, String> options, String cur, Boolean is_pdb, Integer pdb_priority, String thrmei, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.channel_id = channel_id;
    this.p_id = p_id;
    this.tag = tag;
    this.no_token_reason = no_token_reason;
    // equals, hashCode and toString call options without a null check, so options must be non-null
    // here. The message holds it through Internal.immutableCopyOf, apart from the builder's map.
    this.options = Internal.immutableCopyOf("options", options);
    this.cur = cur;
    this.is_pdb = is_pdb;
    this.pdb_priority = pdb_priority;
    this.thrmei = thrmei;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.channel_id = channel_id;
    builder.p_id = p_id;
    builder.tag = tag;
    builder.no_token_reason = no_token_reason;
    // The builder gets a mutable copy, so editing it leaves this message's map unchanged.
    builder.options = Internal.copyOf("options", options);
    builder.cur = cur;
    builder.is_pdb = is_pdb;
    builder.pdb_priority = pdb_priority;
    builder.thrmei = thrmei;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HeaderBidding)) return false;
    HeaderBidding o = (HeaderBidding) other;
    // options is compared as a Map, so entry order does not matter.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(channel_id, o.channel_id)
        && Internal.equals(p_id, o.p_id)
        && Internal.equals(tag, o.tag)
        && Internal.equals(no_token_reason, o.no_token_reason)
        && options.equals(o.options)
        && Internal.equals(cur, o.cur)
        && Internal.equals(is_pdb, o.is_pdb)
        && Internal.equals(pdb_priority, o.pdb_priority)
        && Internal.equals(thrmei, o.thrmei);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (channel_id != null ? channel_id.hashCode() : 0);
      result = result * 37 + (p_id != null ? p_id.hashCode() : 0);
      result = result * 37 + (tag != null ? tag.hashCode() : 0);
      result = result * 37 + (no_token_reason != null ? no_token_reason.hashCode() : 0);
      result = result * 37 + options.hashCode();
      result = result * 37 + (cur != null ? cur.hashCode() : 0);
      result = result * 37 + (is_pdb != null ? is_pdb.hashCode() : 0);
      result = result * 37 + (pdb_priority != null ? pdb_priority.hashCode() : 0);
      result = result * 37 + (thrmei != null ? thrmei.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (channel_id != null) builder.append(", channel_id=").append(channel_id);
    if (p_id != null) builder.append(", p_id=").append(p_id);
    if (tag != null) builder.append(", tag=").append(tag);
    if (no_token_reason != null) builder.append(", no_token_reason=").append(no_token_reason);
    // An empty map is left out of the text, the same as a null field.
    if (!options.isEmpty()) builder.append(", options=").append(options);
    if (cur != null) builder.append(", cur=").append(cur);
    if (is_pdb != null) builder.append(", is_pdb=").append(is_pdb);
    if (pdb_priority != null) builder.append(", pdb_priority=").append(pdb_priority);
    if (thrmei != null) builder.append(", thrmei=").append(thrmei);
    return builder.replace(0, 2, "HeaderBidding{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<HeaderBidding, Builder> {
    public Integer channel_id;

    public String p_id;

    public Integer tag;

    public Integer no_token_reason;

    public Map<String, String> options;

    public String cur;

    public Boolean is_pdb;

    public Integer pdb_priority;

    public String thrmei;

    public Builder() {
      channel_id = DEFAULT_CHANNEL_ID;
      p_id = DEFAULT_P_ID;
      tag = DEFAULT_TAG;
      no_token_reason = DEFAULT_NO_TOKEN_REASON;
      // Starts with a mutable map so decode can add entries to it with putAll.
      options = Internal.newMutableMap();
      cur = DEFAULT_CUR;
      is_pdb = DEFAULT_IS_PDB;
      pdb_priority = DEFAULT_PDB_PRIORITY;
      thrmei = DEFAULT_THRMEI;
    }

    public Builder channel_id(Integer channel_id) {
      this.channel_id = channel_id;
      return this;
    }

    public Builder p_id(String p_id) {
      this.p_id = p_id;
      return this;
    }

    public Builder tag(Integer tag) {
      this.tag = tag;
      return this;
    }

    public Builder no_token_reason(Integer no_token_reason) {
      this.no_token_reason = no_token_reason;
      return this;
    }

    public Builder options(Map<String, String> options) {
      // Entries are checked for nulls, but the map itself is stored, not copied, so changes the
      // caller makes to it before build() end up in the message.
      Internal.checkElementsNotNull(options);
      this.options = options;
      return this;
    }

    public Builder cur(String cur) {
      this.cur = cur;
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

    public Builder thrmei(String thrmei) {
      this.thrmei = thrmei;
      return this;
    }

    @Override
    public HeaderBidding build() {
      return new HeaderBidding(channel_id, p_id, tag, no_token_reason, options, cur, is_pdb, pdb_priority, thrmei, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_HeaderBidding extends ProtoAdapter<HeaderBidding> {
    private final ProtoAdapter<Map<String, String>> options;

    ProtoAdapter_HeaderBidding() {
      super(FieldEncoding.LENGTH_DELIMITED, HeaderBidding.class);
      // One map adapter is built per adapter instance and reused for size, encode and decode of
      // tag 5.
      this.options = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
    }

    @Override
    public int encodedSize(HeaderBidding value) {
      // Must list the same fields and tags as encode. When this message is nested, the size
      // becomes its length prefix, and a mismatch corrupts the output.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.channel_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.p_id)
          + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.tag)
          + ProtoAdapter.UINT32.encodedSizeWithTag(4, value.no_token_reason)
          + options.encodedSizeWithTag(5, value.options)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.cur)
          + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.is_pdb)
          + ProtoAdapter.UINT32.encodedSizeWithTag(8, value.pdb_priority)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.thrmei)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HeaderBidding value) throws IOException {
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.channel_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.p_id);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.tag);
      ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.no_token_reason);
      options.encodeWithTag(writer, 5, value.options);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.cur);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.is_pdb);
      ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.pdb_priority);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.thrmei);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HeaderBidding decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.channel_id(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.p_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.tag(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.no_token_reason(ProtoAdapter.UINT32.decode(reader)); break;
          // Map entries arrive as separate tag 5 records, so each one is merged into the builder's
          // map. A key seen again overwrites the earlier value.
          case 5: builder.options.putAll(options.decode(reader)); break;
          case 6: builder.cur(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.is_pdb(ProtoAdapter.BOOL.decode(reader)); break;
          case 8: builder.pdb_priority(ProtoAdapter.UINT32.decode(reader)); break;
          case 9: builder.thrmei(ProtoAdapter.STRING.decode(reader)); break;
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
    public HeaderBidding redact(HeaderBidding value) {
      // Only unknown fields are dropped; options and thrmei are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
