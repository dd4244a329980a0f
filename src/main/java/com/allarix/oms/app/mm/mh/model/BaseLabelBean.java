package com.allarix.oms.app.mm.mh.model;

import java.util.List;

/**
 * A labelled row of books or comics on the store page.
 */
public class BaseLabelBean {
    public int recommend_id;
    public String label;
    public int style;
    public int can_more;
    /**
     * Items of both kinds arrive as ComicTimeline entries. The list is null when the reply has
     * none.
     */
    public List<ComicTimeline> list;
}
