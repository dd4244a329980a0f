/*
 * Writes Book objects into ObjectBox by splitting each put into a chain of native collect calls:
 * three batches of four strings, one mixed batch of longs and ints, and two batches of four longs.
 * The first call opens the put and the last one completes it with the key. The id returned by the
 * last call is written back into the object. Property ids are fetched once from Book_ into static
 * fields, and the nested Factory is how the store creates these cursors for each transaction.
 */
package com.allarix.oms.app.mm.mh.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for {@link Book}.
 */
@SuppressWarnings("unused")
public final class BookCursor extends Cursor<Book> {
  /**
   * The shared getter from Book_, so getId follows the same ID rule as the entity info.
   */
  private static final Book_.BookIdGetter ID_GETTER = Book_.__ID_GETTER;

  /**
   * Model property ids are cached once at class load. Each put passes them next to their values so
   * the native layer knows which property each value belongs to.
   */
  private static final int __ID_name = Book_.name.id;
  private static final int __ID_is_collect = Book_.is_collect.id;
  private static final int __ID_cover = Book_.cover.id;
  private static final int __ID_author = Book_.author.id;
  private static final int __ID_new_chapter = Book_.new_chapter.id;
  private static final int __ID_allPercent = Book_.allPercent.id;
  private static final int __ID_total_chapters = Book_.total_chapters.id;
  private static final int __ID_current_chapter_id = Book_.current_chapter_id.id;
  private static final int __ID_chapter_id = Book_.chapter_id.id;
  private static final int __ID_current_chapter_id_hasData = Book_.current_chapter_id_hasData.id;
  private static final int __ID_current_chapter_text = Book_.current_chapter_text.id;
  private static final int __ID_current_listen_chapter_id = Book_.current_listen_chapter_id.id;
  private static final int __ID_is_read = Book_.is_read.id;
  private static final int __ID_current_chapter_displayOrder = Book_.current_chapter_displayOrder.id;
  private static final int __ID_current_chapter_listen_displayOrder = Book_.current_chapter_listen_displayOrder.id;
  private static final int __ID_Chapter_text = Book_.Chapter_text.id;
  private static final int __ID_description = Book_.description.id;
  private static final int __ID_BookselfPosition = Book_.BookselfPosition.id;
  private static final int __ID_language = Book_.language.id;
  private static final int __ID_speed = Book_.speed.id;
  private static final int __ID_isRecommend = Book_.isRecommend.id;
  private static final int __ID_author_id = Book_.author_id.id;
  private static final int __ID_author_name = Book_.author_name.id;
  private static final int __ID_author_avatar = Book_.author_avatar.id;
  private static final int __ID_author_note = Book_.author_note.id;
  private static final int __ID_isLocal = Book_.isLocal.id;

  public BookCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, Book_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(Book entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(Book entity) {
    // A null string gets property id 0, which makes the collect call skip that slot. The property
    // is then left unset instead of being stored as an empty string.
    String name = entity.name;
    int __id1 = name != null ? __ID_name : 0;
    String cover = entity.cover;
    int __id6 = cover != null ? __ID_cover : 0;
    String author = entity.author;
    int __id7 = author != null ? __ID_author : 0;
    String allPercent = entity.allPercent;
    int __id9 = allPercent != null ? __ID_allPercent : 0;

    // PUT_FLAG_FIRST starts a new record. The intermediate calls pass key 0 and flags 0, and only
    // the last call carries the key and PUT_FLAG_COMPLETE. This call must therefore stay first and
    // that one last.
    collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, name, __id6, cover, __id7, author, __id9, allPercent);

    String current_chapter_text = entity.current_chapter_text;
    int __id12 = current_chapter_text != null ? __ID_current_chapter_text : 0;
    String Chapter_text = entity.Chapter_text;
    int __id18 = Chapter_text != null ? __ID_Chapter_text : 0;
    String description = entity.description;
    int __id19 = description != null ? __ID_description : 0;
    String language = entity.language;
    int __id21 = language != null ? __ID_language : 0;

    collect400000(cursor, 0, 0, __id12, current_chapter_text, __id18, Chapter_text, __id19, description, __id21, language);

    String speed = entity.speed;
    int __id22 = speed != null ? __ID_speed : 0;
    String author_name = entity.author_name;
    int __id24 = author_name != null ? __ID_author_name : 0;
    String author_avatar = entity.author_avatar;
    int __id25 = author_avatar != null ? __ID_author_avatar : 0;
    String author_note = entity.author_note;
    int __id26 = author_note != null ? __ID_author_note : 0;

    collect400000(cursor, 0, 0, __id22, speed, __id24, author_name, __id25, author_avatar, __id26, author_note);

    // The four null string and byte-array slots and the trailing zero float and double slots are
    // unused. Only the three long and three int slots in the middle carry values.
    collect313311(cursor, 0, 0,
          0, null, 0, null, 0, null, 0, null,
          __ID_current_chapter_id, entity.current_chapter_id,
    __ID_chapter_id, entity.chapter_id,
    __ID_current_chapter_id_hasData, entity.current_chapter_id_hasData,
    __ID_is_collect, entity.is_collect,
    __ID_new_chapter, entity.new_chapter,
    __ID_total_chapters, entity.total_chapters,
      0, 0, 0, 0);
    collect004000(cursor, 0, 0,
    __ID_current_listen_chapter_id, entity.current_listen_chapter_id,
    __ID_author_id, entity.author_id,
    __ID_is_read, entity.is_read,
    __ID_current_chapter_displayOrder, entity.current_chapter_displayOrder);
    // Completes the put with entity.book_id as the key: 0 lets the store assign a new id,
    // otherwise the record with that id is written. Booleans are stored as numbers, so isRecommend
    // true becomes 1 and false becomes 0.
    long __insertedId = collect004000(cursor, entity.book_id, PUT_FLAG_COMPLETE,
    __ID_current_chapter_listen_displayOrder, entity.current_chapter_listen_displayOrder,
    __ID_BookselfPosition, entity.BookselfPosition,
    __ID_isRecommend, entity.isRecommend ? 1 : 0,
    __ID_isLocal, entity.isLocal ? 1 : 0);
    // Writes the stored id back so the caller's object matches the record. For example, a new Book
    // put with book_id 0 comes back holding its assigned id.
    entity.book_id = __insertedId;
    return __insertedId;
  }

  @Internal
  static final class Factory implements CursorFactory<Book> {
    @Override
    public Cursor<Book> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new BookCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
