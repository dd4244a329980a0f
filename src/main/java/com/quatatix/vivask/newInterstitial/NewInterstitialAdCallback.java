package com.quatatix.vivask.newInterstitial;

import com.quatatix.vivask.base.models.BaseAdUnit;

/**
 * What the ad page of a new-interstitial unit reports (NewInterstitialAdBroadcastReceiver).
 */
public interface NewInterstitialAdCallback {

    void onVideoPlay(BaseAdUnit adUnit);

    void onVideoSkip(BaseAdUnit adUnit);

    void onVideoPlayFail(BaseAdUnit adUnit, String error);

    void onAdClose(BaseAdUnit adUnit);
}
