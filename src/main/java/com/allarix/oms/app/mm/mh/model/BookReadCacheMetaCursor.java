/*
 * Stores BookReadCacheMeta records with one collect004000 call that carries its four long fields,
 * keyed by chapter_id. It then writes the stored id back into the object.
 */
package com.allarix.oms.app.mm.mh.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for {@link BookReadCacheMeta}.
 */
@SuppressWarnings("unused")
public final class BookReadCacheMetaCursor extends Cursor<BookReadCacheMeta> {
  private static final BookReadCacheMeta_.BookReadCacheMetaIdGetter ID_GETTER = BookReadCacheMeta_.__ID_GETTER;

  private static final int __ID_book_id = BookReadCacheMeta_.book_id.id;
  private static final int __ID_last_access_at = BookReadCacheMeta_.last_access_at.id;
  private static final int __ID_prefetch_at = BookReadCacheMeta_.prefetch_at.id;
  private static final int __ID_cache_bytes = BookReadCacheMeta_.cache_bytes.id;

  public BookReadCacheMetaCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, BookReadCacheMeta_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(BookReadCacheMeta entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(BookReadCacheMeta entity) {
    // Passing FIRST and COMPLETE together makes this one call the whole put. Because the id is
    // assignable, a nonzero chapter_id is used as given, so putting the same chapter twice
    // replaces the earlier record.
    long __assignedId = collect004000(cursor, entity.chapter_id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
    __ID_book_id, entity.book_id,
    __ID_last_access_at, entity.last_access_at,
    __ID_prefetch_at, entity.prefetch_at,
    __ID_cache_bytes, entity.cache_bytes);
    // Assigns and returns in one expression, so the object and the return value agree. With
    // chapter_id 0, both receive the newly assigned id.
    return entity.chapter_id = __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<BookReadCacheMeta> {
    @Override
    public Cursor<BookReadCacheMeta> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new BookReadCacheMetaCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
