package com.allarix.oms.app.mm.mh.model;

import java.util.List;

/**
 * A filter of the category page: its label, the request field it sets and its choices.
 */
public class SearchBox {
    public String label;
    public String field;
    public List<SearchBoxLabe> list;

    public static class SearchBoxLabe {
        public String display;
        /**
         * Sent under the parent's field when chosen; display is only the label. checked is an int
         * flag.
         */
        public String value;
        public int checked;
    }
}
