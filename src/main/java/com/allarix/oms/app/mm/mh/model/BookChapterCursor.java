package com.allarix.oms.app.mm.mh.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for {@link BookChapter}.
 */
@SuppressWarnings("unused")
public final class BookChapterCursor extends Cursor<BookChapter> {
  /**
   * Same getter instance that BookChapter_ uses, so the cursor reads the key from chapter_id.
   */
  private static final BookChapter_.BookChapterIdGetter ID_GETTER = BookChapter_.__ID_GETTER;

  private static final int __ID_chapter_title = BookChapter_.chapter_title.id;
  private static final int __ID_is_vip = BookChapter_.is_vip.id;
  private static final int __ID_display_order = BookChapter_.display_order.id;
  private static final int __ID_is_preview = BookChapter_.is_preview.id;
  private static final int __ID_is_read = BookChapter_.is_read.id;
  private static final int __ID_update_time = BookChapter_.update_time.id;
  private static final int __ID_next_chapter = BookChapter_.next_chapter.id;
  private static final int __ID_last_chapter = BookChapter_.last_chapter.id;
  private static final int __ID_book_id = BookChapter_.book_id.id;
  private static final int __ID_chapteritem_begin = BookChapter_.chapteritem_begin.id;
  private static final int __ID_chapter_path = BookChapter_.chapter_path.id;
  private static final int __ID_chapter_text = BookChapter_.chapter_text.id;
  private static final int __ID_PagePos = BookChapter_.PagePos.id;
  private static final int __ID_author_note = BookChapter_.author_note.id;
  private static final int __ID_comment_num = BookChapter_.comment_num.id;
  private static final int __ID_ticket_num = BookChapter_.ticket_num.id;
  private static final int __ID_reward_num = BookChapter_.reward_num.id;
  private static final int __ID_chapter_price = BookChapter_.chapter_price.id;

  public BookChapterCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, BookChapter_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(BookChapter entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Nine strings, four longs and five ints are written in four collect calls. The first carries
   * PUT_FLAG_FIRST, the last carries the key and PUT_FLAG_COMPLETE.
   */
  @Override
  public final long put(BookChapter entity) {
    // A null string passes 0 in place of the property id, so no value is written for it.
    String chapter_title = entity.chapter_title;
    int __id2 = chapter_title != null ? __ID_chapter_title : 0;
    String update_time = entity.update_time;
    int __id7 = update_time != null ? __ID_update_time : 0;
    String chapter_path = entity.chapter_path;
    int __id15 = chapter_path != null ? __ID_chapter_path : 0;
    String chapter_text = entity.chapter_text;
    int __id20 = chapter_text != null ? __ID_chapter_text : 0;

    // Only this first call carries PUT_FLAG_FIRST; every later call passes 0 as flags until the
    // completing one.
    collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, chapter_title, __id7, update_time, __id15, chapter_path, __id20, chapter_text);

    String author_note = entity.author_note;
    int __id16 = author_note != null ? __ID_author_note : 0;
    String comment_num = entity.comment_num;
    int __id17 = comment_num != null ? __ID_comment_num : 0;
    String ticket_num = entity.ticket_num;
    int __id18 = ticket_num != null ? __ID_ticket_num : 0;
    String reward_num = entity.reward_num;
    int __id19 = reward_num != null ? __ID_reward_num : 0;

    collect400000(cursor, 0, 0, __id16, author_note, __id17, comment_num, __id18, ticket_num, __id19, reward_num);

    String chapter_price = entity.chapter_price;
    int __id21 = chapter_price != null ? __ID_chapter_price : 0;

    // Three strings, a byte array, three longs, three ints, a float and a double; unused slots
    // pass id 0.
    collect313311(cursor, 0, 0,
          __id21, chapter_price, 0, null, 0, null, 0, null,
          __ID_next_chapter, entity.next_chapter,
    __ID_last_chapter, entity.last_chapter,
    __ID_book_id, entity.book_id,
    __ID_is_vip, entity.is_vip,
    __ID_display_order, entity.display_order,
    __ID_is_preview, entity.is_preview,
      0, 0, 0, 0);
    // The ints is_read and PagePos go through long slots beside chapteritem_begin, and the fourth
    // slot is unused. A chapter_id of 0 makes the store pick the key.
    long __assignedId = collect004000(cursor, entity.chapter_id, PUT_FLAG_COMPLETE,
    __ID_chapteritem_begin, entity.chapteritem_begin,
    __ID_is_read, entity.is_read,
    __ID_PagePos, entity.PagePos,
      0, 0);
    // Writing the returned key back means the caller's object carries the id the store used.
    entity.chapter_id = __assignedId;
    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<BookChapter> {
    @Override
    public Cursor<BookChapter> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new BookChapterCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
