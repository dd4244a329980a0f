package com.quatatix.vivatb.models;

import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.strategy.AdStrategy;

import java.util.List;
import java.util.Map;

/**
 * 把广告事件（码 + 渠道 + 加载ID）追加到该广告位已登记的事件列表
 */
public class EventReporter {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void addEvent(int code, WindMillAdRequest adRequest, AdStrategy strategy, Map entries) {
        if (adRequest == null || entries == null) {
            return;
        }
        Object events = entries.get(adRequest.getPlacementId());
        // Appends only when the placement already has a List. An entry reads code:channel:loadId,
        // for example "3:0:abc" when strategy is null.
        if (events instanceof List) {
            ((List) events).add(code + ":" + (strategy != null ? strategy.getChannelId() : 0) + ":" + adRequest.getLoadId());
        }
    }
}
