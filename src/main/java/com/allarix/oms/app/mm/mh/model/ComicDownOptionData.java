/*
 * Holds download options: base info with a label and chapter total, plus a chapter list.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class ComicDownOptionData {

    public Base_info base_info;
    public List<ComicChapter> down_list;



    public class Base_info {

        public String display_label;
        public int total_chapters;

    }


}
