/*
 * Measures and deletes the app's disposable on-disk data (reading caches, image and HTTP caches,
 * WebView cache folders, runtime artifact folders and ad resource files) and records each outcome
 * in shared preferences. Background size walks and deletions all run on one single-thread
 * executor, so snapshots and cleanups queue one after another and never overlap. A cleanup takes a
 * snapshot, deletes, takes a second snapshot, and derives the reclaimed bytes from the two totals.
 * It then persists those numbers with a text summary. The reason string decides whether ad
 * resources are deleted and whether the result is also stored under the separate last-automatic
 * keys.
 */
package com.allarix.oms.app.mm.mh.utils.cache;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.ui.utils.GlideCacheUtil;
import com.allarix.oms.app.mm.mh.utils.FileManager;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static-only utility. Callers may pass any Context, and it is reduced to the application context
 * before use.
 */
public final class PublicCacheManager {

    /**
     * Called at once on the caller's thread when no context can be resolved; otherwise called on
     * the executor thread, so UI work inside it needs its own hop to the main thread.
     */
    public interface CacheClearCallback {
        void onFinished(@NonNull CleanupResult result);
    }

    /**
     * Same threading as CacheClearCallback: an immediate all-zero snapshot when no context is
     * available, otherwise delivery on the executor thread.
     */
    public interface GroupedSnapshotCallback {
        void onFinished(@NonNull GroupedCacheSnapshot snapshot);
    }

    /**
     * Manual and low-memory reasons also delete ad resources, and the three auto reasons also
     * update the last-automatic preference keys. Any other string gets the generic automatic label
     * in the summary, but it neither clears ads nor counts as automatic when persisting.
     */
    public static final String REASON_MANUAL = "manual";
    public static final String REASON_AUTO_THRESHOLD = "auto_threshold";
    public static final String REASON_AUTO_BACKGROUND = "auto_background";
    public static final String REASON_AUTO_LOW_MEMORY = "auto_low_memory";

    /**
     * Group ids accepted by the clear-group methods. A null or empty group, or "all", means a full
     * cleanup.
     */
    public static final String GROUP_BOOK_READING = "book_reading";
    public static final String GROUP_COMIC_READING = "comic_reading";
    public static final String GROUP_IMAGE = "image";
    public static final String GROUP_AD_RESOURCE = "ad_resource";
    public static final String GROUP_ALL = "all";

    /**
     * 96 × 1024 × 1024 = 100,663,296 bytes, compared with a strict greater-than against the non-ad
     * total in maybeAutoTrim.
     */
    private static final long AUTO_TRIM_THRESHOLD_BYTES = 96L * 1024L * 1024L;
    /**
     * Name of the single aggregated ad entry. Both the grouped snapshot and the non-ad total match
     * on this exact string.
     */
    private static final String AD_RESOURCE_CACHE_ENTRY = "ad_resource_cache";
    /**
     * Sub-folder of the internal cache dir. It is excluded from the app_cache_internal walk
     * because it is measured as its own entry.
     */
    private static final String HTTP_CACHE_DIR_NAME = "http_cache";
    /**
     * The current total is written after every refresh, trim check or cleanup. The last-* keys are
     * written for every cleanup, and the last-auto-* keys only for auto reasons.
     */
    private static final String KEY_AUTO_TRIM_ENABLED = "public_cache_auto_trim_enabled";
    private static final String KEY_CURRENT_TOTAL = "public_cache_current_total";
    private static final String KEY_LAST_REASON = "public_cache_last_reason";
    private static final String KEY_LAST_TIME = "public_cache_last_time";
    private static final String KEY_LAST_BEFORE = "public_cache_last_before";
    private static final String KEY_LAST_AFTER = "public_cache_last_after";
    private static final String KEY_LAST_RECLAIMED = "public_cache_last_reclaimed";
    private static final String KEY_LAST_SUMMARY = "public_cache_last_summary";
    private static final String KEY_LAST_AUTO_REASON = "public_cache_last_auto_reason";
    private static final String KEY_LAST_AUTO_TIME = "public_cache_last_auto_time";
    private static final String KEY_LAST_AUTO_BEFORE = "public_cache_last_auto_before";
    private static final String KEY_LAST_AUTO_AFTER = "public_cache_last_auto_after";
    private static final String KEY_LAST_AUTO_RECLAIMED = "public_cache_last_auto_reclaimed";
    private static final String KEY_LAST_AUTO_SUMMARY = "public_cache_last_auto_summary";
    /**
     * Names resolved directly under getFilesDir(); only paths that exist are counted or deleted.
     */
    private static final String[] AD_INTERNAL_FILE_NAMES = new String[]{
            "pangle_p",
            "pangle_com.byted.pangle",
            "pangle_com.byted.live.lite",
            "cybermedia",
            "gdt_database",
            "com.android.gdt.qone.sdk.QoneSDK"
    };
    /**
     * Exact folder names under the app data dir that are treated as ad resources.
     */
    private static final String[] AD_DATA_ROOT_DIR_NAMES = new String[]{
            "app_tt_pangle_bykv_file",
            "app_adnet"
    };
    /**
     * Paths relative to getExternalFilesDir(null), so they are skipped whenever that directory is
     * unavailable.
     */
    private static final String[] AD_EXTERNAL_FILE_RELATIVE_PATHS = new String[]{
            "Download/pangle_com.byted.pangle",
            "bddownload"
    };
    /**
     * Prefixes matched against file names in shared_prefs. Matching preference files are measured
     * and deleted together with the ad resources.
     */
    private static final String[] AD_SHARED_PREF_PREFIXES = new String[]{
            "pangle_",
            "mobads_",
            "QV1com.android.gdt.qone.sdk.QoneSDK"
    };
    /**
     * Prefix match on direct children of the data dir; for example, any folder starting with
     * "app_bugly" qualifies. These folders are deleted only by a full cleanup, never by a single
     * group.
     */
    private static final String[] RUNTIME_CACHE_DATA_ROOT_PREFIXES = new String[]{
            "app_baidu_sdk_remote",
            "app_bugly",
            "app_crashrecord",
            "app_e_qq_com_dex_",
            "app_e_qq_com_dog_",
            "app_e_qq_com_eyes_",
            "app_e_qq_com_onlp_",
            "app_e_qq_com_plugin_",
            "app_e_qq_com_setting_",
            "app_emas_accs",
            "app_textures",
            "app_turingdfp",
            "app_turingfd"
    };
    /**
     * Sub-paths tried under each WebView root candidate. They are joined with "/" and kept only if
     * they exist, so other content in the WebView roots is neither measured nor deleted here.
     */
    private static final String[] WEBVIEW_CACHE_RELATIVE_PATHS = new String[]{
            "Cache",
            "Code Cache",
            "GPUCache",
            "Default/Cache",
            "Default/Code Cache",
            "Default/GPUCache",
            "Default/Session Storage",
            "Default/blob_storage",
            "Default/VideoDecodeStats",
            "Default/Shared Dictionary/cache",
            "Service Worker/CacheStorage",
            "Default/Service Worker/CacheStorage",
            "Crashpad"
    };

    /**
     * One worker thread serialises every background task here, so a long walk over a large cache
     * delays every later snapshot or clear request.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Immutable cleanup outcome. reclaimedBytes is before minus after clamped at zero, so if files
     * were written during the cleanup and the total rose, it reads 0 rather than a negative
     * number.
     */
    public static final class CleanupResult {
        public final String reason;
        public final long beforeBytes;
        public final long afterBytes;
        public final long reclaimedBytes;
        public final long time;
        public final String summary;

        CleanupResult(String reason, long beforeBytes, long afterBytes, long reclaimedBytes, long time, String summary) {
            this.reason = reason;
            this.beforeBytes = beforeBytes;
            this.afterBytes = afterBytes;
            this.reclaimedBytes = reclaimedBytes;
            this.time = time;
            this.summary = summary;
        }
    }

    /**
     * Per-group byte totals for display. Each part is clamped at zero, and totalBytes is the sum
     * of the four clamped parts.
     */
    public static final class GroupedCacheSnapshot {
        public final long bookReadingBytes;
        public final long comicReadingBytes;
        public final long imageBytes;
        public final long adResourceBytes;
        public final long totalBytes;

        GroupedCacheSnapshot(long bookReadingBytes, long comicReadingBytes, long imageBytes, long adResourceBytes) {
            this.bookReadingBytes = Math.max(0L, bookReadingBytes);
            this.comicReadingBytes = Math.max(0L, comicReadingBytes);
            this.imageBytes = Math.max(0L, imageBytes);
            this.adResourceBytes = Math.max(0L, adResourceBytes);
            this.totalBytes = this.bookReadingBytes + this.comicReadingBytes + this.imageBytes + this.adResourceBytes;
        }
    }

    /**
     * Defaults to enabled when the flag has never been stored.
     */
    public static boolean isAutoTrimEnabled(Context context) {
        return ShareUitls.getBoolean(getAppContext(context), KEY_AUTO_TRIM_ENABLED, true);
    }

    public static void setAutoTrimEnabled(Context context, boolean enabled) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return;
        }
        ShareUitls.putBoolean(appContext, KEY_AUTO_TRIM_ENABLED, enabled);
    }

    /**
     * Walks the disk synchronously on the calling thread, unlike getStoredTotalCacheSize, which
     * only formats the persisted number.
     */
    public static String getTotalCacheSize(Context context) {
        return ClearCacheManager.getFormatSize(getTotalCacheBytes(context));
    }

    /**
     * Live measurement: a full buildSnapshot, ad resources included, run on the caller's thread.
     */
    public static long getTotalCacheBytes(Context context) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return 0L;
        }
        return buildSnapshot(appContext).totalBytes;
    }

    /**
     * Last total written by a refresh, trim check or cleanup; 0 until one of those has run.
     */
    public static long getStoredTotalCacheBytes(Context context) {
        return ShareUitls.getLong(getAppContext(context), KEY_CURRENT_TOTAL, 0L);
    }

    public static String getStoredTotalCacheSize(Context context) {
        return ClearCacheManager.getFormatSize(getStoredTotalCacheBytes(context));
    }

    /**
     * Empty string until a cleanup of any reason has persisted a summary.
     */
    public static String getLastSummary(Context context) {
        return ShareUitls.getString(getAppContext(context), KEY_LAST_SUMMARY, "");
    }

    /**
     * Only auto reasons update this, so a manual cleanup leaves the previous automatic summary in
     * place.
     */
    public static String getLastAutoSummary(Context context) {
        return ShareUitls.getString(getAppContext(context), KEY_LAST_AUTO_SUMMARY, "");
    }

    public static long getLastReclaimedBytes(Context context) {
        return ShareUitls.getLong(getAppContext(context), KEY_LAST_RECLAIMED, 0L);
    }

    /**
     * Recomputes the total on the executor and persists it without deleting anything, so later
     * getStoredTotalCacheBytes calls reflect current disk usage.
     */
    public static void refreshStoredSnapshotAsync(Context context) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return;
        }
        EXECUTOR.execute(() -> {
            CacheSnapshot snapshot = buildSnapshot(appContext);
            persistCurrentTotal(appContext, snapshot.totalBytes);
        });
    }

    public static void maybeAutoTrim(Context context) {
        maybeAutoTrim(context, REASON_AUTO_THRESHOLD);
    }

    public static void maybeBackgroundTrim(Context context) {
        maybeAutoTrim(context, REASON_AUTO_BACKGROUND);
    }

    /**
     * Posts to the main looper after delayMillis, and the posted task then queues the actual check
     * on the executor. The enabled flag is checked now and again when the task fires, so disabling
     * it in between stops the trim.
     */
    public static void scheduleAutoTrim(Context context, long delayMillis) {
        Context appContext = getAppContext(context);
        if (appContext == null || !isAutoTrimEnabled(appContext)) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> maybeAutoTrim(appContext, REASON_AUTO_THRESHOLD), delayMillis);
    }

    /**
     * Low memory counts as an auto reason, yet unlike the threshold and background trims it also
     * deletes ad resources. Nothing happens when auto trim is disabled.
     */
    public static void clearOnLowMemoryAsync(Context context) {
        if (!isAutoTrimEnabled(context)) {
            return;
        }
        clearPublicCachesAsync(context, REASON_AUTO_LOW_MEMORY, true, null);
    }

    /**
     * Runs both snapshots and all deletions on the calling thread. Without a context it returns an
     * all-zero result with an empty summary and persists nothing.
     */
    public static CleanupResult clearPublicCaches(Context context, String reason) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return new CleanupResult(reason, 0L, 0L, 0L, System.currentTimeMillis(), "");
        }
        return clearPublicCachesInternal(appContext, reason, shouldClearAdForReason(reason));
    }

    /**
     * The ad flag comes from the reason, so "manual" removes ad resources here while an auto
     * threshold reason does not.
     */
    public static void clearPublicCachesAsync(Context context, String reason, CacheClearCallback callback) {
        clearPublicCachesAsync(context, reason, shouldClearAdForReason(reason), callback);
    }

    private static void clearPublicCachesAsync(Context context, String reason, boolean clearAdResourceCache,
                                               CacheClearCallback callback) {
        // Resolving before queuing means the queued lambda holds the application context, not the
        // caller's context.
        Context appContext = getAppContext(context);
        if (appContext == null) {
            if (callback != null) {
                callback.onFinished(new CleanupResult(reason, 0L, 0L, 0L, System.currentTimeMillis(), ""));
            }
            return;
        }
        // Both the clear and the callback run on the executor thread, after any work queued
        // earlier.
        EXECUTOR.execute(() -> {
            CleanupResult result = clearPublicCachesInternal(appContext, reason, clearAdResourceCache);
            if (callback != null) {
                callback.onFinished(result);
            }
        });
    }

    /**
     * With a null callback the snapshot is still computed on the executor, but its result is
     * dropped.
     */
    public static void getGroupedSnapshotAsync(@Nullable Context context, @Nullable GroupedSnapshotCallback callback) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            if (callback != null) {
                callback.onFinished(new GroupedCacheSnapshot(0L, 0L, 0L, 0L));
            }
            return;
        }
        EXECUTOR.execute(() -> {
            GroupedCacheSnapshot snapshot = getGroupedSnapshot(appContext);
            if (callback != null) {
                callback.onFinished(snapshot);
            }
        });
    }

    /**
     * Only three entry names are routed to specific groups. Every other entry is added to
     * imageBytes: app cache dirs, Glide folders, HTTP, comic temp, runtime artifacts and WebView.
     * Example: entries book 5 MB, http 2 MB and webview 3 MB give bookReadingBytes 5 MB and
     * imageBytes 5 MB.
     */
    @NonNull
    public static GroupedCacheSnapshot getGroupedSnapshot(@Nullable Context context) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return new GroupedCacheSnapshot(0L, 0L, 0L, 0L);
        }
        CacheSnapshot snapshot = buildSnapshot(appContext);
        long bookReadingBytes = 0L;
        long comicReadingBytes = 0L;
        long imageBytes = 0L;
        long adResourceBytes = 0L;
        for (CacheEntry entry : snapshot.entries) {
            if ("book_read_cache".equals(entry.name)) {
                bookReadingBytes += entry.bytes;
                continue;
            }
            if ("comic_read_cache".equals(entry.name)) {
                comicReadingBytes += entry.bytes;
                continue;
            }
            if (AD_RESOURCE_CACHE_ENTRY.equals(entry.name)) {
                adResourceBytes += entry.bytes;
                continue;
            }
            imageBytes += entry.bytes;
        }
        return new GroupedCacheSnapshot(bookReadingBytes, comicReadingBytes, imageBytes, adResourceBytes);
    }

    /**
     * Clears one group; the fallbacks for empty, "all" and unknown names are in
     * clearCacheGroupInternal.
     */
    public static void clearCacheGroupAsync(@Nullable Context context,
                                            @Nullable String group,
                                            @NonNull String reason,
                                            @Nullable CacheClearCallback callback) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            if (callback != null) {
                callback.onFinished(new CleanupResult(reason, 0L, 0L, 0L, System.currentTimeMillis(), ""));
            }
            return;
        }
        EXECUTOR.execute(() -> {
            CleanupResult result = clearCacheGroupInternal(appContext, group, reason);
            if (callback != null) {
                callback.onFinished(result);
            }
        });
    }

    /**
     * Iteration order of the set matters. Groups before the first empty or "all" element are
     * cleared one by one, and later elements are skipped because a full clear follows.
     */
    public static void clearCacheGroupsAsync(@Nullable Context context,
                                             @Nullable Set<String> groups,
                                             @NonNull String reason,
                                             @Nullable CacheClearCallback callback) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            if (callback != null) {
                callback.onFinished(new CleanupResult(reason, 0L, 0L, 0L, System.currentTimeMillis(), ""));
            }
            return;
        }
        EXECUTOR.execute(() -> {
            CleanupResult result = clearCacheGroupsInternal(appContext, groups, reason);
            if (callback != null) {
                callback.onFinished(result);
            }
        });
    }

    /**
     * Measures first and persists the total even when nothing is deleted. Example: 120 MiB total
     * with 30 MiB of ad data leaves 90 MiB non-ad, which is not over 96 MiB, so nothing is
     * deleted. With 100 MiB non-ad, the trim runs.
     */
    private static void maybeAutoTrim(Context context, String reason) {
        Context appContext = getAppContext(context);
        if (appContext == null || !isAutoTrimEnabled(appContext)) {
            return;
        }
        EXECUTOR.execute(() -> {
            CacheSnapshot snapshot = buildSnapshot(appContext);
            persistCurrentTotal(appContext, snapshot.totalBytes);
            // Ad resources do not count toward the automatic trim threshold.
            if (snapshot.nonAdResourceBytes <= AUTO_TRIM_THRESHOLD_BYTES) {
                return;
            }
            // Passes false explicitly, so threshold and background trims never delete ad
            // resources.
            clearPublicCachesInternal(appContext, reason, false);
        });
    }

    @NonNull
    private static CleanupResult clearPublicCachesInternal(@NonNull Context context,
                                                           @NonNull String reason,
                                                           boolean clearAdResourceCache) {
        // Both snapshots are full, so reclaimed covers every category, including ones this clear
        // did not target.
        CacheSnapshot before = buildSnapshot(context);
        clearAllPublicCacheContents(context, clearAdResourceCache);
        CacheSnapshot after = buildSnapshot(context);
        // Example: before 80 MiB and after 12 MiB give reclaimed 68 MiB. If after exceeds before,
        // the result is 0.
        long reclaimed = Math.max(0L, before.totalBytes - after.totalBytes);
        long time = System.currentTimeMillis();
        String summary = buildSummary(reason, reclaimed, after.totalBytes, time);
        // Stored first so that the persisted current total equals the after figure in the summary.
        persistCurrentTotal(context, after.totalBytes);
        persistSummary(context, reason, time, before.totalBytes, after.totalBytes, reclaimed, summary);
        return new CleanupResult(reason, before.totalBytes, after.totalBytes, reclaimed, time, summary);
    }

    /**
     * A null, empty or "all" group, as well as any unknown group name, falls back to a full
     * cleanup. Ads are removed there only for manual or low-memory reasons.
     */
    @NonNull
    private static CleanupResult clearCacheGroupInternal(@NonNull Context context,
                                                         @Nullable String group,
                                                         @NonNull String reason) {
        if (TextUtils.isEmpty(group) || GROUP_ALL.equals(group)) {
            return clearPublicCachesInternal(context, reason, shouldClearAdForReason(reason));
        }
        CacheSnapshot before = buildSnapshot(context);
        // applyGroupClear returns false only for names outside the five known groups.
        boolean handled = applyGroupClear(context, group, reason);
        if (!handled) {
            return clearPublicCachesInternal(context, reason, shouldClearAdForReason(reason));
        }
        CacheSnapshot after = buildSnapshot(context);
        long reclaimed = Math.max(0L, before.totalBytes - after.totalBytes);
        long time = System.currentTimeMillis();
        String summary = buildSummary(reason, reclaimed, after.totalBytes, time);
        persistCurrentTotal(context, after.totalBytes);
        persistSummary(context, reason, time, before.totalBytes, after.totalBytes, reclaimed, summary);
        return new CleanupResult(reason, before.totalBytes, after.totalBytes, reclaimed, time, summary);
    }

    @NonNull
    private static CleanupResult clearCacheGroupsInternal(@NonNull Context context,
                                                          @Nullable Set<String> groups,
                                                          @NonNull String reason) {
        // A null or empty set deletes nothing but still takes a snapshot. It then persists a
        // zero-reclaimed summary, which also refreshes the stored total.
        if (groups == null || groups.isEmpty()) {
            CacheSnapshot after = buildSnapshot(context);
            long time = System.currentTimeMillis();
            String summary = buildSummary(reason, 0L, after.totalBytes, time);
            persistCurrentTotal(context, after.totalBytes);
            persistSummary(context, reason, time, after.totalBytes, after.totalBytes, 0L, summary);
            return new CleanupResult(reason, after.totalBytes, after.totalBytes, 0L, time, summary);
        }
        CacheSnapshot before = buildSnapshot(context);
        boolean allGroups = false;
        // Groups are cleared in order until an empty or "all" entry, which clears everything.
        for (String group : groups) {
            // Stops at the first empty or "all" element in iteration order. For a LinkedHashSet of
            // "image", "all", "book_reading", the image group is cleared first and then the full
            // clear runs, which covers the book group too.
            if (TextUtils.isEmpty(group) || GROUP_ALL.equals(group)) {
                allGroups = true;
                break;
            }
            applyGroupClear(context, group, reason);
        }
        // The before snapshot was taken ahead of both the per-group clears and this full clear, so
        // reclaimed covers the whole sequence.
        if (allGroups) {
            clearAllPublicCacheContents(context, shouldClearAdForReason(reason));
        }
        CacheSnapshot after = buildSnapshot(context);
        long reclaimed = Math.max(0L, before.totalBytes - after.totalBytes);
        long time = System.currentTimeMillis();
        String summary = buildSummary(reason, reclaimed, after.totalBytes, time);
        persistCurrentTotal(context, after.totalBytes);
        persistSummary(context, reason, time, before.totalBytes, after.totalBytes, reclaimed, summary);
        return new CleanupResult(reason, before.totalBytes, after.totalBytes, reclaimed, time, summary);
    }

    /**
     * The ad group always deletes ad resources whatever the reason, while "all" follows
     * shouldClearAdForReason. No single group covers the runtime artifact folders.
     */
    private static boolean applyGroupClear(@NonNull Context context,
                                           @NonNull String group,
                                           @NonNull String reason) {
        if (GROUP_BOOK_READING.equals(group)) {
            // Each reading group clears both the cache root on disk and its read-cache metadata
            // through ReadingCacheManager.
            deletePath(FileManager.getBookReadCacheRoot());
            ReadingCacheManager.clearAllBookReadCacheMeta();
            return true;
        }
        if (GROUP_COMIC_READING.equals(group)) {
            ClearCacheManager.clearNotDownComicsImage();
            deletePath(FileManager.getComicReadCacheRoot());
            ReadingCacheManager.clearAllComicReadCacheMeta();
            return true;
        }
        if (GROUP_IMAGE.equals(group)) {
            clearImageCaches(context);
            return true;
        }
        if (GROUP_AD_RESOURCE.equals(group)) {
            clearAdResourceCaches(context);
            return true;
        }
        if (GROUP_ALL.equals(group)) {
            clearAllPublicCacheContents(context, shouldClearAdForReason(reason));
            return true;
        }
        return false;
    }

    /**
     * Reading caches, image-related caches and runtime artifacts are always removed; ad resources
     * only when the flag is set.
     */
    private static void clearAllPublicCacheContents(@NonNull Context context, boolean clearAdResourceCache) {
        deletePath(FileManager.getBookReadCacheRoot());
        ReadingCacheManager.clearAllBookReadCacheMeta();

        ClearCacheManager.clearNotDownComicsImage();
        deletePath(FileManager.getComicReadCacheRoot());
        ReadingCacheManager.clearAllComicReadCacheMeta();

        clearImageCaches(context);
        clearRuntimeArtifactCaches(context);
        if (clearAdResourceCache) {
            clearAdResourceCaches(context);
        }
    }

    /**
     * Besides the Glide folders, this empties the whole internal cache dir and, when external
     * storage is mounted, the external cache dir, so anything else stored there is removed as
     * well. The cache dirs themselves are kept; only their children are deleted.
     */
    private static void clearImageCaches(@NonNull Context context) {
        clearGlideCaches(context);
        deletePath(FileManager.getComicTempRoot());
        deleteWebViewCacheDirs(context);
        deletePath(getHttpCacheDirPath(context));
        clearDirectory(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            clearDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * Any exception from the image cache utility is swallowed so the remaining deletions still
     * run.
     */
    private static void clearGlideCaches(@NonNull Context context) {
        try {
            GlideCacheUtil.getInstance().clearImageAllCache(context);
        } catch (Exception ignored) {
        }
    }

    /**
     * Paths and preference files are looked up again at delete time, so only items that exist
     * right now are removed.
     */
    private static void clearAdResourceCaches(@NonNull Context context) {
        List<File> adPaths = getAdResourcePaths(context);
        for (File file : adPaths) {
            deletePath(file.getAbsolutePath());
        }
        List<File> adSpFiles = getAdSharedPrefFiles(context);
        for (File file : adSpFiles) {
            deletePath(file.getAbsolutePath());
        }
    }

    private static void clearRuntimeArtifactCaches(@NonNull Context context) {
        List<File> runtimePaths = getRuntimeArtifactPaths(context);
        for (File path : runtimePaths) {
            deletePath(path.getAbsolutePath());
        }
    }

    /**
     * Entries keep a fixed order, but only those with a positive size are included. Excluding the
     * Glide and HTTP sub-folders from the app cache walks stops those bytes from being counted
     * twice, since each is also measured as its own entry.
     */
    @NonNull
    private static CacheSnapshot buildSnapshot(@NonNull Context context) {
        List<CacheEntry> entries = new ArrayList<>();

        Set<String> appCacheExclusions = new LinkedHashSet<>();
        appCacheExclusions.add(getInternalGlideCachePath(context));
        appCacheExclusions.add(getHttpCacheDirPath(context));
        addEntry(entries, "app_cache_internal", context.getCacheDir(), appCacheExclusions);

        Set<String> externalCacheExclusions = new LinkedHashSet<>();
        externalCacheExclusions.add(getExternalGlideCachePath(context));
        addEntry(entries, "app_cache_external", context.getExternalCacheDir(), externalCacheExclusions);

        addEntry(entries, "glide_internal", pathToFile(getInternalGlideCachePath(context)), null);
        addEntry(entries, "glide_external", pathToFile(getExternalGlideCachePath(context)), null);
        addEntry(entries, "http_cache", pathToFile(getHttpCacheDirPath(context)), null);
        addEntry(entries, "book_read_cache", pathToFile(FileManager.getBookReadCacheRoot()), null);
        addEntry(entries, "comic_read_cache", pathToFile(FileManager.getComicReadCacheRoot()), null);
        addEntry(entries, "comic_temp_cache", pathToFile(FileManager.getComicTempRoot()), null);
        // Ad resources and runtime artifacts are summed across many paths and each added as one
        // entry.
        addAggregatedEntry(entries, AD_RESOURCE_CACHE_ENTRY, getAdResourceCacheBytes(context));
        addAggregatedEntry(entries, "runtime_artifact_cache", getRuntimeArtifactCacheBytes(context));
        long webViewBytes = 0L;
        // Existing WebView cache sub-folders under every root candidate are summed into the single
        // webview_cache entry.
        for (File webViewDir : getWebViewCacheDirs(context)) {
            webViewBytes += safeFolderSize(webViewDir, null);
        }
        addAggregatedEntry(entries, "webview_cache", webViewBytes);

        long total = 0L;
        long adResourceBytes = 0L;
        // adResourceBytes comes from the ad entry alone, so CacheSnapshot can derive the non-ad
        // share used by the trim threshold.
        for (CacheEntry entry : entries) {
            total += entry.bytes;
            if (AD_RESOURCE_CACHE_ENTRY.equals(entry.name)) {
                adResourceBytes += entry.bytes;
            }
        }
        return new CacheSnapshot(entries, total, adResourceBytes);
    }

    /**
     * A size of zero, including a missing or unreadable root, adds no entry.
     */
    private static void addEntry(List<CacheEntry> entries, String name, File root, Set<String> exclusions) {
        long bytes = safeFolderSize(root, exclusions);
        if (bytes > 0L) {
            entries.add(new CacheEntry(name, bytes));
        }
    }

    private static void addAggregatedEntry(List<CacheEntry> entries, String name, long bytes) {
        if (bytes > 0L) {
            entries.add(new CacheEntry(name, bytes));
        }
    }

    /**
     * Turns the empty string returned by the path helpers into null, which safeFolderSize reports
     * as 0.
     */
    @Nullable
    private static File pathToFile(@Nullable String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path);
    }

    /**
     * Preference files go through the same walker, which returns just the file length for a
     * regular file.
     */
    private static long getAdResourceCacheBytes(@NonNull Context context) {
        long total = 0L;
        List<File> adPaths = getAdResourcePaths(context);
        for (File path : adPaths) {
            total += safeFolderSize(path, null);
        }
        List<File> adSpFiles = getAdSharedPrefFiles(context);
        for (File file : adSpFiles) {
            total += safeFolderSize(file, null);
        }
        return total;
    }

    private static long getRuntimeArtifactCacheBytes(@NonNull Context context) {
        long total = 0L;
        List<File> runtimePaths = getRuntimeArtifactPaths(context);
        for (File path : runtimePaths) {
            total += safeFolderSize(path, null);
        }
        return total;
    }

    /**
     * Scans only direct children of getDataDir(). A child is added on its first matching prefix,
     * so no path appears twice. Returns an empty list when the data dir is null or cannot be
     * listed.
     */
    @NonNull
    private static List<File> getRuntimeArtifactPaths(@Nullable Context context) {
        List<File> paths = new ArrayList<>();
        if (context == null) {
            return paths;
        }
        File dataDir = context.getDataDir();
        File[] children = dataDir == null ? null : dataDir.listFiles();
        if (children == null) {
            return paths;
        }
        for (File child : children) {
            if (child == null) {
                continue;
            }
            String name = child.getName();
            for (String prefix : RUNTIME_CACHE_DATA_ROOT_PREFIXES) {
                if (name.startsWith(prefix)) {
                    paths.add(child);
                    break;
                }
            }
        }
        return paths;
    }

    /**
     * Checks three fixed locations (files dir, external files dir and data dir) and keeps only
     * paths that exist. A missing base directory skips that whole set.
     */
    @NonNull
    private static List<File> getAdResourcePaths(@Nullable Context context) {
        List<File> paths = new ArrayList<>();
        if (context == null) {
            return paths;
        }

        File internalFilesDir = context.getFilesDir();
        if (internalFilesDir != null) {
            for (String name : AD_INTERNAL_FILE_NAMES) {
                addExistingFile(paths, new File(internalFilesDir, name));
            }
        }

        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            for (String relativePath : AD_EXTERNAL_FILE_RELATIVE_PATHS) {
                addExistingFile(paths, new File(externalFilesDir, relativePath));
            }
        }

        File dataDir = context.getDataDir();
        if (dataDir != null) {
            for (String name : AD_DATA_ROOT_DIR_NAMES) {
                addExistingFile(paths, new File(dataDir, name));
            }
        }

        return paths;
    }

    /**
     * Builds the shared_prefs path from ApplicationInfo.dataDir and keeps each file whose name
     * starts with any ad prefix, at most once.
     */
    @NonNull
    private static List<File> getAdSharedPrefFiles(@Nullable Context context) {
        List<File> result = new ArrayList<>();
        if (context == null) {
            return result;
        }
        File prefDir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        File[] children = prefDir.listFiles();
        if (children == null) {
            return result;
        }
        for (File child : children) {
            if (child == null) {
                continue;
            }
            String name = child.getName();
            for (String prefix : AD_SHARED_PREF_PREFIXES) {
                if (name.startsWith(prefix)) {
                    result.add(child);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Root candidates are app_webview plus variants suffixed with the package name and, when
     * available, the process name. The LinkedHashSet drops duplicates, for example when the
     * process name equals the package name, so no folder is measured or deleted twice.
     */
    @NonNull
    private static List<File> getWebViewCacheDirs(@Nullable Context context) {
        List<File> dirs = new ArrayList<>();
        if (context == null || context.getDataDir() == null) {
            return dirs;
        }

        Set<String> rootCandidates = new LinkedHashSet<>();
        rootCandidates.add(new File(context.getDataDir(), "app_webview").getAbsolutePath());
        rootCandidates.add(new File(context.getDataDir(), "app_webview_" + context.getPackageName()).getAbsolutePath());
        // Looks up the process name through the static application instance; when that is not set,
        // only the first two roots are tried.
        String processName = BWNApplication.applicationContext != null
                ? BWNApplication.applicationContext.getProcessName(context)
                : null;
        if (!TextUtils.isEmpty(processName)) {
            rootCandidates.add(new File(context.getDataDir(), "app_webview_" + processName).getAbsolutePath());
        }

        for (String rootPath : rootCandidates) {
            for (String relativePath : WEBVIEW_CACHE_RELATIVE_PATHS) {
                addExistingDir(dirs, rootPath + "/" + relativePath);
            }
        }
        return dirs;
    }

    private static void addExistingFile(@NonNull List<File> target, @Nullable File file) {
        if (file != null && file.exists()) {
            target.add(file);
        }
    }

    private static void addExistingDir(@NonNull List<File> target, @NonNull String path) {
        File dir = new File(path);
        if (dir.exists()) {
            target.add(dir);
        }
    }

    private static void deleteWebViewCacheDirs(@NonNull Context context) {
        List<File> webViewDirs = getWebViewCacheDirs(context);
        for (File webViewDir : webViewDirs) {
            deletePath(webViewDir.getAbsolutePath());
        }
    }

    /**
     * Deletes the children but keeps the folder itself. Does nothing if the folder is missing or
     * cannot be listed.
     */
    private static void clearDirectory(@Nullable File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deletePath(child.getAbsolutePath());
        }
    }

    /**
     * Null or empty paths are dropped before reaching FileManager.
     */
    private static void deletePath(@Nullable String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        FileManager.deleteFile(path);
    }

    /**
     * Returns the application context of the given context, or of the static application instance
     * when none is given, or null when neither exists. Callers treat null as "do nothing" and
     * report zero results.
     */
    @Nullable
    private static Context getAppContext(@Nullable Context context) {
        if (context != null) {
            return context.getApplicationContext();
        }
        return BWNApplication.applicationContext != null ? BWNApplication.applicationContext.getApplicationContext() : null;
    }

    /**
     * A missing root, or any exception during the walk, counts as 0 bytes for that whole root
     * instead of failing the snapshot.
     */
    private static long safeFolderSize(@Nullable File dir, @Nullable Set<String> exclusions) {
        if (dir == null || !dir.exists()) {
            return 0L;
        }
        try {
            return getFolderSize(dir, exclusions);
        } catch (Exception ignored) {
            return 0L;
        }
    }

    /**
     * Recursive size walk. A path in exclusions is skipped together with everything below it,
     * matched by exact absolute path. Regular files contribute their length, and folders that
     * cannot be listed count as 0.
     */
    private static long getFolderSize(@Nullable File file, @Nullable Set<String> exclusions) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        String path = file.getAbsolutePath();
        if (exclusions != null && exclusions.contains(path)) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        File[] children = file.listFiles();
        if (children == null) {
            return 0L;
        }
        long total = 0L;
        for (File child : children) {
            total += getFolderSize(child, exclusions);
        }
        return total;
    }

    /**
     * The image_manager_disk_cache folder under the internal cache dir, used both as a measured
     * entry and as an exclusion.
     */
    @NonNull
    private static String getInternalGlideCachePath(@NonNull Context context) {
        return new File(context.getCacheDir(), "image_manager_disk_cache").getAbsolutePath();
    }

    /**
     * Returns "" when there is no external cache dir. The exclusion set then holds "", which never
     * equals an absolute path, and pathToFile turns it into null.
     */
    @NonNull
    private static String getExternalGlideCachePath(@NonNull Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null) {
            return "";
        }
        return new File(externalCacheDir, "image_manager_disk_cache").getAbsolutePath();
    }

    /**
     * Resolves to http_cache under the internal cache dir. Returns "" when no context can be
     * resolved, and both deletePath and pathToFile ignore that value.
     */
    @NonNull
    public static String getHttpCacheDirPath(@Nullable Context context) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return "";
        }
        return new File(appContext.getCacheDir(), HTTP_CACHE_DIR_NAME).getAbsolutePath();
    }

    /**
     * True only for the manual and low-memory reasons. Null, the threshold and background reasons,
     * and any other string all leave ad resources in place.
     */
    private static boolean shouldClearAdForReason(@Nullable String reason) {
        return REASON_MANUAL.equals(reason) || REASON_AUTO_LOW_MEMORY.equals(reason);
    }

    @NonNull
    private static String buildSummary(@Nullable String reason, long reclaimedBytes, long totalAfterBytes, long time) {
        String reasonLabel;
        if (REASON_MANUAL.equals(reason)) {
            reasonLabel = "手动清理";
        } else if (REASON_AUTO_LOW_MEMORY.equals(reason)) {
            reasonLabel = "低存储自动治理";
        } else {
            reasonLabel = "自动治理";
        }
        return reasonLabel
                + "回收 " + ClearCacheManager.getFormatSize(reclaimedBytes)
                + "，剩余 " + ClearCacheManager.getFormatSize(totalAfterBytes)
                + "，时间 " + DateFormat.format("MM-dd HH:mm", time);
    }

    /**
     * Clamped at zero before storing.
     */
    private static void persistCurrentTotal(@NonNull Context context, long totalBytes) {
        ShareUitls.putLong(context, KEY_CURRENT_TOTAL, Math.max(0L, totalBytes));
    }

    /**
     * Every cleanup overwrites the last-* keys. The last-auto-* keys change only for auto reasons,
     * so a manual cleanup leaves the previous automatic record intact.
     */
    private static void persistSummary(@NonNull Context context,
                                       @Nullable String reason,
                                       long time,
                                       long beforeBytes,
                                       long afterBytes,
                                       long reclaimedBytes,
                                       @NonNull String summary) {
        ShareUitls.putString(context, KEY_LAST_REASON, reason);
        ShareUitls.putLong(context, KEY_LAST_TIME, time);
        ShareUitls.putLong(context, KEY_LAST_BEFORE, beforeBytes);
        ShareUitls.putLong(context, KEY_LAST_AFTER, afterBytes);
        ShareUitls.putLong(context, KEY_LAST_RECLAIMED, reclaimedBytes);
        ShareUitls.putString(context, KEY_LAST_SUMMARY, summary);
        if (isAutoReason(reason)) {
            ShareUitls.putString(context, KEY_LAST_AUTO_REASON, reason);
            ShareUitls.putLong(context, KEY_LAST_AUTO_TIME, time);
            ShareUitls.putLong(context, KEY_LAST_AUTO_BEFORE, beforeBytes);
            ShareUitls.putLong(context, KEY_LAST_AUTO_AFTER, afterBytes);
            ShareUitls.putLong(context, KEY_LAST_AUTO_RECLAIMED, reclaimedBytes);
            ShareUitls.putString(context, KEY_LAST_AUTO_SUMMARY, summary);
        }
    }

    /**
     * Low memory is both an auto reason here and an ad-clearing reason in shouldClearAdForReason.
     */
    private static boolean isAutoReason(@Nullable String reason) {
        return REASON_AUTO_THRESHOLD.equals(reason)
                || REASON_AUTO_BACKGROUND.equals(reason)
                || REASON_AUTO_LOW_MEMORY.equals(reason);
    }

    /**
     * Size of one measured location or aggregate; buildSnapshot only ever creates it with a
     * positive byte count.
     */
    private static final class CacheEntry {
        final String name;
        final long bytes;

        CacheEntry(String name, long bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    /**
     * The ad share and the non-ad share are each clamped at zero, with the non-ad share being the
     * total minus the ad share. Example: 120 MiB total with 30 MiB of ad data gives
     * nonAdResourceBytes of 90 MiB.
     */
    private static final class CacheSnapshot {
        final List<CacheEntry> entries;
        final long totalBytes;
        final long adResourceBytes;
        final long nonAdResourceBytes;

        CacheSnapshot(List<CacheEntry> entries, long totalBytes, long adResourceBytes) {
            this.entries = entries;
            this.totalBytes = totalBytes;
            this.adResourceBytes = Math.max(0L, adResourceBytes);
            this.nonAdResourceBytes = Math.max(0L, totalBytes - this.adResourceBytes);
        }
    }

    private PublicCacheManager() {
    }
}
