package com.allarix.oms.app.mm.mh.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for {@link Audio}.
 */
@SuppressWarnings("unused")
public final class AudioCursor extends Cursor<Audio> {
  /**
   * Same getter instance that Audio_ hands out, so the cursor and the entity info read the key
   * from the same field.
   */
  private static final Audio_.AudioIdGetter ID_GETTER = Audio_.__ID_GETTER;

  /**
   * Property ids are copied from Audio_ when this class loads. The collect calls below pass these
   * ids, not ordinals.
   */
  private static final int __ID_name = Audio_.name.id;
  private static final int __ID_is_vip = Audio_.is_vip.id;
  private static final int __ID_is_baoyue = Audio_.is_baoyue.id;
  private static final int __ID_is_collect = Audio_.is_collect.id;
  private static final int __ID_cover = Audio_.cover.id;
  private static final int __ID_author = Audio_.author.id;
  private static final int __ID_hot_num = Audio_.hot_num.id;
  private static final int __ID_new_chapter = Audio_.new_chapter.id;
  private static final int __ID_allPercent = Audio_.allPercent.id;
  private static final int __ID_total_chapters = Audio_.total_chapters.id;
  private static final int __ID_current_chapter_id = Audio_.current_chapter_id.id;
  private static final int __ID_chapter_id = Audio_.chapter_id.id;
  private static final int __ID_current_listen_chapter_id = Audio_.current_listen_chapter_id.id;
  private static final int __ID_current_chapter_text = Audio_.current_chapter_text.id;
  private static final int __ID_is_read = Audio_.is_read.id;
  private static final int __ID_current_chapter_displayOrder = Audio_.current_chapter_displayOrder.id;
  private static final int __ID_current_chapter_listen_displayOrder = Audio_.current_chapter_listen_displayOrder.id;
  private static final int __ID_Chapter_text = Audio_.Chapter_text.id;
  private static final int __ID_description = Audio_.description.id;
  private static final int __ID_BookselfPosition = Audio_.BookselfPosition.id;
  private static final int __ID_language = Audio_.language.id;
  private static final int __ID_display_label = Audio_.display_label.id;
  private static final int __ID_total_favors = Audio_.total_favors.id;
  private static final int __ID_play_num = Audio_.play_num.id;
  private static final int __ID_finished = Audio_.finished.id;
  private static final int __ID_down_chapters = Audio_.down_chapters.id;
  private static final int __ID_download_bytes = Audio_.download_bytes.id;
  private static final int __ID_speed = Audio_.speed.id;
  private static final int __ID_isRecommend = Audio_.isRecommend.id;

  public AudioCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, Audio_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(Audio entity) {
    // The key of an Audio is its audio_id field.
    return ID_GETTER.getId(entity);
  }

  /**
   * Fourteen strings, four longs and eleven int-sized values take seven collect calls. Only the
   * first carries PUT_FLAG_FIRST and only the last the key with PUT_FLAG_COMPLETE.
   */
  @Override
  public final long put(Audio entity) {
    // A null string passes 0 in place of the property id, so no value is written for it.
    String name = entity.name;
    int __id2 = name != null ? __ID_name : 0;
    String cover = entity.cover;
    int __id6 = cover != null ? __ID_cover : 0;
    String author = entity.author;
    int __id7 = author != null ? __ID_author : 0;
    String hot_num = entity.hot_num;
    int __id28 = hot_num != null ? __ID_hot_num : 0;

    collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, name, __id6, cover, __id7, author, __id28, hot_num);

    String allPercent = entity.allPercent;
    int __id9 = allPercent != null ? __ID_allPercent : 0;
    String current_chapter_text = entity.current_chapter_text;
    int __id13 = current_chapter_text != null ? __ID_current_chapter_text : 0;
    String Chapter_text = entity.Chapter_text;
    int __id17 = Chapter_text != null ? __ID_Chapter_text : 0;
    String description = entity.description;
    int __id18 = description != null ? __ID_description : 0;

    // Each value travels paired with its own property id, so how strings are grouped into calls is
    // not tied to property order.
    collect400000(cursor, 0, 0, __id9, allPercent, __id13, current_chapter_text, __id17, Chapter_text, __id18, description);

    String language = entity.language;
    int __id20 = language != null ? __ID_language : 0;
    String display_label = entity.display_label;
    int __id21 = display_label != null ? __ID_display_label : 0;
    String total_favors = entity.total_favors;
    int __id22 = total_favors != null ? __ID_total_favors : 0;
    String play_num = entity.play_num;
    int __id23 = play_num != null ? __ID_play_num : 0;

    collect400000(cursor, 0, 0, __id20, language, __id21, display_label, __id22, total_favors, __id23, play_num);

    String finished = entity.finished;
    int __id24 = finished != null ? __ID_finished : 0;
    String speed = entity.speed;
    int __id26 = speed != null ? __ID_speed : 0;

    // finished and speed fill two of the three string slots; the third string slot and the
    // byte-array slot pass id 0. The trailing float and double slots are unused.
    collect313311(cursor, 0, 0,
          __id24, finished, __id26, speed, 0, null, 0, null,
          __ID_current_chapter_id, entity.current_chapter_id,
    __ID_chapter_id, entity.chapter_id,
    __ID_current_listen_chapter_id, entity.current_listen_chapter_id,
    __ID_is_vip, entity.is_vip,
    __ID_is_baoyue, entity.is_baoyue,
    __ID_is_collect, entity.is_collect,
      0, 0, 0, 0);
    // download_bytes fills the only long slot used here; the other two long slots stay 0.
    collect313311(cursor, 0, 0,
          0, null, 0, null, 0, null, 0, null,
          __ID_download_bytes, entity.download_bytes,
    0, 0,
    0, 0,
    __ID_is_read, entity.is_read,
    __ID_current_chapter_displayOrder, entity.current_chapter_displayOrder,
    __ID_current_chapter_listen_displayOrder, entity.current_chapter_listen_displayOrder,
      0, 0, 0, 0);
    // These four int fields go through the long slots of collect004000, and each value is widened
    // to long.
    collect004000(cursor, 0, 0,
    __ID_new_chapter, entity.new_chapter,
    __ID_total_chapters, entity.total_chapters,
    __ID_BookselfPosition, entity.BookselfPosition,
    __ID_down_chapters, entity.down_chapters);
    // The boolean isRecommend is stored as 1 or 0.
    long __assignedId = collect004000(cursor, entity.audio_id, PUT_FLAG_COMPLETE,
    __ID_isRecommend, entity.isRecommend ? 1 : 0,
    0, 0,
    0, 0,
    0, 0);
    // The store returns the key it used, a new one when audio_id was 0. Writing it back means the
    // caller's object carries that id.
    entity.audio_id = __assignedId;
    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<Audio> {
    /**
     * Audio_ keeps one instance of this factory as __CURSOR_FACTORY and hands it out through
     * getCursorFactory.
     */
    @Override
    public Cursor<Audio> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new AudioCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
