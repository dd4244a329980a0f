package com.allarix.oms.app.mm.mh.ui.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Clears Glide's image caches.
 */
public class GlideCacheUtil {

    private static GlideCacheUtil instance;

    /**
     * Lazy and not synchronized. The class holds no state, so a second instance would do no harm.
     */
    public static GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    /**
     * Memory cache (main thread only) and disk cache (off the main thread only), each on the
     * thread Glide requires.
     */
    public void clearImageAllCache(Context context) {
        final Context appContext = context.getApplicationContext();
        // On the main thread the disk part is moved to a new thread. Off the main thread, the
        // memory cache is left as it is.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(appContext).clearMemory();
            new Thread(() -> Glide.get(appContext).clearDiskCache()).start();
        } else {
            Glide.get(appContext).clearDiskCache();
        }
    }
}
