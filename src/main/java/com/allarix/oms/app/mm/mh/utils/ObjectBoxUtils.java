package com.allarix.oms.app.mm.mh.utils;

import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.model.AudioChapter;
import com.allarix.oms.app.mm.mh.model.AudioChapter_;
import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.model.BookChapter_;
import com.allarix.oms.app.mm.mh.model.BookMarkBean;
import com.allarix.oms.app.mm.mh.model.BookReadCacheMeta;
import com.allarix.oms.app.mm.mh.model.BookReadCacheMeta_;
import com.allarix.oms.app.mm.mh.model.Comic;
import com.allarix.oms.app.mm.mh.model.ComicChapter;
import com.allarix.oms.app.mm.mh.model.ComicChapter_;
import com.allarix.oms.app.mm.mh.model.ComicReadCacheMeta;
import com.allarix.oms.app.mm.mh.model.ComicReadCacheMeta_;

import java.util.List;

import io.objectbox.Box;
import io.objectbox.Property;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

/**
 * Small data-access helpers over the application's BoxStore. Single objects are looked up by
 * their id property (book_id, comic_id, chapter_id, mark_id); a missing row gives null. Chapter
 * lists come back in display_order.
 */
public class ObjectBoxUtils {

    private static <T> Box<T> box(Class<T> tClass) {
        // The application's BoxStore must be open before any helper here is called.
        return BWNApplication.applicationContext.getBoxStore().boxFor(tClass);
    }

    /**
     * Inserts or replaces the object (same id, same row).
     */
    public static <T> void addData(T data, Class<T> tClass) {
        // ObjectBox treats id 0 as a new object and assigns it an id; any other id overwrites that
        // row.
        box(tClass).put(data);
    }

    public static <T> void deleteData(T data, Class<T> tClass) {
        box(tClass).remove(data);
    }

    public static <T> List<T> getAllData(Class<T> tClass) {
        return box(tClass).getAll();
    }

    public static Book getBook(long book_id) {
        return box(Book.class).get(book_id);
    }

    public static Comic getComic(long comic_id) {
        return box(Comic.class).get(comic_id);
    }

    public static BookChapter getBookChapter(long chapter_id) {
        return box(BookChapter.class).get(chapter_id);
    }

    public static ComicChapter getComicChapter(long chapter_id) {
        return box(ComicChapter.class).get(chapter_id);
    }

    public static BookMarkBean getBookMarkBean(long mark_id) {
        return box(BookMarkBean.class).get(mark_id);
    }

    public static BookReadCacheMeta getBookReadCacheMeta(long chapter_id) {
        // Read-cache metadata is keyed by chapter id, so the chapter id is the object id here.
        return box(BookReadCacheMeta.class).get(chapter_id);
    }

    public static ComicReadCacheMeta getComicReadCacheMeta(long chapter_id) {
        return box(ComicReadCacheMeta.class).get(chapter_id);
    }

    public static List<BookChapter> getBookChapterItemfData(long book_id) {
        return find(BookChapter.class, BookChapter_.book_id, book_id, BookChapter_.display_order);
    }

    public static List<ComicChapter> getComicChapterItemfData(long comic_id) {
        return find(ComicChapter.class, ComicChapter_.comic_id, comic_id, ComicChapter_.display_order);
    }

    public static List<AudioChapter> getAudioChapterData(long audio_id) {
        return find(AudioChapter.class, AudioChapter_.audio_id, audio_id, AudioChapter_.display_order);
    }

    public static List<BookReadCacheMeta> getBookReadCacheMetaList(long book_id) {
        // No order is given, so rows come back in the store's own order.
        return find(BookReadCacheMeta.class, BookReadCacheMeta_.book_id, book_id, null);
    }

    public static List<ComicReadCacheMeta> getComicReadCacheMetaList(long comic_id) {
        return find(ComicReadCacheMeta.class, ComicReadCacheMeta_.comic_id, comic_id, null);
    }

    public static void removeAllBookChapterData(long book_id) {
        // Every chapter row of the book is removed, and nothing else.
        remove(BookChapter.class, BookChapter_.book_id, book_id);
    }

    public static void removeAllComicChapterData(long comic_id) {
        remove(ComicChapter.class, ComicChapter_.comic_id, comic_id);
    }

    public static void removeAllAudioChapterData(long audio_id) {
        remove(AudioChapter.class, AudioChapter_.audio_id, audio_id);
    }

    /**
     * Rows whose property equals value, ordered by orderBy when given.
     */
    private static <T> List<T> find(Class<T> tClass, Property<T> property, long value, Property<T> orderBy) {
        QueryBuilder<T> builder = box(tClass).query().equal(property, value);
        if (orderBy != null) {
            builder.order(orderBy);
        }
        // Try-with-resources closes the query once the list has been read.
        try (Query<T> query = builder.build()) {
            return query.find();
        }
    }

    private static <T> void remove(Class<T> tClass, Property<T> property, long value) {
        try (Query<T> query = box(tClass).query().equal(property, value).build()) {
            // All matching rows are deleted; the returned count is not used.
            query.remove();
        }
    }
}
