package com.allarix.oms.app.mm.mh.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for {@link AudioChapter}.
 */
@SuppressWarnings("unused")
public final class AudioChapterCursor extends Cursor<AudioChapter> {
  /**
   * This getter reads chapter_id, the key.
   */
  private static final AudioChapter_.AudioChapterIdGetter ID_GETTER = AudioChapter_.__ID_GETTER;

  /**
   * These are property ids from AudioChapter_. Each is written once below, and an id of 0 in a
   * slot means no value is written.
   */
  private static final int __ID_audio_id = AudioChapter_.audio_id.id;
  private static final int __ID_is_read = AudioChapter_.is_read.id;
  private static final int __ID_read_progress = AudioChapter_.read_progress.id;
  private static final int __ID_chapter_title = AudioChapter_.chapter_title.id;
  private static final int __ID_content = AudioChapter_.content.id;
  private static final int __ID_duration_time = AudioChapter_.duration_time.id;
  private static final int __ID_play_num = AudioChapter_.play_num.id;
  private static final int __ID_update_time = AudioChapter_.update_time.id;
  private static final int __ID_duration_second = AudioChapter_.duration_second.id;
  private static final int __ID_display_order = AudioChapter_.display_order.id;
  private static final int __ID_is_vip = AudioChapter_.is_vip.id;
  private static final int __ID_can_read = AudioChapter_.can_read.id;
  private static final int __ID_is_preview = AudioChapter_.is_preview.id;
  private static final int __ID_size = AudioChapter_.size.id;
  private static final int __ID_last_chapter = AudioChapter_.last_chapter.id;
  private static final int __ID_next_chapter = AudioChapter_.next_chapter.id;
  private static final int __ID_status = AudioChapter_.status.id;
  private static final int __ID_path = AudioChapter_.path.id;

  public AudioChapterCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, AudioChapter_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(AudioChapter entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Six strings, four longs and eight ints in four collect calls; the last one carries the key
   * chapter_id and PUT_FLAG_COMPLETE.
   */
  @Override
  public final long put(AudioChapter entity) {
    // A null string passes 0 in place of the property id, so no value is written for it.
    String chapter_title = entity.chapter_title;
    int __id5 = chapter_title != null ? __ID_chapter_title : 0;
    String content = entity.content;
    int __id6 = content != null ? __ID_content : 0;
    String duration_time = entity.duration_time;
    int __id7 = duration_time != null ? __ID_duration_time : 0;
    String play_num = entity.play_num;
    int __id8 = play_num != null ? __ID_play_num : 0;

    // PUT_FLAG_FIRST opens the put, and this call takes four strings.
    collect400000(cursor, 0, PUT_FLAG_FIRST, __id5, chapter_title, __id6, content, __id7, duration_time, __id8, play_num);

    String update_time = entity.update_time;
    int __id9 = update_time != null ? __ID_update_time : 0;
    String path = entity.path;
    int __id20 = path != null ? __ID_path : 0;

    // The slots are three strings, one byte array, three longs, three ints, a float and a double.
    // The third string, the byte array, the float and the double are unused here.
    collect313311(cursor, 0, 0,
          __id9, update_time, __id20, path, 0, null, 0, null,
          __ID_audio_id, entity.audio_id,
    __ID_read_progress, entity.read_progress,
    __ID_last_chapter, entity.last_chapter,
    __ID_is_read, entity.is_read,
    __ID_duration_second, entity.duration_second,
    __ID_display_order, entity.display_order,
      0, 0, 0, 0);
    // Flag 0 marks this call as neither first nor last. It carries the fourth long and three more
    // ints.
    collect313311(cursor, 0, 0,
          0, null, 0, null, 0, null, 0, null,
          __ID_next_chapter, entity.next_chapter,
    0, 0,
    0, 0,
    __ID_is_vip, entity.is_vip,
    __ID_can_read, entity.can_read,
    __ID_is_preview, entity.is_preview,
      0, 0, 0, 0);
    // PUT_FLAG_COMPLETE ends the put, so every property must be collected before this call. A
    // chapter_id of 0 gets a new id.
    long __assignedId = collect004000(cursor, entity.chapter_id, PUT_FLAG_COMPLETE,
    __ID_size, entity.size,
    __ID_status, entity.status,
    0, 0,
    0, 0);
    // The key is written back so the entity matches its stored row.
    entity.chapter_id = __assignedId;
    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<AudioChapter> {
    @Override
    public Cursor<AudioChapter> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new AudioChapterCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
