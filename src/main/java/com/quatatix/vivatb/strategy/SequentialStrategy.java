/*
 * Loads the first limit ad strategies at once, then replaces each ad that reports back with the
 * next unloaded ad, one at a time, through a StrategyLoader.LoadListener. loadedCount marks the
 * boundary in allAds between dispatched and waiting ads, and loadedAds holds the ads currently in
 * play. initialize() sets both, each loadBackup() moves the boundary by one, and reset() moves it
 * to the end so nothing more loads. The first header-bidding ad is dispatched early when it falls
 * outside the initial set.
 */
package com.quatatix.vivatb.strategy;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.models.WMFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// 获取指定数量的候选广告，不足获取所有候选广告；已加载的广告回调备份时，逐个加载后续广告。
public class SequentialStrategy extends AbstractStrategy {
    private StrategyLoader.LoadListener listener;
    private List<AdStrategy> allAds;
    /**
     * Ads currently in play; each reporting ad is swapped out for its replacement.
     */
    private List<AdStrategy> loadedAds;
    private List<AdStrategy> preferredAds;

    private WMFilter filter;
    private int limit;
    /**
     * Load priority of the latest backup; it starts at 1, grows with each backup, and initialize()
     * does not reset it.
     */
    public int backupIndex;

    /**
     * Index in allAds of the next ad to load; every ad before it has been dispatched.
     */
    private int loadedCount = 0;

    public SequentialStrategy(StrategyLoader.LoadListener listener, List<AdStrategy> allAds, int limit, WMFilter filter) {
        this.listener = listener;
        this.allAds = new CopyOnWriteArrayList<>(allAds);
        this.limit = limit;
        this.filter = filter;
        this.loadedAds = new ArrayList<>();
        this.preferredAds = new ArrayList<>();
        backupIndex = 1;
        // 保存hb广告
        for (int i = 0; i < this.allAds.size(); i++) {
            AdStrategy ad = this.allAds.get(i);
            if (ad.isHbNormal()) {
                preferredAds.add(ad);
            }
        }

    }

    @Override
    public void initialize() {
        // 加载指定数量的广告
        try {
            int loadLimit = limit;
            // A limit of 0 or less loads every ad, and a larger limit is clamped; for example,
            // limit 2 with 5 ads loads indexes 0 and 1 and leaves loadedCount at 2.
            if (loadLimit <= 0) {
                loadLimit = allAds.size();
            } else {
                loadLimit = Math.min(allAds.size(), loadLimit);
            }

            loadedCount = loadLimit;
            loadedAds.clear();
            loadedAds.addAll(allAds.subList(0, loadLimit));

            WMLogUtil.d(WMLogUtil.TAG, "WMStrategyA-------initializeADStrategyList:" + limit + ':' + loadedAds.size() + ':' + preferredAds.size());

            if (preferredAds.size() > 0) {
                AdStrategy ad = preferredAds.get(0);
                // The first header-bidding ad goes out ahead of the initial set only when it is
                // not in it, flagged as already called back and with no priorities set.
                if (!loadedAds.contains(ad)) {
                    ad.setIsCallbackSent(true);
                    if (listener != null) {
                        WindMillError error = checkFilter(ad, filter);
                        if (error != null) {
                            listener.onStrategyError(ad, error);
                        } else {
                            listener.onStrategyReady(ad);
                        }
                    }
                }
            }

            // Initial ads share load priority 1, and play priority is position + 1.
            for (int i = 0; i < loadLimit; i++) {
                AdStrategy ad = allAds.get(i);
                ad.setLoadPriority(1);
                ad.setPlayPriority(i + 1);
                ad.setIsCallbackSent(false);
                ad.setIsAdClosed(false);

                if (listener != null) {
                    WindMillError error = checkFilter(ad, filter);
                    if (error != null) {
                        listener.onStrategyError(ad, error);
                    } else {
                        listener.onStrategyReady(ad);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    // 每次备份一个广告
    @Override
    public void loadBackup(AdStrategy strategy) {
        synchronized (this) {
            try {
                WMLogUtil.d(WMLogUtil.TAG, "WMStrategyA-------loadBackupStrategy:" + loadedCount + ':' + strategy.getName());
                // Callbacks for ads not in play are ignored, so a repeated callback for a replaced
                // ad loads no second replacement.
                if (loadedAds != null && !loadedAds.contains(strategy)) {
                    WMLogUtil.d(WMLogUtil.TAG, "-------------loadBackupStrategy---A-----------");
                    return;
                }

                // Once every ad is dispatched, the reporting ad stays in loadedAds and nothing
                // else happens.
                if (loadedCount < allAds.size()) {
                    // Continuing the example, the first backup loads index 2 with load priority 2
                    // and play priority 3.
                    backupIndex++;
                    AdStrategy ad = allAds.get(loadedCount);
                    ad.setLoadPriority(backupIndex);
                    ad.setPlayPriority(loadedCount + 1);
                    ad.setIsCallbackSent(false);
                    ad.setIsAdClosed(false);

                    // The ad counts as dispatched whether or not it passes the filter below.
                    loadedCount++;
                    if (loadedAds != null) {
                        loadedAds.remove(strategy);
                        loadedAds.add(ad);
                    }

                    if (listener != null) {
                        WindMillError error = checkFilter(ad, filter);
                        if (error != null) {
                            listener.onStrategyError(ad, error);
                        } else {

                            WMLogUtil.i("-----StrategyA---adapterLoadPassFilterBackup");
                            // Replacements that pass the filter report through onStrategyFiltered,
                            // not onStrategyReady.
                            listener.onStrategyFiltered(ad);
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public List<AdStrategy> getLoadedAds() {
        // Returns a snapshot copy of the ads in play.
        return new CopyOnWriteArrayList<>(loadedAds);
    }

    @Override
    public void reset() {
        // With loadedCount at the end, later loadBackup calls load nothing.
        loadedCount = allAds.size();
    }
}
