/*
 * Records when each book, comic and audio item was last used, as millisecond timestamps in a
 * private SharedPreferences file keyed by a type prefix plus the id, and deletes stored items left
 * unused for 30 days. The touch methods stamp an item with the current time and the clear methods
 * drop its stamp. maybeCleanup, called directly or after scheduleAutoCleanup's main-thread delay,
 * hands a sweep to one background thread unless the last finished sweep was under 24 hours ago.
 * The sweep spares collected or downloaded items, then deletes chapter rows, read-cache data, the
 * entity and its stamp.
 */
package com.allarix.oms.app.mm.mh.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.model.Audio;
import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.model.BookReadCacheMeta;
import com.allarix.oms.app.mm.mh.model.Comic;
import com.allarix.oms.app.mm.mh.model.ComicReadCacheMeta;
import com.allarix.oms.app.mm.mh.utils.FileManager;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalStateExpiryManager {

    private static final String PREFS_NAME = "local_state_expiry.xml";
    private static final String PREFIX_BOOK = "book_";
    private static final String PREFIX_COMIC = "comic_";
    private static final String PREFIX_AUDIO = "audio_";
    private static final String KEY_LAST_CLEANUP_AT = "local_state_last_cleanup_at";

    /**
     * 30 days is 2,592,000,000 ms, above the int maximum of 2,147,483,647, so the L suffixes keep
     * the product in long arithmetic.
     */
    private static final long STALE_TTL_MS = 30L * 24L * 60L * 60L * 1000L;
    private static final long CLEANUP_INTERVAL_MS = 24L * 60L * 60L * 1000L;

    /**
     * One thread, so sweeps queued by repeated calls run one after another and never overlap.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private LocalStateExpiryManager() {
    }

    public static void touchBook(long bookId) {
        touch(PREFIX_BOOK, bookId);
    }

    public static void touchComic(long comicId) {
        touch(PREFIX_COMIC, comicId);
    }

    public static void touchAudio(long audioId) {
        touch(PREFIX_AUDIO, audioId);
    }

    public static void clearBook(long bookId) {
        clear(PREFIX_BOOK, bookId);
    }

    public static void clearComic(long comicId) {
        clear(PREFIX_COMIC, comicId);
    }

    public static void clearAudio(long audioId) {
        clear(PREFIX_AUDIO, audioId);
    }

    public static void maybeCleanup(Context context) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return;
        }
        long now = System.currentTimeMillis();
        SharedPreferences prefs = prefs(appContext);
        long lastCleanupAt = prefs.getLong(KEY_LAST_CLEANUP_AT, 0L);
        // With no stored value lastCleanupAt is 0, so the first call proceeds; the stamp is
        // written only when a sweep ends, so calls before then still pass this check.
        if (now - lastCleanupAt < CLEANUP_INTERVAL_MS) {
            return;
        }
        // The same now is used for every expiry test in the sweep and is stored as the cleanup
        // time.
        EXECUTOR.execute(() -> cleanupExpiredState(appContext, now));
    }

    public static void scheduleAutoCleanup(Context context, long delayMs) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        // The delay runs on the main looper whatever thread calls this, while the sweep itself
        // still goes to EXECUTOR through maybeCleanup.
        handler.postDelayed(() -> maybeCleanup(appContext), delayMs);
    }

    private static void cleanupExpiredState(Context context, long now) {
        SharedPreferences prefs = prefs(context);
        cleanupBooks(context, prefs, now);
        cleanupComics(context, prefs, now);
        cleanupAudios(context, prefs, now);
        // Written only after all three passes, so a sweep that throws part way leaves the old
        // stamp and a later call tries again.
        prefs.edit().putLong(KEY_LAST_CLEANUP_AT, now).apply();
    }

    private static void cleanupBooks(Context context, SharedPreferences prefs, long now) {
        List<Book> books = ObjectBoxUtils.getAllData(Book.class);

        for (Book book : books) {
            // Ids at or above Constant.LOCAL_BOOKID are never expired by this sweep.
            if (book == null || book.book_id >= Constant.LOCAL_BOOKID) {
                continue;
            }
            if (book.is_collect == 1 || hasBookDownload(book.book_id)) {
                continue;
            }

            // An item with no stamp is stamped now on first sight, so it gets a full 30 days from
            // this sweep.
            long lastTouchedAt = getLastTouchedOrBootstrap(prefs, PREFIX_BOOK, book.book_id, now);
            if (!isExpired(lastTouchedAt, now)) {
                continue;
            }

            // Chapter rows, read-cache records and cache files go before the Book entity; the
            // stamp is removed last.
            ObjectBoxUtils.removeAllBookChapterData(book.book_id);
            clearBookReadCacheMeta(book.book_id);
            FileManager.deleteFile(FileManager.getBookReadCachePath(book.book_id));
            ObjectBoxUtils.deleteData(book, Book.class);
            clear(PREFIX_BOOK, book.book_id);
        }
    }

    private static void cleanupComics(Context context, SharedPreferences prefs, long now) {
        List<Comic> comics = ObjectBoxUtils.getAllData(Comic.class);

        for (Comic comic : comics) {
            if (comic == null) {
                continue;
            }
            // Comics also count a positive down_chapters as downloaded, besides the file check.
            if (comic.is_collect == 1 || comic.down_chapters > 0 || hasComicDownload(comic.comic_id)) {
                continue;
            }

            long lastTouchedAt = getLastTouchedOrBootstrap(prefs, PREFIX_COMIC, comic.comic_id, now);
            if (!isExpired(lastTouchedAt, now)) {
                continue;
            }

            ObjectBoxUtils.removeAllComicChapterData(comic.comic_id);
            clearComicReadCacheMeta(comic.comic_id);
            FileManager.deleteFile(FileManager.getComicReadCachePath(comic.comic_id));
            ObjectBoxUtils.deleteData(comic, Comic.class);
            clear(PREFIX_COMIC, comic.comic_id);
        }
    }

    private static void cleanupAudios(Context context, SharedPreferences prefs, long now) {
        List<Audio> audios = ObjectBoxUtils.getAllData(Audio.class);

        for (Audio audio : audios) {
            if (audio == null) {
                continue;
            }
            if (audio.is_collect == 1 || audio.down_chapters > 0 || hasAudioDownload(audio.audio_id)) {
                continue;
            }

            long lastTouchedAt = getLastTouchedOrBootstrap(prefs, PREFIX_AUDIO, audio.audio_id, now);
            if (!isExpired(lastTouchedAt, now)) {
                continue;
            }

            // Audio has no read-cache records or cache files to remove, only chapter rows, the
            // entity and the stamp.
            ObjectBoxUtils.removeAllAudioChapterData(audio.audio_id);
            ObjectBoxUtils.deleteData(audio, Audio.class);
            clear(PREFIX_AUDIO, audio.audio_id);
        }
    }

    private static boolean hasBookDownload(long bookId) {
        // Either the current or the legacy download path existing counts as downloaded.
        return new File(FileManager.getBookDownloadPath(bookId)).exists()
                || new File(FileManager.getLegacyBookPath(bookId)).exists();
    }

    private static boolean hasComicDownload(long comicId) {
        return new File(FileManager.getComicDownloadPath(comicId)).exists()
                || new File(FileManager.getLegacyComicPath(comicId)).exists();
    }

    private static boolean hasAudioDownload(long audioId) {
        return new File(FileManager.getAudioDownloadDir(audioId)).exists();
    }

    private static boolean isExpired(long lastTouchedAt, long now) {
        // The boundary is inclusive: touched at 0 with now at 2,592,000,000 gives exactly
        // STALE_TTL_MS and is expired, one millisecond earlier it is kept.
        return now - lastTouchedAt >= STALE_TTL_MS;
    }

    private static void clearBookReadCacheMeta(long bookId) {
        List<BookReadCacheMeta> metas = ObjectBoxUtils.getBookReadCacheMetaList(bookId);
        for (BookReadCacheMeta meta : metas) {
            ObjectBoxUtils.deleteData(meta, BookReadCacheMeta.class);
        }
    }

    private static void clearComicReadCacheMeta(long comicId) {
        List<ComicReadCacheMeta> metas = ObjectBoxUtils.getComicReadCacheMetaList(comicId);
        for (ComicReadCacheMeta meta : metas) {
            ObjectBoxUtils.deleteData(meta, ComicReadCacheMeta.class);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Prefers the caller's application context, then the static application context; null from
     * both makes every caller return without work.
     */
    private static Context getAppContext(Context context) {
        if (context != null) {
            return context.getApplicationContext();
        }
        if (BWNApplication.applicationContext != null) {
            return BWNApplication.applicationContext;
        }
        return null;
    }

    private static void touch(String prefix, long id) {
        Context appContext = getAppContext(null);
        // Ids of zero or below are ignored; book 42 is stored under the key "book_42".
        if (appContext == null || id <= 0L) {
            return;
        }
        long now = System.currentTimeMillis();
        prefs(appContext).edit().putLong(prefix + id, now).apply();
    }

    private static void clear(String prefix, long id) {
        Context appContext = getAppContext(null);
        if (appContext == null || id <= 0L) {
            return;
        }
        // With the key gone, the next sweep that finds the item stamps it afresh and starts a new
        // 30-day window.
        prefs(appContext).edit().remove(prefix + id).apply();
    }

    // Entries without a stored timestamp start their expiry window now.
    private static long getLastTouchedOrBootstrap(SharedPreferences prefs, String prefix, long id, long now) {
        String key = prefix + id;
        long lastTouchedAt = prefs.getLong(key, 0L);
        if (lastTouchedAt > 0L) {
            return lastTouchedAt;
        }
        // apply writes to disk asynchronously, but the in-memory preferences see the new value at
        // once.
        prefs.edit().putLong(key, now).apply();
        return now;
    }
}
