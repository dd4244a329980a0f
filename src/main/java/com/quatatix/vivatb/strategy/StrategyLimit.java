package com.quatatix.vivatb.strategy;

import android.text.TextUtils;

import com.quatatix.vivacn.common.track.AdTracker;
import com.quatatix.vivacn.common.track.TrackManager;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.base.WMLogUtil;

/**
 * 竞价结果（win / lose）通知的发送
 */
public class StrategyLimit {

    public static void sendTracking(String url, String event, AdStrategy strategy, WindMillAdRequest adRequest) {
        // A null or empty url sends nothing and logs nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A null strategy logs an empty name.
        WMLogUtil.d(WMLogUtil.TAG, "sendTracking " + event + " " + (strategy != null ? strategy.getName() : "") + " " + url);
        TrackManager.getInstance().sendTracking(new AdTracker(url, event));
    }
}
