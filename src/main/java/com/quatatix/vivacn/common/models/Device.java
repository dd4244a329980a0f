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

/**
 * The device making the request.
 */
public final class Device extends AndroidMessage<Device, Device.Builder> {
  /**
   * This must stay above CREATOR, which is built from it, because static fields are set up in
   * source order.
   */
  public static final ProtoAdapter<Device> ADAPTER = new ProtoAdapter_Device();

  public static final Parcelable.Creator<Device> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by the Builder. A Device built with the constructor keeps
   * nulls. Decode starts from a Builder, so a field missing on the wire reads back as 0 or "" and
   * never as null. did has no default and stays null when absent.
   */
  public static final Integer DEFAULT_OS_TYPE = 0;

  public static final String DEFAULT_OS_VERSION = "";

  public static final String DEFAULT_VENDOR = "";

  public static final String DEFAULT_MODEL = "";

  public static final String DEFAULT_LANGUAGE = "";

  public static final Integer DEFAULT_SCREEN_WIDTH = 0;

  public static final Integer DEFAULT_SCREEN_HEIGHT = 0;

  @WireField(
      tag = 1,
      adapter = "com.quatatix.vivacn.common.models.DeviceId#ADAPTER"
  )
  public final DeviceId did;

  /**
   * UINT32 values land in a signed Integer, so 3000000000 on the wire reads back as -1294967296
   * (3000000000 - 4294967296). The same applies to screen_width and screen_height.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer os_type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String os_version;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String vendor;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String model;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String language;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer screen_width;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer screen_height;

  public Device(DeviceId did, Integer os_type, String os_version, String vendor, String model, String language, Integer screen_width, Integer screen_height) {
    this(did, os_type, os_version, vendor, model, language, screen_width, screen_height, ByteString.EMPTY);
  }

  /**
   * Values are stored as given, including null, and no default is applied here. A
   * constructor-built Device and a decoded one can therefore differ where fields were left unset.
   */
  public Device(DeviceId did, Integer os_type, String os_version, String vendor, String model, String language, Integer screen_width, Integer screen_height, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.did = did;
    this.os_type = os_type;
    this.os_version = os_version;
    this.vendor = vendor;
    this.model = model;
    this.language = language;
    this.screen_width = screen_width;
    this.screen_height = screen_height;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.did = did;
    builder.os_type = os_type;
    builder.os_version = os_version;
    builder.vendor = vendor;
    builder.model = model;
    builder.language = language;
    builder.screen_width = screen_width;
    builder.screen_height = screen_height;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Device)) return false;
    Device o = (Device) other;
    // Internal.equals compares every field with nulls allowed. A null os_type differs from 0, even
    // though both hash alike below.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(did, o.did)
        && Internal.equals(os_type, o.os_type)
        && Internal.equals(os_version, o.os_version)
        && Internal.equals(vendor, o.vendor)
        && Internal.equals(model, o.model)
        && Internal.equals(language, o.language)
        && Internal.equals(screen_width, o.screen_width)
        && Internal.equals(screen_height, o.screen_height);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, which works because all fields are
    // final, and 0 means not yet computed. A null field adds 0, and so do Integer 0 and "". Null
    // and default values therefore share a hash, and only equals separates them.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (did != null ? did.hashCode() : 0);
      result = result * 37 + (os_type != null ? os_type.hashCode() : 0);
      result = result * 37 + (os_version != null ? os_version.hashCode() : 0);
      result = result * 37 + (vendor != null ? vendor.hashCode() : 0);
      result = result * 37 + (model != null ? model.hashCode() : 0);
      result = result * 37 + (language != null ? language.hashCode() : 0);
      result = result * 37 + (screen_width != null ? screen_width.hashCode() : 0);
      result = result * 37 + (screen_height != null ? screen_height.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Only null fields are skipped, so a default "" still prints as "os_version=". With every
    // field null the result is "Device{}", since replace(0, 2, ...) works on the empty builder.
    StringBuilder builder = new StringBuilder();
    if (did != null) builder.append(", did=").append(did);
    if (os_type != null) builder.append(", os_type=").append(os_type);
    if (os_version != null) builder.append(", os_version=").append(os_version);
    if (vendor != null) builder.append(", vendor=").append(vendor);
    if (model != null) builder.append(", model=").append(model);
    if (language != null) builder.append(", language=").append(language);
    if (screen_width != null) builder.append(", screen_width=").append(screen_width);
    if (screen_height != null) builder.append(", screen_height=").append(screen_height);
    return builder.replace(0, 2, "Device{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Device, Builder> {
    public DeviceId did;

    public Integer os_type;

    public String os_version;

    public String vendor;

    public String model;

    public String language;

    public Integer screen_width;

    public Integer screen_height;

    public Builder() {
      os_type = DEFAULT_OS_TYPE;
      os_version = DEFAULT_OS_VERSION;
      vendor = DEFAULT_VENDOR;
      model = DEFAULT_MODEL;
      language = DEFAULT_LANGUAGE;
      screen_width = DEFAULT_SCREEN_WIDTH;
      screen_height = DEFAULT_SCREEN_HEIGHT;
    }

    public Builder did(DeviceId did) {
      this.did = did;
      return this;
    }

    public Builder os_type(Integer os_type) {
      this.os_type = os_type;
      return this;
    }

    public Builder os_version(String os_version) {
      this.os_version = os_version;
      return this;
    }

    public Builder vendor(String vendor) {
      this.vendor = vendor;
      return this;
    }

    public Builder model(String model) {
      this.model = model;
      return this;
    }

    public Builder language(String language) {
      this.language = language;
      return this;
    }

    public Builder screen_width(Integer screen_width) {
      this.screen_width = screen_width;
      return this;
    }

    public Builder screen_height(Integer screen_height) {
      this.screen_height = screen_height;
      return this;
    }

    @Override
    public Device build() {
      return new Device(did, os_type, os_version, vendor, model, language, screen_width, screen_height, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Device extends ProtoAdapter<Device> {
    ProtoAdapter_Device() {
      super(FieldEncoding.LENGTH_DELIMITED, Device.class);
    }

    @Override
    public int encodedSize(Device value) {
      // This must stay in step with encode: a null field adds no bytes here and writes no tag
      // there. For example, a Device with only did set is encoded with tag 1 alone. It decodes
      // with os_type 0 and empty strings.
      return DeviceId.ADAPTER.encodedSizeWithTag(1, value.did)
          + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.os_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.os_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.vendor)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.model)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.language)
          + ProtoAdapter.UINT32.encodedSizeWithTag(7, value.screen_width)
          + ProtoAdapter.UINT32.encodedSizeWithTag(8, value.screen_height)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Device value) throws IOException {
      DeviceId.ADAPTER.encodeWithTag(writer, 1, value.did);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.os_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.os_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.vendor);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.model);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.language);
      ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.screen_width);
      ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.screen_height);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Device decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A tag seen twice keeps the value read last. Unknown tags are kept as raw values and
      // written after the known fields by encode.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.did(DeviceId.ADAPTER.decode(reader)); break;
          case 2: builder.os_type(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.os_version(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.vendor(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.model(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.language(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.screen_width(ProtoAdapter.UINT32.decode(reader)); break;
          case 8: builder.screen_height(ProtoAdapter.UINT32.decode(reader)); break;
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
    public Device redact(Device value) {
      Builder builder = value.newBuilder();
      // Only did goes through redaction. Strings and sizes are kept, and unknown fields are
      // dropped.
      if (builder.did != null) builder.did = DeviceId.ADAPTER.redact(builder.did);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
