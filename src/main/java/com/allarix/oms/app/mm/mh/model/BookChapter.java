package com.allarix.oms.app.mm.mh.model;

import java.io.Serializable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One chapter of a novel. chapter_path points at the chapter's text file (read cache, download or
 * legacy copy), and last_chapter / next_chapter are neighbour ids, 0 when there is none.
 */
@Entity
public class BookChapter implements Serializable {
    /**
     * Assignable: the server's chapter id is the key, so saving the same chapter again replaces
     * its row.
     */
    @Id(assignable = true)
    public long chapter_id;
    public String chapter_title;
    public int is_vip;
    public int display_order;
    public int is_preview;
    public int is_read;
    public String update_time;
    public long next_chapter;
    public long last_chapter;
    public long book_id;
    public long chapteritem_begin;
    public String chapter_path;
    public String chapter_text;
    /**
     * Saved reading position inside the chapter.
     */
    public int PagePos;
    public String author_note;
    public String comment_num;
    public String ticket_num;
    public String reward_num;
    public String chapter_price;

    /**
     * The store builds chapters it reads through this no-argument constructor.
     */
    public BookChapter() {
    }

    public long getChapter_id() {
        return chapter_id;
    }

    public String getChapter_path() {
        return chapter_path;
    }

    public int getPagePos() {
        return PagePos;
    }
}
