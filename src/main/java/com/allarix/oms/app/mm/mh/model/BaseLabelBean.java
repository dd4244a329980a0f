package com.allarix.oms.app.mm.mh.model;

import java.util.List;

/**
 * A titled row of books or comics (recommendations on the info page, the book end, the store).
 */
public class BaseLabelBean {
    public long recommend_id;
    public String label;
    public int style;
    public int can_more;
    public List<BaseBookComic> list;
}
