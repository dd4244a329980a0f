/*
 * Callback with a single method that receives a list of BookChapter.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public interface GetBookChapterList {
    void getBookChapterList(List<BookChapter> bookChapterList);
}
