package com.allarix.oms.app.mm.mh.eventbus;

import com.allarix.oms.app.mm.mh.model.Book;

/**
 * The book's info page shows this book's state again (shelf flag, read progress).
 */
public class RefreshBookInfo {

    public Book book;
    public boolean isSave;

    public RefreshBookInfo(Book book, boolean isSave) {
        // The Book is stored by reference, so the sender and the receivers share one object.
        this.book = book;
        this.isSave = isSave;
    }
}
