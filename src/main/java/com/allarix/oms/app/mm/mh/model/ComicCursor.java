/*
 * Writes a Comic entity into an ObjectBox store by packing its fields into native collect calls,
 * one batch per group of field types. Property ids are read once from Comic_ into static
 * constants, and the factory lets the store build a cursor bound to a transaction. The put
 * sequence starts with a batch flagged 1 and ends with a PUT_FLAG_COMPLETE batch, which also
 * returns the stored id.
 */
package com.allarix.oms.app.mm.mh.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "Comic". Do not create instances of this class yourself.
 */
public final class ComicCursor extends Cursor<Comic> {
  /**
   * getId delegates to this getter, so the id is read without reflection.
   */
  private static final Comic_.ComicIdGetter ID_GETTER = Comic_.__ID_GETTER;

  /**
   * Numeric property ids are cached here so each put avoids looking them up again.
   */
  private static final int __ID_name = Comic_.name.id;
  private static final int __ID_old_name = Comic_.old_name.id;
  private static final int __ID_vertical_cover = Comic_.vertical_cover.id;
  private static final int __ID_total_chapters = Comic_.total_chapters.id;
  private static final int __ID_cloud_total_chapters = Comic_.cloud_total_chapters.id;
  private static final int __ID_new_chapter = Comic_.new_chapter.id;
  private static final int __ID_description = Comic_.description.id;
  private static final int __ID_is_collect = Comic_.is_collect.id;
  private static final int __ID_author = Comic_.author.id;
  private static final int __ID_current_chapter_id = Comic_.current_chapter_id.id;
  private static final int __ID_chapter_id = Comic_.chapter_id.id;
  private static final int __ID_is_read = Comic_.is_read.id;
  private static final int __ID_current_display_order = Comic_.current_display_order.id;
  private static final int __ID_current_chapter_name = Comic_.current_chapter_name.id;
  private static final int __ID_Chapter_text = Comic_.Chapter_text.id;
  private static final int __ID_last_chapter_time = Comic_.last_chapter_time.id;
  private static final int __ID_down_chapters = Comic_.down_chapters.id;
  private static final int __ID_download_bytes = Comic_.download_bytes.id;
  private static final int __ID_BookselfPosition = Comic_.BookselfPosition.id;
  private static final int __ID_isRecommend = Comic_.isRecommend.id;
  private static final int __ID_is_finish = Comic_.is_finish.id;
  private static final int __ID_chapter_price = Comic_.chapter_price.id;
  private static final int __ID_is_vip = Comic_.is_vip.id;

  public ComicCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
    super(tx, rawCursor, Comic_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(Comic entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its database and writes the resulting ID back to the object.
   *
   * @return ID of the inserted or updated object.
   */
  @Override
  public final long put(Comic entity) {
    String name = entity.name;
    // A null string gets slot id 0, so the collect call skips that slot and the field is not
    // written.
    int __id2 = name != null ? __ID_name : 0;
    String old_name = entity.old_name;
    int __id3 = old_name != null ? __ID_old_name : 0;
    String vertical_cover = entity.vertical_cover;
    int __id5 = vertical_cover != null ? __ID_vertical_cover : 0;
    String description = entity.description;
    int __id7 = description != null ? __ID_description : 0;
    // First batch: flag 1 starts the put, and the four string slots carry name, old_name,
    // vertical_cover and description.
    collect400000(cursor, 0, 1, __id2, name, __id3, old_name, __id5, vertical_cover, __id7, description);
    String author = entity.author;
    int __id9 = author != null ? __ID_author : 0;
    String current_chapter_name = entity.current_chapter_name;
    int __id11 = current_chapter_name != null ? __ID_current_chapter_name : 0;
    String Chapter_text = entity.Chapter_text;
    int __id13 = Chapter_text != null ? __ID_Chapter_text : 0;
    String last_chapter_time = entity.last_chapter_time;
    int __id14 = last_chapter_time != null ? __ID_last_chapter_time : 0;
    // Middle batch with flag 0, carrying the remaining four strings.
    collect400000(cursor, 0, 0, __id9, author, __id11, current_chapter_name, __id13, Chapter_text, __id14, last_chapter_time);
    // String and byte-array slots are unused here (id 0). The first three value pairs fill long
    // slots and the next three fill int slots, and the float and double slots stay empty.
    collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, 
            __ID_current_chapter_id, entity.current_chapter_id, __ID_chapter_id, entity.chapter_id, __ID_download_bytes, entity.download_bytes, __ID_total_chapters, entity.total_chapters, __ID_cloud_total_chapters, entity.cloud_total_chapters, __ID_new_chapter, entity.new_chapter, 0, 0.0F,
            0, 0.0);
    // Same slot layout as the call above, used for the second group of six numeric values.
    collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, 
            __ID_is_collect, entity.is_collect, __ID_is_read, entity.is_read, __ID_current_display_order, entity.current_display_order, __ID_down_chapters, entity.down_chapters, __ID_BookselfPosition, entity.BookselfPosition, __ID_is_finish, entity.is_finish, 0, 0.0F,
            0, 0.0);
    // Final call with PUT_FLAG_COMPLETE commits the record under comic_id and writes the returned
    // id back into the entity. isRecommend becomes 1 or 0 because these slots hold numbers only.
    return entity.comic_id = collect004000(cursor, entity.comic_id,
            PUT_FLAG_COMPLETE,
            __ID_chapter_price, entity.chapter_price, __ID_is_vip, entity.is_vip,
            __ID_isRecommend, entity.isRecommend ? 1 : 0,
            0, 0);
  }
  /**
   * The store uses this factory to create a cursor for each transaction.
   */
  @Internal
  static final class Factory implements CursorFactory<Comic> {
    @Override
    public Cursor<Comic> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new ComicCursor(tx, cursor, boxStore);
    }
  }
}
