/*
 * Finds the highest eCPM price for a loaded ad object by trying four sources in order: the
 * mediation manager's best-eCPM API, reflection paths cached in memory under a key of SDK version,
 * plugin version and ad class, a recursive object-graph search through GroPriceFinder, and
 * PricePathFinder. getBestPrice drives this sequence, stops at the first source whose price is
 * above zero, and tags the report with priceSource "1" to "4". Chains found by the GroPriceFinder
 * search are persisted on a single worker thread into pricePathsByKey and, as JSON, through
 * PricePathsSpUtil. The singleton constructor reloads them from storage, so later ads of the same
 * class can be priced by replaying field paths instead of searching again. The package whitelist
 * labels which package the final step of the winning path belongs to.
 */
package com.quatatix.gromore;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.strategy.WMSdkConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 价格获取管理：依次通过聚合API、内存缓存的价格路径（SP持久化）、gro-utils4.0、gro-utils3.0 获取广告最高价
 */
public class PricePathsManager {

    private static final String TAG = "GmPricePathsManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built manager.
     */
    private static volatile PricePathsManager instance;
    /**
     * One worker thread runs the storage load and every persistPriceChain task, in submission
     * order, so the get-modify-put of a key's chain list in persistPriceChain never overlaps
     * another call to it.
     */
    private final ExecutorService executor;

    /**
     * Per-source switches; all start true and nothing in this class changes them, so each source
     * is gated only by these flags and by the remote config checked in applyCachedPaths.
     */
    private boolean ecpmApiEnabled = true;
    private boolean cacheEnabled = true;
    private boolean groUtils4Enabled = true;
    private boolean groUtils3Enabled = true;


    // <sdk版本_插件版本_广告类名, 价格链列表>
    private final Map<String, List<PricePathReport.PathChain>> pricePathsByKey = new ConcurrentHashMap<>();
    /**
     * Storage backend for the chain lists; each key maps to one JSON string produced by
     * toJsonString.
     */
    private PricePathsSpUtil spUtil;

    // 价格来源包名白名单
    private static final Set<String> packageWhitelistSet = new CopyOnWriteArraySet<>();

    static {
        // Defaults that stay in place until loadPackageWhitelist reads a non-empty configured
        // list, which replaces the whole set.
        packageWhitelistSet.add("com.bytedance");
        packageWhitelistSet.add("");
    }

    /**
     * Loads the whitelist, builds the executor, then blocks the calling thread for up to 500 ms
     * while the stored paths load; the first getInstance call therefore pays that wait.
     */
    private PricePathsManager() {
        this.spUtil = PricePathsSpUtil.getInstance();
        loadPackageWhitelist();

        // One core and one maximum thread with an unbounded queue, so submitted tasks are never
        // rejected and run strictly one after another.
        executor = new ThreadPoolExecutor(
                1,  // 核心线程数
                1, // 最大线程数
                30L, // 空闲线程存活时间
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), // 任务队列
                new ThreadFactory() {
                    private final AtomicInteger counter = new AtomicInteger(1);

                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "GmPricePathThread-" + counter.getAndIncrement());
                        // Daemon thread, so a pending persist task does not keep the process from
                        // exiting.
                        thread.setDaemon(true);
                        return thread;
                    }
                }
        );

        // 允许核心线程超时，避免空闲时占用资源
        ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);

        // 提交初始化任务并设置超时
        Future<?> initFuture = executor.submit(this::loadPricePathsFromSp);

        try {
            // 设置500ms超时时间
            long startTime = System.currentTimeMillis();
            // Throws TimeoutException after 500 ms, or ExecutionException if the load itself
            // threw; both land in the catch below.
            initFuture.get(500, TimeUnit.MILLISECONDS);
            long cost = System.currentTimeMillis() - startTime;
            WMLogUtil.d(TAG + " initPricePathsFromSp cost practical time : " + cost);
        } catch (Exception e) {
            WMLogUtil.e(TAG + " initPricePathsFromSp timeout, continuing with partial data");
            // cancel(true) interrupts the worker; loadPricePathsFromSp checks the interrupt flag
            // in both of its loops and stops early, so the map holds only the chains read so far.
            initFuture.cancel(true);
        }
    }


    /**
     * Double-checked locking; only the first caller runs the constructor, and later callers skip
     * the lock.
     */
    public static PricePathsManager getInstance() {
        if (instance == null) {
            synchronized (PricePathsManager.class) {
                if (instance == null) {
                    instance = new PricePathsManager();
                }
            }
        }
        return instance;
    }


    /**
     * Returns null only for a null argument; otherwise it returns the first report with a price
     * above zero, or priceOp, whose highestPrice is still -1.0 unless the cached paths resolved to
     * exactly 0.
     */
    public PricePathReport getBestPrice(Object adObject, String placementId) {
        if (adObject == null || placementId == null) {
            WMLogUtil.e(TAG + " getBestPrice: adObject or placementId is null");
            return null;
        }

        String tteVersion = TTAdSdk.getAdManager().getSDKVersion();
        String gmVersion = GroAdapterProxy.getPluginVersion();
        String adClass = adObject.getClass().getName();
        // Same layout as the keys persistPriceChain writes; for SDK version "A", plugin "B" and
        // class com.x.Ad the key is "A_B_com.x.Ad".
        String key = tteVersion + "_" + gmVersion + "_" + adClass;

        PricePathReport priceOp = new PricePathReport();
        priceOp.pluginVersion = gmVersion;
        priceOp.adClassName = adClass;
        priceOp.placementId = placementId;
        // Sentinel for "no price"; every check below requires a value strictly above 0.0.
        priceOp.highestPrice = -1.0;

        try {
            // 1. 通过聚合API获取最高价ecpm，获取到则直接返回
            if (ecpmApiEnabled) {
                long start = System.currentTimeMillis();
                String ecpmStr = getMediationEcpm(adObject);
                if (!TextUtils.isEmpty(ecpmStr)) {
                    try {
                        // getMediationEcpm returns "-1" for a null ad; that parses to -1.0 and
                        // fails the positive test below, so the search falls through to the cache
                        // step.
                        double mChecksum = Double.parseDouble(ecpmStr);
                        if (mChecksum > 0) {
                            // costTime is recorded only on success and is measured from just
                            // before the API call.
                            priceOp.costTime = System.currentTimeMillis() - start;
                            priceOp.highestPrice = mChecksum;
                        }
                    } catch (NumberFormatException e) {
                        WMLogUtil.e(TAG + " getBestPrice: ecpmStr is not a number, ecpmStr = " + ecpmStr);
                    }
                }
            }

            if (priceOp.highestPrice > 0.0) {
                priceOp.priceSource = "1";
                WMLogUtil.d(TAG + " getBestPrice from api: highestPrice = " + priceOp.highestPrice + ",    placementId = " + placementId + ",    costTime = " + priceOp.costTime);
                return priceOp;
            }

            // 2. 利用缓存策略获取再次获取价格
            applyCachedPaths(adObject, key, priceOp); // 内存缓存
            if (priceOp.highestPrice > 0.0) {
                priceOp.priceSource = "2";
                // Uses the first chain in pathChains, which for cached results is the first cached
                // chain, not necessarily the one that gave the highest price.
                resolvePriceSourcePkg(priceOp);
                WMLogUtil.d(TAG + " getBestPrice from memory: key = " + key + ",    highestPrice = " + priceOp.highestPrice + ",    placementId = " + placementId + ",    costTime = " + priceOp.costTime + ",    priceSourcePkg = " + priceOp.priceSourcePkg + ",    result = " + priceOp);
                return priceOp;
            }

            // 3. 利用gro-utils4.0获取最大价格
            PricePathReport priceOp1 = getPriceByGroUtils4(adObject, placementId);
            if (priceOp1 != null && priceOp1.highestPrice > 0.0) {
                priceOp1.priceSource = "3";
                resolvePriceSourcePkg(priceOp1);
                WMLogUtil.d(TAG + " getBestPrice from groUtils4: key = " + key + ",    highestPrice = " + priceOp1.highestPrice + ",    placementId = " + placementId + ",    costTime = " + priceOp1.costTime + ",    priceSourcePkg = " + priceOp1.priceSourcePkg + ",    result = " + priceOp1);
                return priceOp1;
            }

            // 4. 利用gro-utils3.0获取最大价格
            PricePathReport priceOp2 = getPriceByGroUtils3(adObject, placementId);
            if (priceOp2 != null && priceOp2.highestPrice > 0.0) {
                priceOp2.priceSource = "4";
                resolvePriceSourcePkg(priceOp2);
                WMLogUtil.d(TAG + " getBestPrice from groUtils3: key = " + key + ",    highestPrice = " + priceOp2.highestPrice + ",    placementId = " + placementId + ",    costTime = " + priceOp2.costTime + ",    priceSourcePkg = " + priceOp2.priceSourcePkg + ",    result = " + priceOp2);
                return priceOp2;
            }

        } catch (Exception e) {
            WMLogUtil.e(TAG + " getBestPrice exception: " + e);
        }
        return priceOp;
    }

    /**
     * 获取聚合SDK返回的最优ecpm
     */
    private static String getMediationEcpm(Object ad) {
        // Stays empty when the ad matches none of the five types, the manager returns no info, or
        // a call throws; "-1" is returned only for a null ad.
        String mChecksum = "";

        if (ad == null) {
            WMLogUtil.e(TAG + " getBestEcpm Failed to get the eCPM value of the ad placement, and the obj is empty");
            return "-1";
        }
        try {
            MediationAdEcpmInfo mediationAdEcpmInfo = null;
            // The first matching instanceof wins, so an object implementing two of these ad
            // interfaces is read through the earlier branch.
            if (ad instanceof TTRewardVideoAd) {
                MediationBaseManager mediationRewardManager = ((TTRewardVideoAd) ad).getMediationManager();
                mediationAdEcpmInfo = mediationRewardManager.getBestEcpm();
            } else if (ad instanceof TTFullScreenVideoAd) {
                MediationBaseManager mediationInteractionManager = ((TTFullScreenVideoAd) ad).getMediationManager();
                mediationAdEcpmInfo = mediationInteractionManager.getBestEcpm();
            } else if (ad instanceof CSJSplashAd) {
                MediationBaseManager mediationSplashManager = ((CSJSplashAd) ad).getMediationManager();
                mediationAdEcpmInfo = mediationSplashManager.getBestEcpm();
            } else if (ad instanceof TTNativeExpressAd) {
                MediationBaseManager mediationNativeManager = ((TTNativeExpressAd) ad).getMediationManager();
                mediationAdEcpmInfo = mediationNativeManager.getBestEcpm();
            } else if (ad instanceof TTFeedAd) {
                MediationBaseManager mediationNativeManager = ((TTFeedAd) ad).getMediationManager();
                mediationAdEcpmInfo = mediationNativeManager.getBestEcpm();
            }
            if (mediationAdEcpmInfo != null) mChecksum = mediationAdEcpmInfo.getEcpm();
            else
                WMLogUtil.e(TAG + " getBestEcpm mediationAdEcpmInfo is null");
        } catch (Throwable e) {
            WMLogUtil.e(TAG + " getBestEcpm exception: " + e);
        }

        return mChecksum;
    }

    /**
     * Adds at most one chain per call: the first chain whose price is non-negative and within
     * 0.001 of highestPrice and that is not yet stored. With highestPrice 12.5 and chains priced
     * 8.0, 12.5, 12.5, the first 12.5 chain is added if absent, otherwise the second is tried. The
     * key is built from the report's own sdkVersion field.
     */
    private void persistPriceChain(PricePathReport priceOp) {
        try {
            String key = priceOp.sdkVersion + "_" + priceOp.pluginVersion + "_" + priceOp.adClassName;

            // 获取或创建路径链列表
            List<PricePathReport.PathChain> existingChains = pricePathsByKey.get(key);
            // A new list is put into the map only when a chain is actually added below.
            if (existingChains == null) {
                existingChains = new ArrayList<>();
            }

            boolean changed = false;
            // 检查价格路径是否已存在
            double mChecksum = priceOp.highestPrice;
            for(PricePathReport.PathChain chain : priceOp.pathChains){
                // 添加校验，防止空指针异常
                if (chain != null && Math.abs(mChecksum - chain.price) < 0.001 && chain.price >= 0) {
                    // The stored copy is built from the chain's steps alone, and contains relies
                    // on PathChain's equals to spot a duplicate.
                    PricePathReport.PathChain paths = new PricePathReport.PathChain(chain.steps);
                    if( !existingChains.contains(paths)){
                        existingChains.add(paths);
                        changed = true;
                        break;
                    }
                }
            }
            // 没有新增路径则不更新
            if (!changed) {
                WMLogUtil.d(TAG + " savePricePath: no new path, not update key = " + key);
                return;
            }
            // 更新内存中的价格链列表
            pricePathsByKey.put(key, existingChains);
            // The whole list for the key is rewritten to storage, replacing the previous JSON
            // string for that key.
            String paths = PricePathsManager.toJsonString(existingChains);
            if (!TextUtils.isEmpty(paths)) {
                spUtil.savePricePath(key, paths);
            }
        } catch (Exception e) {
            WMLogUtil.e(TAG + " savePricePath task error: " + e);
        }
    }

    /**
     * Skipped when the local switch or the remote price-cache config is off. Replays each cached
     * chain on the ad: chains resolving to -1, 3.2 and 5.0 give highestPrice 5.0 with all three
     * appended to the report; if every chain fails, bestPrice stays -1 and highestPrice is left
     * untouched.
     */
    private void applyCachedPaths(Object adObject, String key, PricePathReport priceOp) {
        if (!cacheEnabled || !WMSdkConfig.sharedInstance().isEnableGmPriceCache()) {
            return;
        }

        double bestPrice = -1;
        long start = System.currentTimeMillis();

        List<PricePathReport.PathChain> chains = pricePathsByKey.get(key);
        if (chains != null && !chains.isEmpty()) {
            for (int j = 0; j < chains.size(); j++) {
                PricePathReport.PathChain path = chains.get(j);
                double price = resolvePathValue(adObject, path);

                // Failed chains are appended too, with price -1, so the report lists every path
                // that was tried.
                priceOp.addPathChain(path.steps, price);

                if (price > bestPrice) {
                    bestPrice = price;
                }
            }
        }
        if (bestPrice >= 0) {
            priceOp.costTime = (System.currentTimeMillis() - start);
            priceOp.highestPrice = bestPrice;
        }
    }

    /** 广告对象枚举获取价格策略一: gro-utils4.0 **/
    private PricePathReport getPriceByGroUtils4(Object adObject, String placementId) {
        /** 3. 利用gro-utils4.0获取最大价格 **/
        if (!groUtils4Enabled) return null;
        try{
            // The search starts at depth 0 with an empty step list and a fresh visited set, and
            // writes its chains and highest price into result.
            GroPriceFinder groPriceFinder = new GroPriceFinder();
            WMLogUtil.d("GroUtils4 =============================================Start get price=============================================");
            long startTime = System.currentTimeMillis();
            PricePathReport result = new PricePathReport();
            String debugInfo = "";
            // Null ad or empty placement id skips the search and yields an empty report with no
            // chains, which is not persisted below.
            if (adObject == null || TextUtils.isEmpty(placementId)) {
                debugInfo = adObject + ", targetSlotId=" + placementId;
            } else {
                GroPriceFinder.reset();
                result.placementId = (placementId);
                result.adClassName = (adObject.getClass().getName());
                result.pluginVersion = (GroAdapterProxy.getPluginVersion());
                WMLogUtil.d("GroUtils4 start analyzing the object: " + adObject.getClass().getName() + ", TargetPlacementID: " + placementId);
                Set<Object> visitedSet = new HashSet<>();

                groPriceFinder.analyze(adObject, placementId,
                        result, new ArrayList<PricePathReport.PathStep>(), visitedSet, 0);
                debugInfo = result.pathChains.size() + " price paths that meet the conditions";
            }
            WMLogUtil.d(debugInfo);

            // Stores the elapsed time on the result and keeps it for the log line.
            long costTime = (result.costTime = (System.currentTimeMillis() - startTime));
            double highestPrice = result.highestPrice;
            WMLogUtil.d("GroUtils4 result\n" +
                    "          target placement id: " + placementId + "\n" +
                    "          gm version：" + result.sdkVersion + "\n" +
                    "          gm plugin version：" + result.pluginVersion + "\n" +
                    "          number of path strips：" + result.pathChains.size() + "\n" +
                    "          cost: " + costTime + "ms  \n" +
                    "          max price: " + highestPrice + "\n" +
                    "          all links: " + result);
            // 如果找到了有效的链，则保存到缓存中
            if (result.pathChains != null && !result.pathChains.isEmpty() && result.highestPrice >= 0) {
                PricePathsManager finalManager = getInstance();
                finalManager.executor.submit(() -> {
                    finalManager.persistPriceChain(result);
                });
            }
            // Returned even with no chains; getBestPrice decides whether the price counts.
            return result;
        }catch (Throwable e){
            WMLogUtil.e(TAG + " getBestPriceUseGroUtils4 error: " + "placementId = " + placementId + e);
        }
        return null;
    }

    /** 广告对象枚举获取价格策略二: gro-utils3.0 **/
    private PricePathReport getPriceByGroUtils3(Object adObject, String placementId) {
        /** 4. 利用gro-utils3.0获取最大价格 **/
        if (!groUtils3Enabled) return null;
        try{
            // findPrice returns the price directly and the metadata is filled afterwards; chains
            // found by this source are never persisted.
            PricePathFinder finder = new PricePathFinder();
            PricePathReport result = new PricePathReport();
            // For an empty placement id the empty report is returned unchanged.
            if (adObject != null && !TextUtils.isEmpty(placementId)) {
                long startTime = System.currentTimeMillis();
                double highestPrice = finder.findPrice(adObject, placementId, result);
                long costTime = System.currentTimeMillis() - startTime;
                result.highestPrice = (highestPrice);
                result.costTime = (costTime);
                result.placementId = (placementId);
                result.pluginVersion = (GroAdapterProxy.getPluginVersion());
                result.adClassName = (adObject.getClass().getName());
                WMLogUtil.d("".concat(String.valueOf(result)));
            }
            return result;
        }catch (Throwable e){
            WMLogUtil.e(TAG + " getBestPriceUseGroUtils3 error: " + "placementId = " + placementId + e);
        }
        return null;
    }

    /**
     * 从SP加载价格路径到内存
     * 与当前SDK版本不匹配的key会从SP中清理
     */
    private void loadPricePathsFromSp() {
        // Runs on the worker thread. Entries with an empty value or no parseable chain are neither
        // loaded nor removed; entries whose key does not start with the current SDK version plus
        // "_" are removed from storage after the scan, so a stored key "A_B_com.x.Ad" is dropped
        // once the SDK version is no longer "A".
        long startTime = System.currentTimeMillis();
        ConcurrentHashMap<String, List<PricePathReport.PathChain>> map = new ConcurrentHashMap<>();
        Map<String, String> allPricePaths = spUtil.getAllPricePaths();
        if (!allPricePaths.isEmpty()) {
            int count = 0;
            List<String> invalidKeys = new ArrayList<>(); // 收集无效的key

            for (Map.Entry<String, String> entry : allPricePaths.entrySet()) {
                // 检查线程是否被中断
                if (Thread.currentThread().isInterrupted()) {
                    WMLogUtil.e(TAG + " initPricePathsFromSp interrupted, exiting");
                    break;
                }

                String key = entry.getKey();
                String paths = entry.getValue();
                if (!TextUtils.isEmpty(paths)) {
                    List<PricePathReport.PathChain> chains = parsePathChains(paths);
                    if (!chains.isEmpty()) {
                        // 校验Key的有效性
                        if (key.startsWith(TTAdSdk.getAdManager().getSDKVersion() + "_")) {
                            map.put(key, chains);
                            count++;
                        } else {
                            WMLogUtil.e(TAG + " initPricePathsFromSp: key = " + key + " is invalid");
                            invalidKeys.add(key); // 收集无效的key
                        }
                    }
                }
            }

            // Merges into the live map instead of replacing it.
            pricePathsByKey.putAll(map);
            WMLogUtil.d(TAG + " initPricePathsFromSp success: " + "loadedCount = " + count + ", totalCount = " + allPricePaths.size() + ", cost time: " + (System.currentTimeMillis() - startTime));

            // 收集完成后批量清理无效的key
            if (!invalidKeys.isEmpty()) {
                for (String invalidKey : invalidKeys) {
                    // Removal also stops on interrupt, leaving the remaining stale keys in storage
                    // for the next load.
                    if (Thread.currentThread().isInterrupted()) {
                        WMLogUtil.e(TAG + " initPricePathsFromSp interrupted, exiting");
                        break;
                    }

                    spUtil.removePricePath(invalidKey);
                }
            }
        }
        WMLogUtil.d(TAG + " initPricePathsFromSp cost time: " + (System.currentTimeMillis() - startTime));
    }
    //==================================================================== 价格路径包名白名单 ====================================================================

    /** 获取包名白名单**/
    public static Set<String> getPackageWhitelist() {
        // Re-reads the config on every call and returns the live set, not a copy.
        loadPackageWhitelist();
        return packageWhitelistSet;
    }

    /**
     * A null or empty configured list leaves the current set as is; a non-empty list replaces it
     * through clear then addAll. If an exception leaves the set empty, the catch restores the two
     * defaults.
     */
    private static void loadPackageWhitelist() {
        try {
            List<String> gmPricePackages = WMSdkConfig.sharedInstance().getGMPricePackages();
            if(gmPricePackages == null || gmPricePackages.isEmpty()){
                return;
            }
            WMLogUtil.d(TAG + " ssp configured gmPricePackages: " + gmPricePackages);
            packageWhitelistSet.clear();
            packageWhitelistSet.addAll(gmPricePackages);
        } catch (Exception e) {
            WMLogUtil.e(TAG + " addPackageNamesFromConfig error: " + e);
            // 使用默认列表作为兜底
            if (packageWhitelistSet.isEmpty()) {
                packageWhitelistSet.add("com.bytedance");
                packageWhitelistSet.add("");
            }
        }
    }

    /**
     * Reads the last step of the first chain and stores the first whitelist entry that is a prefix
     * of its class path; the set iterates in insertion order, so earlier entries win. With the
     * defaults, a class path "com.bytedance.x.Y" gives "com.bytedance".
     */
    private static void resolvePriceSourcePkg(PricePathReport priceOp) {
        if(priceOp == null) return;
        // A package already set on the report is kept.
        if(!TextUtils.isEmpty(priceOp.priceSourcePkg)) return; // 已经填充来源包名
        List<PricePathReport.PathChain> paths = priceOp.pathChains;
        if (paths == null || paths.isEmpty()) {
            return;
        }
        PricePathReport.PathChain chain = paths.get(0);
        List<PricePathReport.PathStep> steps = chain.steps;
        if(steps == null || steps.isEmpty()){
            return;
        }
        String mChecksum = steps.get(steps.size() - 1).classPath;
        if (TextUtils.isEmpty(mChecksum)) {
            return;
        }
        for (String s : packageWhitelistSet) {
            if (mChecksum.startsWith(s)) {
                priceOp.priceSourcePkg = (s);
                return;
            }
        }
    }

    //======================================================================== 自定义实现的json序列化和反序列化 ===============================================================

    /**
     * 将价格路径链列表序列化为自定义JSON字符串
     */
    public static String toJsonString(List<PricePathReport.PathChain> chains) {
        // Returns null for a null or empty list and for any exception; null chains are skipped.
        // The output looks like
        // [{"path":[{"classPath":…,"fieldType":…,"fieldName":…,"level":n,"index":n}]}].
        if (chains == null || chains.isEmpty()) {
            return null;
        }

        try {
            JSONArray jsonArray = new JSONArray();
            for (PricePathReport.PathChain chain : chains) {
                JSONObject chainJson = pathChainToJson(chain);
                if (chainJson != null) {
                    jsonArray.put(chainJson);
                }
            }
            return jsonArray.toString();
        } catch (JSONException e) {
            WMLogUtil.e(TAG + " pathChainsToJsonString exception: " + e.getMessage());
            return null;
        } catch (Exception e) {
            WMLogUtil.e(TAG + " pathChainsToJsonString unexpected exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * 将单个PathChain对象转换为JSONObject（自定义JSON格式）
     */
    private static JSONObject pathChainToJson(PricePathReport.PathChain chain) throws JSONException {
        // The chain price is not written, so a reloaded chain carries only its steps and its price
        // is recomputed on replay.
        if (chain == null || chain.steps == null) {
            return null;
        }

        JSONObject chainJson = new JSONObject();
        JSONArray pathArray = new JSONArray();

        for (PricePathReport.PathStep step : chain.steps) {
            // Null steps are dropped, which shortens the stored path relative to the original
            // chain.
            if (step == null) {
                continue;
            }

            JSONObject stepJson = new JSONObject();
            // org.json omits a key whose value is null, so a null index or class path is missing
            // from the output and takes the parser's default on reload.
            stepJson.put("classPath", step.classPath);
            stepJson.put("fieldType", step.fieldType);
            stepJson.put("fieldName", step.fieldName);
            stepJson.put("level", step.level);  // 保存level字段
            stepJson.put("index", step.index);  // 保存index字段

            pathArray.put(stepJson);
        }

        chainJson.put("path", pathArray);
        return chainJson;
    }

    /**
     * 从自定义JSON字符串解析为PathChain列表
     * 用于从SharedPreferences中读取持久化的价格路径
     */
    private static List<PricePathReport.PathChain> parsePathChains(String jsonString) {
        // Returns an empty list for null or empty input; on a JSONException it returns the chains
        // parsed before the bad element.
        List<PricePathReport.PathChain> chains = new ArrayList<>();
        if (jsonString == null || jsonString.isEmpty()) {
            return chains;
        }

        try {
            JSONArray chainsArray = new JSONArray(jsonString);
            for (int i = 0; i < chainsArray.length(); i++) {
                JSONObject chainJson = chainsArray.getJSONObject(i);
                JSONArray pathArray = chainJson.getJSONArray("path");
                List<PricePathReport.PathStep> steps = new ArrayList<>();
                for (int j = 0; j < pathArray.length(); j++) {
                    JSONObject stepJson = pathArray.getJSONObject(j);
                    String classPath = stepJson.optString("classPath", "");
                    String fieldType = stepJson.optString("fieldType", "");
                    String fieldName = stepJson.optString("fieldName", "");
                    // A missing or null index becomes -1, which resolvePathValue treats as a plain
                    // field read rather than a list or array lookup.
                    int index = -1;
                    if (stepJson.has("index") && !stepJson.isNull("index")) {
                        index = stepJson.optInt("index");
                    }
                    // A missing level becomes 0, so field lookup starts at the object's runtime
                    // class.
                    int level = 0;
                    if (stepJson.has("level") && !stepJson.isNull("level")) {
                        level = stepJson.optInt("level");
                    }

                    // 使用完整构造函数，包含level字段
                    PricePathReport.PathStep step = new PricePathReport.PathStep(classPath, fieldType, fieldName, index, "", level);
                    steps.add(step);
                }
                // 使用接受List<PathStep>参数的构造函数
                PricePathReport.PathChain chain = new PricePathReport.PathChain(steps);
                chains.add(chain);
            }
        } catch (JSONException e) {
            WMLogUtil.e(TAG + " ReflectionGetPriceEntity jsonStringToPathChains:" + e);
        }
        return chains;
    }

    //======================================================================== 自定义实现的Price解析 ===============================================================

    /**
     * 解析价格路径链并返回最终价格值。
     *
     * @param adObject  广告对象
     * @param pathChain 要解析的路径链
     * @return 解析到的价格值，失败则返回 -1
     */
    private static double resolvePathValue(Object adObject, PricePathReport.PathChain pathChain) {
        // Replays the steps one field at a time starting from the ad object; any missing object,
        // field or element, or a final value that is not a Number, gives -1.
        if (adObject == null || pathChain == null || pathChain.steps == null || pathChain.steps.isEmpty()) {
            return -1;
        }

        Object current = adObject;

        try {
            for (int i = 0; i < pathChain.steps.size(); i++) {
                PricePathReport.PathStep step = pathChain.steps.get(i);

                if (current == null) {
                    return -1;
                }

                // 从当前对象的实际类开始查找字段
                Class<?> searchClass = current.getClass();

                // 如果路径指定了声明类的层级，则向上回溯到对应的父类。
                if (step.level > 0) {
                    int levelsUp = step.level;
                    for (int k = 0; k < levelsUp && searchClass != null && searchClass != Object.class; k++) {
                        searchClass = searchClass.getSuperclass();
                    }
                    if (searchClass == null || searchClass == Object.class) {
                        return -1; // 无效的层级回溯
                    }
                }

                // 在确定的类及其父类中查找字段。
                Field field = findField(searchClass, step.fieldName);

                if (field == null) {
                    return -1; // 在指定的查找范围内未找到字段
                }

                // Needed to read private fields; if it throws, the catch below returns -1.
                field.setAccessible(true);

                // A non-negative index selects an element of a List or Object[] held in the field;
                // an out-of-range index or any other field type gives -1.
                if (step.index != null && step.index >= 0) {
                    Object fieldValue = field.get(current);
                    if (fieldValue instanceof List) {
                        List<?> list = (List<?>) fieldValue;
                        if (step.index < list.size()) {
                            current = list.get(step.index);
                        } else {
                            return -1;
                        }
                    } else if (fieldValue instanceof Object[]) {
                        Object[] array = (Object[]) fieldValue;
                        if (step.index < array.length) {
                            current = array[step.index];
                        } else {
                            return -1;
                        }
                    } else {
                        return -1;
                    }
                } else {
                    current = field.get(current);
                }
            }

            if (current instanceof Number) {
                // Any Number works, so an Integer 150 at the end of the path gives 150.0.
                return ((Number) current).doubleValue();
            }

        } catch (Exception e) {
            WMLogUtil.e(TAG + " restore exception: " + e.getMessage());
        }

        return -1;
    }

    /**
     * Walks from clazz up through its superclasses and returns the first field declared with the
     * name, or null when none declares it.
     */
    private static Field findField(Class<?> clazz, String fieldName) {
        while (clazz != null) {
            try {
                return clazz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }
}
