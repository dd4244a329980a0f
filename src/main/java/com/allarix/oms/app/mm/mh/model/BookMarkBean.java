/*
 * ObjectBox entity for a bookmark record: its book and chapter ids, when it was added, a title,
 * captured text and two int position values. Sorting a list of marks groups them by chapter and,
 * within a chapter, puts the newest first. BookMarkBeanCursor and BookMarkBean_ access it through
 * its getters and setters.
 */
package com.allarix.oms.app.mm.mh.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class BookMarkBean implements Comparable<BookMarkBean> {
    /**
     * With an assignable id, the store keeps whatever nonzero mark_id the caller sets. A value of
     * 0 lets it hand out a new id.
     */
    @Id(assignable = true)
    private long mark_id;

    private long book_id;
    private long chapter_id;
    private String content; // 页面的内容文本
    private long addTime;
    private int position;
    private String title;

    private int coordinate; // 章节的坐标

    /**
     * The no-argument constructor lets the store build instances when it reads records.
     */
    public BookMarkBean() {
    }

    public long getAddTime() {
        return addTime;
    }

    public long getBook_id() {
        return book_id;
    }

    public long getChapter_id() {
        return chapter_id;
    }

    public String getContent() {
        return content;
    }

    public int getCoordinate() {
        return coordinate;
    }

    public long getMark_id() {
        return mark_id;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setBook_id(long book_id) {
        this.book_id = book_id;
    }

    public void setChapter_id(long chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoordinate(int coordinate) {
        this.coordinate = coordinate;
    }

    public void setMark_id(long mark_id) {
        this.mark_id = mark_id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "BookMarkBean{" + "mark_id=" + mark_id + ", book_id=" + book_id + ", chapter_id=" +
                chapter_id + ", content='" + content + '\'' + ", addTime=" + addTime +
                ", position=" + position + ", title=" + title + '\'' + ", coordinate=" +
                coordinate + '}';
    }

    @Override
    public int compareTo(BookMarkBean o) {
        // Chapter ids are compared first, in ascending order.
        int compare = Long.compare(this.chapter_id, o.chapter_id);
        if (compare == 0) {
            // The arguments are swapped so that a later addTime sorts first. For example, two
            // marks in chapter 5 added at 100 and 200 sort as 200, then 100.
            compare = Long.compare(o.addTime, this.addTime);
        }
        return compare;
    }
}
