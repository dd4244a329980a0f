package com.allarix.oms.app.mm.mh.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for {@link ComicChapter}.
 */
@SuppressWarnings("unused")
public final class ComicChapterCursor extends Cursor<ComicChapter> {
  private static final ComicChapter_.ComicChapterIdGetter ID_GETTER = ComicChapter_.__ID_GETTER;

  private static final int __ID_comic_id = ComicChapter_.comic_id.id;
  private static final int __ID_chapter_title = ComicChapter_.chapter_title.id;
  private static final int __ID_subtitle = ComicChapter_.subtitle.id;
  private static final int __ID_small_cover = ComicChapter_.small_cover.id;
  private static final int __ID_display_order = ComicChapter_.display_order.id;
  private static final int __ID_is_vip = ComicChapter_.is_vip.id;
  private static final int __ID_is_preview = ComicChapter_.is_preview.id;
  private static final int __ID_updated_at = ComicChapter_.updated_at.id;
  private static final int __ID_last_chapter = ComicChapter_.last_chapter.id;
  private static final int __ID_next_chapter = ComicChapter_.next_chapter.id;
  private static final int __ID_display_label = ComicChapter_.display_label.id;
  private static final int __ID_ComicChapterPath = ComicChapter_.ComicChapterPath.id;
  private static final int __ID_IsRead = ComicChapter_.IsRead.id;
  private static final int __ID_ImagesText = ComicChapter_.ImagesText.id;
  private static final int __ID_current_read_img_order = ComicChapter_.current_read_img_order.id;
  private static final int __ID_current_read_img_image_id = ComicChapter_.current_read_img_image_id.id;
  private static final int __ID_downStatus = ComicChapter_.downStatus.id;
  private static final int __ID_can_read = ComicChapter_.can_read.id;

  public ComicChapterCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ComicChapter_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(ComicChapter entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Eight strings go in two collect400000 calls, the three longs and first three ints in one
   * collect313311, and the last four scalars with the key in the completing collect004000.
   */
  @Override
  public final long put(ComicChapter entity) {
    // A null string passes 0 in place of the property id, so no value is written for it.
    String chapter_title = entity.chapter_title;
    // Property ids are the second numbers in ComicChapter_; title is 3, so a null title passes 0
    // and is skipped.
    int __id3 = chapter_title != null ? __ID_chapter_title : 0;
    String subtitle = entity.subtitle;
    int __id4 = subtitle != null ? __ID_subtitle : 0;
    String small_cover = entity.small_cover;
    int __id5 = small_cover != null ? __ID_small_cover : 0;
    String updated_at = entity.updated_at;
    int __id9 = updated_at != null ? __ID_updated_at : 0;

    // PUT_FLAG_FIRST opens the put. Every later collect call adds to the same object until
    // PUT_FLAG_COMPLETE.
    collect400000(cursor, 0, PUT_FLAG_FIRST, __id3, chapter_title, __id4, subtitle, __id5, small_cover, __id9, updated_at);

    String display_label = entity.display_label;
    int __id12 = display_label != null ? __ID_display_label : 0;
    String ComicChapterPath = entity.ComicChapterPath;
    int __id13 = ComicChapterPath != null ? __ID_ComicChapterPath : 0;
    String ImagesText = entity.ImagesText;
    int __id15 = ImagesText != null ? __ID_ImagesText : 0;
    String current_read_img_image_id = entity.current_read_img_image_id;
    int __id17 = current_read_img_image_id != null ? __ID_current_read_img_image_id : 0;

    // The second string batch has neither flag, so it only adds values to the put the first call
    // opened.
    collect400000(cursor, 0, 0, __id12, display_label, __id13, ComicChapterPath, __id15, ImagesText, __id17, current_read_img_image_id);

    // The four leading zero pairs fill the string and byte-array slots. The two trailing pairs
    // fill the float and double slots. None is used here.
    collect313311(cursor, 0, 0,
          0, null, 0, null, 0, null, 0, null,
          __ID_comic_id, entity.comic_id,
    __ID_last_chapter, entity.last_chapter,
    __ID_next_chapter, entity.next_chapter,
    __ID_display_order, entity.display_order,
    __ID_is_vip, entity.is_vip,
    __ID_is_preview, entity.is_preview,
      0, 0, 0, 0);
    // The boolean IsRead is stored as 1 or 0.
    long __assignedId = collect004000(cursor, entity.chapter_id, PUT_FLAG_COMPLETE,
    __ID_IsRead, entity.IsRead ? 1 : 0,
    __ID_current_read_img_order, entity.current_read_img_order,
    __ID_downStatus, entity.downStatus,
    __ID_can_read, entity.can_read);
    // Writes the stored id back so the caller's object and the row agree after the put.
    entity.chapter_id = __assignedId;
    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<ComicChapter> {
    @Override
    public Cursor<ComicChapter> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new ComicChapterCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
