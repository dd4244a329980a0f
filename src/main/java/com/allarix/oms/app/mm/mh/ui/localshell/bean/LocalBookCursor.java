package com.allarix.oms.app.mm.mh.ui.localshell.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for {@link LocalBook}.
 */
@SuppressWarnings("unused")
public final class LocalBookCursor extends Cursor<LocalBook> {
  private static final LocalBook_.LocalBookIdGetter ID_GETTER = LocalBook_.__ID_GETTER;

  /**
   * Property ids are read once from LocalBook_ and must match the ids the model declares for this
   * entity.
   */
  private static final int __ID_Local_path = LocalBook_.Local_path.id;
  private static final int __ID_name = LocalBook_.name.id;
  private static final int __ID_isLike = LocalBook_.isLike.id;

  public LocalBookCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, LocalBook_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(LocalBook entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Every field fits into one collect313311 call, so PUT_FLAG_FIRST and PUT_FLAG_COMPLETE are
   * passed together. A book_id of 0 makes the store assign a new id.
   */
  @Override
  public final long put(LocalBook entity) {
    String Local_path = entity.Local_path;
    // A null string passes 0 as its property id, so no value is written for it.
    int __id2 = Local_path != null ? __ID_Local_path : 0;
    String name = entity.name;
    int __id3 = name != null ? __ID_name : 0;

    // Only the used slots carry a property id. Every unused slot passes id 0 and is ignored, and
    // isLike fills the one int slot in use.
    long __assignedId = collect313311(cursor, entity.book_id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
          __id2, Local_path, __id3, name, 0, null, 0, null,
          0, 0, 0, 0, 0, 0,
    __ID_isLike, entity.isLike,
      0, 0, 0, 0, 0, 0, 0, 0);
    // The id the store assigned is written back, so a later put of the same object updates it
    // instead of inserting a new one.
    entity.book_id = __assignedId;
    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<LocalBook> {
    @Override
    public Cursor<LocalBook> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new LocalBookCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
