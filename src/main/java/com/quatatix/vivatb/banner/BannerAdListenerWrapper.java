package com.quatatix.vivatb.banner;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.models.AdInfo;

/**
 * Passes events to the app's WMBannerAdListener, if any; an exception from the app is logged and goes no further.
 */
public class BannerAdListenerWrapper implements WMBannerAdListener {

    /**
     * May be null; every method then drops the event.
     */
    private final WMBannerAdListener listener;

    public BannerAdListenerWrapper(WMBannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoadSuccess(String placementId) {
        if (listener == null) return;
        // Throwable is caught, not just Exception, so even an Error thrown by the app's listener
        // stops here and does not reach the banner code that raised the event.
        try {
            listener.onAdLoadSuccess(placementId);
        } catch (Throwable t) {
            // Only the message is logged, with no stack trace. WMLogUtil.e writes it even while
            // debug logging is off.
            WMLogUtil.e("onAdLoadSuccess listener error: " + t.getMessage());
        }
    }

    @Override
    public void onAdLoadError(WindMillError error, String placementId) {
        if (listener == null) return;
        try {
            listener.onAdLoadError(error, placementId);
        } catch (Throwable t) {
            WMLogUtil.e("onAdLoadError listener error: " + t.getMessage());
        }
    }

    @Override
    public void onAdShown(AdInfo adInfo) {
        if (listener == null) return;
        try {
            listener.onAdShown(adInfo);
        } catch (Throwable t) {
            WMLogUtil.e("onAdShown listener error: " + t.getMessage());
        }
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
        if (listener == null) return;
        try {
            listener.onAdClicked(adInfo);
        } catch (Throwable t) {
            WMLogUtil.e("onAdClicked listener error: " + t.getMessage());
        }
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        if (listener == null) return;
        try {
            listener.onAdClosed(adInfo);
        } catch (Throwable t) {
            WMLogUtil.e("onAdClosed listener error: " + t.getMessage());
        }
    }

    @Override
    public void onAdAutoRefreshed(AdInfo adInfo) {
        if (listener == null) return;
        try {
            listener.onAdAutoRefreshed(adInfo);
        } catch (Throwable t) {
            WMLogUtil.e("onAdAutoRefreshed listener error: " + t.getMessage());
        }
    }

    @Override
    public void onAdAutoRefreshFail(WindMillError error, String placementId) {
        if (listener == null) return;
        try {
            // A throwing listener is handled the same way for refresh failures: the banner's
            // refresh goes on.
            listener.onAdAutoRefreshFail(error, placementId);
        } catch (Throwable t) {
            WMLogUtil.e("onAdAutoRefreshFail listener error: " + t.getMessage());
        }
    }
}
