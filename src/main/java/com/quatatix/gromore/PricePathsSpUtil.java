/*
 * Singleton wrapper around a private SharedPreferences file holding one JSON string per price-path
 * key. PricePathsManager reads all entries at startup, writes a key whenever a new chain is added
 * and removes keys for other SDK versions. prefs and editor are created in the constructor and
 * created again lazily by ensurePrefsReady when they are missing; writes go through one shared
 * editor and are applied asynchronously.
 */
package com.quatatix.gromore;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.base.WMLogUtil;

import java.util.HashMap;
import java.util.Map;

public class PricePathsSpUtil {
    private static final String TAG = "GmPricePathsSpUtil";
    private static final String PRICE_PATHS_SP_NAME = "gm_price_paths";
    private static volatile PricePathsSpUtil instance;

    private SharedPreferences prefs;
    /**
     * One editor is reused for every write, and its put, remove and apply calls are made inside
     * synchronized(this).
     */
    private SharedPreferences.Editor editor;

    private PricePathsSpUtil() {
        // getApplicationContext is called before the null check, so the check only catches a null
        // application context.
        Context context = WindMillAd.sharedAds().getContext().getApplicationContext();
        if (context == null) {
            WMLogUtil.e(TAG + " GmPricePathsSpUtil: context is null in constructor");
            return;
        }
        prefs = context.getSharedPreferences(PRICE_PATHS_SP_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PricePathsSpUtil getInstance() {
        if (instance == null) {
            synchronized (PricePathsSpUtil.class) {
                if (instance == null) {
                    instance = new PricePathsSpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 确保prefs和editor已初始化，支持懒加载
     */
    private boolean ensurePrefsReady() {
        // Java monitors are reentrant, so removePricePath can call this while already holding the
        // same lock.
        synchronized (this) {
            if (prefs == null || editor == null) {
                Context context = WindMillAd.sharedAds().getContext().getApplicationContext();
                if (context == null) {
                    WMLogUtil.e(TAG + " GmPricePathsSpUtil: context is null");
                    return false;
                }
                prefs = context.getSharedPreferences(PRICE_PATHS_SP_NAME, Context.MODE_PRIVATE);
                editor = prefs.edit();

                if (prefs == null || editor == null) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 删除无效的价格路径
     * 添加同步锁确保线程安全
     */
    public final void removePricePath(String key) {
        synchronized (this) {
            if (key == null) {
                WMLogUtil.e(TAG + " removePricePath: key is null");
                return;
            }
            if (!ensurePrefsReady()) {
                return;
            }
            editor.remove(key);
            editor.apply();
            WMLogUtil.d(TAG + " removePricePath success: key=" + key);
        }
    }

    /**
     * 保存价格路径到SharedPreferences
     * 添加同步锁确保线程安全
     */
    public final void savePricePath(String key, String value) {
        // Null key or value is logged and dropped; readiness is checked before the lock is taken
        // for the write.
        if (key == null || value == null) {
            WMLogUtil.e(TAG + " savePricePath: key or value is null");
            return;
        }
        if (!ensurePrefsReady()) {
            return;
        }
        synchronized (this) {
            editor.putString(key, value);
            editor.apply();
        }
        WMLogUtil.d(TAG + " savePricePath success: key=" + key + ", value=" + value);
    }

    public final Map<String, String> getAllPricePaths() {
        // Returns an empty map when storage is unavailable, which makes loadPricePathsFromSp load
        // nothing.
        if (!ensurePrefsReady()) {
            return new HashMap<>();
        }
        Map<String, ?> allEntries = prefs.getAll();
        Map<String, String> stringEntries = new HashMap<>();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            // Non-String values are skipped, and a new map is returned so the caller's iteration
            // is not affected by later writes.
            if (entry.getValue() instanceof String) {
                stringEntries.put(entry.getKey(), (String) entry.getValue());
            }
        }
        WMLogUtil.d(TAG + " getAllPricePaths success: count=" + stringEntries.size());
        return stringEntries;
    }
}
