/*
 * Describes the BookChapter entity to ObjectBox. It gives the entity name and id, the property
 * list, which property is the ID, how to read the ID from an object, and which factory creates
 * cursors. Each static Property is built against the shared __INSTANCE. The EntityInfo getters at
 * the bottom only return these constants, so the store and queries all see the same objects.
 */
package com.allarix.oms.app.mm.mh.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BookChapter_ implements EntityInfo<BookChapter> {

  public static final String __DB_NAME = "BookChapter";

  /**
   * Identifies BookChapter in the store model. getEntityId returns the same number as a literal,
   * so a change here must also be made there.
   */
  public static final int __ENTITY_ID = 9;

  public static final String __ENTITY_NAME = "BookChapter";

  public static final Class<BookChapter> __ENTITY_CLASS = BookChapter.class;

  /**
   * The store asks this factory for a BookChapterCursor whenever it reads or writes BookChapter
   * records inside a transaction.
   */
  public static final CursorFactory<BookChapter> __CURSOR_FACTORY = new BookChapterCursor.Factory();

  /**
   * One shared getter with no state; getIdGetter hands out this same object on every call.
   */
  @Internal static final BookChapterIdGetter __ID_GETTER = new BookChapterIdGetter();

  /**
   * Must be created before the Property fields below, because each of them takes __INSTANCE as its
   * owner. Static initializers run in text order, so moving this line below them would pass them
   * null.
   */
  public static final BookChapter_ __INSTANCE = new BookChapter_();

  /**
   * Arguments are owner, ordinal (position in __ALL_PROPERTIES), model property id, Java type,
   * name, ID flag and database name. The true flag marks chapter_id as the key.
   */
  @SuppressWarnings("unchecked") public static final Property<BookChapter> chapter_id =
      new Property<>(__INSTANCE, 0, 1, long.class, "chapter_id", true, "chapter_id");

  public static final Property<BookChapter> chapter_title =
      new Property<>(__INSTANCE, 1, 2, String.class, "chapter_title");

  public static final Property<BookChapter> is_vip =
      new Property<>(__INSTANCE, 2, 3, int.class, "is_vip");

  public static final Property<BookChapter> display_order =
      new Property<>(__INSTANCE, 3, 4, int.class, "display_order");

  public static final Property<BookChapter> is_preview =
      new Property<>(__INSTANCE, 4, 5, int.class, "is_preview");

  public static final Property<BookChapter> is_read =
      new Property<>(__INSTANCE, 5, 6, int.class, "is_read");

  public static final Property<BookChapter> update_time =
      new Property<>(__INSTANCE, 6, 7, String.class, "update_time");

  public static final Property<BookChapter> next_chapter =
      new Property<>(__INSTANCE, 7, 8, long.class, "next_chapter");

  public static final Property<BookChapter> last_chapter =
      new Property<>(__INSTANCE, 8, 9, long.class, "last_chapter");

  public static final Property<BookChapter> book_id =
      new Property<>(__INSTANCE, 9, 10, long.class, "book_id");

  public static final Property<BookChapter> chapteritem_begin =
      new Property<>(__INSTANCE, 10, 11, long.class, "chapteritem_begin");

  /**
   * Model ids do not follow the ordinal: chapter_path has ordinal 11 but id 15, chapter_text
   * ordinal 12 but id 20, and PagePos ordinal 13 but id 14. Code that needs a model id must read
   * it from the Property rather than count positions.
   */
  public static final Property<BookChapter> chapter_path =
      new Property<>(__INSTANCE, 11, 15, String.class, "chapter_path");

  public static final Property<BookChapter> chapter_text =
      new Property<>(__INSTANCE, 12, 20, String.class, "chapter_text");

  public static final Property<BookChapter> PagePos =
      new Property<>(__INSTANCE, 13, 14, int.class, "PagePos");

  public static final Property<BookChapter> author_note =
      new Property<>(__INSTANCE, 14, 16, String.class, "author_note");

  public static final Property<BookChapter> comment_num =
      new Property<>(__INSTANCE, 15, 17, String.class, "comment_num");

  public static final Property<BookChapter> ticket_num =
      new Property<>(__INSTANCE, 16, 18, String.class, "ticket_num");

  public static final Property<BookChapter> reward_num =
      new Property<>(__INSTANCE, 17, 19, String.class, "reward_num");

  public static final Property<BookChapter> chapter_price =
      new Property<>(__INSTANCE, 18, 21, String.class, "chapter_price");

  /**
   * Entries are in ordinal order, 0 through 18, so entry i is the property whose ordinal is i.
   */
  @SuppressWarnings("unchecked") public static final Property<BookChapter>[] __ALL_PROPERTIES =
      new Property[] {
          chapter_id,
          chapter_title,
          is_vip,
          display_order,
          is_preview,
          is_read,
          update_time,
          next_chapter,
          last_chapter,
          book_id,
          chapteritem_begin,
          chapter_path,
          chapter_text,
          PagePos,
          author_note,
          comment_num,
          ticket_num,
          reward_num,
          chapter_price
  };

  /**
   * The same object as chapter_id, not a copy.
   */
  @SuppressWarnings("unchecked") public static final Property<BookChapter> __ID_PROPERTY =
      chapter_id;

  @Override public Property<BookChapter>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @SuppressWarnings("unchecked") @Override public Property<BookChapter> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override public CursorFactory<BookChapter> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  /**
   * Reads the public chapter_id field directly; a null object throws a NullPointerException here.
   */
  @Internal static final class BookChapterIdGetter implements IdGetter<BookChapter> {
    @Override public long getId(BookChapter object) {
      return object.chapter_id;
    }
  }

  @SuppressWarnings("unchecked") @Override public IdGetter<BookChapter> getIdGetter() {
    return __ID_GETTER;
  }

  @Override public Class<BookChapter> getEntityClass() {
    return __ENTITY_CLASS;
  }

  /**
   * Returns a literal equal to __DB_NAME and __ENTITY_NAME instead of the constant, so renaming
   * the entity means editing all three places.
   */
  @Override public String getDbName() {
    return "BookChapter";
  }

  @Override public int getEntityId() {
    return 9;
  }

  @Override public String getEntityName() {
    return "BookChapter";
  }
}
