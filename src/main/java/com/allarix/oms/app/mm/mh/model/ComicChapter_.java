package com.allarix.oms.app.mm.mh.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ComicChapter". Entity id 3 and every property id below must equal the ones
 * MyObjectBox.getModel() declares for this entity.
 */
public final class ComicChapter_ implements EntityInfo<ComicChapter> {

  public static final String __DB_NAME = "ComicChapter";

  public static final int __ENTITY_ID = 3;

  public static final String __ENTITY_NAME = "ComicChapter";

  public static final Class<ComicChapter> __ENTITY_CLASS = ComicChapter.class;

  public static final CursorFactory<ComicChapter> __CURSOR_FACTORY = new ComicChapterCursor.Factory();

  @Internal
  static final ComicChapterIdGetter __ID_GETTER = new ComicChapterIdGetter();

  /**
   * Declared before the properties, which pass it to their constructors.
   */
  public static final ComicChapter_ __INSTANCE = new ComicChapter_();

  /**
   * Arguments are ordinal (position in __ALL_PROPERTIES), property id, type, name, id flag and
   * database name. Only this one passes true, marking it as the id property.
   */
  public static final Property<ComicChapter> chapter_id = new Property<>(__INSTANCE, 0, 1, long.class, "chapter_id", true, "chapter_id");

  /**
   * The second number is the property id the cursor writes under. Changing it breaks reading of
   * rows already stored.
   */
  public static final Property<ComicChapter> comic_id = new Property<>(__INSTANCE, 1, 2, long.class, "comic_id");

  public static final Property<ComicChapter> chapter_title = new Property<>(__INSTANCE, 2, 3, String.class, "chapter_title");

  public static final Property<ComicChapter> subtitle = new Property<>(__INSTANCE, 3, 4, String.class, "subtitle");

  public static final Property<ComicChapter> small_cover = new Property<>(__INSTANCE, 4, 5, String.class, "small_cover");

  public static final Property<ComicChapter> display_order = new Property<>(__INSTANCE, 5, 6, int.class, "display_order");

  public static final Property<ComicChapter> is_vip = new Property<>(__INSTANCE, 6, 7, int.class, "is_vip");

  public static final Property<ComicChapter> is_preview = new Property<>(__INSTANCE, 7, 8, int.class, "is_preview");

  public static final Property<ComicChapter> updated_at = new Property<>(__INSTANCE, 8, 9, String.class, "updated_at");

  public static final Property<ComicChapter> last_chapter = new Property<>(__INSTANCE, 9, 10, long.class, "last_chapter");

  public static final Property<ComicChapter> next_chapter = new Property<>(__INSTANCE, 10, 11, long.class, "next_chapter");

  public static final Property<ComicChapter> display_label = new Property<>(__INSTANCE, 11, 12, String.class, "display_label");

  public static final Property<ComicChapter> ComicChapterPath = new Property<>(__INSTANCE, 12, 13, String.class, "ComicChapterPath");

  /**
   * Stored as an int, 1 or 0, by ComicChapterCursor.put.
   */
  public static final Property<ComicChapter> IsRead = new Property<>(__INSTANCE, 13, 14, boolean.class, "IsRead");

  public static final Property<ComicChapter> ImagesText = new Property<>(__INSTANCE, 14, 15, String.class, "ImagesText");

  public static final Property<ComicChapter> current_read_img_order = new Property<>(__INSTANCE, 15, 16, int.class, "current_read_img_order");

  public static final Property<ComicChapter> current_read_img_image_id = new Property<>(__INSTANCE, 16, 17, String.class, "current_read_img_image_id");

  public static final Property<ComicChapter> downStatus = new Property<>(__INSTANCE, 17, 18, int.class, "downStatus");

  public static final Property<ComicChapter> can_read = new Property<>(__INSTANCE, 18, 19, int.class, "can_read");

  /**
   * Order must follow the ordinals, 0 to 18. For this entity each property id is its ordinal plus
   * one.
   */
  @SuppressWarnings("unchecked")
  public static final Property<ComicChapter>[] __ALL_PROPERTIES = new Property[]{
      chapter_id,
      comic_id,
      chapter_title,
      subtitle,
      small_cover,
      display_order,
      is_vip,
      is_preview,
      updated_at,
      last_chapter,
      next_chapter,
      display_label,
      ComicChapterPath,
      IsRead,
      ImagesText,
      current_read_img_order,
      current_read_img_image_id,
      downStatus,
      can_read
  };

  /**
   * Must be the same property whose constructor passes true.
   */
  public static final Property<ComicChapter> __ID_PROPERTY = chapter_id;

  @Override
  public Property<ComicChapter>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<ComicChapter> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<ComicChapter> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<ComicChapter> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Class<ComicChapter> getEntityClass() {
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
  static final class ComicChapterIdGetter implements IdGetter<ComicChapter> {
    @Override
    public long getId(ComicChapter object) {
      // Read by the cursor both as the key passed to the put and for getId.
      return object.chapter_id;
    }
  }
}
