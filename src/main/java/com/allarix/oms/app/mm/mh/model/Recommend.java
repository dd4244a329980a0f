/*
 * Holds three lists of recommended entries, for comic, book and audio, all sharing the
 * RecommendProduc shape.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class Recommend {

    public List<RecommendProduc> comic;
    public List<RecommendProduc> book;
    public List<RecommendProduc> audio;

    /**
     * Non-static inner class, so building one directly needs an enclosing Recommend instance.
     */
    public class RecommendProduc {
        public String name;
        public long comic_id;
        public long audio_id;
        public long book_id;
        public String cover;
        public String author;
        public String description;
        public String old_name;
        public int chapter_price;
        public int total_chapter;
        public boolean isChoose;
    }
}
