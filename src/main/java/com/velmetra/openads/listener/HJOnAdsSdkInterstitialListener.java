package com.velmetra.openads.listener;

import com.velmetra.openads.domain.HJAdError;

/**
 * Interstitial events of HJAdsSdkInterstitial.
 */
public interface HJOnAdsSdkInterstitialListener {

    void onInterstitialAdLoadSuccess(String placementId);

    void onInterstitialAdLoadError(HJAdError error, String placementId);

    void onInterstitialAdPlayStart();

    void onInterstitialAdPlayEnd();

    /**
     * A failure while playing, reported apart from onInterstitialAdLoadError, which covers
     * loading.
     */
    void onInterstitialAdPlayError(HJAdError error, String placementId);

    void onInterstitialAdClicked();

    void onInterstitialAdClosed();
}
