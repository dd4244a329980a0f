package com.quatatix.vivatb.strategy;

import com.quatatix.vivacn.common.track.AdTracker;
import com.quatatix.vivacn.common.track.TrackManager;

/**
 * 广点通竞价结果通知地址的发送
 */
public class WMGdtRequest {

    private final String url;

    public WMGdtRequest(String url) {
        this.url = url;
    }

    /**
     * Sends the url given at construction on every call, with event gdt_notice.
     */
    public void addRequest() {
        TrackManager.getInstance().sendTracking(new AdTracker(url, "gdt_notice"));
    }
}
