/*
 * Process-wide singleton that caches the text of one chapter and gathers readable text from a
 * chapter's page list. getTxtPageContent checks its input and hands off to judgeTxtPage. That
 * method skips forward past pages without lines, then joins the text of the first non-empty page
 * and every later non-empty page and reports it as finished. If no non-empty page remains, it
 * reports unfinished with empty text when ChapterManager knows the next chapter, and failure
 * otherwise.
 */
package com.allarix.oms.app.mm.mh.ui.audio.manager;

import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.ui.read.manager.ChapterManager;
import com.allarix.oms.app.mm.mh.ui.read.page.TxtPage;

import java.util.List;

public class AiBeanManager {

    private static AiBeanManager aiBeanManager;

    private String content;

    private BookChapter bookChapter;

    /**
     * Created lazily on the first call and shared afterwards.
     */
    public static AiBeanManager getInstance() {
        if (aiBeanManager == null) {
            synchronized (AiBeanManager.class) {
                if (aiBeanManager == null) {
                    aiBeanManager = new AiBeanManager();
                }
            }
        }

        return aiBeanManager;
    }

    /**
     * Replaces any earlier entry, since only one chapter is cached at a time.
     */
    public void setBookChapterContent(BookChapter chapter, String content) {
        this.bookChapter = chapter;
        this.content = content;
    }

    /**
     * The cache hits only when both book_id and chapter_id match the stored chapter, otherwise the
     * result is an empty string; chapter itself must be non-null.
     */
    public String getBookChapterContent(BookChapter chapter) {
        if (bookChapter == null || chapter.book_id != bookChapter.book_id || chapter.chapter_id != bookChapter.chapter_id) {
            return "";
        }

        return content;
    }

    /**
     * The stored chapter is kept, so a later matching lookup returns an empty string instead of
     * the old text.
     */
    public void clearContent() {
        content = "";
    }

    private TxtPage getTxtPage(int position, List<TxtPage> txtPageList) {
        if (position < txtPageList.size()) {
            return txtPageList.get(position);
        } else {
            return null;
        }
    }

    public void getTxtPageContent(BookChapter bookChapter, List<TxtPage> txtPageList, TxtPage page, OnBookContentListener l) {
        // A null listener ends the call with no callback at all.
        if (l == null) {
            return;
        }

        if (bookChapter == null || txtPageList == null || txtPageList.isEmpty() || page == null) {
            l.onFail();
            return;
        }

        judgeTxtPage(bookChapter, txtPageList, page, l);
    }

    /**
     * Recurses one page at a time, so the depth is at most the number of pages after the starting
     * one.
     */
    private void judgeTxtPage(BookChapter bookChapter, List<TxtPage> txtPageList, TxtPage page, OnBookContentListener l) {
        List<String> lines = page.lines;
        if (lines != null && !lines.isEmpty()) {
            // page.position is used as an index into txtPageList, so it must equal the page's
            // index there; for example, position 2 in a five-page list appends pages 2, 3 and 4
            // where they have lines.
            int position = page.position;
            StringBuilder builder = new StringBuilder();
            if (position < txtPageList.size()) {
                for (int i = position; i < txtPageList.size(); i++) {
                    TxtPage txtPage = txtPageList.get(i);
                    List<String> text = txtPage.lines;
                    if (text != null && !text.isEmpty()) {
                        builder.append(txtPage.getLineTexts());
                    }
                }
            }

            l.onSuccess(true, builder.toString());
        } else {
            // An empty page is skipped by retrying with the page at the next index.
            TxtPage txtPage = getTxtPage(page.position + 1, txtPageList);
            if (txtPage == null) {
                if (ChapterManager.getInstance().getChapter(bookChapter.next_chapter) != null) {
                    // Reaching the end of this chapter is not a failure while a next chapter
                    // exists; finish=false tells the caller to continue there.
                    l.onSuccess(false, "");
                } else {
                    l.onFail();
                }
            } else {
                judgeTxtPage(bookChapter, txtPageList, txtPage, l);
            }
        }
    }

    public interface OnBookContentListener {
        void onFail();

        /**
         * @param finish   是否获取全文完成
         * @param content  内容
         */
        void onSuccess(boolean finish, String content);
    }
}
