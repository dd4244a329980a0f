package com.allarix.oms.app.mm.mh.model;

/**
 * A book or comic as lists show it.
 */
public class BaseBookComic {
    public long book_id;
    public long comic_id;
    public String name;
    public String author;
    public String description;
    public String cover;
    public String flag;
}
