package com.velmetra.libs.ads;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.interstitial.WMInterstitialAd;
import com.quatatix.vivatb.interstitial.WMInterstitialAdListener;
import com.quatatix.vivatb.models.AdInfo;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkInterstitialListener;

/**
 * Turns the mediation's interstitial events into the HJ listener's; errors become "9902". A
 * played, failed or closed ad is destroyed.
 */
public class InterstitialAdapter implements WMInterstitialAdListener {

    private final HJOnAdsSdkInterstitialListener listener;
    private final WMInterstitialAd ad;

    /**
     * A null listener only silences events; a null ad skips the destroy.
     */
    public InterstitialAdapter(HJOnAdsSdkInterstitialListener listener, WMInterstitialAd ad) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void onInterstitialAdLoadSuccess(String placementId) {
        if (listener != null) listener.onInterstitialAdLoadSuccess(placementId);
    }

    @Override
    public void onInterstitialAdLoadError(WindMillError error, String placementId) {
        // Unlike a play error, a load error leaves the ad alive.
        if (listener != null) listener.onInterstitialAdLoadError(HJAdError.parseErr("9902", error.getMessage()), placementId);
    }

    @Override
    public void onInterstitialAdPlayStart(AdInfo adInfo) {
        if (listener != null) listener.onInterstitialAdPlayStart();
    }

    @Override
    public void onInterstitialAdPlayEnd(AdInfo adInfo) {
        if (listener != null) listener.onInterstitialAdPlayEnd();
    }

    @Override
    public void onInterstitialAdPlayError(WindMillError error, String placementId) {
        // The listener is told before the destroy, so it sees the error while the ad still exists.
        if (listener != null) listener.onInterstitialAdPlayError(HJAdError.parseErr("9902", error.getMessage()), placementId);
        if (ad != null) ad.destroy();
    }

    @Override
    public void onInterstitialAdClicked(AdInfo adInfo) {
        if (listener != null) listener.onInterstitialAdClicked();
    }

    @Override
    public void onInterstitialAdClosed(AdInfo adInfo) {
        if (listener != null) listener.onInterstitialAdClosed();
        // Destroyed after the close; this ad object is not shown again.
        if (ad != null) ad.destroy();
    }
}
