package com.allarix.oms.app.mm.mh.ui.read.manager;

import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;

/**
 * The chapters of the book being read. Minimal form for the read-aloud (AiBeanManager); the
 * reader's own issue writes it in full.
 */
public class ChapterManager {

    private static ChapterManager chapterManager;

    public static ChapterManager getInstance() {
        if (chapterManager == null) {
            chapterManager = new ChapterManager();
        }
        return chapterManager;
    }

    /**
     * The chapter kept in the store, or null when it is not loaded.
     */
    public BookChapter getChapter(long chapterId) {
        return ObjectBoxUtils.getBookChapter(chapterId);
    }
}
