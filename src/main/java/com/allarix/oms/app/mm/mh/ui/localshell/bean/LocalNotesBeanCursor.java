package com.allarix.oms.app.mm.mh.ui.localshell.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for {@link LocalNotesBean}.
 */
@SuppressWarnings("unused")
public final class LocalNotesBeanCursor extends Cursor<LocalNotesBean> {
  private static final LocalNotesBean_.LocalNotesBeanIdGetter ID_GETTER = LocalNotesBean_.__ID_GETTER;

  /**
   * These ids must match LocalNotesBean_ and the model, or values are written under another
   * property.
   */
  private static final int __ID_frombookTitle = LocalNotesBean_.frombookTitle.id;
  private static final int __ID_notesTime = LocalNotesBean_.notesTime.id;
  private static final int __ID_notesContent = LocalNotesBean_.notesContent.id;
  private static final int __ID_notesTitle = LocalNotesBean_.notesTitle.id;
  private static final int __ID_day_id = LocalNotesBean_.day_id.id;

  public LocalNotesBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, LocalNotesBean_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(LocalNotesBean entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * The four strings take one collect400000 call; day_id and the key follow in the completing
   * call.
   */
  @Override
  public final long put(LocalNotesBean entity) {
    // A null string passes 0 in place of the property id, so no value is written for it.
    String frombookTitle = entity.frombookTitle;
    int __id2 = frombookTitle != null ? __ID_frombookTitle : 0;
    String notesTime = entity.notesTime;
    int __id3 = notesTime != null ? __ID_notesTime : 0;
    String notesContent = entity.notesContent;
    int __id4 = notesContent != null ? __ID_notesContent : 0;
    String notesTitle = entity.notesTitle;
    int __id5 = notesTitle != null ? __ID_notesTitle : 0;

    // The key is 0 here and is given only in the completing call below. The PUT_FLAG_FIRST call
    // must come before the PUT_FLAG_COMPLETE one.
    collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, frombookTitle, __id3, notesTime, __id4, notesContent, __id5, notesTitle);

    // day_id fills the one int slot in use, and the other slots pass id 0. Because the id is
    // assignable, a nonzero book_id comes back unchanged.
    long __assignedId = collect004000(cursor, entity.book_id, PUT_FLAG_COMPLETE,
    __ID_day_id, entity.day_id,
    0, 0,
    0, 0,
    0, 0);
    // Written back so the object carries the id the store used, including one assigned when
    // book_id was 0.
    entity.book_id = __assignedId;
    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<LocalNotesBean> {
    @Override
    public Cursor<LocalNotesBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new LocalNotesBeanCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
