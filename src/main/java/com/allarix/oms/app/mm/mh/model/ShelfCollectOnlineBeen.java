/*
 * Holds one online shelf entry that may refer to an audio, book or comic item, and extends BaseAd.
 * Several facts can arrive under alternative field names. The getServer methods therefore pick one
 * value from each group of fallbacks: collected status, chapter index, chapter title and total
 * chapters. The remaining accessors read and write single fields directly.
 */
package com.allarix.oms.app.mm.mh.model;

import com.allarix.oms.app.mm.mh.ui.bwad.BaseAd;

public class ShelfCollectOnlineBeen extends BaseAd {
    public int is_collect;
    public int is_fav;
    public String total_chapter;
    public String record_title;
    public int chapter_display_order;
    public long audio_id;
    public String cover;
    public String vertical_cover;
    public String name;
    public long book_id;
    public String last_chapter_time;
    public String description;
    public int update_count;
    public String total_chapters;
    public long comic_id;
    public long chapter_id;
    public int chapter_index;
    public String chapter_title;
    public int collect;

    /**
     * Marked transient, so ObjectBox does not store this field.
     */
    @io.objectbox.annotation.Transient
    public String horizontal_cover;

    /**
     * Returns 1 if is_collect, collect or is_fav equals 1, checked in that order, otherwise 0. For
     * example, is_collect 0, collect 2 and is_fav 1 gives 1, while a value such as 2 on its own
     * does not count as collected.
     */
    public int getServerIsCollect() {
        if (is_collect == 1) {
            return 1;
        }
        if (collect == 1) {
            return 1;
        }
        return is_fav == 1 ? 1 : 0;
    }

    /**
     * Uses chapter_index when it is positive, otherwise chapter_display_order. For example,
     * chapter_index 0 with chapter_display_order 5 yields 5.
     */
    public int getServerChapterIndex() {
        return chapter_index > 0 ? chapter_index : chapter_display_order;
    }

    /**
     * Falls back to record_title when chapter_title is null or empty; the result can still be null
     * if record_title is null.
     */
    public String getServerChapterTitle() {
        return chapter_title != null && !chapter_title.isEmpty() ? chapter_title : record_title;
    }

    /**
     * Prefers total_chapters and falls back to total_chapter when total_chapters is null or empty.
     */
    public String getServerTotalChapters() {
        return total_chapters != null && !total_chapters.isEmpty() ? total_chapters : total_chapter;
    }

    public long getAudio_id() {
        return audio_id;
    }

    public long getBook_id() {
        return book_id;
    }

    public long getChapter_id() {
        return chapter_id;
    }

    public int getChapter_index() {
        return chapter_index;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public long getComic_id() {
        return comic_id;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getLast_chapter_time() {
        return last_chapter_time;
    }

    public String getName() {
        return name;
    }

    public String getTotal_chapters() {
        return total_chapters;
    }

    public String getVertical_cover() {
        return vertical_cover;
    }

    /**
     * Returns the same value as getBook_id; both read book_id.
     */
    public long getbook_id() {
        return book_id;
    }

    public void setAudio_id(long audio_id) {
        this.audio_id = audio_id;
    }

    public void setBook_id(long book_id) {
        this.book_id = book_id;
    }

    public void setChapter_id(long chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setChapter_index(int chapter_index) {
        this.chapter_index = chapter_index;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public void setComic_id(long comic_id) {
        this.comic_id = comic_id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLast_chapter_time(String last_chapter_time) {
        this.last_chapter_time = last_chapter_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotal_chapters(String total_chapters) {
        this.total_chapters = total_chapters;
    }

    public void setVertical_cover(String vertical_cover) {
        this.vertical_cover = vertical_cover;
    }

    /**
     * Writes the same field as setBook_id.
     */
    public void setbook_id(long book_id) {
        this.book_id = book_id;
    }
}
