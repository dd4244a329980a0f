/*
 * Metadata that ObjectBox uses to map the BookReadCacheMeta entity to its store. The metadata
 * lists the entity's five long properties, marks chapter_id as the id, and supplies the id getter
 * and the cursor factory. The store reads these static fields through the EntityInfo getters, so
 * each getter returns a shared constant and does no work.
 */
package com.allarix.oms.app.mm.mh.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "BookReadCacheMeta".
 */
public final class BookReadCacheMeta_ implements EntityInfo<BookReadCacheMeta> {

    public static final String __DB_NAME = "BookReadCacheMeta";

    /**
     * Numeric id of this entity in the ObjectBox model, kept apart from the entity name.
     */
    public static final int __ENTITY_ID = 12;

    public static final String __ENTITY_NAME = "BookReadCacheMeta";

    public static final Class<BookReadCacheMeta> __ENTITY_CLASS = BookReadCacheMeta.class;

    public static final CursorFactory<BookReadCacheMeta> __CURSOR_FACTORY = new BookReadCacheMetaCursor.Factory();

    @Internal
    static final BookReadCacheMetaIdGetter __ID_GETTER = new BookReadCacheMetaIdGetter();

    public static final BookReadCacheMeta_ __INSTANCE = new BookReadCacheMeta_();

    /**
     * The true flag makes chapter_id the id property, so the store keeps at most one cache record
     * per chapter id. Ordinal 0 is the position in __ALL_PROPERTIES; 1 is the property id in the
     * model.
     */
    public static final Property<BookReadCacheMeta> chapter_id = new Property<>(__INSTANCE, 0, 1, long.class, "chapter_id", true, "chapter_id");

    public static final Property<BookReadCacheMeta> book_id = new Property<>(__INSTANCE, 1, 2, long.class, "book_id");

    public static final Property<BookReadCacheMeta> last_access_at = new Property<>(__INSTANCE, 2, 3, long.class, "last_access_at");

    public static final Property<BookReadCacheMeta> prefetch_at = new Property<>(__INSTANCE, 3, 4, long.class, "prefetch_at");

    public static final Property<BookReadCacheMeta> cache_bytes = new Property<>(__INSTANCE, 4, 5, long.class, "cache_bytes");

    /**
     * The order here follows the ordinals 0 to 4 given to each Property.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BookReadCacheMeta>[] __ALL_PROPERTIES = new Property[]{
            chapter_id,
            book_id,
            last_access_at,
            prefetch_at,
            cache_bytes
    };

    public static final Property<BookReadCacheMeta> __ID_PROPERTY = chapter_id;

    @Override
    public Property<BookReadCacheMeta>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BookReadCacheMeta> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BookReadCacheMeta> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BookReadCacheMeta> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<BookReadCacheMeta> getEntityClass() {
        return __ENTITY_CLASS;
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
    static final class BookReadCacheMetaIdGetter implements IdGetter<BookReadCacheMeta> {
        @Override
        public long getId(BookReadCacheMeta object) {
            // Reads the same field that __ID_PROPERTY names, so the id the store sees and the id
            // property stay in step.
            return object.chapter_id;
        }
    }
}
