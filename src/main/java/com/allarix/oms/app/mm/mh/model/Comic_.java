/*
 * Describes the stored "Comic" entity for the ObjectBox store. It supplies the entity's name, id
 * and class, one Property per persisted field, and the cursor factory and ID getter the store
 * uses. The getters return the static fields declared above them, so each call hands back the same
 * shared objects. Each Property takes its array position as the first number and its schema id as
 * the second. Queries and cursors refer to fields through these Property objects.
 */
package com.allarix.oms.app.mm.mh.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Comic_ implements EntityInfo<Comic> {

  public static final String __DB_NAME = "Comic";

  /**
   * Schema id returned by getEntityId; the store matches the entity by this number together with
   * its name.
   */
  public static final int __ENTITY_ID = 8;

  public static final String __ENTITY_NAME = "Comic";

  public static final Class<Comic> __ENTITY_CLASS = Comic.class;

  /**
   * The store uses this factory to build a ComicCursor for each transaction's native cursor
   * handle.
   */
  public static final CursorFactory<Comic> __CURSOR_FACTORY = new ComicCursor.Factory();

  @Internal
  static final ComicIdGetter __ID_GETTER = new ComicIdGetter();

  /**
   * Must be declared before the Property fields, because static fields initialise top to bottom
   * and each Property receives __INSTANCE; placed lower it would still be null when they are
   * built.
   */
  public static final Comic_ __INSTANCE = new Comic_();

  /**
   * Ordinal 0 and schema id 1; the true flag marks this as the ID property, and the last argument
   * is its stored name.
   */
  public final static Property<Comic> comic_id = new Property<>(__INSTANCE, 0, 1, long.class, "comic_id", true, "comic_id");

  public final static Property<Comic> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

  /**
   * The ordinal follows the array position, but the schema id is fixed per field, so ids are not
   * in order; for example, old_name is ordinal 2 with id 20, and is_vip is ordinal 23 with id 25.
   */
  public final static Property<Comic> old_name = new Property<>(__INSTANCE, 2, 20, String.class, "old_name");

  public final static Property<Comic> vertical_cover = new Property<>(__INSTANCE, 3, 3, String.class, "vertical_cover");

  public final static Property<Comic> total_chapters = new Property<>(__INSTANCE, 4, 4, int.class, "total_chapters");

  public final static Property<Comic> cloud_total_chapters = new Property<>(__INSTANCE, 5, 22, int.class, "cloud_total_chapters");

  public final static Property<Comic> new_chapter = new Property<>(__INSTANCE, 6, 5, int.class, "new_chapter");

  public final static Property<Comic> description = new Property<>(__INSTANCE, 7, 6, String.class, "description");

  public final static Property<Comic> is_collect = new Property<>(__INSTANCE, 8, 7, int.class, "is_collect");

  public final static Property<Comic> author = new Property<>(__INSTANCE, 9, 8, String.class, "author");

  public final static Property<Comic> current_chapter_id = new Property<>(__INSTANCE, 10, 9, long.class, "current_chapter_id");

  public final static Property<Comic> chapter_id = new Property<>(__INSTANCE, 11, 18, long.class, "chapter_id");

  public final static Property<Comic> is_read = new Property<>(__INSTANCE, 12, 10, int.class, "is_read");

  public final static Property<Comic> current_display_order = new Property<>(__INSTANCE, 13, 11, int.class, "current_display_order");

  public final static Property<Comic> current_chapter_name = new Property<>(__INSTANCE, 14, 12, String.class, "current_chapter_name");

  public final static Property<Comic> Chapter_text = new Property<>(__INSTANCE, 15, 13, String.class, "Chapter_text");

  public final static Property<Comic> last_chapter_time = new Property<>(__INSTANCE, 16, 14, String.class, "last_chapter_time");

  public final static Property<Comic> down_chapters = new Property<>(__INSTANCE, 17, 15, int.class, "down_chapters");

  public final static Property<Comic> download_bytes = new Property<>(__INSTANCE, 18, 24, long.class, "download_bytes");

  public final static Property<Comic> BookselfPosition = new Property<>(__INSTANCE, 19, 16, int.class, "BookselfPosition");

  /**
   * The only boolean property in this entity.
   */
  public final static Property<Comic> isRecommend = new Property<>(__INSTANCE, 20, 17, boolean.class, "isRecommend");

  public final static Property<Comic> is_finish = new Property<>(__INSTANCE, 21, 21, int.class, "is_finish");

  public final static Property<Comic> chapter_price = new Property<>(__INSTANCE, 22, 19, int.class, "chapter_price");

  public final static Property<Comic> is_vip = new Property<>(__INSTANCE, 23, 25, int.class, "is_vip");

  /**
   * Entries must stay in ordinal order 0 to 23, since each Property's ordinal is its index in this
   * array.
   */
  @SuppressWarnings("unchecked")
  public final static Property<Comic>[] __ALL_PROPERTIES = new Property[]{
      comic_id,
      name,
      old_name,
      vertical_cover,
      total_chapters,
      cloud_total_chapters,
      new_chapter,
      description,
      is_collect,
      author,
      current_chapter_id,
      chapter_id,
      is_read,
      current_display_order,
      current_chapter_name,
      Chapter_text,
      last_chapter_time,
      down_chapters,
      download_bytes,
      BookselfPosition,
      isRecommend,
      is_finish,
      chapter_price,
      is_vip
  };

  /**
   * The same object as comic_id, so getIdProperty and the ID flag on comic_id agree.
   */
  public final static Property<Comic> __ID_PROPERTY = comic_id;

  @Override
  public Property<Comic>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<Comic> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<Comic> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<Comic> getIdGetter() {
    return __ID_GETTER;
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

  @Override
  public Class<Comic> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Internal
  static final class ComicIdGetter implements IdGetter<Comic> {
    @Override
    public long getId(Comic object) {
      // Reads the field directly, so a null entity throws NullPointerException.
      return object.comic_id;
    }
  }
}
