package com.allarix.oms.app.mm.mh.model;

import java.util.List;

/**
 * A titled group of works on a store or info page (e.g. similar comics), shown in its style.
 */
public class BaseLabelBean {
    public int recommend_id;
    public String label;
    public int style;
    public int can_more;
    public List<BaseBookComic> list;
}
