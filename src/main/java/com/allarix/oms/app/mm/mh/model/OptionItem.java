package com.allarix.oms.app.mm.mh.model;

import java.util.List;

/**
 * One page of books or comics (categories, rankings).
 */
public class OptionItem extends PublicPage {
    /**
     * Paging fields come from PublicPage; items may be books or comics.
     */
    public List<BaseBookComic> list;
}
