/*
 * Keeps on-disk read caches for book and comic chapters within size budgets, using one metadata
 * row per cached chapter that records its size, its last read and prefetch times, and, for comics,
 * a prefetch stage. The public record methods queue work on a single background thread. That work
 * syncs the row with the file on disk, saves it, and then trims the cache, first within the
 * chapter's own work and then across all works. Trimming evicts the chapters with the oldest touch
 * time first. It always spares the chapter just recorded and its previous and next chapters. The
 * clear methods delete only metadata rows on the same thread.
 */
package com.allarix.oms.app.mm.mh.utils.cache;

import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.model.BookReadCacheMeta;
import com.allarix.oms.app.mm.mh.model.ComicChapter;
import com.allarix.oms.app.mm.mh.model.ComicReadCacheMeta;
import com.allarix.oms.app.mm.mh.utils.FileManager;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ReadingCacheManager {

    public static final int COMIC_PREFETCH_INITIAL_IMAGE_COUNT = 3;
    public static final float COMIC_PREFETCH_FULL_PROGRESS_THRESHOLD = 0.60f;
    /**
     * Stages are ordered NONE < INITIAL < FULL, so comparing them with < or Math.max means "has
     * reached at least this stage".
     */
    public static final int COMIC_PREFETCH_STAGE_NONE = 0;
    public static final int COMIC_PREFETCH_STAGE_INITIAL = 1;
    public static final int COMIC_PREFETCH_STAGE_FULL = 2;

    /**
     * Each budget pair works as a high and low watermark: trimming starts only when the total
     * exceeds the soft limit, then evicts until the total is at or below the lower target. For
     * books per work that is 3 MiB (3,145,728 bytes) and 2 MiB.
     */
    private static final long BOOK_SOFT_LIMIT_PER_WORK = 3L * 1024 * 1024;
    private static final long BOOK_TARGET_PER_WORK = 2L * 1024 * 1024;
    private static final long BOOK_SOFT_LIMIT_GLOBAL = 36L * 1024 * 1024;
    private static final long BOOK_TARGET_GLOBAL = 24L * 1024 * 1024;

    /**
     * Comic budgets follow the same soft-limit/target scheme: 80/56 MiB per comic and 320/240 MiB
     * across all comics.
     */
    private static final long COMIC_SOFT_LIMIT_PER_WORK = 80L * 1024 * 1024;
    private static final long COMIC_TARGET_PER_WORK = 56L * 1024 * 1024;
    private static final long COMIC_SOFT_LIMIT_GLOBAL = 320L * 1024 * 1024;
    private static final long COMIC_TARGET_GLOBAL = 240L * 1024 * 1024;

    /**
     * A single worker thread runs every queued task one at a time in submission order, so record,
     * trim and clear tasks never overlap and never interleave their metadata and file changes.
     */
    private static final ExecutorService CACHE_EXECUTOR = Executors.newSingleThreadExecutor();

    private ReadingCacheManager() {
    }

    // The chapter itself and its previous/next neighbours are never evicted.
    private static Set<Long> buildProtectedBookIds(long chapterId) {
        // If the chapter is not in the store, the set is empty and nothing is protected; a
        // neighbour id of 0 means there is no such neighbour and is not added.
        Set<Long> protectedIds = new HashSet<>();
        BookChapter currentChapter = ObjectBoxUtils.getBookChapter(chapterId);
        if (currentChapter == null) {
            return protectedIds;
        }
        protectedIds.add(currentChapter.chapter_id);
        if (currentChapter.last_chapter != 0) {
            protectedIds.add(currentChapter.last_chapter);
        }
        if (currentChapter.next_chapter != 0) {
            protectedIds.add(currentChapter.next_chapter);
        }
        return protectedIds;
    }

    /**
     * Comic counterpart of buildProtectedBookIds, with the same rules for a missing chapter and
     * zero neighbour ids.
     */
    private static Set<Long> buildProtectedComicIds(long chapterId) {
        Set<Long> protectedIds = new HashSet<>();
        ComicChapter currentChapter = ObjectBoxUtils.getComicChapter(chapterId);
        if (currentChapter == null) {
            return protectedIds;
        }
        protectedIds.add(currentChapter.chapter_id);
        if (currentChapter.last_chapter != 0) {
            protectedIds.add(currentChapter.last_chapter);
        }
        if (currentChapter.next_chapter != 0) {
            protectedIds.add(currentChapter.next_chapter);
        }
        return protectedIds;
    }

    private static void cleanupStaleBookCachePath(BookChapter chapter, String newPath) {
        // Reloads the chapter from the store so the comparison uses its saved chapter_path rather
        // than the caller's copy.
        BookChapter latest = ObjectBoxUtils.getBookChapter(chapter.chapter_id);
        if (latest == null) {
            return;
        }
        // Only a path that FileManager recognises as a book read-cache path is deleted, and only
        // when it differs from the file just recorded, so the current cache file is kept.
        if (FileManager.isBookReadCachePath(latest.chapter_path)
                && !newPath.equals(latest.chapter_path)) {
            FileManager.deleteFile(latest.chapter_path);
        }
    }

    public static void clearAllBookReadCacheMeta() {
        // Runs on the cache thread after any queued record tasks and deletes only the metadata
        // rows; cache files stay on disk.
        CACHE_EXECUTOR.execute(() -> {
            List<BookReadCacheMeta> metaList = ObjectBoxUtils.getAllData(BookReadCacheMeta.class);
            for (BookReadCacheMeta item : metaList) {
                ObjectBoxUtils.deleteData(item, BookReadCacheMeta.class);
            }
        });
    }

    public static void clearAllComicReadCacheMeta() {
        CACHE_EXECUTOR.execute(() -> {
            List<ComicReadCacheMeta> metaList = ObjectBoxUtils.getAllData(ComicReadCacheMeta.class);
            for (ComicReadCacheMeta item : metaList) {
                ObjectBoxUtils.deleteData(item, ComicReadCacheMeta.class);
            }
        });
    }

    /**
     * Limits the deletion to rows returned by getBookReadCacheMetaList for this book id; files are
     * left in place.
     */
    public static void clearBookReadCacheMetaForBook(final long bookId) {
        CACHE_EXECUTOR.execute(() -> {
            List<BookReadCacheMeta> metaList = ObjectBoxUtils.getBookReadCacheMetaList(bookId);
            for (BookReadCacheMeta item : metaList) {
                ObjectBoxUtils.deleteData(item, BookReadCacheMeta.class);
            }
        });
    }

    /**
     * Removes at most one row, the one keyed by this chapter id, and does nothing if none exists.
     */
    public static void clearComicReadCacheMetaForChapter(final long chapterId) {
        CACHE_EXECUTOR.execute(() -> {
            ComicReadCacheMeta meta = ObjectBoxUtils.getComicReadCacheMeta(chapterId);
            if (meta != null) {
                ObjectBoxUtils.deleteData(meta, ComicReadCacheMeta.class);
            }
        });
    }

    public static void clearComicReadCacheMetaForComic(final long comicId) {
        CACHE_EXECUTOR.execute(() -> {
            List<ComicReadCacheMeta> metaList = ObjectBoxUtils.getComicReadCacheMetaList(comicId);
            for (ComicReadCacheMeta item : metaList) {
                ObjectBoxUtils.deleteData(item, ComicReadCacheMeta.class);
            }
        });
    }

    private static BookReadCacheMeta ensureBookMeta(BookChapter chapter) {
        // Returns the stored row or a fresh unsaved one; either way book_id is overwritten from
        // the chapter, and the caller must call addData to persist it.
        BookReadCacheMeta meta = ObjectBoxUtils.getBookReadCacheMeta(chapter.chapter_id);
        if (meta == null) {
            meta = new BookReadCacheMeta(chapter.chapter_id);
        }
        meta.book_id = chapter.book_id;
        return meta;
    }

    private static ComicReadCacheMeta ensureComicMeta(ComicChapter chapter) {
        ComicReadCacheMeta meta = ObjectBoxUtils.getComicReadCacheMeta(chapter.chapter_id);
        if (meta == null) {
            meta = new ComicReadCacheMeta(chapter.chapter_id);
        }
        meta.comic_id = chapter.comic_id;
        return meta;
    }

    private static long getBookTouchTime(BookChapter chapter) {
        // Touch time is the later of last read and last prefetch; a chapter with no row gets 0, so
        // it sorts ahead of every touched chapter.
        BookReadCacheMeta meta = ObjectBoxUtils.getBookReadCacheMeta(chapter.chapter_id);
        if (meta == null) return 0L;
        return Math.max(meta.last_access_at, meta.prefetch_at);
    }

    private static long getComicTouchTime(ComicChapter chapter) {
        ComicReadCacheMeta meta = ObjectBoxUtils.getComicReadCacheMeta(chapter.chapter_id);
        if (meta == null) return 0L;
        return Math.max(meta.last_access_at, meta.prefetch_at);
    }

    private static long getFileSize(File file) {
        // Sums file lengths recursively through directories; a null or missing file, or a
        // directory whose listFiles returns null, counts as 0.
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children == null) {
            return 0L;
        }
        for (File child : children) {
            size += getFileSize(child);
        }
        return size;
    }

    public static void recordBookAccess(final BookChapter chapter, final boolean fromPrefetch) {
        // Null chapters and chapters whose book_id exceeds Constant.LOCAL_BOOKID are rejected
        // before any task is queued.
        if (chapter == null || chapter.book_id > Constant.LOCAL_BOOKID) {
            return;
        }
        CACHE_EXECUTOR.execute(() -> {
            File file = new File(FileManager.getBookReadCacheTxtPath(chapter));
            // With no cache file, any existing row is deleted so a stale size is not counted in
            // later trims, and nothing is recorded.
            if (!file.exists()) {
                BookReadCacheMeta staleMeta = ObjectBoxUtils.getBookReadCacheMeta(chapter.chapter_id);
                if (staleMeta != null) {
                    ObjectBoxUtils.deleteData(staleMeta, BookReadCacheMeta.class);
                }
                return;
            }
            BookReadCacheMeta meta = ensureBookMeta(chapter);
            long now = System.currentTimeMillis();
            meta.cache_bytes = file.length();
            // A prefetch updates only prefetch_at and a real read updates only last_access_at;
            // getBookTouchTime uses whichever is later.
            if (fromPrefetch) {
                meta.prefetch_at = now;
            } else {
                meta.last_access_at = now;
            }
            // Runs before the row is saved and compares the chapter's stored path with the cache
            // file just measured.
            cleanupStaleBookCachePath(chapter, file.getAbsolutePath());
            ObjectBoxUtils.addData(meta, BookReadCacheMeta.class);
            // Trimming runs after addData so the size just recorded counts toward both budgets.
            trimBookCaches(chapter.book_id, chapter.chapter_id);
        });
    }

    public static void recordComicAccess(final ComicChapter chapter) {
        if (chapter == null) {
            return;
        }
        CACHE_EXECUTOR.execute(() -> {
            // Comic caches are measured as a whole chapter path, which may be a directory, so
            // getFileSize is used instead of File.length.
            File chapterFile = new File(FileManager.getComicReadCacheChapterPath(chapter.comic_id, chapter.chapter_id));
            if (!chapterFile.exists()) {
                ComicReadCacheMeta staleMeta = ObjectBoxUtils.getComicReadCacheMeta(chapter.chapter_id);
                if (staleMeta != null) {
                    ObjectBoxUtils.deleteData(staleMeta, ComicReadCacheMeta.class);
                }
                return;
            }

            ComicReadCacheMeta meta = ensureComicMeta(chapter);
            long now = System.currentTimeMillis();
            meta.cache_bytes = getFileSize(chapterFile);
            meta.last_access_at = now;
            // Opening a chapter for reading marks it fully prefetched, whatever stage it held
            // before.
            meta.prefetch_stage = COMIC_PREFETCH_STAGE_FULL;

            ObjectBoxUtils.addData(meta, ComicReadCacheMeta.class);
            trimComicCaches(chapter.comic_id, chapter.chapter_id);
        });
    }

    /**
     * Records a prefetch that reached targetStage; when touchLastAccess is true the chapter is
     * also treated as read for eviction ordering.
     */
    public static void recordComicPrefetch(final ComicChapter chapter, final int targetStage, final boolean touchLastAccess) {
        if (chapter == null) {
            return;
        }
        CACHE_EXECUTOR.execute(() -> {
            File chapterFile = new File(FileManager.getComicReadCacheChapterPath(chapter.comic_id, chapter.chapter_id));
            if (!chapterFile.exists()) {
                ComicReadCacheMeta staleMeta = ObjectBoxUtils.getComicReadCacheMeta(chapter.chapter_id);
                if (staleMeta != null) {
                    ObjectBoxUtils.deleteData(staleMeta, ComicReadCacheMeta.class);
                }
                return;
            }

            ComicReadCacheMeta meta = ensureComicMeta(chapter);
            long now = System.currentTimeMillis();
            meta.cache_bytes = getFileSize(chapterFile);
            // The stage only rises: a stored FULL (2) with targetStage INITIAL (1) stays 2.
            meta.prefetch_stage = Math.max(meta.prefetch_stage, targetStage);
            if (touchLastAccess) {
                meta.last_access_at = now;
            } else {
                meta.prefetch_at = now;
            }

            ObjectBoxUtils.addData(meta, ComicReadCacheMeta.class);
            trimComicCaches(chapter.comic_id, chapter.chapter_id);
        });
    }

    private static boolean refreshBookMetaIfNeeded(BookChapter chapter) {
        // Returns true only when a row exists and the cache file is non-empty. A missing file
        // deletes the row. A zero-length file keeps the row, saved with size 0, but returns false
        // so trims skip it.
        BookReadCacheMeta meta = ObjectBoxUtils.getBookReadCacheMeta(chapter.chapter_id);
        if (meta == null) {
            return false;
        }
        File file = new File(FileManager.getBookReadCacheTxtPath(chapter));
        if (!file.exists()) {
            ObjectBoxUtils.deleteData(meta, BookReadCacheMeta.class);
            return false;
        }
        long actualSize = file.length();
        if (meta.cache_bytes != actualSize) {
            meta.cache_bytes = actualSize;
            ObjectBoxUtils.addData(meta, BookReadCacheMeta.class);
        }
        return actualSize > 0;
    }

    private static boolean refreshComicMetaIfNeeded(ComicChapter chapter) {
        ComicReadCacheMeta meta = ObjectBoxUtils.getComicReadCacheMeta(chapter.chapter_id);
        if (meta == null) {
            return false;
        }
        File chapterFile = new File(FileManager.getComicReadCacheChapterPath(chapter.comic_id, chapter.chapter_id));
        if (!chapterFile.exists()) {
            ObjectBoxUtils.deleteData(meta, ComicReadCacheMeta.class);
            return false;
        }

        long actualSize = getFileSize(chapterFile);
        // Unlike books, an empty comic cache path is deleted from disk together with its row.
        if (actualSize <= 0) {
            FileManager.deleteFile(chapterFile.getAbsolutePath());
            ObjectBoxUtils.deleteData(meta, ComicReadCacheMeta.class);
            return false;
        }
        if (meta.cache_bytes != actualSize) {
            meta.cache_bytes = actualSize;
            ObjectBoxUtils.addData(meta, ComicReadCacheMeta.class);
        }
        return true;
    }

    private static long removeBookCache(BookChapter chapter, BookReadCacheMeta meta) {
        File file = new File(FileManager.getBookReadCacheTxtPath(chapter));
        // When the file is already gone, the recorded cache_bytes is returned so the caller's
        // running total still drops by the tracked amount.
        long freedSize = file.exists() ? file.length() : meta.cache_bytes;
        if (file.exists()) {
            FileManager.deleteFile(file.getAbsolutePath());
        }
        // Drops the in-memory text and points chapter_path at whatever
        // findExistingLocalBookTxtPath returns, then saves the chapter before deleting its row.
        chapter.chapter_text = null;
        chapter.chapter_path = FileManager.findExistingLocalBookTxtPath(chapter);
        ObjectBoxUtils.addData(chapter, BookChapter.class);
        ObjectBoxUtils.deleteData(meta, BookReadCacheMeta.class);
        return freedSize;
    }

    private static long removeComicCache(ComicChapter chapter, ComicReadCacheMeta meta) {
        File chapterFile = new File(FileManager.getComicReadCacheChapterPath(chapter.comic_id, chapter.chapter_id));
        long freedSize = chapterFile.exists() ? getFileSize(chapterFile) : meta.cache_bytes;
        if (chapterFile.exists()) {
            FileManager.deleteFile(chapterFile.getAbsolutePath());
        }
        // ImagesText is cleared only when downStatus is not 1; the chapter is saved either way and
        // its row is deleted.
        if (chapter.downStatus != 1) {
            chapter.ImagesText = "";
        }
        ObjectBoxUtils.addData(chapter, ComicChapter.class);
        ObjectBoxUtils.deleteData(meta, ComicReadCacheMeta.class);
        return freedSize;
    }

    public static boolean shouldPrefetchComicChapter(long chapterId, int targetStage) {
        // Prefetch is needed when no row exists or its stage is lower than the target, e.g. stored
        // INITIAL (1) with target FULL (2) returns true, and stored FULL with target INITIAL
        // returns false.
        ComicReadCacheMeta meta = ObjectBoxUtils.getComicReadCacheMeta(chapterId);
        return meta == null || meta.prefetch_stage < targetStage;
    }

    private static void sortBookCandidates(List<BookChapter> chapters) {
        // Ascending touch time puts the oldest chapters first; each comparison reads metadata from
        // the store.
        Collections.sort(chapters, Comparator.comparingLong(ReadingCacheManager::getBookTouchTime));
    }

    private static void sortComicCandidates(List<ComicChapter> chapters) {
        Collections.sort(chapters, Comparator.comparingLong(ReadingCacheManager::getComicTouchTime));
    }

    /**
     * Per-work trimming runs first, and the global pass then rereads all metadata, so it sees
     * sizes already reduced by the first pass.
     */
    private static void trimBookCaches(long bookId, long activeChapterId) {
        trimBookPerWork(bookId, activeChapterId);
        trimBookGlobal(bookId, activeChapterId);
    }

    private static void trimBookGlobal(long activeBookId, long activeChapterId) {
        List<BookReadCacheMeta> allMeta = ObjectBoxUtils.getAllData(BookReadCacheMeta.class);
        long totalSize = 0L;
        List<BookChapter> candidates = new ArrayList<>();
        Set<Long> protectedIds = buildProtectedBookIds(activeChapterId);
        // Each row is first synced with disk; rows without a chapter, without a file or with an
        // empty file are left out of both the total and the candidates.
        for (BookReadCacheMeta item : allMeta) {
            BookChapter chapter = ObjectBoxUtils.getBookChapter(item.chapter_id);
            if (chapter == null || !refreshBookMetaIfNeeded(chapter)) {
                continue;
            }
            // Reread after the refresh, which may have deleted the row or changed its size.
            BookReadCacheMeta meta = ObjectBoxUtils.getBookReadCacheMeta(item.chapter_id);
            if (meta == null || meta.cache_bytes <= 0) {
                continue;
            }
            totalSize += meta.cache_bytes;
            // Protection applies only inside the active book; chapters of every other book are
            // candidates even if their ids match a protected id.
            if (chapter.book_id != activeBookId || !protectedIds.contains(chapter.chapter_id)) {
                candidates.add(chapter);
            }
        }

        if (totalSize <= BOOK_SOFT_LIMIT_GLOBAL) {
            return;
        }

        // Evict least recently touched chapters first until under the target size.
        sortBookCandidates(candidates);
        // The target check comes before each removal, so eviction stops as soon as the total drops
        // to or below 24 MiB, e.g. from 40 MiB it removes oldest chapters until at most 24 MiB
        // remain.
        for (BookChapter chapter : candidates) {
            if (totalSize <= BOOK_TARGET_GLOBAL) {
                break;
            }
            // Skips a candidate whose row is gone or records no bytes, so nothing is subtracted
            // for it.
            BookReadCacheMeta meta = ObjectBoxUtils.getBookReadCacheMeta(chapter.chapter_id);
            if (meta == null || meta.cache_bytes <= 0) {
                continue;
            }
            totalSize -= removeBookCache(chapter, meta);
        }
    }

    private static void trimBookPerWork(long bookId, long activeChapterId) {
        // Scans every chapter of this book from the store, not only those with metadata;
        // refreshBookMetaIfNeeded filters out chapters without a row.
        List<BookChapter> chapters = ObjectBoxUtils.getBookChapterItemfData(bookId);
        long totalSize = 0L;
        List<BookChapter> candidates = new ArrayList<>();
        Set<Long> protectedIds = buildProtectedBookIds(activeChapterId);
        for (BookChapter chapter : chapters) {
            if (!refreshBookMetaIfNeeded(chapter)) {
                continue;
            }
            BookReadCacheMeta meta = ObjectBoxUtils.getBookReadCacheMeta(chapter.chapter_id);
            if (meta == null || meta.cache_bytes <= 0) {
                continue;
            }
            totalSize += meta.cache_bytes;
            // The active chapter and its neighbours add to the total but are never removed, so a
            // book can stay above its target if they alone exceed it.
            if (!protectedIds.contains(chapter.chapter_id)) {
                candidates.add(chapter);
            }
        }

        // Example: 3.5 MiB cached in one book exceeds 3 MiB; removing three 0.6 MiB chapters in
        // age order leaves 1.7 MiB, which is within the 2 MiB target.
        if (totalSize <= BOOK_SOFT_LIMIT_PER_WORK) {
            return;
        }

        sortBookCandidates(candidates);
        for (BookChapter chapter : candidates) {
            if (totalSize <= BOOK_TARGET_PER_WORK) {
                break;
            }
            BookReadCacheMeta meta = ObjectBoxUtils.getBookReadCacheMeta(chapter.chapter_id);
            if (meta == null || meta.cache_bytes <= 0) {
                continue;
            }
            totalSize -= removeBookCache(chapter, meta);
        }
    }

    /**
     * Same order as for books: the per-comic pass first, then the global pass over all comic rows.
     */
    private static void trimComicCaches(long comicId, long activeChapterId) {
        trimComicPerWork(comicId, activeChapterId);
        trimComicGlobal(comicId, activeChapterId);
    }

    private static void trimComicGlobal(long activeComicId, long activeChapterId) {
        List<ComicReadCacheMeta> allMeta = ObjectBoxUtils.getAllData(ComicReadCacheMeta.class);
        long totalSize = 0L;
        List<ComicChapter> candidates = new ArrayList<>();
        Set<Long> protectedIds = buildProtectedComicIds(activeChapterId);
        for (ComicReadCacheMeta item : allMeta) {
            ComicChapter chapter = ObjectBoxUtils.getComicChapter(item.chapter_id);
            if (chapter == null || !refreshComicMetaIfNeeded(chapter)) {
                continue;
            }
            ComicReadCacheMeta meta = ObjectBoxUtils.getComicReadCacheMeta(item.chapter_id);
            if (meta == null || meta.cache_bytes <= 0) {
                continue;
            }
            totalSize += meta.cache_bytes;
            // As in the book pass, only chapters of the active comic are protected.
            if (chapter.comic_id != activeComicId || !protectedIds.contains(chapter.chapter_id)) {
                candidates.add(chapter);
            }
        }

        if (totalSize <= COMIC_SOFT_LIMIT_GLOBAL) {
            return;
        }

        // Oldest touch time first; chapters whose rows have neither timestamp set sort first with
        // time 0.
        sortComicCandidates(candidates);
        for (ComicChapter chapter : candidates) {
            if (totalSize <= COMIC_TARGET_GLOBAL) {
                break;
            }
            ComicReadCacheMeta meta = ObjectBoxUtils.getComicReadCacheMeta(chapter.chapter_id);
            if (meta == null || meta.cache_bytes <= 0) {
                continue;
            }
            totalSize -= removeComicCache(chapter, meta);
        }
    }

    private static void trimComicPerWork(long comicId, long activeChapterId) {
        // Covers every chapter of this comic; only those whose cache path exists and is non-empty
        // count toward the 80 MiB limit.
        List<ComicChapter> chapters = ObjectBoxUtils.getComicChapterItemfData(comicId);
        long totalSize = 0L;
        List<ComicChapter> candidates = new ArrayList<>();
        Set<Long> protectedIds = buildProtectedComicIds(activeChapterId);
        for (ComicChapter chapter : chapters) {
            if (!refreshComicMetaIfNeeded(chapter)) {
                continue;
            }
            ComicReadCacheMeta meta = ObjectBoxUtils.getComicReadCacheMeta(chapter.chapter_id);
            if (meta == null || meta.cache_bytes <= 0) {
                continue;
            }
            totalSize += meta.cache_bytes;
            if (!protectedIds.contains(chapter.chapter_id)) {
                candidates.add(chapter);
            }
        }

        if (totalSize <= COMIC_SOFT_LIMIT_PER_WORK) {
            return;
        }

        sortComicCandidates(candidates);
        // Removal stops once the total is at or below 56 MiB; protected chapters are never in this
        // list.
        for (ComicChapter chapter : candidates) {
            if (totalSize <= COMIC_TARGET_PER_WORK) {
                break;
            }
            ComicReadCacheMeta meta = ObjectBoxUtils.getComicReadCacheMeta(chapter.chapter_id);
            if (meta == null || meta.cache_bytes <= 0) {
                continue;
            }
            totalSize -= removeComicCache(chapter, meta);
        }
    }

    public static boolean shouldTriggerComicFullPrefetch(int currentIndex, int imageCount) {
        // A count of zero or less returns false before the division, so an empty chapter never
        // triggers a prefetch.
        if (imageCount <= 0) {
            return false;
        }
        // currentIndex is zero-based, so index 5 of 10 images gives 6/10 = 0.6, which meets the
        // threshold, while index 4 gives 0.5 and does not.
        float progress = (float) (currentIndex + 1) / imageCount;
        return progress >= COMIC_PREFETCH_FULL_PROGRESS_THRESHOLD;
    }
}
