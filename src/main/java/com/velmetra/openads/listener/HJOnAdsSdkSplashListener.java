package com.velmetra.openads.listener;

import com.velmetra.openads.domain.HJAdError;

/**
 * Splash events of HJAdsSdkSplash.
 */
public interface HJOnAdsSdkSplashListener {

    /**
     * Call showAd only after this event; AdsTest's splash shows from inside it.
     */
    void onSplashAdSuccessLoad(String placementId);

    void onSplashAdFailToLoad(HJAdError error, String placementId);

    void onSplashAdSuccessPresent();

    void onSplashAdClicked();

    void onSplashClosed();
}
