package com.allarix.oms.app.mm.mh.eventbus;

import com.allarix.oms.app.mm.mh.model.Book;

/**
 * A book on the shelf changed (read progress, read flag): the shelf refreshes that entry.
 */
public class RefreshShelfCurrent {

    public int productType;
    public Book book;

    public RefreshShelfCurrent(int productType, Book book) {
        this.productType = productType;
        // The Book is stored by reference, so the shelf sees the sender's own object.
        this.book = book;
    }
}
