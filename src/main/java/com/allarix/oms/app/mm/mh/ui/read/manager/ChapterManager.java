package com.allarix.oms.app.mm.mh.ui.read.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.read.activity.ReadActivity;
import com.allarix.oms.app.mm.mh.ui.read.page.PageLoader;
import com.allarix.oms.app.mm.mh.ui.read.page.TxtPage;
import com.allarix.oms.app.mm.mh.utils.FileManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The book being read and its chapter list: fetches the catalog (/book/catalog) and chapter texts
 * (/chapter/text, kept in the read cache under FileManager's paths), buys chapters (/chapter/buy).
 */
public class ChapterManager {

    private static ChapterManager instance;

    public Book baseBook;
    /**
     * setChapterList clears and refills this list instead of replacing it. PageLoader holds this
     * same reference, so it sees each new catalog.
     */
    public List<BookChapter> mChapterList = new ArrayList<>();
    public BookChapter mCurrentChapter;
    /**
     * True while the catalog is being fetched for the open book.
     */
    public boolean IsGetChapter;
    private GetChapterInterface getChapterInterface;

    public static ChapterManager getInstance() {
        if (instance == null) {
            instance = new ChapterManager();
        }
        return instance;
    }

    public interface DownChapter {
        void success(List<BookChapter> bookChapterList);

        void fail();
    }

    public interface GetChapterInterface {
        void getChapterOver(BookChapter bookChapter);
    }

    public interface ChapterDownload {
        void finish(boolean isOpen);
    }

    public interface OnPurchaseListener {
        void purchaseSuc(long[] ids);
    }

    public void setGetChapterInterface(GetChapterInterface getChapterInterface) {
        this.getChapterInterface = getChapterInterface;
    }

    public BookChapter getChapter(long chapterId) {
        for (BookChapter chapter : mChapterList) {
            if (chapter.chapter_id == chapterId) {
                return chapter;
            }
        }
        return null;
    }

    /**
     * Opens the reader on book: fetches its catalog, then starts ReadActivity at the book's
     * current chapter (the first when it has none). markId opens at a bookmark, 0 for none.
     */
    public void openBook(Activity activity, Book book, long markId) {
        baseBook = book;
        // Cleared again on both success and failure of the catalog fetch.
        IsGetChapter = true;
        downChapter(activity, book.book_id, new DownChapter() {
            @Override
            public void success(List<BookChapter> bookChapterList) {
                IsGetChapter = false;
                setChapterList(bookChapterList);
                // Falls back to the first chapter when the book's current chapter id is not in the
                // catalog.
                mCurrentChapter = getChapter(book.current_chapter_id);
                if (mCurrentChapter == null && !mChapterList.isEmpty()) {
                    mCurrentChapter = mChapterList.get(0);
                }
                if (getChapterInterface != null) {
                    getChapterInterface.getChapterOver(mCurrentChapter);
                }
                // With an empty catalog mCurrentChapter stays null. The listener above still gets
                // null, and the reader is not started.
                if (mCurrentChapter != null) {
                    // The book is pointed at the chapter chosen here, so the reader starts on the
                    // same one.
                    book.current_chapter_id = mCurrentChapter.chapter_id;
                    Intent intent = new Intent(activity, ReadActivity.class);
                    intent.putExtra("mark_id", markId);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void fail() {
                IsGetChapter = false;
            }
        });
    }

    /**
     * Keeps the saved page positions of chapters already known.
     */
    public void setChapterList(List<BookChapter> bookChapterList) {
        // Lookups run against the old list before it is cleared.
        for (BookChapter chapter : bookChapterList) {
            BookChapter old = getChapter(chapter.chapter_id);
            // The book_id check keeps a position saved under another book from carrying over to a
            // chapter with the same id.
            if (old != null && old.book_id == chapter.book_id) {
                chapter.PagePos = old.PagePos;
            }
        }
        mChapterList.clear();
        mChapterList.addAll(bookChapterList);
    }

    /**
     * The book's chapters in order, with their neighbour ids set (0 at either end). A chapter
     * whose lock state changed loses its text file, so it is fetched again.
     */
    public static void downChapter(Context context, long bookId, DownChapter downChapter) {
        ReaderParams params = new ReaderParams(context);
        params.putExtraParams("book_id", bookId);
        HttpUtils.getInstance().sendRequestRequestParams(context, "/book/catalog", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                List<BookChapter> list = new ArrayList<>();
                try {
                    // Any parse error fails the whole catalog, and nothing partial is delivered.
                    // Only chapter_id is required; other fields take defaults, display_order the
                    // list index.
                    JSONArray array = new JSONObject(response).getJSONArray("chapter_list");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        // A chapter the reader already holds stays the same object (its text file
                        // and page position with it).
                        BookChapter chapter = getInstance().getChapter(o.getLong("chapter_id"));
                        // An id found under another book gets a fresh object, so that book's
                        // chapter is left untouched.
                        if (chapter == null || chapter.book_id != bookId) {
                            chapter = new BookChapter();
                        }
                        chapter.book_id = bookId;
                        chapter.chapter_id = o.getLong("chapter_id");
                        chapter.chapter_title = o.optString("chapter_title");
                        chapter.display_order = o.optInt("display_order", i);
                        // Compared before is_preview is overwritten. A changed lock state drops
                        // chapter_path, which makes notfindChapter fetch the text again.
                        if (chapter.is_preview != o.optInt("is_preview")) {
                            chapter.chapter_path = null;
                        }
                        chapter.is_preview = o.optInt("is_preview");
                        // Any price above 0 counts as vip. The price itself is kept as the string
                        // sent.
                        chapter.is_vip = o.optInt("price") > 0 ? 1 : 0;
                        chapter.chapter_price = o.optString("price");
                        chapter.update_time = o.optString("update_time");
                        list.add(chapter);
                    }
                } catch (Exception e) {
                    downChapter.fail();
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    // E.g. ids 7, 9, 12: chapter 9 gets last 7 and next 12, 7 gets last 0, 12 gets
                    // next 0. PageLoader reads 0 as no neighbour and as the book's end.
                    list.get(i).last_chapter = i > 0 ? list.get(i - 1).chapter_id : 0;
                    list.get(i).next_chapter = i < list.size() - 1 ? list.get(i + 1).chapter_id : 0;
                }
                downChapter.success(list);
            }

            @Override
            public void onErrorResponse(String error) {
                downChapter.fail();
            }
        });
    }

    /**
     * Makes sure the chapter's text is on disk: a copy already there opens at once, else it is
     * fetched and written. finish(false) when it can't be had.
     */
    public static void notfindChapter(BookChapter chapter, ChapterDownload download) {
        if (chapter == null) {
            download.finish(false);
            return;
        }
        // A path whose file is gone counts as missing, and the text is fetched again.
        if (!TextUtils.isEmpty(chapter.chapter_path) && new File(chapter.chapter_path).exists()) {
            download.finish(true);
            return;
        }
        // Uses the current activity when there is one, else the application context.
        Context context = BWNApplication.applicationContext.getActivity() != null
                ? BWNApplication.applicationContext.getActivity() : BWNApplication.applicationContext;
        ReaderParams params = new ReaderParams(context);
        params.putExtraParams("book_id", chapter.book_id);
        params.putExtraParams("chapter_id", chapter.chapter_id);
        HttpUtils.getInstance().sendRequestRequestParams(context, "/chapter/text", params.generateParamsJson(), "prefer_error_msg", new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject o = new JSONObject(response);
                    // The is_preview in this response replaces the catalog's value.
                    chapter.is_preview = o.optInt("is_preview");
                    String path = FileManager.getBookReadCacheTxtPath(chapter);
                    File file = new File(path);
                    FileManager.createDirectory(file.getParent());
                    // The whole file is rewritten. Any failure, from bad JSON to a failed write,
                    // reports finish(false).
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(o.optString("content").getBytes(StandardCharsets.UTF_8));
                    }
                    // The path is set only after the write succeeded, so a failed fetch leaves
                    // chapter_path as it was.
                    chapter.chapter_path = path;
                    download.finish(true);
                } catch (Exception e) {
                    download.finish(false);
                }
            }

            @Override
            public void onErrorResponse(String error) {
                download.finish(false);
            }
        });
    }

    /**
     * Opens chapter in the page loader once its text is on disk (at once when isOpen).
     */
    public void openCurrentChapter(ReadActivity activity, boolean isOpen, BookChapter chapter, PageLoader pageLoader) {
        if (chapter == null || pageLoader == null) {
            return;
        }
        if (isOpen) {
            pageLoader.openChapter(chapter);
            return;
        }
        activity.startBookReadLoad();
        // The chapter is opened whatever the result, unless the activity is finishing by then.
        notfindChapter(chapter, isOpened -> {
            activity.stopBookReadLoad();
            if (!activity.isFinishing()) {
                pageLoader.openChapter(chapter);
            }
        });
    }

    /**
     * Buys the chapters chapterIds (comma separated) of bookId at path; the listener gets the
     * bought ids. The backend's message shows when the coins don't reach.
     */
    public void purchaseSingleChapter(Activity activity, String path, long bookId, String chapterIds, int num, OnPurchaseListener listener) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", bookId);
        params.putExtraParams("chapter_id", chapterIds);
        // num is sent only when it is positive.
        if (num > 0) {
            params.putExtraParams("num", num);
        }
        HttpUtils.getInstance().sendRequestRequestParams(activity, path, params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // Each comma-separated part must be a number; spaces around it are allowed. E.g.
                // "12, 13" gives {12, 13}.
                String[] parts = chapterIds.split(",");
                long[] ids = new long[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    ids[i] = Long.parseLong(parts[i].trim());
                }
                if (listener != null) {
                    listener.purchaseSuc(ids);
                }
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
    }

    /**
     * The page that holds the text offset pagePos.
     */
    public int getReadPosition(int pagePos, List<TxtPage> txtPages) {
        // Finds the last page with pageStyle 0 whose start is at or before pagePos; pages of any
        // other style never count. E.g. starts 0, 400, 820 and pagePos 500 give 1. When none
        // match, the result is 0.
        int position = 0;
        for (int i = 0; i < txtPages.size(); i++) {
            if (txtPages.get(i).pageStyle == 0 && txtPages.get(i).start <= pagePos) {
                position = i;
            }
        }
        return position;
    }
}
