package com.allarix.oms.app.mm.mh.eventbus;

import android.app.Activity;

import com.allarix.oms.app.mm.mh.model.BookChapter;

import java.util.List;

/**
 * Asks the open reader to jump to bookChapter (from the catalog or a bookmark). activity is null
 * for the reader itself; bookChapterList holds the chapters fetched for it, empty when none.
 */
public class RefreshPageFactoryChapter {

    public BookChapter bookChapter;
    public List<BookChapter> bookChapterList;
    public Activity activity;

    public RefreshPageFactoryChapter(BookChapter bookChapter, List<BookChapter> bookChapterList, Activity activity) {
        this.bookChapter = bookChapter;
        // The list is stored by reference, so later changes by the sender reach the reader.
        this.bookChapterList = bookChapterList;
        this.activity = activity;
    }
}
