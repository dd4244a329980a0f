package com.allarix.oms.app.mm.mh.model;

import com.allarix.oms.app.mm.mh.ui.bwad.BaseAd;

import java.util.List;

/**
 * A book, comic or audio item as the server's lists and info pages give it; which of book_id,
 * comic_id and audio_id is non-zero tells its kind. ad_type other than 0 makes a list row an ad.
 */
public class BaseBookComic extends BaseAd {
    /**
     * At most one of the three ids is expected to be non-zero; all three default to 0.
     */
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
    public List<BaseTag> tag;
    public int is_collect;
    public int display_no;
    public int is_compilation;

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        // Prefers vertical_cover and falls back to cover only when it is null. An empty
        // vertical_cover is still returned.
        return vertical_cover != null ? vertical_cover : cover;
    }
}
