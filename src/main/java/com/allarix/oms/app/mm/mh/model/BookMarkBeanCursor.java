/*
 * Writes BookMarkBean objects into ObjectBox with a single collect313311 call that both opens and
 * completes the put. It reads values through the bean's getters and writes the resulting id back
 * with setMark_id.
 */
package com.allarix.oms.app.mm.mh.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for {@link BookMarkBean}.
 */
@SuppressWarnings("unused")
public final class BookMarkBeanCursor extends Cursor<BookMarkBean> {
  private static final BookMarkBean_.BookMarkBeanIdGetter ID_GETTER = BookMarkBean_.__ID_GETTER;

  private static final int __ID_book_id = BookMarkBean_.book_id.id;
  private static final int __ID_chapter_id = BookMarkBean_.chapter_id.id;
  private static final int __ID_addTime = BookMarkBean_.addTime.id;
  private static final int __ID_title = BookMarkBean_.title.id;
  private static final int __ID_content = BookMarkBean_.content.id;
  private static final int __ID_position = BookMarkBean_.position.id;
  private static final int __ID_coordinate = BookMarkBean_.coordinate.id;

  public BookMarkBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, BookMarkBean_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(BookMarkBean entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(BookMarkBean entity) {
    // A null title or content gets property id 0, so that slot is skipped and the property stays
    // unset.
    String title = entity.getTitle();
    int __id7 = title != null ? __ID_title : 0;
    String content = entity.getContent();
    int __id5 = content != null ? __ID_content : 0;

    // The slots are three strings plus one byte array, then three longs (book_id, chapter_id,
    // addTime), three ints (position, coordinate, one unused), then a float and a double, both
    // unused. mark_id is the key; 0 there lets the store assign a new id.
    long __assignedId = collect313311(cursor, entity.getMark_id(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
          __id7, title, __id5, content, 0, null, 0, null,
          __ID_book_id, entity.getBook_id(),
    __ID_chapter_id, entity.getChapter_id(),
    __ID_addTime, entity.getAddTime(),
    __ID_position, entity.getPosition(),
    __ID_coordinate, entity.getCoordinate(),
      0, 0, 0, 0, 0, 0);
    // Writes the id back. For example, a mark put with mark_id 0 comes back holding its assigned
    // id.
    entity.setMark_id(__assignedId);
    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<BookMarkBean> {
    @Override
    public Cursor<BookMarkBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new BookMarkBeanCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
