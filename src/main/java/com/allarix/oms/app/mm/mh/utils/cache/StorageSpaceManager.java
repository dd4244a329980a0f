/*
 * Measures how much storage this app takes up, along with the total and free space of the device's
 * data partition, and stores the three numbers through ShareUitls under fixed keys. getSnapshot
 * does the blocking work. It reads the partition with StatFs, then asks StorageStatsManager for
 * the app's size. When that query yields nothing, it walks the app's directories and package files
 * instead. The async entry points run getSnapshot on one shared background thread, store the
 * result and optionally pass it to a callback, so later reads of the stored size avoid the slow
 * measurement.
 */
package com.allarix.oms.app.mm.mh.utils.cache;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.StatFs;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StorageSpaceManager {

    /**
     * Keys under which persistSnapshot writes the last measured values; only the app-used key is
     * read back here.
     */
    private static final String KEY_APP_USED_BYTES = "storage_space_app_used_bytes";
    private static final String KEY_TOTAL_BYTES = "storage_space_total_bytes";
    private static final String KEY_FREE_BYTES = "storage_space_free_bytes";
    /**
     * One worker thread, so overlapping refresh requests run one after another instead of walking
     * the disk in parallel.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private StorageSpaceManager() {
    }

    /**
     * Zero or negative counts print as "0B" without calling ClearCacheManager; positive counts go
     * to ClearCacheManager.getFormatSize.
     */
    private static String formatSize(long bytes) {
        return bytes <= 0 ? "0B" : ClearCacheManager.getFormatSize(bytes);
    }

    /**
     * Returns the application context rather than the given one, because the result is captured by
     * lambdas on the background thread. A null argument falls back to
     * BWNApplication.applicationContext, and null comes back when that is unset too, which callers
     * treat as nothing to measure.
     */
    private static Context getAppContext(Context context) {
        if (context != null) {
            return context.getApplicationContext();
        }
        return BWNApplication.applicationContext != null ? BWNApplication.applicationContext.getApplicationContext() : null;
    }

    /**
     * The system's per-package statistics are used when they give a positive count. Only a result
     * of 0 triggers the fallback, which sums the data directory, the APK files and the app's
     * folder on external storage. Example: a query result of 150 MB is returned as is; 0 with a 40
     * MB data directory, 30 MB of APKs and 10 MB external gives 80 MB.
     */
    private static long getAppUsedBytes(Context context) {
        long internalBytes = queryInternalAppBytes(context);
        long externalBytes = 0L;
        if (internalBytes <= 0) {
            internalBytes = getFolderSize(new File(context.getApplicationInfo().dataDir))
                    + getPackageCodeBytes(context);
            externalBytes = getFolderSize(getExternalPackageRoot(context));
        }
        return Math.max(0L, internalBytes + externalBytes);
    }

    /**
     * The parent of the external files or cache directory is the package's own folder, so one
     * recursive walk covers both; null here counts as 0 in getFolderSize.
     */
    private static File getExternalPackageRoot(Context context) {
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            return externalFilesDir.getParentFile();
        }

        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            return externalCacheDir.getParentFile();
        }

        return null;
    }

    private static long getFileLength(String path) {
        if (path == null) {
            return 0L;
        }
        File file = new File(path);
        return file.exists() ? file.length() : 0L;
    }

    /**
     * Sums file lengths depth-first; a path that no longer exists, or a directory whose listFiles
     * returns null, contributes 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }

        if (file.isFile()) {
            return file.length();
        }

        long size = 0L;
        File[] files = file.listFiles();
        if (files == null) {
            return 0L;
        }

        for (File item : files) {
            size += getFolderSize(item);
        }
        return size;
    }

    /**
     * Adds the base APK at sourceDir and every split APK; an exception stops the loop but keeps
     * the partial total gathered so far.
     */
    private static long getPackageCodeBytes(Context context) {
        long total = 0L;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            total += getFileLength(applicationInfo.sourceDir);

            if (applicationInfo.splitSourceDirs != null) {
                for (String splitSourceDir : applicationInfo.splitSourceDirs) {
                    total += getFileLength(splitSourceDir);
                }
            }
        } catch (Exception ignored) {
        }
        return Math.max(0L, total);
    }

    /**
     * Blocking, since it may recurse through whole directories, which is why the async methods run
     * it on EXECUTOR; without a usable context all three values are 0.
     */
    public static StorageSnapshot getSnapshot(Context context) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return new StorageSnapshot(0L, 0L, 0L);
        }

        long totalBytes = 0L;
        long freeBytes = 0L;
        try {
            // If StatFs throws, total and free stay 0, which StorageSnapshot then reports as 0%
            // usage.
            StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            totalBytes = statFs.getTotalBytes();
            freeBytes = statFs.getAvailableBytes();
        } catch (Exception ignored) {
        }

        long appUsedBytes = getAppUsedBytes(appContext);
        return new StorageSnapshot(appUsedBytes, totalBytes, freeBytes);
    }

    private static long queryInternalAppBytes(Context context) {
        // StorageStatsManager exists only from Android O; older devices return 0, which sends
        // getAppUsedBytes down the directory-walk path.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return 0L;
        }
        try {
            StorageStatsManager storageStatsManager = context.getSystemService(StorageStatsManager.class);
            StorageManager storageManager = context.getSystemService(StorageManager.class);
            if (storageStatsManager == null || storageManager == null) {
                return 0L;
            }
            UUID storageUuid = storageManager.getUuidForPath(new File(context.getApplicationInfo().dataDir));
            UserHandle userHandle = android.os.Process.myUserHandle();
            StorageStats stats = storageStatsManager.queryStatsForPackage(storageUuid, context.getPackageName(), userHandle);
            // Code bytes plus data bytes for the volume holding the data directory and the current
            // user; any failure yields 0 and so the fallback.
            return Math.max(0L, stats.getAppBytes() + stats.getDataBytes());
        } catch (Exception ignored) {
            return 0L;
        }
    }

    /**
     * With no context the callback gets an all-zero snapshot at once on the calling thread.
     * Otherwise the callback runs on the background thread, so it has to switch to the main thread
     * itself before touching views.
     */
    public static void getSnapshotAsync(Context context, SnapshotCallback callback) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            if (callback != null) {
                callback.onFinished(new StorageSnapshot(0L, 0L, 0L));
            }
            return;
        }

        EXECUTOR.execute(() -> {
            StorageSnapshot snapshot = getSnapshot(appContext);
            // Storing before calling back means a getStoredAppUsedBytes call made from inside the
            // callback already sees the new value.
            persistSnapshot(appContext, snapshot);
            if (callback != null) {
                callback.onFinished(snapshot);
            }
        });
    }

    /**
     * Reads the last stored value without measuring anything, or 0 if no refresh has been stored
     * yet.
     */
    public static long getStoredAppUsedBytes(Context context) {
        return ShareUitls.getLong(getAppContext(context), KEY_APP_USED_BYTES, 0L);
    }

    public static String getStoredAppUsedSize(Context context) {
        return formatSize(getStoredAppUsedBytes(context));
    }

    private static void persistSnapshot(Context context, StorageSnapshot snapshot) {
        ShareUitls.putLong(context, KEY_APP_USED_BYTES, snapshot.appUsedBytes);
        ShareUitls.putLong(context, KEY_TOTAL_BYTES, snapshot.totalDeviceBytes);
        ShareUitls.putLong(context, KEY_FREE_BYTES, snapshot.freeDeviceBytes);
    }

    public static void refreshStoredSnapshotAsync(Context context) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return;
        }
        EXECUTOR.execute(() -> persistSnapshot(appContext, getSnapshot(appContext)));
    }

    public interface SnapshotCallback {
        void onFinished(StorageSnapshot snapshot);
    }

    public static final class StorageSnapshot {
        public final long appUsedBytes;
        public final long totalDeviceBytes;
        public final long freeDeviceBytes;
        /**
         * Partition space in use that is not this app's: (total − free) − app. Example: 64 GB
         * total, 20 GB free and 1 GB for the app give 44 GB used and 43 GB here. If the app figure
         * exceeds the used space, the result is 0.
         */
        public final long otherAppUsedBytes;

        StorageSnapshot(long appUsedBytes, long totalDeviceBytes, long freeDeviceBytes) {
            this.appUsedBytes = Math.max(0L, appUsedBytes);
            this.totalDeviceBytes = Math.max(0L, totalDeviceBytes);
            this.freeDeviceBytes = Math.max(0L, freeDeviceBytes);
            this.otherAppUsedBytes = Math.max(0L, Math.max(0L, this.totalDeviceBytes - this.freeDeviceBytes) - this.appUsedBytes);
        }

        /**
         * Rounded share clamped to 0–100, and 0 when the total is unknown. Example: 1.5 GB of 64
         * GB is 2.34%, which rounds to 2.
         */
        public int getAppUsedPercent() {
            if (totalDeviceBytes <= 0) {
                return 0;
            }
            return Math.max(0, Math.min(100, Math.round(appUsedBytes * 100f / totalDeviceBytes)));
        }

        /**
         * The same share unrounded, 2.34 in the example above, for displays that need fractions of
         * a percent.
         */
        public float getAppUsedPercentValue() {
            if (totalDeviceBytes <= 0) {
                return 0f;
            }
            return Math.max(0f, Math.min(100f, appUsedBytes * 100f / totalDeviceBytes));
        }
    }
}
