/*
 * Describes the ComicReadCacheMeta entity to ObjectBox: its class, names, model id, id getter,
 * cursor factory, and one Property per field for queries and database names. Each EntityInfo
 * method simply returns one of these static constants.
 */
package com.allarix.oms.app.mm.mh.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ComicReadCacheMeta". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ComicReadCacheMeta_ implements EntityInfo<ComicReadCacheMeta> {

  public static final Class<ComicReadCacheMeta> __ENTITY_CLASS = ComicReadCacheMeta.class;

  public static final String __DB_NAME = "ComicReadCacheMeta";

  public static final int __ENTITY_ID = 13;

  public static final String __ENTITY_NAME = "ComicReadCacheMeta";

  /**
   * getCursorFactory returns this factory so the store can build ComicReadCacheMetaCursor objects.
   */
  public static final CursorFactory<ComicReadCacheMeta> __CURSOR_FACTORY = new ComicReadCacheMetaCursor.Factory();

  @Internal
  static final ComicReadCacheMetaIdGetter __ID_GETTER = new ComicReadCacheMetaIdGetter();

  /**
   * __INSTANCE must be built before the properties, because each Property takes it as its owner.
   * Moving it below them would pass null.
   */
  public static final ComicReadCacheMeta_ __INSTANCE = new ComicReadCacheMeta_();

  /**
   * Arguments are owner, ordinal, model property id, type and name. For the key they also include
   * an id flag and a database name, which marks chapter_id as the id property.
   */
  public static final Property<ComicReadCacheMeta> chapter_id = new Property<>(__INSTANCE, 0, 1, long.class, "chapter_id", true, "chapter_id");

  public static final Property<ComicReadCacheMeta> comic_id = new Property<>(__INSTANCE, 1, 2, long.class, "comic_id");

  public static final Property<ComicReadCacheMeta> last_access_at = new Property<>(__INSTANCE, 2, 3, long.class, "last_access_at");

  public static final Property<ComicReadCacheMeta> prefetch_at = new Property<>(__INSTANCE, 3, 4, long.class, "prefetch_at");

  public static final Property<ComicReadCacheMeta> cache_bytes = new Property<>(__INSTANCE, 4, 5, long.class, "cache_bytes");

  public static final Property<ComicReadCacheMeta> prefetch_stage = new Property<>(__INSTANCE, 5, 6, int.class, "prefetch_stage");

  /**
   * Array order matches each property's ordinal, 0 through 5. The array must stay below the fields
   * it lists, or it would hold nulls.
   */
  @SuppressWarnings("unchecked")
  public static final Property<ComicReadCacheMeta>[] __ALL_PROPERTIES = new Property[]{
      chapter_id,
      comic_id,
      last_access_at,
      prefetch_at,
      cache_bytes,
      prefetch_stage
  };

  public static final Property<ComicReadCacheMeta> __ID_PROPERTY = chapter_id;

  @Override
  public Property<ComicReadCacheMeta>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<ComicReadCacheMeta> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<ComicReadCacheMeta> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<ComicReadCacheMeta> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Class<ComicReadCacheMeta> getEntityClass() {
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

  /**
   * Returns chapter_id as the entity id; the cursor reads ids through this getter as ID_GETTER.
   */
  @Internal
  static final class ComicReadCacheMetaIdGetter implements IdGetter<ComicReadCacheMeta> {
    @Override
    public long getId(ComicReadCacheMeta object) {
      return object.chapter_id;
    }
  }
}
