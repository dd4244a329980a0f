package com.allarix.oms.app.mm.mh.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One chapter of an audio book. status -1 marks a downloaded chapter whose file is at path.
 */
@Entity
public class AudioChapter {
    /**
     * chapter_id is the key, so a put with a known id overwrites that chapter.
     */
    @Id(assignable = true)
    public long chapter_id;
    public long audio_id;
    public int is_read;
    public long read_progress;
    public String chapter_title;
    public String content;
    public String duration_time;
    public String play_num;
    public String update_time;
    public int duration_second;
    public int display_order;
    public int is_vip;
    public int can_read;
    public int is_preview;
    public int size;
    public long last_chapter;
    public long next_chapter;
    public int status;
    public String path;

    /**
     * ObjectBox needs this no-arg constructor to build entities on read.
     */
    public AudioChapter() {
    }

    public long getChapter_id() {
        return chapter_id;
    }
}
