// Stand-in for the ad network SDK's splash callbacks (an ad service, not rebuilt).
package com.quatatix.vivasg.Splash;

import com.quatatix.vivasg.WindAdError;

public interface WindSplashADListener {

    void onSplashAdLoadSuccess(String placementId);

    void onSplashAdLoadFail(WindAdError error, String placementId);

    void onSplashAdShow(String placementId);

    void onSplashAdShowError(WindAdError error, String placementId);

    void onSplashAdClick(String placementId);

    void onSplashAdSkip(String placementId);

    void onSplashAdClose(String placementId);
}
