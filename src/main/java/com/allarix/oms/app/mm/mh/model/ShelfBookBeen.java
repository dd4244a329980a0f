/*
 * Holds the book shelf payload: announcements, the shelf's books and recommended items.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * <per>
 * Des：书架 书籍 数据
 * </per>
 */
public class ShelfBookBeen {
    public List<Announce> announcement;
    public List<Book> list;
    public List<BaseBookComic> recommend_list;

    @NotNull
    @Override
    public String toString() {
        // Leaves out list, and labels the other two fields announce and recommend instead of their
        // field names.
        return "ShelfBookBeen{" +
                "announce=" + announcement +
                ", recommend=" + recommend_list +
                '}';
    }
}
