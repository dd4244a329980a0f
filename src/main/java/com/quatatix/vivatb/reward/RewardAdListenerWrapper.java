package com.quatatix.vivatb.reward;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.models.AdInfo;

/**
 * Passes events to the app's WMRewardAdListener, if any; an exception from the app is logged and goes no further.
 */
public class RewardAdListenerWrapper implements WMRewardAdListener {

    /**
     * May be null; every callback then returns without doing anything.
     */
    private final WMRewardAdListener listener;

    public RewardAdListenerWrapper(WMRewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVideoAdLoadSuccess(String placementId) {
        if (listener == null) return;
        // Catches Throwable, not only Exception, so even an Error thrown by app code stops here
        // instead of reaching the SDK's calling code; only the message is logged, not the stack
        // trace.
        try {
            listener.onVideoAdLoadSuccess(placementId);
        } catch (Throwable t) {
            WMLogUtil.e("onVideoAdLoadSuccess listener error: " + t.getMessage());
        }
    }

    @Override
    public void onVideoAdLoadError(WindMillError error, String placementId) {
        if (listener == null) return;
        try {
            listener.onVideoAdLoadError(error, placementId);
        } catch (Throwable t) {
            WMLogUtil.e("onVideoAdLoadError listener error: " + t.getMessage());
        }
    }

    @Override
    public void onVideoAdPlayStart(AdInfo adInfo) {
        if (listener == null) return;
        try {
            listener.onVideoAdPlayStart(adInfo);
        } catch (Throwable t) {
            WMLogUtil.e("onVideoAdPlayStart listener error: " + t.getMessage());
        }
    }

    @Override
    public void onVideoAdPlayEnd(AdInfo adInfo) {
        if (listener == null) return;
        try {
            listener.onVideoAdPlayEnd(adInfo);
        } catch (Throwable t) {
            WMLogUtil.e("onVideoAdPlayEnd listener error: " + t.getMessage());
        }
    }

    @Override
    public void onVideoAdPlayError(WindMillError error, String placementId) {
        if (listener == null) return;
        try {
            listener.onVideoAdPlayError(error, placementId);
        } catch (Throwable t) {
            WMLogUtil.e("onVideoAdPlayError listener error: " + t.getMessage());
        }
    }

    @Override
    public void onVideoAdClicked(AdInfo adInfo) {
        if (listener == null) return;
        try {
            listener.onVideoAdClicked(adInfo);
        } catch (Throwable t) {
            WMLogUtil.e("onVideoAdClicked listener error: " + t.getMessage());
        }
    }

    @Override
    public void onVideoAdClosed(AdInfo adInfo) {
        if (listener == null) return;
        try {
            listener.onVideoAdClosed(adInfo);
        } catch (Throwable t) {
            WMLogUtil.e("onVideoAdClosed listener error: " + t.getMessage());
        }
    }

    @Override
    public void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo) {
        if (listener == null) return;
        try {
            // Same guard as the other callbacks: a throwing reward handler is logged and the
            // caller carries on.
            listener.onVideoRewarded(adInfo, rewardInfo);
        } catch (Throwable t) {
            WMLogUtil.e("onVideoRewarded listener error: " + t.getMessage());
        }
    }
}
