/*
 * Groups an ordered list of ad strategies into runs of adjacent ads with equal price, at most
 * maxGroupSize per run. The runs go to a StrategyLoader.LoadListener one group at a time.
 * initialize() dispatches the first group, plus the first header-bidding ad when it lies outside
 * that group. Each loadBackup() call removes one finished ad, and only when the current group is
 * empty is the next group released through onStrategyFiltered. groupIndex and currentGroup carry
 * progress between calls, and reset() stops further groups.
 */
package com.quatatix.vivatb.strategy;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.models.WMFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// 将价格相同的相邻广告源分为一组（每组最多5个），当前组的广告全部回调备份后加载下一组。
public class GroupedStrategy extends AbstractStrategy {
    private StrategyLoader.LoadListener listener;

    /**
     * All groups in list order, built once by groupByKey from the constructor.
     */
    private List<List<AdStrategy>> groups;
    /**
     * Index of the group now loading; it may run past groups.size(), which loadBackup treats as no
     * group left.
     */
    private int groupIndex = 0;
    /**
     * Ads of the current group still awaiting a backup callback.
     */
    private List<AdStrategy> currentGroup;
    private List<AdStrategy> preferredAds;

    private WMFilter filter;
    /**
     * Cap on group size; a longer run of equal prices is cut into several groups.
     */
    private int maxGroupSize = 5;

    public GroupedStrategy(StrategyLoader.LoadListener listener, List<AdStrategy> allAds, WMFilter filter) {
        this.listener = listener;
        this.groups = new ArrayList<>();
        this.currentGroup = new ArrayList<>();
        this.preferredAds = new ArrayList<>();
        this.filter = filter;

        // Groups hold references taken from this private copy, so the caller's list can change
        // without affecting them.
        groupByKey(new CopyOnWriteArrayList<>(allAds));
    }

    // 分组：相邻且价格一样的分为一组
    private void groupByKey(List<AdStrategy> allAds) {
        List<AdStrategy> group = new ArrayList<>();
        // Starting with one empty group keeps groups non-empty, so initialize() can read
        // groups.get(0) even with no ads.
        groups.add(group);
        for (int i = 0; i < allAds.size(); i++) {
            AdStrategy ad = allAds.get(i);
            List<AdStrategy> currentGroup = groups.get(groups.size() - 1); // 取最后一个组
            if (currentGroup.isEmpty()) {
                currentGroup.add(ad);
            } else {
                // 检查最后一个元素是否具有相同的键
                AdStrategy lastElement = currentGroup.get(currentGroup.size() - 1);
                // Prices are compared with equals, and a full group starts a new one: prices
                // 10,10,8,8,8,8,8,8 give [10,10], five 8s, then [8].
                if (lastElement.getPrice().equals(ad.getPrice()) && currentGroup.size() < maxGroupSize) {
                    currentGroup.add(ad);
                } else {
                    List<AdStrategy> newGroup = new ArrayList<>();
                    newGroup.add(ad);
                    groups.add(newGroup);
                }
            }
        }

        // Header-bidding ads are collected in order; only the first one is used.
        for (int i = 0; i < allAds.size(); i++) {
            AdStrategy ad = allAds.get(i);
            if (ad.isHbNormal()) {
                preferredAds.add(ad);
            }
        }
    }

    @Override
    public void initialize() {
        groupIndex = 0;
        // Copied rather than aliased, since loadBackup removes from currentGroup while groups must
        // keep every ad for a repeat initialize().
        List<AdStrategy> currentGroup = groups.get(0);
        this.currentGroup.clear();
        this.currentGroup.addAll(currentGroup);

        WMLogUtil.d(WMLogUtil.TAG, "WMStrategyC-------initializeADStrategyList:" + maxGroupSize + ':' + this.currentGroup.size() + ':' + preferredAds.size());
        // The first header-bidding ad is dispatched early only when it is outside the first group,
        // flagged as already called back and with no priorities set.
        if (preferredAds.size() > 0) {
            AdStrategy ad = preferredAds.get(0);
            if (!this.currentGroup.contains(ad)) {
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

        // First-group ads all get load priority 1 and play priority by their position in the
        // group.
        for (int i = 0; i < currentGroup.size(); i++) {
            AdStrategy ad = currentGroup.get(i);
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
    }

    @Override
    public void loadBackup(AdStrategy strategy) {
        synchronized (this) {
            WMLogUtil.d(WMLogUtil.TAG, "WMStrategyC-------loadBackupStrategy-----1:" + groupIndex + ':' + strategy.getName());
            if (currentGroup != null) {
                // An ad outside the group removes nothing, and the call still returns while ads
                // remain.
                if (currentGroup.contains(strategy)) {
                    currentGroup.remove(strategy);
                }
                if (currentGroup.size() > 0) {
                    return;
                }
            }

            // Once the group is empty, the index advances on every call, even after the last
            // group.
            groupIndex++;
            WMLogUtil.d(WMLogUtil.TAG, "WMStrategyC-------loadBackupStrategy-----2:" + groupIndex + ':' + groups.size());
            if (groupIndex < groups.size()) {
                List<AdStrategy> backupGroup = groups.get(groupIndex);
                currentGroup.clear();
                currentGroup.addAll(backupGroup);

                for (int i = 0; i < backupGroup.size(); i++) {
                    AdStrategy ad = backupGroup.get(i);
                    // Load priority is the 1-based group number, so the third group (index 2) gets
                    // 3.
                    ad.setLoadPriority(groupIndex + 1);
                    ad.setPlayPriority(i + 1);
                    ad.setIsCallbackSent(false);
                    ad.setIsAdClosed(false);

                    if (listener != null) {
                        WindMillError error = checkFilter(ad, filter);
                        if (error != null) {
                            listener.onStrategyError(ad, error);
                        } else {

                            WMLogUtil.i("-----StrategyC---adapterLoadPassFilterBackup");
                            // Backup groups that pass the filter go to onStrategyFiltered instead
                            // of onStrategyReady.
                            listener.onStrategyFiltered(ad);
                        }
                    }
                }
            }
        }
    }

    @Override
    public List<AdStrategy> getLoadedAds() {
        // Returns a snapshot copy of the current group.
        return new CopyOnWriteArrayList<>(currentGroup);
    }

    @Override
    public void reset() {
        // With the index at the end, nothing is loaded once the current group empties.
        groupIndex = groups.size();
    }
}
