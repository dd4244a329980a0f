package com.allarix.oms.app.mm.mh.utils.cache;

import android.content.Context;
import android.text.TextUtils;

import com.allarix.oms.app.mm.mh.model.ComicChapter;
import com.allarix.oms.app.mm.mh.utils.FileManager;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;

import java.util.List;

import io.objectbox.BoxStore;

/**
 * Cache clearing shared by the cache managers, and the size text they show.
 */
public final class ClearCacheManager {

    private ClearCacheManager() {
    }

    /**
     * Same text as FileManager.displayFileSize, e.g. 0 gives "0B" and 1536 gives "1.50KB".
     */
    public static String getFormatSize(long size) {
        return FileManager.displayFileSize(size);
    }

    /**
     * Deletes the database files in the default directory. Only valid while no BoxStore is open,
     * which is why the application calls it before building its store.
     */
    public static void clearObjectBoxAllCache(Context context) {
        // null selects the default database directory. BoxStore refuses to delete while a store on
        // it is open, so calling this later fails.
        BoxStore.deleteAllFiles(context, null);
    }

    /**
     * Drops the stored image lists of comic chapters that are not downloaded (downStatus other
     * than 1), as ReadingCacheManager does for one chapter, so they are fetched again once their
     * cached images are gone.
     */
    public static void clearNotDownComicsImage() {
        List<ComicChapter> chapters = ObjectBoxUtils.getAllData(ComicChapter.class);
        for (ComicChapter chapter : chapters) {
            // downStatus 1 marks a downloaded chapter, whose images must stay. Chapters whose
            // ImagesText is already empty are skipped, which saves a write.
            if (chapter.downStatus != 1 && !TextUtils.isEmpty(chapter.ImagesText)) {
                chapter.ImagesText = "";
                // Each changed chapter is written back on its own, after the whole box has been
                // loaded into memory.
                ObjectBoxUtils.addData(chapter, ComicChapter.class);
            }
        }
    }
}
