/*
 * Holds the comic shelf payload: announcements, recommended items and the shelf's comics.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class ShelfComicBeen {
    public List<Announce> announcement;
    public List<BaseBookComic> recommend_list;
    /**
     * Unlike the other two fields, list has no getter or setter and is reached only through the
     * public field.
     */
    public List<Comic> list;

    public List<Announce> getAnnouncement() {
        return announcement;
    }

    public List<BaseBookComic> getRecommend_list() {
        return recommend_list;
    }

    public void setAnnouncement(List<Announce> announcement) {
        this.announcement = announcement;
    }

    public void setRecommend_list(List<BaseBookComic> recommend_list) {
        this.recommend_list = recommend_list;
    }

    @Override
    public String toString() {
        // Prints all three lists, relying on each element's own toString.
        return "ShelfComicBeen{" +
                "list=" + list +
                ", announcement=" + announcement +
                ", recommend_list=" + recommend_list +
                '}';
    }
}
