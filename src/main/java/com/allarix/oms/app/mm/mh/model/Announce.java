package com.allarix.oms.app.mm.mh.model;

/**
 * A shelf announcement: its title and where a tap leads.
 */
public class Announce {
    public String title;
    public String content;
}
