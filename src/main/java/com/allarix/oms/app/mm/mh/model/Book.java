package com.allarix.oms.app.mm.mh.model;

import java.io.Serializable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A novel on the local shelf and its reading progress. The fields keep the names of the stored
 * properties in Book_, since the store fills them by name.
 */
@Entity
public class Book implements Serializable {
    /**
     * Assignable id: the server's book_id is the key, so saving the same book replaces its row.
     */
    @Id(assignable = true)
    public long book_id;
    public String name;
    public int is_collect;
    public String cover;
    public String author;
    public int new_chapter;
    public String allPercent;
    public int total_chapters;
    public long current_chapter_id;
    public long chapter_id;
    public long current_chapter_id_hasData;
    public String current_chapter_text;
    public long current_listen_chapter_id;
    public int is_read;
    public int current_chapter_displayOrder;
    public int current_chapter_listen_displayOrder;
    public String Chapter_text;
    public String description;
    public int BookselfPosition;
    public String language;
    public String speed;
    public boolean isRecommend;
    public long author_id;
    public String author_name;
    public String author_avatar;
    public String author_note;
    /**
     * Like isRecommend, this is false until it is set.
     */
    public boolean isLocal;

    /**
     * The store builds objects it reads through this no-argument constructor.
     */
    public Book() {
    }

    /**
     * Returns total_chapters; there is no field named total_chapter.
     */
    public int getTotal_chapter() {
        return total_chapters;
    }

    public void setCurrent_listen_chapter_id(long current_listen_chapter_id) {
        this.current_listen_chapter_id = current_listen_chapter_id;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }
}
