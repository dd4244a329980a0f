package com.allarix.oms.app.mm.mh.model;

/**
 * The book of /book/info: what its info page shows; is_collect says whether it is on the shelf.
 */
public class InfoBook {
    public long book_id;
    public String name;
    public String author;
    public String description;
    public String cover;
    public int total_chapter;
    /**
     * An int from the server, not a boolean; only this field has a getter.
     */
    public int is_collect;
    public int is_finish;
    public String finished;
    public String flag;
    public String heat_number;

    public int getIs_collect() {
        return is_collect;
    }
}
