package com.allarix.oms.app.mm.mh.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "AudioChapter". Entity id 5 and every property id below must equal the ones
 * MyObjectBox.getModel() declares for this entity.
 */
public final class AudioChapter_ implements EntityInfo<AudioChapter> {

  public static final String __DB_NAME = "AudioChapter";

  public static final int __ENTITY_ID = 5;

  public static final String __ENTITY_NAME = "AudioChapter";

  public static final Class<AudioChapter> __ENTITY_CLASS = AudioChapter.class;

  public static final CursorFactory<AudioChapter> __CURSOR_FACTORY = new AudioChapterCursor.Factory();

  @Internal
  static final AudioChapterIdGetter __ID_GETTER = new AudioChapterIdGetter();

  /**
   * Declared before the properties, which pass it to their constructors.
   */
  public static final AudioChapter_ __INSTANCE = new AudioChapter_();

  /**
   * The arguments are the ordinal (the index in __ALL_PROPERTIES), the property id in the model,
   * the Java type and the name. true marks the id property, and the last argument is its database
   * name.
   */
  public static final Property<AudioChapter> chapter_id = new Property<>(__INSTANCE, 0, 1, long.class, "chapter_id", true, "chapter_id");

  /**
   * Ids need not follow ordinals. audio_id sits at ordinal 1 with id 4, while is_read sits at
   * ordinal 2 with id 2, so look each id up rather than count.
   */
  public static final Property<AudioChapter> audio_id = new Property<>(__INSTANCE, 1, 4, long.class, "audio_id");

  public static final Property<AudioChapter> is_read = new Property<>(__INSTANCE, 2, 2, int.class, "is_read");

  public static final Property<AudioChapter> read_progress = new Property<>(__INSTANCE, 3, 3, long.class, "read_progress");

  public static final Property<AudioChapter> chapter_title = new Property<>(__INSTANCE, 4, 5, String.class, "chapter_title");

  public static final Property<AudioChapter> content = new Property<>(__INSTANCE, 5, 6, String.class, "content");

  public static final Property<AudioChapter> duration_time = new Property<>(__INSTANCE, 6, 7, String.class, "duration_time");

  public static final Property<AudioChapter> play_num = new Property<>(__INSTANCE, 7, 8, String.class, "play_num");

  public static final Property<AudioChapter> update_time = new Property<>(__INSTANCE, 8, 9, String.class, "update_time");

  public static final Property<AudioChapter> duration_second = new Property<>(__INSTANCE, 9, 10, int.class, "duration_second");

  public static final Property<AudioChapter> display_order = new Property<>(__INSTANCE, 10, 11, int.class, "display_order");

  public static final Property<AudioChapter> is_vip = new Property<>(__INSTANCE, 11, 12, int.class, "is_vip");

  public static final Property<AudioChapter> can_read = new Property<>(__INSTANCE, 12, 13, int.class, "can_read");

  public static final Property<AudioChapter> is_preview = new Property<>(__INSTANCE, 13, 14, int.class, "is_preview");

  public static final Property<AudioChapter> size = new Property<>(__INSTANCE, 14, 15, int.class, "size");

  public static final Property<AudioChapter> last_chapter = new Property<>(__INSTANCE, 15, 16, long.class, "last_chapter");

  public static final Property<AudioChapter> next_chapter = new Property<>(__INSTANCE, 16, 17, long.class, "next_chapter");

  /**
   * status has id 21 and path has id 20. No property of this entity has id 18 or 19.
   */
  public static final Property<AudioChapter> status = new Property<>(__INSTANCE, 17, 21, int.class, "status");

  public static final Property<AudioChapter> path = new Property<>(__INSTANCE, 18, 20, String.class, "path");

  /**
   * Each property's ordinal is its index in this array, so the entries must stay in ordinal order.
   */
  @SuppressWarnings("unchecked")
  public static final Property<AudioChapter>[] __ALL_PROPERTIES = new Property[]{
      chapter_id,
      audio_id,
      is_read,
      read_progress,
      chapter_title,
      content,
      duration_time,
      play_num,
      update_time,
      duration_second,
      display_order,
      is_vip,
      can_read,
      is_preview,
      size,
      last_chapter,
      next_chapter,
      status,
      path
  };

  /**
   * chapter_id is the key. It is the only property built with the id flag, and it is the field the
   * id getter reads.
   */
  public static final Property<AudioChapter> __ID_PROPERTY = chapter_id;

  @Override
  public Property<AudioChapter>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<AudioChapter> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<AudioChapter> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<AudioChapter> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Class<AudioChapter> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Internal
  static final class AudioChapterIdGetter implements IdGetter<AudioChapter> {
    @Override
    public long getId(AudioChapter object) {
      // Reads the field as it is; a chapter that was never given an id returns 0.
      return object.chapter_id;
    }
  }
}
