package com.allarix.oms.app.mm.mh.model;

import java.io.Serializable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * An audio book on the local shelf with its listening and download state.
 */
@Entity
public class Audio implements Serializable {
    /**
     * assignable lets audio_id come from the data, so a put with an existing id replaces that
     * entry. An id of 0 still makes ObjectBox assign a new one.
     */
    @Id(assignable = true)
    public long audio_id;
    public String name;
    public int is_vip;
    public int is_baoyue;
    public int is_collect;
    public String cover;
    public String author;
    public String hot_num;
    public int new_chapter;
    public String allPercent;
    public int total_chapters;
    public long current_chapter_id;
    public long chapter_id;
    public long current_listen_chapter_id;
    public String current_chapter_text;
    public int is_read;
    public int current_chapter_displayOrder;
    public int current_chapter_listen_displayOrder;
    public String Chapter_text;
    public String description;
    public int BookselfPosition;
    public String language;
    public String display_label;
    public String total_favors;
    public String play_num;
    public String finished;
    public int down_chapters;
    /**
     * Bytes of this audio's downloaded chapters, kept by DownloadStorageManager.
     */
    public long download_bytes;
    public String speed;
    public boolean isRecommend;

    /**
     * ObjectBox needs this no-arg constructor to build entities when reading.
     */
    public Audio() {
    }
}
