package com.allarix.oms.app.mm.mh.model;

/**
 * A tag on a book or comic: its text and the colour it is shown in.
 */
public class BaseTag {
    public String tab;
    /**
     * Kept as the raw text the server sends; tab holds the tag's words.
     */
    public String color;

    public String getTab() {
        return tab;
    }

    public String getColor() {
        return color;
    }
}
