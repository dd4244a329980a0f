package com.quatatix.vivatb.strategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一次瀑布流下发的加载模式及竞价参数
 */
public class LoadModelInfo {

    public final int concurrentCount;
    public final String groupId;
    public final int abTestId;
    public final int trafficWeight;
    public final boolean abTestEnabled;
    /**
     * 毫秒
     */
    public final int loadTimeout;
    /**
     * 0 顺序加载，1 分批加载，2 同价分组加载
     */
    public final int loadModel;
    public final int refreshInterval;
    public final boolean playingAutoLoad;
    /**
     * 竞价失败的策略是否保留在瀑布流中
     */
    public final boolean keepBidStrategies;
    /**
     * 毫秒
     */
    public final int biddingTimeout;
    public final List<String> trackUrls;
    public final Map<String, String> options;
    /**
     * 竞价期间是否预加载普通策略，及最多同时加载的数量
     */
    public final boolean preloadEnabled;
    public final int preloadCount;
    public final boolean notifyBidResult;
    public final boolean realtimeRefresh;
    public final boolean clientBidEnabled;
    /**
     * 币种 -> 汇率
     */
    public final Map<String, Float> exchangeRates;

    /**
     * Start empty, not null; the setters replace the list itself without copying.
     */
    private List<AdStrategy> strategyList = new ArrayList<>();
    private List<AdStrategy> bidFailStrategies = new ArrayList<>();

    /**
     * timeType 为 0 时超时单位为秒，其他为毫秒
     */
    public LoadModelInfo(Integer concurrentCount, String groupId, Integer abTestId, Integer trafficWeight,
                         Boolean abTestEnabled, Integer loadTimeout, Integer loadModel, Integer timeType,
                         Integer refreshInterval, Boolean playingAutoLoad, Boolean keepBidStrategies,
                         Integer biddingTimeout, List<String> trackUrls, Map<String, String> options,
                         Boolean preloadEnabled, Integer preloadCount, Boolean notifyBidResult,
                         Boolean realtimeRefresh, Boolean clientBidEnabled, Map<String, Float> exchangeRates) {
        // Timeouts arrive in seconds when timeType is 0 or missing, otherwise in milliseconds;
        // e.g. loadTimeout 5 with timeType 0 becomes 5000.
        int unit = timeType == null || timeType == 0 ? 1000 : 1;
        this.concurrentCount = value(concurrentCount);
        this.groupId = groupId;
        this.abTestId = value(abTestId);
        this.trafficWeight = value(trafficWeight);
        this.abTestEnabled = value(abTestEnabled);
        // Stays an int, so incoming seconds must be below 2147484 to fit after multiplying by
        // 1000.
        this.loadTimeout = value(loadTimeout) * unit;
        this.loadModel = value(loadModel);
        this.refreshInterval = value(refreshInterval);
        this.playingAutoLoad = value(playingAutoLoad);
        this.keepBidStrategies = value(keepBidStrategies);
        this.biddingTimeout = value(biddingTimeout) * unit;
        // Kept as given and may be null, unlike the number and flag fields.
        this.trackUrls = trackUrls;
        this.options = options;
        this.preloadEnabled = value(preloadEnabled);
        this.preloadCount = value(preloadCount);
        this.notifyBidResult = value(notifyBidResult);
        this.realtimeRefresh = value(realtimeRefresh);
        this.clientBidEnabled = value(clientBidEnabled);
        this.exchangeRates = exchangeRates;
    }

    /**
     * Missing numbers become 0 and missing flags false, so no field but the lists, maps and
     * groupId is ever null.
     */
    private static int value(Integer i) {
        return i != null ? i : 0;
    }

    private static boolean value(Boolean b) {
        return b != null && b;
    }

    public void setStrategyList(List<AdStrategy> strategyList) {
        this.strategyList = strategyList;
    }

    public List<AdStrategy> getBidFailStrategies() {
        return bidFailStrategies;
    }

    public void setBidFailStrategies(List<AdStrategy> bidFailStrategies) {
        this.bidFailStrategies = bidFailStrategies;
    }
}
