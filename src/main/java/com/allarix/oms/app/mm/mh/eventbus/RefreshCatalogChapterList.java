/*
 * Pairs a Book with its BookChapter list, both stored as given; the list reference is kept rather
 * than copied, so later changes to it show through.
 */
package com.allarix.oms.app.mm.mh.eventbus;

import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.model.BookChapter;

import java.util.List;

/**
 * Description 刷新阅读界面的目录
 */

public class RefreshCatalogChapterList {

    public Book book;
    public List<BookChapter> bookChapterList;

    public RefreshCatalogChapterList(Book book, List<BookChapter> bookChapterList) {
        this.book = book;
        this.bookChapterList = bookChapterList;
    }

}
