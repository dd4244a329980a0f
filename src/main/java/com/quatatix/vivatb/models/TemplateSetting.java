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

/**
 * Look of the SDK's own ad templates.
 */
public final class TemplateSetting extends AndroidMessage<TemplateSetting, TemplateSetting.Builder> {
  public static final ProtoAdapter<TemplateSetting> ADAPTER = new ProtoAdapter_TemplateSetting();

  public static final Parcelable.Creator<TemplateSetting> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Default values apply only through the Builder. The constructors keep a null as given. Decode
   * starts from a new Builder, so a field missing from the wire reads as 0, not null.
   */
  public static final Integer DEFAULT_CLOSE_STYLE = 0;

  public static final Integer DEFAULT_CLOSE_POSITION = 0;

  public static final Integer DEFAULT_MISTAKE_CLICK_RATE = 0;

  /**
   * Each field is a uint32 on the wire but is held in a signed Integer.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer close_style;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer close_position;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer mistake_click_rate;

  public TemplateSetting(Integer close_style, Integer close_position, Integer mistake_click_rate) {
    this(close_style, close_position, mistake_click_rate, ByteString.EMPTY);
  }

  public TemplateSetting(Integer close_style, Integer close_position, Integer mistake_click_rate, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.close_style = close_style;
    this.close_position = close_position;
    this.mistake_click_rate = mistake_click_rate;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.close_style = close_style;
    builder.close_position = close_position;
    builder.mistake_click_rate = mistake_click_rate;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TemplateSetting)) return false;
    TemplateSetting o = (TemplateSetting) other;
    // Unknown fields count toward equality. Two messages with the same three fields but different
    // unknown tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(close_style, o.close_style)
        && Internal.equals(close_position, o.close_position)
        && Internal.equals(mistake_click_rate, o.mistake_click_rate);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, and 0 means "not computed yet". A hash that
    // really is 0 is recomputed on every call. Caching only works because every field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (close_style != null ? close_style.hashCode() : 0);
      result = result * 37 + (close_position != null ? close_position.hashCode() : 0);
      result = result * 37 + (mistake_click_rate != null ? mistake_click_rate.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (close_style != null) builder.append(", close_style=").append(close_style);
    if (close_position != null) builder.append(", close_position=").append(close_position);
    if (mistake_click_rate != null) builder.append(", mistake_click_rate=").append(mistake_click_rate);
    // This swaps the leading ", " for the class name. With all three fields null the builder is
    // empty, and the result is "TemplateSetting{}".
    return builder.replace(0, 2, "TemplateSetting{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TemplateSetting, Builder> {
    public Integer close_style;

    public Integer close_position;

    public Integer mistake_click_rate;

    public Builder() {
      close_style = DEFAULT_CLOSE_STYLE;
      close_position = DEFAULT_CLOSE_POSITION;
      mistake_click_rate = DEFAULT_MISTAKE_CLICK_RATE;
    }

    public Builder close_style(Integer close_style) {
      this.close_style = close_style;
      return this;
    }

    public Builder close_position(Integer close_position) {
      this.close_position = close_position;
      return this;
    }

    public Builder mistake_click_rate(Integer mistake_click_rate) {
      this.mistake_click_rate = mistake_click_rate;
      return this;
    }

    @Override
    public TemplateSetting build() {
      // Nothing is validated here. A null set through a setter reaches the message unchanged.
      return new TemplateSetting(close_style, close_position, mistake_click_rate, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TemplateSetting extends ProtoAdapter<TemplateSetting> {
    ProtoAdapter_TemplateSetting() {
      // It is length-delimited, as an embedded message is.
      super(FieldEncoding.LENGTH_DELIMITED, TemplateSetting.class);
    }

    @Override
    public int encodedSize(TemplateSetting value) {
      // A null field adds 0 bytes. This sum must cover exactly what encode writes.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.close_style)
          + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.close_position)
          + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.mistake_click_rate)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TemplateSetting value) throws IOException {
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.close_style);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.close_position);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.mistake_click_rate);
      // Unknown fields go after the known ones, so tags from a newer schema survive re-encoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TemplateSetting decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, not at the end of the stream.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.close_style(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.close_position(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.mistake_click_rate(ProtoAdapter.UINT32.decode(reader)); break;
          // Unrecognized tags are kept instead of skipped, so encoding the result writes them back
          // out.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // This must pair with the beginMessage token above, or the reader's nesting goes out of
      // step.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public TemplateSetting redact(TemplateSetting value) {
      // Only the unknown fields are dropped. The three known fields stay as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
