package com.allarix.oms.app.mm.mh.model;

import java.io.Serializable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A comic on the local shelf with its reading and download state. Serializable because screens
 * pass it in an Intent extra ("baseComic").
 */
@Entity
public class Comic implements Serializable {
    /**
     * Assignable: the server's comic id is the key, so saving the same comic again replaces its
     * row.
     */
    @Id(assignable = true)
    public long comic_id;
    public String name;
    public String old_name;
    public String vertical_cover;
    public int total_chapters;
    public int cloud_total_chapters;
    public int new_chapter;
    public String description;
    public int is_collect;
    public String author;
    public long current_chapter_id;
    public long chapter_id;
    public int is_read;
    public int current_display_order;
    public String current_chapter_name;
    public String Chapter_text;
    public String last_chapter_time;
    public int down_chapters;
    /**
     * Bytes of this comic's downloaded chapters, kept by DownloadStorageManager.
     */
    public long download_bytes;
    public int BookselfPosition;
    public boolean isRecommend;
    public int is_finish;
    public int chapter_price;
    public int is_vip;

    /**
     * The store builds comics it reads through this no-argument constructor.
     */
    public Comic() {
    }

    public long getComic_id() {
        return comic_id;
    }

    /**
     * A later put writes under the new id, and the row stored under the old id stays.
     */
    public void setComic_id(long comic_id) {
        this.comic_id = comic_id;
    }

    public long getCurrent_chapter_id() {
        return current_chapter_id;
    }

    public void setCurrent_chapter_id(long current_chapter_id) {
        this.current_chapter_id = current_chapter_id;
    }

    public int getCurrent_display_order() {
        return current_display_order;
    }

    public void setCurrent_display_order(int current_display_order) {
        this.current_display_order = current_display_order;
    }

    public String getCurrent_chapter_name() {
        return current_chapter_name;
    }

    public void setCurrent_chapter_name(String current_chapter_name) {
        this.current_chapter_name = current_chapter_name;
    }

    public String getChapter_text() {
        return Chapter_text;
    }

    /**
     * The parameter differs from the field Chapter_text only in case, so this plain assignment
     * targets the field.
     */
    public void setChapter_text(String chapter_text) {
        Chapter_text = chapter_text;
    }

    public int getDown_chapters() {
        return down_chapters;
    }

    public void setDown_chapters(int down_chapters) {
        this.down_chapters = down_chapters;
    }
}
