package com.allarix.oms.app.mm.mh.ui.localshell.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "LocalNotesBean". Entity id 2 and every property id below must equal the ones
 * MyObjectBox.getModel() declares for this entity.
 */
public final class LocalNotesBean_ implements EntityInfo<LocalNotesBean> {

  public static final String __DB_NAME = "LocalNotesBean";

  public static final int __ENTITY_ID = 2;

  public static final String __ENTITY_NAME = "LocalNotesBean";

  public static final Class<LocalNotesBean> __ENTITY_CLASS = LocalNotesBean.class;

  /**
   * Created once here. getCursorFactory() always returns this instance.
   */
  public static final CursorFactory<LocalNotesBean> __CURSOR_FACTORY = new LocalNotesBeanCursor.Factory();

  @Internal
  static final LocalNotesBeanIdGetter __ID_GETTER = new LocalNotesBeanIdGetter();

  /**
   * Declared before the properties, which pass it to their constructors.
   */
  public static final LocalNotesBean_ __INSTANCE = new LocalNotesBean_();

  /**
   * The arguments are ordinal, property id, type and name. The trailing true marks book_id as the
   * id property. Property ids 1 to 6 must match the model.
   */
  public static final Property<LocalNotesBean> book_id = new Property<>(__INSTANCE, 0, 1, long.class, "book_id", true, "book_id");

  public static final Property<LocalNotesBean> frombookTitle = new Property<>(__INSTANCE, 1, 2, String.class, "frombookTitle");

  public static final Property<LocalNotesBean> notesTime = new Property<>(__INSTANCE, 2, 3, String.class, "notesTime");

  public static final Property<LocalNotesBean> notesContent = new Property<>(__INSTANCE, 3, 4, String.class, "notesContent");

  public static final Property<LocalNotesBean> notesTitle = new Property<>(__INSTANCE, 4, 5, String.class, "notesTitle");

  public static final Property<LocalNotesBean> day_id = new Property<>(__INSTANCE, 5, 6, int.class, "day_id");

  @SuppressWarnings("unchecked")
  public static final Property<LocalNotesBean>[] __ALL_PROPERTIES = new Property[]{
      book_id,
      frombookTitle,
      notesTime,
      notesContent,
      notesTitle,
      day_id
  };

  /**
   * The same object as book_id, so both fields name the one key property.
   */
  public static final Property<LocalNotesBean> __ID_PROPERTY = book_id;

  @Override
  public Property<LocalNotesBean>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<LocalNotesBean> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<LocalNotesBean> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<LocalNotesBean> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Class<LocalNotesBean> getEntityClass() {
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
  static final class LocalNotesBeanIdGetter implements IdGetter<LocalNotesBean> {
    @Override
    public long getId(LocalNotesBean object) {
      return object.book_id;
    }
  }
}
