/*
 * Paging counters (total, pages, size, current) as public int fields.
 */
package com.allarix.oms.app.mm.mh.model;

public class PublicPage {
    public int total_count;
    public int total_page;
    public int page_size;
    public int current_page;
}
