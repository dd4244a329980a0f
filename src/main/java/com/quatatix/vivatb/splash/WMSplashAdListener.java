package com.quatatix.vivatb.splash;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.models.AdInfo;

/**
 * Events of a WMSplashAd.
 */
public interface WMSplashAdListener {

    void onSplashAdSuccessLoad(String placementId);

    void onSplashAdFailToLoad(WindMillError error, String placementId);

    void onSplashAdSuccessPresent(AdInfo adInfo);

    /**
     * Like onSplashAdFailToLoad, carries the placement id, not an AdInfo.
     */
    void onSplashAdFailToPresent(WindMillError error, String placementId);

    void onSplashAdClicked(AdInfo adInfo);

    /**
     * splashEyeAd is the eye window for the app to destroy().
     */
    void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd splashEyeAd);
}
