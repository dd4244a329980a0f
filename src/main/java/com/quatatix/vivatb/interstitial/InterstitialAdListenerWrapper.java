package com.quatatix.vivatb.interstitial;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.models.AdInfo;

/**
 * Passes events to the app's WMInterstitialAdListener, if any; an exception from the app is logged and goes no further.
 */
public class InterstitialAdListenerWrapper implements WMInterstitialAdListener {

    /**
     * May be null; every method then returns without doing anything.
     */
    private final WMInterstitialAdListener listener;

    public InterstitialAdListenerWrapper(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Every method follows the same pattern; a new event method must also check for null and
     * catch.
     */
    @Override
    public void onInterstitialAdLoadSuccess(String placementId) {
        if (listener == null) return;
        // Catches Throwable, not Exception, so even an Error thrown by the app's listener never
        // reaches the code that fired the event.
        try {
            listener.onInterstitialAdLoadSuccess(placementId);
        } catch (Throwable t) {
            // Only the message is logged, which reads "null" for exceptions without one.
            WMLogUtil.e("onInterstitialAdLoadSuccess listener error: " + t.getMessage());
        }
    }

    @Override
    public void onInterstitialAdLoadError(WindMillError error, String placementId) {
        if (listener == null) return;
        try {
            listener.onInterstitialAdLoadError(error, placementId);
        } catch (Throwable t) {
            WMLogUtil.e("onInterstitialAdLoadError listener error: " + t.getMessage());
        }
    }

    @Override
    public void onInterstitialAdPlayStart(AdInfo adInfo) {
        if (listener == null) return;
        try {
            listener.onInterstitialAdPlayStart(adInfo);
        } catch (Throwable t) {
            WMLogUtil.e("onInterstitialAdPlayStart listener error: " + t.getMessage());
        }
    }

    @Override
    public void onInterstitialAdPlayEnd(AdInfo adInfo) {
        if (listener == null) return;
        try {
            listener.onInterstitialAdPlayEnd(adInfo);
        } catch (Throwable t) {
            WMLogUtil.e("onInterstitialAdPlayEnd listener error: " + t.getMessage());
        }
    }

    @Override
    public void onInterstitialAdPlayError(WindMillError error, String placementId) {
        if (listener == null) return;
        try {
            listener.onInterstitialAdPlayError(error, placementId);
        } catch (Throwable t) {
            WMLogUtil.e("onInterstitialAdPlayError listener error: " + t.getMessage());
        }
    }

    @Override
    public void onInterstitialAdClicked(AdInfo adInfo) {
        if (listener == null) return;
        try {
            listener.onInterstitialAdClicked(adInfo);
        } catch (Throwable t) {
            WMLogUtil.e("onInterstitialAdClicked listener error: " + t.getMessage());
        }
    }

    @Override
    public void onInterstitialAdClosed(AdInfo adInfo) {
        if (listener == null) return;
        try {
            listener.onInterstitialAdClosed(adInfo);
        } catch (Throwable t) {
            WMLogUtil.e("onInterstitialAdClosed listener error: " + t.getMessage());
        }
    }
}
