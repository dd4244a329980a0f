package com.allarix.oms.app.mm.mh;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.ui.activity.BookCatalogMarkActivity;
import com.allarix.oms.app.mm.mh.ui.read.activity.ReadActivity;
import com.allarix.oms.app.mm.mh.ui.read.manager.ChapterManager;
import com.allarix.oms.app.mm.mh.ui.read.page.PageLoader;
import com.allarix.oms.app.mm.mh.ui.read.page.PageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reader: a book's chapters from the backend, page turns, chapter changes. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest extends BackendTest {

    /** A book read before on this device (so opening it stores nothing new). */
    static Book book(long id) {
        Book book = new Book();
        book.book_id = id;
        book.name = "山门外的灯";
        book.is_read = 1;
        return book;
    }

    /** Opens the reader on book the way the catalog does, and waits for its first page. */
    static ReadActivity open(Book book) {
        Intent catalogIntent = new Intent().putExtra("book", book);
        BookCatalogMarkActivity catalog = Robolectric.buildActivity(BookCatalogMarkActivity.class, catalogIntent).setup().get();
        ChapterManager.getInstance().openBook(catalog, book, 0);
        waitFor(() -> shadowOf(catalog).peekNextStartedActivity() != null);
        Intent next = shadowOf(catalog).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, next).setup().get();
        waitFor(() -> reader.mPageLoader != null && reader.mPageLoader.mCurPage != null);
        return reader;
    }

    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String text(PageLoader loader) {
        return String.join("", loader.mCurPage.lines);
    }

    @Test
    public void readsChaptersAndTurnsPagesAcrossThem() {
        ReadActivity reader = open(book(1001));
        PageLoader loader = reader.mPageLoader;
        assertEquals(100101, loader.bookChapter.chapter_id);
        assertTrue(text(loader), text(loader).contains("山门外有一盏灯"));
        PageView page = reader.mPvPage;
        // The next chapter is loaded in the background; a tap on the right turns into it.
        waitFor(() -> loader.mNextPageList != null);
        tap(page, page.getWidth() * 0.9f, page.getHeight() / 2f);
        assertEquals(100102, loader.bookChapter.chapter_id);
        waitFor(() -> loader.mPrePageList != null);
        tap(page, page.getWidth() * 0.1f, page.getHeight() / 2f);
        assertEquals(100101, loader.bookChapter.chapter_id);
        assertNotNull(loader.mCurPage);
    }
}
