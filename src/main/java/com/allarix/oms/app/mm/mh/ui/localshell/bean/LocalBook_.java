package com.allarix.oms.app.mm.mh.ui.localshell.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "LocalBook". Entity id 1 and every property id below must equal the ones
 * MyObjectBox.getModel() declares for this entity.
 */
public final class LocalBook_ implements EntityInfo<LocalBook> {

  public static final String __DB_NAME = "LocalBook";

  public static final int __ENTITY_ID = 1;

  public static final String __ENTITY_NAME = "LocalBook";

  public static final Class<LocalBook> __ENTITY_CLASS = LocalBook.class;

  /**
   * Created once here. getCursorFactory() always hands out this same instance.
   */
  public static final CursorFactory<LocalBook> __CURSOR_FACTORY = new LocalBookCursor.Factory();

  @Internal
  static final LocalBookIdGetter __ID_GETTER = new LocalBookIdGetter();

  /**
   * Declared before the properties, which pass it to their constructors.
   */
  public static final LocalBook_ __INSTANCE = new LocalBook_();

  /**
   * The arguments are ordinal, property id, type and name. The trailing true marks book_id as the
   * id property.
   */
  public static final Property<LocalBook> book_id = new Property<>(__INSTANCE, 0, 1, long.class, "book_id", true, "book_id");

  public static final Property<LocalBook> Local_path = new Property<>(__INSTANCE, 1, 2, String.class, "Local_path");

  public static final Property<LocalBook> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

  public static final Property<LocalBook> isLike = new Property<>(__INSTANCE, 3, 4, int.class, "isLike");

  @SuppressWarnings("unchecked")
  public static final Property<LocalBook>[] __ALL_PROPERTIES = new Property[]{
      book_id,
      Local_path,
      name,
      isLike
  };

  public static final Property<LocalBook> __ID_PROPERTY = book_id;

  @Override
  public Property<LocalBook>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<LocalBook> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<LocalBook> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<LocalBook> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Class<LocalBook> getEntityClass() {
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
  static final class LocalBookIdGetter implements IdGetter<LocalBook> {
    @Override
    public long getId(LocalBook object) {
      return object.book_id;
    }
  }
}
