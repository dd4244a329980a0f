/*
 * Holds a list of collected comic items as public fields with no behaviour of their own. Each item
 * groups identifiers, cover images, text, numeric flags, tags and a last chapter id.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class ComicCollect {

    public List<ComicCollectItem> list;

    public static class ComicCollectItem {

        public long comic_id;
        public String cover;
        public String horizontal_cover;
        public String name;
        public String flag;
        public String vertical_cover;
        public int is_baoyue;
        public int is_finish;
        public String description;
        public String finished;
        public String author;
        public int last_chapter_id;
        public List<BaseTag> tag;
        public int is_vip;
    }
}
