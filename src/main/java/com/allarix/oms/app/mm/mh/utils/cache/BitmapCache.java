package com.allarix.oms.app.mm.mh.utils.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory bitmap cache shared by the reading screens, keyed by name (e.g. "select_text" plus
 * the book id). It holds at most an eighth of the heap, counted in bytes.
 */
public class BitmapCache {

    private static BitmapCache bitmapCache;

    private final LruCache<String, Bitmap> cache;

    private BitmapCache() {
        // LruCache takes an int, so maxMemory() / 8 is capped at Integer.MAX_VALUE. For example, a
        // 256 MB heap gives 32 MB.
        int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Sizes are counted in bytes to match maxBytes. A bitmap larger than the whole
                // budget is evicted straight after put.
                return value.getByteCount();
            }
        };
    }

    public static BitmapCache getInstance() {
        // The cache is created on first use, and the lock keeps two threads from each building
        // one.
        if (bitmapCache == null) {
            synchronized (BitmapCache.class) {
                if (bitmapCache == null) {
                    bitmapCache = new BitmapCache();
                }
            }
        }
        return bitmapCache;
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        // LruCache rejects null keys and values, so nulls are ignored here.
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromCache(String key) {
        return key == null ? null : cache.get(key);
    }

    public void removeBitmapFromCache(String key) {
        if (key != null) {
            cache.remove(key);
        }
    }

    public void clearCache() {
        cache.evictAll();
    }
}
