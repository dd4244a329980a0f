/*
 * Holds an immutable protobuf response, built with Wire: a uint32 code, three strings
 * (error_message, uid, sign), a nested Waterfall and two string-to-string maps. Tag 4 has no
 * field, so a tag 4 on the wire ends up among the unknown fields. Builder supplies defaults and
 * mutable maps, and ProtoAdapter_WaterfallResponse fills a Builder while decoding and reads a
 * message's fields while encoding. The constructor freezes both maps into immutable copies, and
 * newBuilder hands back mutable copies, so editing a builder never alters an existing message.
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

public final class WaterfallResponse extends AndroidMessage<WaterfallResponse, WaterfallResponse.Builder> {
  public static final ProtoAdapter<WaterfallResponse> ADAPTER = new ProtoAdapter_WaterfallResponse();

  /**
   * Built from ADAPTER, so it must stay below it; static fields initialize in textual order.
   */
  public static final Parcelable.Creator<WaterfallResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants seed Builder only, so decoding bytes that lack these tags yields 0 and
   * empty strings rather than null; the public constructors do not apply them.
   */
  public static final Integer DEFAULT_CODE = 0;

  public static final String DEFAULT_ERROR_MESSAGE = "";

  public static final String DEFAULT_UID = "";

  public static final String DEFAULT_SIGN = "";

  /**
   * Read and written as UINT32 but held in a signed Integer, so a wire value above 2147483647
   * shows up negative: for example 4294967295 decodes as -1.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer code;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String error_message;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String uid;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sign;

  @WireField(
      tag = 6,
      adapter = "com.windmill.sdk.models.Waterfall#ADAPTER"
  )
  public final Waterfall waterfall;

  /**
   * Both map fields are non-null after construction because the constructor copies them, and
   * equals, hashCode and toString call them directly on that basis.
   */
  @WireField(
      tag = 7,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> dc_options;

  @WireField(
      tag = 8,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> saas_options;

  public WaterfallResponse(Integer code, String error_message, String uid, String sign,
      Waterfall waterfall, Map<String, String> dc_options, Map<String, String> saas_options) {
    this(code, error_message, uid, sign, waterfall, dc_options, saas_options, ByteString.EMPTY);
  }

  public WaterfallResponse(Integer code, String error_message, String uid, String sign,
      Waterfall waterfall, Map<String, String> dc_options, Map<String, String> saas_options,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.code = code;
    this.error_message = error_message;
    this.uid = uid;
    this.sign = sign;
    this.waterfall = waterfall;
    // Immutable copies keep later changes to the caller's or a builder's map from reaching this
    // message.
    this.dc_options = Internal.immutableCopyOf("dc_options", dc_options);
    this.saas_options = Internal.immutableCopyOf("saas_options", saas_options);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WaterfallResponse)) return false;
    WaterfallResponse o = (WaterfallResponse) other;
    // Map fields use Map.equals, which ignores entry order, and the other fields use null-safe
    // equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(code, o.code)
        && Internal.equals(error_message, o.error_message)
        && Internal.equals(uid, o.uid)
        && Internal.equals(sign, o.sign)
        && Internal.equals(waterfall, o.waterfall)
        && dc_options.equals(o.dc_options)
        && saas_options.equals(o.saas_options);
  }

  @Override
  public int hashCode() {
    // Uses the same cached scheme as the other fields: 0 means not computed, and each value folds
    // in as result*37+h, where an empty map adds its hash of 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (code != null ? code.hashCode() : 0);
      result = result * 37 + (error_message != null ? error_message.hashCode() : 0);
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (sign != null ? sign.hashCode() : 0);
      result = result * 37 + (waterfall != null ? waterfall.hashCode() : 0);
      result = result * 37 + dc_options.hashCode();
      result = result * 37 + saas_options.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.code = code;
    builder.error_message = error_message;
    builder.uid = uid;
    builder.sign = sign;
    builder.waterfall = waterfall;
    // Mutable copies let the builder's maps be edited or merged into without touching this
    // message's immutable maps.
    builder.dc_options = Internal.copyOf("dc_options", dc_options);
    builder.saas_options = Internal.copyOf("saas_options", saas_options);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (code != null) builder.append(", code=").append(code);
    if (error_message != null) builder.append(", error_message=").append(error_message);
    if (uid != null) builder.append(", uid=").append(uid);
    if (sign != null) builder.append(", sign=").append(sign);
    if (waterfall != null) builder.append(", waterfall=").append(waterfall);
    // Empty maps are left out of the text the same way null fields are.
    if (!dc_options.isEmpty()) builder.append(", dc_options=").append(dc_options);
    if (!saas_options.isEmpty()) builder.append(", saas_options=").append(saas_options);
    return builder.replace(0, 2, "WaterfallResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WaterfallResponse, Builder> {
    public Integer code;

    public String error_message;

    public String uid;

    public String sign;

    public Waterfall waterfall;

    public Map<String, String> dc_options;

    public Map<String, String> saas_options;

    public Builder() {
      code = DEFAULT_CODE;
      error_message = DEFAULT_ERROR_MESSAGE;
      uid = DEFAULT_UID;
      sign = DEFAULT_SIGN;
      // Maps start empty and mutable because decode merges entries into them with putAll rather
      // than replacing them.
      dc_options = Internal.newMutableMap();
      saas_options = Internal.newMutableMap();
    }

    public Builder code(Integer code) {
      this.code = code;
      return this;
    }

    public Builder error_message(String error_message) {
      this.error_message = error_message;
      return this;
    }

    public Builder uid(String uid) {
      this.uid = uid;
      return this;
    }

    public Builder sign(String sign) {
      this.sign = sign;
      return this;
    }

    public Builder waterfall(Waterfall waterfall) {
      this.waterfall = waterfall;
      return this;
    }

    public Builder dc_options(Map<String, String> dc_options) {
      // Rejects null keys or values up front; the map is then held by reference, so later edits by
      // the caller still show until build copies it.
      Internal.checkElementsNotNull(dc_options);
      this.dc_options = dc_options;
      return this;
    }

    public Builder saas_options(Map<String, String> saas_options) {
      Internal.checkElementsNotNull(saas_options);
      this.saas_options = saas_options;
      return this;
    }

    @Override
    public WaterfallResponse build() {
      return new WaterfallResponse(code, error_message, uid, sign, waterfall, dc_options, saas_options, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WaterfallResponse extends ProtoAdapter<WaterfallResponse> {
    /**
     * One map adapter per map field; each writes every entry as its own length-delimited key/value
     * record under the field's tag.
     */
    private final ProtoAdapter<Map<String, String>> dc_options;

    private final ProtoAdapter<Map<String, String>> saas_options;

    public ProtoAdapter_WaterfallResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, WaterfallResponse.class);
      this.dc_options = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
      this.saas_options = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
    }

    @Override
    public int encodedSize(WaterfallResponse value) {
      // Null fields and empty maps add 0 bytes; the sum must equal what encode writes because it
      // becomes this message's length prefix when nested.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.code)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.error_message)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.uid)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.sign)
          + Waterfall.ADAPTER.encodedSizeWithTag(6, value.waterfall)
          + dc_options.encodedSizeWithTag(7, value.dc_options)
          + saas_options.encodedSizeWithTag(8, value.saas_options)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WaterfallResponse value) throws IOException {
      // Writes known fields in tag order 1, 2, 3, 5, 6, 7, 8, then the saved unknown bytes, so a
      // kept tag 4 comes after all known fields.
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.code);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.error_message);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.uid);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.sign);
      Waterfall.ADAPTER.encodeWithTag(writer, 6, value.waterfall);
      dc_options.encodeWithTag(writer, 7, value.dc_options);
      saas_options.encodeWithTag(writer, 8, value.saas_options);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WaterfallResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.error_message(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.uid(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.sign(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.waterfall(Waterfall.ADAPTER.decode(reader)); break;
          // Each tag 7 or 8 record holds one entry, so entries are merged into the builder's map;
          // a repeated key keeps the later value.
          case 7: builder.dc_options.putAll(this.dc_options.decode(reader)); break;
          case 8: builder.saas_options.putAll(this.saas_options.decode(reader)); break;
          default: {
            // An unknown tag, including 4, is decoded with the raw adapter for its wire type and
            // kept so that re-encoding reproduces it.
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
    public WaterfallResponse redact(WaterfallResponse value) {
      Builder builder = value.newBuilder();
      // Only the nested Waterfall is redacted; code, the strings and both maps are copied
      // unchanged, and unknown fields are dropped.
      if (builder.waterfall != null) builder.waterfall = Waterfall.ADAPTER.redact(builder.waterfall);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
