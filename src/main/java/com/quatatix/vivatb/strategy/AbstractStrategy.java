package com.quatatix.vivatb.strategy;

import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.models.StrategyWaterFall;
import com.quatatix.vivatb.models.WMFilter;

import java.util.List;

/**
 * 瀑布流的分发方式：initialize 加载首批策略，某个策略结束（失败或需备份）时 loadBackup 加载后续策略。
 */
public abstract class AbstractStrategy {

    public abstract void initialize();

    public abstract void loadBackup(AdStrategy strategy);

    public abstract void reset();

    public abstract List<AdStrategy> getLoadedAds();

    public void start() {
        initialize();
    }

    public void cancel() {
        reset();
    }

    public List<AdStrategy> getStrategies() {
        return getLoadedAds();
    }

    public void onStrategyFailure(AdStrategy strategy) {
        loadBackup(strategy);
    }

    /**
     * 加载前的检查：被屏蔽的渠道、达到频次上限的广告源返回对应错误，可加载时返回 null。
     * filter 只标明它所属的广告位，屏蔽的渠道取 ReportDispatcher 中该广告位的设置。
     */
    public static WindMillError checkFilter(AdStrategy strategy, WMFilter filter) {
        if (strategy == null) {
            return WindMillError.ERROR_NULL_STRATEGY;
        }
        // The filter only picks whose blocked-channel list applies; without one, the strategy's
        // own aggregate placement is used.
        String placementId = filter != null ? filter.getPlacementId() : strategy.getWmPlacementId();
        List<String> networkIds = ReportDispatcher.getInstance().getFilterNetworkFirmIdList(placementId);
        // Blocked ids are kept as strings, so the int channel id is compared as its decimal text.
        if (networkIds != null && networkIds.contains(String.valueOf(strategy.getChannelId()))) {
            return WindMillError.ERROR_AD_NETWORK_FILTER;
        }
        // Counted per aggregate placement, channel and network placement; limits of 0 mean no
        // limit.
        if (FreqController.getInstance().isLimited(strategy.getWmPlacementId(), strategy.getChannelId(), strategy.getPlacementId(),
                strategy.getFrequencyDay(), strategy.getFrequencyHour(), strategy.getFrequencySecs())) {
            return WindMillError.ERROR_AD_FREQUENCY_LIMIT;
        }
        return null;
    }

    /**
     * 广告位整体的频次控制（不区分渠道）
     */
    public static boolean isFrequencyLimited(WindMillAdRequest request, StrategyWaterFall waterfall) {
        // Null channel and placement make the count cover every channel of the placement.
        return FreqController.getInstance().isLimited(request.getPlacementId(), null, null,
                value(waterfall.frequency_day), value(waterfall.frequency_hour), value(waterfall.frequency_secs));
    }

    private static int value(Integer i) {
        // A missing limit becomes 0, which FreqController treats as unlimited.
        return i != null ? i : 0;
    }
}
