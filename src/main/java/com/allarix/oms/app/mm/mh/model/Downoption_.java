package com.allarix.oms.app.mm.mh.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Downoption". Entity id 10 and every property id below must equal the ones
 * MyObjectBox.getModel() declares for this entity.
 */
public final class Downoption_ implements EntityInfo<Downoption> {

  public static final String __DB_NAME = "Downoption";

  public static final int __ENTITY_ID = 10;

  public static final String __ENTITY_NAME = "Downoption";

  public static final Class<Downoption> __ENTITY_CLASS = Downoption.class;

  public static final CursorFactory<Downoption> __CURSOR_FACTORY = new DownoptionCursor.Factory();

  @Internal
  static final DownoptionIdGetter __ID_GETTER = new DownoptionIdGetter();

  /**
   * Declared before the properties, which pass it to their constructors.
   */
  public static final Downoption_ __INSTANCE = new Downoption_();

  public static final Property<Downoption> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<Downoption> label = new Property<>(__INSTANCE, 1, 2, String.class, "label");

  public static final Property<Downoption> s_chapter = new Property<>(__INSTANCE, 2, 3, long.class, "s_chapter");

  public static final Property<Downoption> down_num = new Property<>(__INSTANCE, 3, 4, int.class, "down_num");

  public static final Property<Downoption> down_cunrrent_num = new Property<>(__INSTANCE, 4, 5, int.class, "down_cunrrent_num");

  public static final Property<Downoption> file_name = new Property<>(__INSTANCE, 5, 6, String.class, "file_name");

  public static final Property<Downoption> isdown = new Property<>(__INSTANCE, 6, 7, boolean.class, "isdown");

  public static final Property<Downoption> book_id = new Property<>(__INSTANCE, 7, 8, long.class, "book_id");

  public static final Property<Downoption> cover = new Property<>(__INSTANCE, 8, 9, String.class, "cover");

  public static final Property<Downoption> bookname = new Property<>(__INSTANCE, 9, 10, String.class, "bookname");

  public static final Property<Downoption> description = new Property<>(__INSTANCE, 10, 11, String.class, "description");

  public static final Property<Downoption> downoption_size = new Property<>(__INSTANCE, 11, 12, String.class, "downoption_size");

  /**
   * Ordinal 12 but property id 18. Ids are fixed per property and are not renumbered when a
   * property is placed between others.
   */
  public static final Property<Downoption> download_bytes = new Property<>(__INSTANCE, 12, 18, long.class, "download_bytes");

  /**
   * Keeps id 13 although its ordinal is 13 too. From here to downTime, ordinal and id happen to
   * match, while download_bytes alone breaks the pattern.
   */
  public static final Property<Downoption> downoption_date = new Property<>(__INSTANCE, 13, 13, long.class, "downoption_date");

  public static final Property<Downoption> start_order = new Property<>(__INSTANCE, 14, 14, int.class, "start_order");

  public static final Property<Downoption> end_order = new Property<>(__INSTANCE, 15, 15, int.class, "end_order");

  public static final Property<Downoption> showHead = new Property<>(__INSTANCE, 16, 16, boolean.class, "showHead");

  public static final Property<Downoption> downTime = new Property<>(__INSTANCE, 17, 17, long.class, "downTime");

  /**
   * Order must follow the ordinals, 0 to 17, not the property ids, so download_bytes sits after
   * downoption_size here.
   */
  @SuppressWarnings("unchecked")
  public static final Property<Downoption>[] __ALL_PROPERTIES = new Property[]{
      id,
      label,
      s_chapter,
      down_num,
      down_cunrrent_num,
      file_name,
      isdown,
      book_id,
      cover,
      bookname,
      description,
      downoption_size,
      download_bytes,
      downoption_date,
      start_order,
      end_order,
      showHead,
      downTime
  };

  public static final Property<Downoption> __ID_PROPERTY = id;

  @Override
  public Property<Downoption>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<Downoption> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<Downoption> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<Downoption> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Class<Downoption> getEntityClass() {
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
  static final class DownoptionIdGetter implements IdGetter<Downoption> {
    @Override
    public long getId(Downoption object) {
      // This is the store key. For a new row it is 0 until the put assigns one.
      return object.id;
    }
  }
}
