package com.allarix.oms.app.mm.mh.model;

import com.allarix.oms.app.mm.mh.ui.bwad.BaseAd;

/**
 * A book, comic or audio book as the server's lists and info pages give it; only the id of its
 * kind is set. A list row may be an advert instead (ad_type, from BaseAd).
 */
public class BaseBookComic extends BaseAd {
    public long book_id;
    public long comic_id;
    public long audio_id;
    public String name;
    public String author;
    public String description;
    public String cover;
    public String vertical_cover;
    public String horizontal_cover;
    public int total_chapters;
    public int is_finish;
    public String finished;
    public String flag;
    public String heat_number;
    public int is_collect;
    public int display_no;

    public String getName() {
        return name;
    }

    public String getCover() {
        return vertical_cover != null ? vertical_cover : cover;
    }
}
