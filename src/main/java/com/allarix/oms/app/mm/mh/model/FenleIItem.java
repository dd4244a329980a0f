/*
 * Groups a channel string with a list of Categories, each a set of string fields with plain
 * getters and setters.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class FenleIItem {

    public String channel;
    public List<Categories> categories;

    /**
     * A non-static inner class, so each Categories instance keeps a reference to an enclosing
     * FenleIItem, and code outside this class needs an outer instance to create one, as in
     * outer.new Categories().
     */
    public class Categories {
        public String cat;
        public String cat_name;
        public String channel_id;
        public String cover;
        public String sub_title;
        /**
         * Stored as a String like the other fields, so any counting or numeric use must parse it
         * first and cope with null or non-numeric text.
         */
        public String book_num;

        public String getCat() {
            return cat;
        }

        public void setCat(String cat) {
            this.cat = cat;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }
        public String getBook_num() {
            return book_num;
        }

        public void setBook_num(String book_num) {
            this.book_num = book_num;
        }
    }
}
