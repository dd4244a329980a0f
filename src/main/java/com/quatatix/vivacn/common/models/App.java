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
 * The app making the request.
 */
public final class App extends AndroidMessage<App, App.Builder> {
  /**
   * Encodes and decodes the four string fields under tags 1 to 4.
   */
  public static final ProtoAdapter<App> ADAPTER = new ProtoAdapter_App();

  /**
   * Parcelling goes through ADAPTER's proto encoding.
   */
  public static final Parcelable.Creator<App> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder defaults, so a message built from a fresh Builder has empty strings, not nulls.
   */
  public static final String DEFAULT_APP_ID = "";

  public static final String DEFAULT_APP_VERSION = "";

  public static final String DEFAULT_APP_PACKAGE = "";

  public static final String DEFAULT_APP_SHA256 = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String app_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String app_version;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String app_package;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String app_sha256;

  public App(String app_id, String app_version, String app_package, String app_sha256) {
    this(app_id, app_version, app_package, app_sha256, ByteString.EMPTY);
  }

  public App(String app_id, String app_version, String app_package, String app_sha256, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Fields may still be null when this constructor is called directly. equals, hashCode,
    // toString and encoding all accept null, and a null field is not written.
    this.app_id = app_id;
    this.app_version = app_version;
    this.app_package = app_package;
    this.app_sha256 = app_sha256;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.app_id = app_id;
    builder.app_version = app_version;
    builder.app_package = app_package;
    builder.app_sha256 = app_sha256;
    // Unknown fields are carried over, so a message rebuilt from this builder writes them back.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof App)) return false;
    App o = (App) other;
    // Unknown fields take part in equality, so two messages with the same four fields can still
    // differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(app_id, o.app_id)
        && Internal.equals(app_version, o.app_version)
        && Internal.equals(app_package, o.app_package)
        && Internal.equals(app_sha256, o.app_sha256);
  }

  @Override
  public int hashCode() {
    // The hash is cached, with 0 meaning not yet computed. A true hash of 0 is recomputed on every
    // call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
      result = result * 37 + (app_version != null ? app_version.hashCode() : 0);
      result = result * 37 + (app_package != null ? app_package.hashCode() : 0);
      result = result * 37 + (app_sha256 != null ? app_sha256.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (app_id != null) builder.append(", app_id=").append(app_id);
    if (app_version != null) builder.append(", app_version=").append(app_version);
    if (app_package != null) builder.append(", app_package=").append(app_package);
    if (app_sha256 != null) builder.append(", app_sha256=").append(app_sha256);
    // Swaps the leading ", " for the type name. With no field set, this gives "App{}".
    return builder.replace(0, 2, "App{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<App, Builder> {
    public String app_id;

    public String app_version;

    public String app_package;

    public String app_sha256;

    public Builder() {
      app_id = DEFAULT_APP_ID;
      app_version = DEFAULT_APP_VERSION;
      app_package = DEFAULT_APP_PACKAGE;
      app_sha256 = DEFAULT_APP_SHA256;
    }

    public Builder app_id(String app_id) {
      this.app_id = app_id;
      return this;
    }

    public Builder app_version(String app_version) {
      this.app_version = app_version;
      return this;
    }

    public Builder app_package(String app_package) {
      this.app_package = app_package;
      return this;
    }

    public Builder app_sha256(String app_sha256) {
      this.app_sha256 = app_sha256;
      return this;
    }

    @Override
    public App build() {
      return new App(app_id, app_version, app_package, app_sha256, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_App extends ProtoAdapter<App> {
    ProtoAdapter_App() {
      super(FieldEncoding.LENGTH_DELIMITED, App.class);
    }

    @Override
    public int encodedSize(App value) {
      // Must equal the bytes encode writes. A null field adds 0, and the unknown fields are
      // counted as well.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.app_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.app_package)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.app_sha256)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, App value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.app_package);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.app_sha256);
      // Unknown fields are written after the known ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public App decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message. A repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.app_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.app_version(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.app_package(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.app_sha256(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unknown tags are kept with their encoding, so encode writes them back and equals
            // compares them.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public App redact(App value) {
      Builder builder = value.newBuilder();
      // Redaction only drops the unknown fields; all four known fields are kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
