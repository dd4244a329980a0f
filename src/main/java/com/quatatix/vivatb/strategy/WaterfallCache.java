/*
 * Stores one waterfall response per placement id as a file named after that id in the cache
 * directory, and reads it back. A single shared instance is used, and both readers and the write
 * path lock on it while touching the file. loadCachedResponse returns the cached value with an
 * expiry flag based on file age. loadWaterfallResponse returns it only when its sign matches and
 * refreshes the file's timestamp. saveWaterfallResponse rewrites or deletes the file depending on
 * strategy_expire_timestamp.
 */
package com.quatatix.vivatb.strategy;

import android.text.TextUtils;

import com.quatatix.vivatb.models.WaterfallResponse;
import com.quatatix.vivatb.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地缓存管理
 */
public class WaterfallCache {
    private static WaterfallCache instance = null;

    /**
     * Creates the instance on first use, with a class-level lock around the second null check.
     */
    public static WaterfallCache getInstance() {
        if (instance == null) {
            synchronized (WaterfallCache.class) {
                if (instance == null) {
                    instance = new WaterfallCache();
                }
            }
        }
        return instance;
    }

    private WaterfallCache() {
    }

    /**
     * 读取本地缓存，"key"为true时表示缓存已超过有效期
     */
    public Map<String, Object> loadCachedResponse(String placementId) {
        // Returns null when the file is missing, cannot be decoded, or holds no waterfall.
        // Otherwise "value" holds the response, and "key" becomes true once the file's age in
        // whole seconds reaches strategy_expire_timestamp: a file written 600 s ago with 300 gives
        // true. The file is never deleted here.
        File cacheFile = new File(FileUtils.getCacheDir() + File.separator + placementId);
        synchronized (this) {
            if (cacheFile.exists()) {
                long now = System.currentTimeMillis();
                long diffSeconds = (now - cacheFile.lastModified()) / 1000;
                ObjectInputStream ois = null;
                Map<String, Object> resultMap = null;
                //读取本地缓存的数据
                try {
                    ois = new ObjectInputStream(new FileInputStream(cacheFile));
                    // Reading through ObjectInputStream matches the ObjectOutputStream header that
                    // saveWaterfallResponse writes before the encoded data.
                    WaterfallResponse waterfallConfig = WaterfallResponse.ADAPTER.decode(ois);
                    if (waterfallConfig != null && waterfallConfig.waterfall != null) {
                        resultMap = new HashMap<>();
                        resultMap.put("value", waterfallConfig);
                        boolean needRemove = diffSeconds < waterfallConfig.waterfall.strategy_expire_timestamp ? false : true;
                        resultMap.put("key", needRemove);
                    }
                    return resultMap;
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (ois != null) {
                        try {
                            ois.close();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
                return resultMap;
            }
        }
        return null;
    }

    /**
     * 读取本地缓存数据，sign不一致时不使用缓存
     */
    public WaterfallResponse loadWaterfallResponse(String sign, String placementId) {
        // An empty sign can never match, so the method returns null without opening the file.
        if (TextUtils.isEmpty(sign)) {
            return null;
        }
        File cacheFile = new File(FileUtils.getCacheDir() + File.separator + placementId);
        synchronized (this) {
            if (cacheFile.exists()) {
                ObjectInputStream oos = null;
                //读取本地缓存的数据
                try {
                    oos = new ObjectInputStream(new FileInputStream(cacheFile));
                    WaterfallResponse waterfallConfig = WaterfallResponse.ADAPTER.decode(oos);
                    if (waterfallConfig != null) {
                        // sign不相同则不使用缓存的策略
                        if (sign.equals(waterfallConfig.sign)) {
                            // Touching the file restarts the age that loadCachedResponse compares
                            // with strategy_expire_timestamp, so each matching read extends the
                            // cache's life.
                            cacheFile.setLastModified(System.currentTimeMillis());
                            return waterfallConfig;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (oos != null) {
                        try {
                            oos.close();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 保存缓存，过期时间不大于0时删除已有缓存
     */
    public void saveWaterfallResponse(WaterfallResponse waterfallConfig, String placementId) {
        // A null waterfallConfig throws inside this try and is only printed; a null waterfall
        // leaves any existing file unchanged.
        try {
            if (waterfallConfig.waterfall != null) {
                //缓存文件
                File cacheFile = new File(FileUtils.getCacheDir() + File.separator + placementId);
                // A positive expiry deletes and rewrites the file under the lock; zero or negative
                // deletes any existing file without taking the lock.
                if (waterfallConfig.waterfall.strategy_expire_timestamp > 0) {
                    synchronized (this) {
                        ObjectOutputStream os = null;
                        try {
                            //如果缓存文件存在，则先将其删除
                            if (cacheFile.exists()) {
                                cacheFile.delete();
                            }
                            //保存请求到的最新数据
                            os = new ObjectOutputStream(new FileOutputStream(cacheFile));
                            waterfallConfig.encode(os);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (os != null) {
                                try {
                                    os.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    if (cacheFile.exists()) {
                        cacheFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
