/*
 * Writes ComicReadCacheMeta rows into ObjectBox in two native calls. The first carries the four
 * fields that fit its long and int slots. The second adds cache_bytes and completes the put. The
 * factory lets the store create a cursor per transaction.
 */
package com.allarix.oms.app.mm.mh.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "ComicReadCacheMeta". Do not create instances of this class yourself.
 */
public final class ComicReadCacheMetaCursor extends Cursor<ComicReadCacheMeta> {
  private static final ComicReadCacheMeta_.ComicReadCacheMetaIdGetter ID_GETTER = ComicReadCacheMeta_.__ID_GETTER;

  private static final int __ID_comic_id = ComicReadCacheMeta_.comic_id.id;
  private static final int __ID_last_access_at = ComicReadCacheMeta_.last_access_at.id;
  private static final int __ID_prefetch_at = ComicReadCacheMeta_.prefetch_at.id;
  private static final int __ID_cache_bytes = ComicReadCacheMeta_.cache_bytes.id;
  private static final int __ID_prefetch_stage = ComicReadCacheMeta_.prefetch_stage.id;

  public ComicReadCacheMetaCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
    super(tx, rawCursor, ComicReadCacheMeta_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(ComicReadCacheMeta entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its database and writes the resulting ID back to the object.
   *
   * @return ID of the inserted or updated object.
   */
  @Override
  public final long put(ComicReadCacheMeta entity) {
    // Flag 1 starts the put. comic_id, last_access_at and prefetch_at fill the three long slots,
    // prefetch_stage takes the first int slot, and every other slot stays at id 0.
    collect313311(cursor, 0, 1, 0, null, 0, null, 0, null, 0, null, 
            __ID_comic_id, entity.comic_id, __ID_last_access_at, entity.last_access_at, __ID_prefetch_at, entity.prefetch_at, __ID_prefetch_stage, entity.prefetch_stage, 0, 0, 0, 0,
            0, 0.0F, 0, 0.0);
    // cache_bytes needs a fourth long slot, so it goes with the completing call. The returned id,
    // the caller-assigned chapter_id, is written back to the entity.
    return entity.chapter_id = collect004000(cursor, entity.chapter_id,
            PUT_FLAG_COMPLETE,
            __ID_cache_bytes, entity.cache_bytes,
            0, 0,
            0, 0,
            0, 0);
  }

  @Internal
  static final class Factory implements CursorFactory<ComicReadCacheMeta> {
    @Override
    public Cursor<ComicReadCacheMeta> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new ComicReadCacheMetaCursor(tx, cursor, boxStore);
    }
  }
}
