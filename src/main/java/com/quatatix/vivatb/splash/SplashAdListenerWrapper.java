package com.quatatix.vivatb.splash;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.models.AdInfo;

/**
 * Passes events to the app's WMSplashAdListener, if any; an exception from the app is logged and goes no further.
 */
public class SplashAdListenerWrapper implements WMSplashAdListener {

    /**
     * May be null; every callback then returns without doing anything.
     */
    private final WMSplashAdListener listener;

    public SplashAdListenerWrapper(WMSplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSplashAdSuccessLoad(String placementId) {
        if (listener == null) return;
        // Catches Throwable, so even an Error from app code stops here; only its message is
        // logged.
        try {
            listener.onSplashAdSuccessLoad(placementId);
        } catch (Throwable t) {
            WMLogUtil.e("onSplashAdSuccessLoad listener error: " + t.getMessage());
        }
    }

    @Override
    public void onSplashAdFailToLoad(WindMillError error, String placementId) {
        if (listener == null) return;
        try {
            listener.onSplashAdFailToLoad(error, placementId);
        } catch (Throwable t) {
            WMLogUtil.e("onSplashAdFailToLoad listener error: " + t.getMessage());
        }
    }

    @Override
    public void onSplashAdSuccessPresent(AdInfo adInfo) {
        if (listener == null) return;
        try {
            listener.onSplashAdSuccessPresent(adInfo);
        } catch (Throwable t) {
            WMLogUtil.e("onSplashAdSuccessPresent listener error: " + t.getMessage());
        }
    }

    @Override
    public void onSplashAdFailToPresent(WindMillError error, String placementId) {
        if (listener == null) return;
        try {
            listener.onSplashAdFailToPresent(error, placementId);
        } catch (Throwable t) {
            WMLogUtil.e("onSplashAdFailToPresent listener error: " + t.getMessage());
        }
    }

    @Override
    public void onSplashAdClicked(AdInfo adInfo) {
        if (listener == null) return;
        try {
            listener.onSplashAdClicked(adInfo);
        } catch (Throwable t) {
            WMLogUtil.e("onSplashAdClicked listener error: " + t.getMessage());
        }
    }

    @Override
    public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd splashEyeAd) {
        if (listener == null) return;
        try {
            // splashEyeAd is passed on as is; destroying it is left to the app.
            listener.onSplashClosed(adInfo, splashEyeAd);
        } catch (Throwable t) {
            WMLogUtil.e("onSplashClosed listener error: " + t.getMessage());
        }
    }
}
