package com.allarix.oms.app.mm.mh.model;

import java.util.List;

/**
 * The discovery page's list of comics, paged.
 */
public class DiscoverComicBean extends PublicPage {
    /**
     * Paging fields come from PublicPage; this class adds only the items.
     */
    public List<ComicTimeline> list;
}
