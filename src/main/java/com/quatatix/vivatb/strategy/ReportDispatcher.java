package com.quatatix.vivatb.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.models.BidInfo;
import com.quatatix.vivatb.models.WMFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 应用设置给聚合的全局数据：过滤器、自定义信息、预置策略目录，以及各广告位最近一次成交的广告源。
 */
public class ReportDispatcher {

    private static final ReportDispatcher instance = new ReportDispatcher();

    private final Map<String, WMFilter> filters = new ConcurrentHashMap<>();
    private final Map<String, List<String>> networkFirmIds = new ConcurrentHashMap<>();
    private final Map<String, String> customInfo = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> placementCustomInfo = new ConcurrentHashMap<>();
    private final Map<String, BidInfo> lastBidInfo = new ConcurrentHashMap<>();
    private String preloadDir;
    private List<String> preloadFiles;
    /**
     * Null until selectPlacement is called; getExtOptions then uses only the global info.
     */
    private String currentPlacementId;

    public static ReportDispatcher getInstance() {
        return instance;
    }

    public void addFilter(WMFilter filter) {
        // One filter per placement; a later filter replaces the earlier one.
        filters.put(filter.getPlacementId(), filter);
    }

    public void removeFilterWithPlacementIds(String... placementIds) {
        if (placementIds != null) {
            for (String placementId : placementIds) {
                filters.remove(placementId);
                // Also drops that placement's blocked channel list.
                networkFirmIds.remove(placementId);
            }
        }
    }

    public void removeFilters() {
        filters.clear();
        networkFirmIds.clear();
    }

    /**
     * 广告位屏蔽的渠道ID
     */
    public void setFilterNetworkFirmIdList(String placementId, List<String> idsList) {
        if (idsList == null) {
            networkFirmIds.remove(placementId);
        } else {
            // Stores a copy, so later changes to the caller's list have no effect;
            // ConcurrentHashMap takes no null values, so null removes the entry instead.
            networkFirmIds.put(placementId, new ArrayList<>(idsList));
        }
    }

    public List<String> getFilterNetworkFirmIdList(String placementId) {
        // ConcurrentHashMap rejects null keys, hence the check.
        return placementId != null ? networkFirmIds.get(placementId) : null;
    }

    public void initCustomMap(Map<String, String> map) {
        if (map != null) {
            // Merges into the global info; keys absent from the map keep their old values.
            customInfo.putAll(map);
        }
    }

    public void initPlacementCustomMap(String placementId, Map<String, String> map) {
        // Replaces the placement's info with a copy; an empty id or null map is ignored.
        if (!TextUtils.isEmpty(placementId) && map != null) {
            placementCustomInfo.put(placementId, new HashMap<>(map));
        }
    }

    /**
     * 全局自定义信息（含 channel、sub_channel），返回的是可写的原表
     */
    public Map<String, String> getCustomInfo() {
        return customInfo;
    }

    public Map<String, String> getCustomInfo(String placementId) {
        return placementId != null ? placementCustomInfo.get(placementId) : null;
    }

    /**
     * 记录当前加载的广告位，请求的扩展参数取它的自定义信息
     */
    public void selectPlacement(String placementId) {
        currentPlacementId = placementId;
    }

    /**
     * 全局自定义信息叠加当前广告位的自定义信息
     */
    public Map<String, String> getExtOptions() {
        Map<String, String> options = new HashMap<>(customInfo);
        // Placement values override global ones with the same key; e.g. global channel=a and
        // placement channel=b give b.
        Map<String, String> placementInfo = getCustomInfo(currentPlacementId);
        if (placementInfo != null) {
            options.putAll(placementInfo);
        }
        return options;
    }

    /**
     * fileName 为 assets 下放置预置策略（placementId.pb）的目录
     */
    public void setLocalStrategyAssetPath(Context context, String fileName) {
        try {
            String[] files = context.getAssets().list(fileName);
            preloadDir = fileName;
            // Assigned only after list succeeds; on failure the earlier dir and files stay.
            preloadFiles = files != null ? Arrays.asList(files) : new ArrayList<String>();
        } catch (Throwable e) {
            WMLogUtil.e("setLocalStrategyAssetPath " + e.getMessage());
        }
    }

    public String getPreloadDir() {
        return preloadDir;
    }

    public List<String> getPreloadFiles() {
        return preloadFiles;
    }

    /**
     * type 0 加载成功，1 展示
     */
    public void dispatch(int type, String placementId, AdStrategy strategy, Map<String, Object> extra) {
        if (TextUtils.isEmpty(placementId) || strategy == null) {
            return;
        }
        // Only the latest entry per placement is kept, so a show replaces the record of a load.
        lastBidInfo.put(placementId, new BidInfo(type, strategy.getChannelId(), strategy.getECpm(), strategy.getCurrency(), extra));
    }

    public BidInfo getLastBidInfo(String placementId) {
        return lastBidInfo.get(placementId);
    }
}
