/*
 * Tracks how many bytes downloaded books, comics and audio take on disk, keeping one running total
 * in shared preferences and a per-item size on each stored Downoption, Comic and Audio record.
 * Download screens call the add, remove and complete hooks, which adjust the item's size and the
 * total by a delta, save the record and post EventBus events. A full pass runs on a single
 * background thread: it snapshots the records, can delete chapter files no longer referenced,
 * recomputes each item's size from the files, and overwrites the total. The one-time backfill is
 * started via scheduleBackfill or ensureBackfillAsync and uses that same pass without deleting
 * anything.
 */
package com.allarix.oms.app.mm.mh.utils.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.eventbus.DownloadStorageChangedEvent;
import com.allarix.oms.app.mm.mh.model.Audio;
import com.allarix.oms.app.mm.mh.model.AudioChapter;
import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.model.Comic;
import com.allarix.oms.app.mm.mh.model.ComicChapter;
import com.allarix.oms.app.mm.mh.model.Downoption;
import com.allarix.oms.app.mm.mh.utils.FileManager;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载存储统计管理器
 * 职责：维护已下载文件总占用空间、缓存 Downoption / Comic / Audio 实体中的单本下载大小，
 * 并在下载新增、删除时同步更新并发送通知。
 */
public final class DownloadStorageManager {


    /**
     * Preference key for the running byte total; hooks change it by a delta, while a full pass
     * replaces it with a freshly summed value.
     */
    private static final String KEY_TOTAL_DOWNLOAD_BYTES = "download_storage_total_bytes";
    /**
     * Preference flag written only after a backfill finishes without throwing; once true,
     * ensureBackfillAsync returns at once in every later process.
     */
    private static final String KEY_BACKFILL_DONE = "download_storage_backfill_done_v1";
    /**
     * Preference flag written true just before a backfill is queued and false in its finally
     * block; nothing in this class reads it.
     */
    private static final String KEY_BACKFILL_RUNNING = "download_storage_backfill_running";
    /**
     * 1024 × 1024 × 1024 = 1,073,741,824 bytes; the warning shows once the stored total reaches
     * this value.
     */
    private static final long DOWNLOAD_WARNING_THRESHOLD_BYTES = 1024L * 1024L * 1024L;
    /**
     * One worker thread, so a queued backfill and a queued full reconcile never run at the same
     * time and run in the order they were submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * In-process marker for a queued or running backfill. It starts false in each new process.
     */
    private static final AtomicBoolean BACKFILL_IN_PROGRESS = new AtomicBoolean(false);

    /**
     * All members are static; no instances are created.
     */
    private DownloadStorageManager() {
    }

    /**
     * Backfill mode: sizes already above zero are kept, the posted event is marked as the end of a
     * backfill, and no files are deleted.
     */
    private static void backfillDownloadSizes(Context context) {
        reconcileDownloadSizes(context, true, true, false);
    }

    /**
     * Reads every Downoption, Comic and Audio record once and works out which ids still count as
     * downloaded, so pruning and sizing in one pass see the same lists.
     */
    private static DownloadRecordSnapshot buildDownloadRecordSnapshot() {
        List<Downoption> downoptions = ObjectBoxUtils.getAllData(Downoption.class);
        List<Comic> comics = ObjectBoxUtils.getAllData(Comic.class);
        List<Audio> audios = ObjectBoxUtils.getAllData(Audio.class);

        Map<Long, Set<Long>> activeBookChapterIds = new HashMap<>();
        Set<Long> activeBookIds = new HashSet<>();
        // A book is active whenever its Downoption has isdown set, even if no chapter falls in its
        // range; its chapter set may then be empty, and pruning then removes all of that book's
        // chapter folders.
        for (Downoption downoption : downoptions) {
            if (downoption == null || !downoption.isdown) {
                continue;
            }
            activeBookIds.add(downoption.book_id);
            // Several Downoptions for one book share one set, so the chapters kept are the union
            // of all their ranges.
            Set<Long> chapterIds = activeBookChapterIds.computeIfAbsent(downoption.book_id, key -> new HashSet<>());
            for (BookChapter bookChapter : ObjectBoxUtils.getBookChapterItemfData(downoption.book_id)) {
                // The range is inclusive: with start_order 3 and end_order 5, chapters with
                // display_order 3, 4 and 5 are kept.
                if (bookChapter == null || bookChapter.display_order < downoption.start_order
                        || bookChapter.display_order > downoption.end_order) {
                    continue;
                }
                chapterIds.add(bookChapter.chapter_id);
            }
        }

        Map<Long, Set<Long>> activeComicChapterIds = new HashMap<>();
        Set<Long> activeComicIds = new HashSet<>();
        for (Comic comic : comics) {
            // Comics with no downloaded chapters are left out, so their folders count as orphans
            // during pruning.
            if (comic == null || comic.down_chapters <= 0) {
                continue;
            }
            Set<Long> chapterIds = new HashSet<>();
            List<ComicChapter> comicChapters = ObjectBoxUtils.getComicChapterItemfData(comic.comic_id);
            for (ComicChapter comicChapter : comicChapters) {
                if (comicChapter == null) {
                    continue;
                }
                // Chapters with downStatus 1 or 2 are both protected from pruning, but
                // reconcileComic sums sizes only for downStatus 1.
                if (comicChapter.downStatus == 1 || comicChapter.downStatus == 2) {
                    chapterIds.add(comicChapter.chapter_id);
                }
            }
            // A comic enters the active set only if at least one chapter qualified, so its map
            // entry always exists when its id is active.
            if (!chapterIds.isEmpty()) {
                activeComicIds.add(comic.comic_id);
                activeComicChapterIds.put(comic.comic_id, chapterIds);
            }
        }

        Map<Long, Set<Long>> activeAudioChapterIds = new HashMap<>();
        Set<Long> activeAudioIds = new HashSet<>();
        for (Audio audio : audios) {
            if (audio == null || audio.down_chapters <= 0) {
                continue;
            }
            Set<Long> chapterIds = new HashSet<>();
            List<AudioChapter> audioChapters = ObjectBoxUtils.getAudioChapterData(audio.audio_id);
            for (AudioChapter audioChapter : audioChapters) {
                if (audioChapter == null) {
                    continue;
                }
                // Audio chapters with status -1 or 1 are protected from pruning; reconcileAudio
                // sums only status -1.
                if (audioChapter.status == -1 || audioChapter.status == 1) {
                    chapterIds.add(audioChapter.chapter_id);
                }
            }
            if (!chapterIds.isEmpty()) {
                activeAudioIds.add(audio.audio_id);
                activeAudioChapterIds.put(audio.audio_id, chapterIds);
            }
        }

        return new DownloadRecordSnapshot(downoptions,
                comics,
                audios,
                activeBookIds,
                activeBookChapterIds,
                activeComicIds,
                activeComicChapterIds,
                activeAudioIds,
                activeAudioChapterIds);
    }

    public static void ensureBackfillAsync(Context context) {
        // Quietly does nothing when neither the given context nor the application context is
        // available.
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return;
        }
        // DONE is checked before the in-process mark, so a finished backfill never runs again.
        if (ShareUitls.getBoolean(appContext, KEY_BACKFILL_DONE, false)) {
            return;
        }
        if (!BACKFILL_IN_PROGRESS.compareAndSet(false, true)) {
            return;
        }
        // The mark is set before the task is queued, so repeated calls in this process are
        // ignored until the task ends. DONE is set only after a run without an exception, while
        // finally always clears RUNNING and the mark. A failed run is therefore retried later.
        ShareUitls.putBoolean(appContext, KEY_BACKFILL_RUNNING, true);
        // Runs on the shared worker, so it waits behind any reconcile already queued.
        EXECUTOR.execute(() -> {
            try {
                backfillDownloadSizes(appContext);
                ShareUitls.putBoolean(appContext, KEY_BACKFILL_DONE, true);
            } finally {
                ShareUitls.putBoolean(appContext, KEY_BACKFILL_RUNNING, false);
                BACKFILL_IN_PROGRESS.set(false);
            }
        });
    }

    /**
     * Negative inputs are shown as zero, e.g. formatSize(-10) formats 0.
     */
    public static String formatSize(long size) {
        return ClearCacheManager.getFormatSize(Math.max(0L, size));
    }

    /**
     * Prefers the caller's context and falls back to the application's global context; returns
     * null only when both are missing, and every public hook then returns early.
     */
    private static Context getAppContext(Context context) {
        if (context != null) {
            return context.getApplicationContext();
        }
        if (BWNApplication.applicationContext != null) {
            return BWNApplication.applicationContext.getApplicationContext();
        }
        return null;
    }

    public static long getAudioChapterDownloadBytes(AudioChapter audioChapter) {
        if (audioChapter == null) {
            return 0L;
        }
        // A non-empty stored path is used as is: if that file is gone the result is 0 and the
        // FileManager lookup is not tried.
        if (!TextUtils.isEmpty(audioChapter.path)) {
            return getFileSize(new File(audioChapter.path));
        }
        // Without a stored path, FileManager is asked for a local file for this audio and chapter
        // id; an empty answer means nothing is on disk.
        String localPath = FileManager.isExistAudioLocal(audioChapter.audio_id, audioChapter.chapter_id);
        if (TextUtils.isEmpty(localPath)) {
            return 0L;
        }
        return getFileSize(new File(localPath));
    }

    private static long getBookChapterDownloadBytes(BookChapter bookChapter) {
        if (bookChapter == null) {
            return 0L;
        }
        // The current download location is measured first; only when it yields 0 bytes (missing or
        // empty) is the older layout checked.
        long downloadSize = getFileSize(new File(FileManager.getBookDownloadTxtPath(bookChapter)));
        if (downloadSize > 0L) {
            return downloadSize;
        }
        // Legacy layout is <legacy book dir>/<chapter_id>/<update_time>/<is_preview>.bwTxt.
        return getFileSize(new File(FileManager.getLegacyBookPath(bookChapter.book_id)
                + "/" + bookChapter.chapter_id + "/" + bookChapter.update_time + "/" + bookChapter.is_preview + ".bwTxt"));
    }

    /**
     * Same two-step lookup as books: the current chapter path first, then the legacy path if the
     * first gives 0 bytes.
     */
    public static long getComicChapterDownloadBytes(long comicId, long chapterId) {
        long downloadSize = getFileSize(new File(FileManager.getComicDownloadChapterPath(comicId, chapterId)));
        if (downloadSize > 0L) {
            return downloadSize;
        }
        return getFileSize(new File(FileManager.getLegacyComicChapterPath(comicId, chapterId)));
    }

    private static String getFileNameWithoutExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // Cuts at the first dot, so "123.mp3.tmp" gives "123" and a name without a dot is returned
        // whole.
        int dotIndex = fileName.indexOf('.');
        return dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName;
    }

    /**
     * Returns the length of a file, or the recursive sum of everything under a directory; a
     * missing path, an empty directory or an unlistable directory gives 0.
     */
    private static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        File[] files = file.listFiles();
        if (files == null || files.length <= 0) {
            return 0L;
        }
        long total = 0L;
        for (File child : files) {
            total += getFileSize(child);
        }
        return total;
    }

    /**
     * Reads the stored total only; no files are measured here.
     */
    public static long getTotalDownloadBytes(Context context) {
        Context appContext = getAppContext(context);
        return ShareUitls.getLong(appContext, KEY_TOTAL_DOWNLOAD_BYTES, 0L);
    }

    public static String getTotalDownloadSize(Context context) {
        return formatSize(getTotalDownloadBytes(context));
    }

    /**
     * Returns a fixed warning text only when the total is at or above the 1 GiB threshold,
     * otherwise an empty string.
     */
    public static String getWarningText(Context context) {
        if (!shouldShowWarning(context)) {
            return "";
        }
        return "已下载内容较大，建议清理部分下载内容以释放空间";
    }

    /**
     * Records newly downloaded audio bytes: the item size and the global total grow by the same
     * amount, then the record and a total-changed event are posted.
     */
    public static void onAudioDownloadAdded(Context context, Audio audio, long addedBytes) {
        Context appContext = getAppContext(context);
        if (appContext == null || audio == null) {
            return;
        }
        // Negative amounts become 0 so a bad caller value cannot lower the sizes.
        long safeAdded = Math.max(0L, addedBytes);
        // A stored negative size is treated as 0 before adding; e.g. stored -5 plus 100 gives 100.
        audio.download_bytes = Math.max(0L, audio.download_bytes) + safeAdded;
        ObjectBoxUtils.addData(audio, Audio.class);
        updateTotalBytes(appContext, safeAdded);
        EventBus.getDefault().post(audio);
        postTotalChanged(false);
    }

    /**
     * Mirror of onAudioDownloadAdded for deletions.
     */
    public static void onAudioDownloadRemoved(Context context, Audio audio, long removedBytes) {
        Context appContext = getAppContext(context);
        if (appContext == null || audio == null) {
            return;
        }
        long safeRemoved = Math.max(0L, removedBytes);
        // The item size is clamped at 0: stored 200 minus 500 gives 0, while the total is still
        // lowered by the full 500 and then clamped at 0 itself.
        audio.download_bytes = Math.max(0L, audio.download_bytes - safeRemoved);
        ObjectBoxUtils.addData(audio, Audio.class);
        updateTotalBytes(appContext, -safeRemoved);
        EventBus.getDefault().post(audio);
        postTotalChanged(false);
    }

    /**
     * Replaces the book's size instead of adding to it, and moves the total by the difference:
     * oldBytes 300 and downloadBytes 1000 raise the total by 700; a smaller new size lowers it.
     */
    public static void onBookDownloadCompleted(Context context, Downoption downoption, long downloadBytes, long oldBytes) {
        Context appContext = getAppContext(context);
        if (appContext == null || downoption == null) {
            return;
        }
        long safeNewBytes = Math.max(0L, downloadBytes);
        downoption.download_bytes = safeNewBytes;
        // The formatted text is stored beside the byte count so screens can show it without
        // recalculating.
        downoption.downoption_size = formatSize(safeNewBytes);
        ObjectBoxUtils.addData(downoption, Downoption.class);
        updateTotalBytes(appContext, safeNewBytes - Math.max(0L, oldBytes));
        EventBus.getDefault().post(downoption);
        postTotalChanged(false);
    }

    /**
     * Only the global total changes here; no Downoption record is updated, so the caller handles
     * the record itself.
     */
    public static void onBookDownloadRemoved(Context context, long removedBytes) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return;
        }
        updateTotalBytes(appContext, -Math.max(0L, removedBytes));
        postTotalChanged(false);
    }

    /**
     * Same delta logic as onAudioDownloadAdded, applied to a Comic record.
     */
    public static void onComicDownloadAdded(Context context, Comic comic, long addedBytes) {
        Context appContext = getAppContext(context);
        if (appContext == null || comic == null) {
            return;
        }
        long safeAdded = Math.max(0L, addedBytes);
        comic.download_bytes = Math.max(0L, comic.download_bytes) + safeAdded;
        ObjectBoxUtils.addData(comic, Comic.class);
        updateTotalBytes(appContext, safeAdded);
        EventBus.getDefault().post(comic);
        postTotalChanged(false);
    }

    /**
     * Same clamping as onAudioDownloadRemoved: the comic size stops at 0 and the total is lowered
     * by the full clamped amount.
     */
    public static void onComicDownloadRemoved(Context context, Comic comic, long removedBytes) {
        Context appContext = getAppContext(context);
        if (appContext == null || comic == null) {
            return;
        }
        long safeRemoved = Math.max(0L, removedBytes);
        comic.download_bytes = Math.max(0L, comic.download_bytes - safeRemoved);
        ObjectBoxUtils.addData(comic, Comic.class);
        updateTotalBytes(appContext, -safeRemoved);
        EventBus.getDefault().post(comic);
        postTotalChanged(false);
    }

    /**
     * Parses a folder or file name as an id: "42" gives 42, "0" gives 0, "-3", "abc" and empty
     * give null, so such names are skipped by pruning.
     */
    private static Long parsePositiveLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            long result = Long.parseLong(value);
            return result >= 0L ? result : null;
        } catch (Exception ignore) {
            return null;
        }
    }

    private static void postTotalChanged(boolean backfillFinished) {
        // Reads the total back from preferences, so the event carries the value just written; the
        // flag tells listeners whether a backfill pass produced it.
        EventBus.getDefault().post(new DownloadStorageChangedEvent(getTotalDownloadBytes(BWNApplication.applicationContext), backfillFinished));
    }

    /**
     * Audio is stored as <root>/<audioId>/<chapterId>.<ext> files rather than chapter folders, so
     * chapter ids come from file names.
     */
    private static void pruneAudioRoot(String rootPath,
                                       Set<Long> activeAudioIds,
                                       Map<Long, Set<Long>> activeAudioChapterIds) {
        File rootDir = new File(rootPath);
        File[] audioDirs = rootDir.listFiles();
        if (audioDirs == null) {
            return;
        }
        for (File audioDir : audioDirs) {
            Long audioId = parsePositiveLong(audioDir.getName());
            if (audioId == null) {
                continue;
            }
            // A whole audio folder is deleted when its id is not in the active set; folders whose
            // names are not ids are never touched.
            if (!activeAudioIds.contains(audioId)) {
                FileManager.deleteFile(audioDir.getAbsolutePath());
                continue;
            }
            Set<Long> validChapterIds = activeAudioChapterIds.get(audioId);
            File[] audioFiles = audioDir.listFiles();
            if (audioFiles == null) {
                continue;
            }
            for (File audioFile : audioFiles) {
                // "77.mp3" yields chapter 77; names that do not parse are left in place.
                Long chapterId = parsePositiveLong(getFileNameWithoutExtension(audioFile.getName()));
                if (chapterId == null) {
                    continue;
                }
                // Any chapter file whose id is not among the kept chapters for this audio is
                // deleted.
                if (validChapterIds == null || !validChapterIds.contains(chapterId)) {
                    FileManager.deleteFile(audioFile.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Books use the shared <root>/<ownerId>/<chapterId> folder layout.
     */
    private static void pruneBookRoot(String rootPath,
                                      Set<Long> activeBookIds,
                                      Map<Long, Set<Long>> activeBookChapterIds) {
        pruneChapterDirectories(rootPath, activeBookIds, activeBookChapterIds);
    }

    /**
     * Deletes numeric owner folders with no active record and, inside active ones, numeric chapter
     * entries not in that owner's set; anything with a non-numeric name survives.
     */
    private static void pruneChapterDirectories(String rootPath,
                                                Set<Long> activeOwnerIds,
                                                Map<Long, Set<Long>> activeChapterIdsByOwner) {
        File rootDir = new File(rootPath);
        File[] ownerDirs = rootDir.listFiles();
        if (ownerDirs == null) {
            return;
        }
        for (File ownerDir : ownerDirs) {
            Long ownerId = parsePositiveLong(ownerDir.getName());
            if (ownerId == null) {
                continue;
            }
            if (!activeOwnerIds.contains(ownerId)) {
                FileManager.deleteFile(ownerDir.getAbsolutePath());
                continue;
            }
            // A null set means no chapters are kept, so every numeric chapter entry under the
            // owner is removed.
            Set<Long> validChapterIds = activeChapterIdsByOwner.get(ownerId);
            File[] chapterDirs = ownerDir.listFiles();
            if (chapterDirs == null) {
                continue;
            }
            for (File chapterDir : chapterDirs) {
                Long chapterId = parsePositiveLong(chapterDir.getName());
                if (chapterId == null) {
                    continue;
                }
                if (validChapterIds == null || !validChapterIds.contains(chapterId)) {
                    FileManager.deleteFile(chapterDir.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Comics use the same layout as books.
     */
    private static void pruneComicRoot(String rootPath,
                                       Set<Long> activeComicIds,
                                       Map<Long, Set<Long>> activeComicChapterIds) {
        pruneChapterDirectories(rootPath, activeComicIds, activeComicChapterIds);
    }

    /**
     * Applies the same active sets to both the current and legacy roots, so files in either layout
     * are kept or removed alike.
     */
    private static void pruneOrphanDownloadFiles(DownloadRecordSnapshot snapshot) {
        pruneBookRoot(FileManager.getBookDownloadRoot(), snapshot.activeBookIds, snapshot.activeBookChapterIds);
        pruneBookRoot(FileManager.getLegacyBookRoot(), snapshot.activeBookIds, snapshot.activeBookChapterIds);
        pruneComicRoot(FileManager.getComicDownloadRoot(), snapshot.activeComicIds, snapshot.activeComicChapterIds);
        pruneComicRoot(FileManager.getLegacyComicRoot(), snapshot.activeComicIds, snapshot.activeComicChapterIds);
        pruneAudioRoot(FileManager.getAudioRoot(), snapshot.activeAudioIds, snapshot.activeAudioChapterIds);
    }

    /**
     * Returns the audio's byte count and brings its stored value into line; records with no
     * downloaded chapters are reset to 0 and saved only if they were not 0 already.
     */
    private static long reconcileAudio(Audio audio, boolean onlyMissingBytes) {
        if (audio == null) {
            return 0L;
        }
        if (audio.down_chapters <= 0) {
            if (audio.download_bytes != 0L) {
                audio.download_bytes = 0L;
                ObjectBoxUtils.addData(audio, Audio.class);
                EventBus.getDefault().post(audio);
            }
            return 0L;
        }
        // In backfill mode a positive stored size is trusted and no files are read.
        if (onlyMissingBytes && audio.download_bytes > 0L) {
            return audio.download_bytes;
        }
        long totalBytes = 0L;
        List<AudioChapter> chapters = ObjectBoxUtils.getAudioChapterData(audio.audio_id);
        for (AudioChapter chapter : chapters) {
            // Only chapters with status -1 are measured.
            if (chapter == null || chapter.status != -1) {
                continue;
            }
            totalBytes += getAudioChapterDownloadBytes(chapter);
        }
        audio.download_bytes = totalBytes;
        ObjectBoxUtils.addData(audio, Audio.class);
        EventBus.getDefault().post(audio);
        return totalBytes;
    }

    /**
     * Same pattern for a book Downoption, also keeping the formatted size text in step with the
     * byte count.
     */
    private static long reconcileBookDownoption(Downoption downoption, boolean onlyMissingBytes) {
        if (downoption == null) {
            return 0L;
        }
        // A Downoption no longer marked as downloaded is reset to 0 bytes and saved if it held a
        // size or size text.
        if (!downoption.isdown) {
            if (downoption.download_bytes != 0L || !TextUtils.isEmpty(downoption.downoption_size)) {
                downoption.download_bytes = 0L;
                downoption.downoption_size = formatSize(0L);
                ObjectBoxUtils.addData(downoption, Downoption.class);
                EventBus.getDefault().post(downoption);
            }
            return 0L;
        }
        if (onlyMissingBytes && downoption.download_bytes > 0L) {
            return downoption.download_bytes;
        }
        long totalBytes = 0L;
        // Tracks chapter ids already measured so a duplicate chapter row is counted once.
        Set<Long> countedChapterIds = new HashSet<>();
        List<BookChapter> chapters = ObjectBoxUtils.getBookChapterItemfData(downoption.book_id);
        for (BookChapter chapter : chapters) {
            if (chapter == null || countedChapterIds.contains(chapter.chapter_id)) {
                continue;
            }
            // Chapters outside the inclusive start_order..end_order range belong to another
            // download option and are skipped.
            if (chapter.display_order < downoption.start_order || chapter.display_order > downoption.end_order) {
                continue;
            }
            countedChapterIds.add(chapter.chapter_id);
            totalBytes += getBookChapterDownloadBytes(chapter);
        }
        downoption.download_bytes = totalBytes;
        downoption.downoption_size = formatSize(totalBytes);
        ObjectBoxUtils.addData(downoption, Downoption.class);
        EventBus.getDefault().post(downoption);
        return totalBytes;
    }

    /**
     * Same pattern for comics, resetting records with no downloaded chapters to 0.
     */
    private static long reconcileComic(Comic comic, boolean onlyMissingBytes) {
        if (comic == null) {
            return 0L;
        }
        if (comic.down_chapters <= 0) {
            if (comic.download_bytes != 0L) {
                comic.download_bytes = 0L;
                ObjectBoxUtils.addData(comic, Comic.class);
                EventBus.getDefault().post(comic);
            }
            return 0L;
        }
        if (onlyMissingBytes && comic.download_bytes > 0L) {
            return comic.download_bytes;
        }
        long totalBytes = 0L;
        List<ComicChapter> comicChapters = ObjectBoxUtils.getComicChapterItemfData(comic.comic_id);
        for (ComicChapter comicChapter : comicChapters) {
            // Only chapters with downStatus 1 are measured.
            if (comicChapter == null || comicChapter.downStatus != 1) {
                continue;
            }
            totalBytes += getComicChapterDownloadBytes(comic.comic_id, comicChapter.chapter_id);
        }
        comic.download_bytes = totalBytes;
        ObjectBoxUtils.addData(comic, Comic.class);
        EventBus.getDefault().post(comic);
        return totalBytes;
    }

    // onlyMissingBytes: keep already stored sizes and only recompute entries whose size is still 0
    private static void reconcileDownloadSizes(Context context,
                                               boolean onlyMissingBytes,
                                               boolean postBackfillFinished,
                                               boolean pruneOrphanFiles) {
        // One snapshot feeds both pruning and sizing, so the ids used to delete files match the
        // records then summed.
        DownloadRecordSnapshot snapshot = buildDownloadRecordSnapshot();
        // Pruning runs before sizing so deleted orphan files are never counted.
        if (pruneOrphanFiles) {
            pruneOrphanDownloadFiles(snapshot);
        }
        // The total is rebuilt from the item sizes, ignoring the old stored total, which corrects
        // any drift from earlier delta updates.
        long totalBytes = 0L;
        for (Downoption downoption : snapshot.downoptions) {
            totalBytes += Math.max(0L, reconcileBookDownoption(downoption, onlyMissingBytes));
        }
        for (Comic comic : snapshot.comics) {
            totalBytes += Math.max(0L, reconcileComic(comic, onlyMissingBytes));
        }
        for (Audio audio : snapshot.audios) {
            totalBytes += Math.max(0L, reconcileAudio(audio, onlyMissingBytes));
        }
        // Overwrites the stored total instead of applying a delta.
        ShareUitls.putLong(context, KEY_TOTAL_DOWNLOAD_BYTES, Math.max(0L, totalBytes));
        postTotalChanged(postBackfillFinished);
    }

    /**
     * Queues a full pass that recomputes every size from disk and also deletes orphan files.
     */
    public static void reconcileTotalBytesAsync(Context context) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return;
        }
        EXECUTOR.execute(() -> reconcileDownloadSizes(appContext, false, false, true));
    }

    public static void scheduleBackfill(Context context, long delayMillis) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return;
        }
        // The delay runs on the main looper; after it, ensureBackfillAsync queues the real work on
        // the worker thread, so no disk scan happens on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> ensureBackfillAsync(appContext), delayMillis);
    }

    /**
     * Compares against the stored total only, so it shows whatever the last update or pass wrote.
     */
    public static boolean shouldShowWarning(Context context) {
        return getTotalDownloadBytes(context) >= DOWNLOAD_WARNING_THRESHOLD_BYTES;
    }

    /**
     * Sums stored sizes without touching files; null entries are skipped and negative sizes count
     * as 0.
     */
    public static long sumBookDownloadBytes(List<Downoption> downoptions) {
        if (downoptions == null || downoptions.isEmpty()) {
            return 0L;
        }
        long totalBytes = 0L;
        for (Downoption downoption : downoptions) {
            if (downoption == null) {
                continue;
            }
            totalBytes += Math.max(0L, downoption.download_bytes);
        }
        return totalBytes;
    }

    /**
     * Read, add and write back, clamped at 0: current 500 with delta -800 stores 0.
     */
    private static void updateTotalBytes(Context context, long delta) {
        long currentBytes = ShareUitls.getLong(context, KEY_TOTAL_DOWNLOAD_BYTES, 0L);
        long nextBytes = currentBytes + delta;
        ShareUitls.putLong(context, KEY_TOTAL_DOWNLOAD_BYTES, nextBytes >= 0L ? nextBytes : 0L);
    }

    /**
     * Immutable holder for one pass: the record lists plus the active owner ids and kept chapter
     * ids per owner for books, comics and audio.
     */
    private static final class DownloadRecordSnapshot {
        final List<Downoption> downoptions;
        final List<Comic> comics;
        final List<Audio> audios;
        final Set<Long> activeBookIds;
        final Map<Long, Set<Long>> activeBookChapterIds;
        final Set<Long> activeComicIds;
        final Map<Long, Set<Long>> activeComicChapterIds;
        final Set<Long> activeAudioIds;
        final Map<Long, Set<Long>> activeAudioChapterIds;

        DownloadRecordSnapshot(List<Downoption> downoptions,
                               List<Comic> comics,
                               List<Audio> audios,
                               Set<Long> activeBookIds,
                               Map<Long, Set<Long>> activeBookChapterIds,
                               Set<Long> activeComicIds,
                               Map<Long, Set<Long>> activeComicChapterIds,
                               Set<Long> activeAudioIds,
                               Map<Long, Set<Long>> activeAudioChapterIds) {
            this.downoptions = downoptions;
            this.comics = comics;
            this.audios = audios;
            this.activeBookIds = activeBookIds;
            this.activeBookChapterIds = activeBookChapterIds;
            this.activeComicIds = activeComicIds;
            this.activeComicChapterIds = activeComicChapterIds;
            this.activeAudioIds = activeAudioIds;
            this.activeAudioChapterIds = activeAudioChapterIds;
        }
    }
}
