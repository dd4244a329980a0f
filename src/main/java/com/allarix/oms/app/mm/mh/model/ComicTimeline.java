/*
 * Extends BaseBookComic with two holders: a Page of timeline comics and a named line of comics
 * with a compressed flag.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class ComicTimeline extends BaseBookComic {

    public static class Page extends PublicPage {
        public List<ComicTimeline> list;
    }

    public static class ComicTimelineList {
        public boolean compressed;
        public String lineName;
        public List<ComicTimeline> dataList;
    }
}
