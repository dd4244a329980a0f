// Stand-in for the ad network SDK's new-interstitial callbacks (an ad service, not rebuilt).
package com.quatatix.vivasg.newInterstitial;

import com.quatatix.vivasg.WindAdError;

public interface WindNewInterstitialAdListener {

    void onInterstitialAdPreLoadSuccess(String placementId);

    void onInterstitialAdLoadSuccess(String placementId);

    void onInterstitialAdPreLoadFail(String placementId);

    void onInterstitialAdLoadError(WindAdError error, String placementId);

    void onInterstitialAdShow(String placementId);

    void onInterstitialAdShowError(WindAdError error, String placementId);

    void onInterstitialAdClicked(String placementId);

    void onInterstitialAdClosed(String placementId);
}
