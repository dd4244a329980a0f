/*
 * Carries one Book reference, stored as given to the constructor.
 */
package com.allarix.oms.app.mm.mh.eventbus;

import com.allarix.oms.app.mm.mh.model.Book;

public class ReadContinue {
    public Book book;

    public ReadContinue(Book book) {
        this.book = book;
    }
}
