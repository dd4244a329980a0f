/*
 * Describes BookMarkBean to ObjectBox: its entity id, eight Property constants, which one is the
 * ID, and the cursor factory and id getter the store uses. The getters return these shared
 * constants, and BookMarkBeanCursor reads its property ids from them.
 */
package com.allarix.oms.app.mm.mh.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BookMarkBean_ implements EntityInfo<BookMarkBean> {

  public static final String __DB_NAME = "BookMarkBean";

  /**
   * Must match the literal returned by getEntityId; change both together.
   */
  public static final int __ENTITY_ID = 6;

  public static final String __ENTITY_NAME = "BookMarkBean";

  public static final Class<BookMarkBean> __ENTITY_CLASS = BookMarkBean.class;

  public static final CursorFactory<BookMarkBean> __CURSOR_FACTORY = new BookMarkBeanCursor.Factory();

  @Internal static final BookMarkBeanIdGetter __ID_GETTER = new BookMarkBeanIdGetter();

  /**
   * Must be created before the Property fields, which take it as their owner during static
   * initialization in text order.
   */
  public static final BookMarkBean_ __INSTANCE = new BookMarkBean_();

  /**
   * Arguments are owner, ordinal, model property id, type, name, ID flag and database name. The
   * true flag marks mark_id as the key.
   */
  @SuppressWarnings("unchecked") public static final Property<BookMarkBean> mark_id =
      new Property<>(__INSTANCE, 0, 1, long.class, "mark_id", true, "mark_id");

  public static final Property<BookMarkBean> book_id =
      new Property<>(__INSTANCE, 1, 2, long.class, "book_id");

  public static final Property<BookMarkBean> chapter_id =
      new Property<>(__INSTANCE, 2, 3, long.class, "chapter_id");

  public static final Property<BookMarkBean> addTime =
      new Property<>(__INSTANCE, 3, 5, long.class, "addTime");

  /**
   * Model ids need not follow ordinals: title has ordinal 4 and id 7, content ordinal 5 and id 4,
   * and coordinate ordinal 7 and id 12.
   */
  public static final Property<BookMarkBean> title =
      new Property<>(__INSTANCE, 4, 7, String.class, "title");

  public static final Property<BookMarkBean> content =
      new Property<>(__INSTANCE, 5, 4, String.class, "content");

  public static final Property<BookMarkBean> position =
      new Property<>(__INSTANCE, 6, 6, int.class, "position");

  public static final Property<BookMarkBean> coordinate =
      new Property<>(__INSTANCE, 7, 12, int.class, "coordinate");

  /**
   * Listed in ordinal order, 0 to 7.
   */
  @SuppressWarnings("unchecked") public static final Property<BookMarkBean>[] __ALL_PROPERTIES =
      new Property[] {
          mark_id,
          book_id,
          chapter_id,
          addTime,
          title,
          content,
          position,
          coordinate
  };

  @SuppressWarnings("unchecked") public static final Property<BookMarkBean> __ID_PROPERTY =
      mark_id;

  @Override public Property<BookMarkBean>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @SuppressWarnings("unchecked") @Override public Property<BookMarkBean> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override public CursorFactory<BookMarkBean> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  /**
   * Reads the id through getMark_id, the same way BookMarkBeanCursor reads every other value.
   */
  @Internal static final class BookMarkBeanIdGetter implements IdGetter<BookMarkBean> {
    @Override public long getId(BookMarkBean object) {
      return object.getMark_id();
    }
  }

  @SuppressWarnings("unchecked") @Override public IdGetter<BookMarkBean> getIdGetter() {
    return __ID_GETTER;
  }

  @Override public Class<BookMarkBean> getEntityClass() {
    return __ENTITY_CLASS;
  }

  /**
   * The literal repeats __DB_NAME and __ENTITY_NAME, so a rename must change all three.
   */
  @Override public String getDbName() {
    return "BookMarkBean";
  }

  @Override public int getEntityId() {
    return 6;
  }

  @Override public String getEntityName() {
    return "BookMarkBean";
  }
}
