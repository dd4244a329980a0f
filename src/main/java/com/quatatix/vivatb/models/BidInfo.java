package com.quatatix.vivatb.models;

import java.util.Map;

/**
 * 广告位最近一次加载成功（type 0）或展示（type 1）的广告源及价格
 */
public class BidInfo {

    /**
     * 0 for the last load success, 1 for the last show.
     */
    public final int type;
    public final int channelId;
    public final String ecpm;
    public final String currency;
    /**
     * Held as given: the field is final but the map is not copied.
     */
    public final Map<String, Object> extra;

    public BidInfo(int type, int channelId, String ecpm, String currency, Map<String, Object> extra) {
        this.type = type;
        this.channelId = channelId;
        this.ecpm = ecpm;
        this.currency = currency;
        this.extra = extra;
    }
}
