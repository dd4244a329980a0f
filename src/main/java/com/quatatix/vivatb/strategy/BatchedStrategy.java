/*
 * Splits an ordered list of ad strategies into fixed-size batches and hands them to a
 * StrategyLoader.LoadListener one batch at a time. The constructor builds every batch and collects
 * the header-bidding ads up front. initialize() dispatches the first batch through
 * onStrategyReady. Each loadBackup() call then removes one finished ad, and the next batch is
 * released through onStrategyFiltered only once the current batch is empty. batchIndex and
 * currentBatch carry progress between calls, and reset() stops further batches.
 */
package com.quatatix.vivatb.strategy;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.models.WMFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// 按指定数量将策略广告源分批，当前批次的广告全部回调备份后加载下一批。
public class BatchedStrategy extends AbstractStrategy {
    private StrategyLoader.LoadListener listener;

    /**
     * All batches in order; filled only from the constructor, so a repeat initialize() starts
     * again from the same first batch.
     */
    private List<List<AdStrategy>> batches;
    /**
     * Index of the batch now loading; it may run past batches.size(), which loadBackup treats as
     * no batch left.
     */
    private int batchIndex = 0;

    /**
     * Ads of the current batch still waiting for their backup callback; loadBackup shrinks it.
     */
    private List<AdStrategy> currentBatch;
    /**
     * Ads whose isHbNormal() is true, in list order; only the first one is used.
     */
    private List<AdStrategy> preferredAds;

    private WMFilter filter;
    /**
     * Requested batch size; zero or negative means a single batch holding every ad.
     */
    private int batchSize;

    public BatchedStrategy(StrategyLoader.LoadListener listener, List<AdStrategy> allAds, int size, WMFilter filter) {
        this.listener = listener;
        this.batches = new ArrayList<>();
        this.currentBatch = new ArrayList<>();
        this.preferredAds = new ArrayList<>();
        this.batchSize = size;
        this.filter = filter;

        // Batches are subList views of this private copy, so later changes to the caller's list do
        // not reshape them.
        splitIntoBatches(new CopyOnWriteArrayList<>(allAds));
    }

    // 分批：按批次大小依次分批
    private void splitIntoBatches(List<AdStrategy> allAds) {
        // Clamp the size: 0 or less becomes n and anything above n becomes n; with an empty list
        // size ends at 0, which takes the single-batch branch and never divides by zero.
        int size = batchSize;
        if (size <= 0) {
            size = allAds.size();
        } else {
            size = Math.min(allAds.size(), size);
        }

        if (size < allAds.size()) {
            int len = allAds.size();
            // Ceiling division: 7 ads with size 3 give (7 + 2) / 3 = 3 batches, [0,3), [3,6) and
            // [6,7), the last one short.
            int batchCount = (len + size - 1) / size;
            for (int i = 0; i < batchCount; i++) {
                int start = i * size;
                int end = Math.min(start + size, len);
                List<AdStrategy> batch = allAds.subList(start, end);
                batches.add(batch);
            }
        } else {
            // One batch with every ad, possibly empty, so batches.get(0) in initialize() always
            // exists.
            batches.add(allAds);
        }

        for (int i = 0; i < allAds.size(); i++) {
            AdStrategy ad = allAds.get(i);
            if (ad.isHbNormal()) {
                preferredAds.add(ad);
            }
        }
    }

    @Override
    public void initialize() {
        batchIndex = 0;
        // Copied rather than aliased, because loadBackup removes from currentBatch while the
        // stored batch must stay whole.
        List<AdStrategy> currentBatch = batches.get(0);
        this.currentBatch.clear();
        this.currentBatch.addAll(currentBatch);

        WMLogUtil.d(WMLogUtil.TAG, "WMStrategyB-------initializeADStrategyList:" + batchSize + ':' + this.currentBatch.size() + ':' + preferredAds.size());
        // The first header-bidding ad is dispatched ahead of the batch only when it is not in it,
        // flagged as already called back and with its priorities untouched.
        if (preferredAds.size() > 0) {
            AdStrategy ad = preferredAds.get(0);
            if (!this.currentBatch.contains(ad)) {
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

        // First-batch ads all get load priority 1 and play priority by position, so the third ad
        // gets 3.
        for (int i = 0; i < currentBatch.size(); i++) {
            AdStrategy ad = currentBatch.get(i);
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
            WMLogUtil.d(WMLogUtil.TAG, "WMStrategyB-------loadBackupStrategy-----1:" + batchIndex + ':' + strategy.getName());
            if (currentBatch != null) {
                // An ad outside the batch removes nothing, and the call still returns below while
                // ads remain.
                if (currentBatch.contains(strategy)) {
                    currentBatch.remove(strategy);
                }
                if (currentBatch.size() > 0) {
                    return;
                }
            }

            // Once the batch is empty, every further call advances the index, even when no batch
            // is left.
            batchIndex++;
            WMLogUtil.d(WMLogUtil.TAG, "WMStrategyB-------loadBackupStrategy-----2:" + batchIndex + ':' + batches.size());
            if (batchIndex < batches.size()) {
                List<AdStrategy> backupBatch = batches.get(batchIndex);
                currentBatch.clear();
                currentBatch.addAll(backupBatch);

                for (int i = 0; i < backupBatch.size(); i++) {
                    AdStrategy ad = backupBatch.get(i);
                    // Load priority is the 1-based batch number, so the second batch (index 1)
                    // gets 2.
                    ad.setLoadPriority(batchIndex + 1);
                    ad.setPlayPriority(i + 1);
                    ad.setIsCallbackSent(false);
                    ad.setIsAdClosed(false);

                    if (listener != null) {
                        WindMillError error = checkFilter(ad, filter);
                        if (error != null) {
                            listener.onStrategyError(ad, error);
                        } else {

                            WMLogUtil.i("-----StrategyB---adapterLoadPassFilterBackup");
                            // Backup batches that pass the filter report through
                            // onStrategyFiltered, not onStrategyReady.
                            listener.onStrategyFiltered(ad);
                        }
                    }
                }
            }
        }
    }

    @Override
    public List<AdStrategy> getLoadedAds() {
        // Snapshot copy, unaffected by later removals.
        return new CopyOnWriteArrayList<>(currentBatch);
    }

    @Override
    public void reset() {
        // With the index at the end, the next batch change finds nothing to load; ads still in
        // currentBatch are kept.
        batchIndex = batches.size();
    }
}
