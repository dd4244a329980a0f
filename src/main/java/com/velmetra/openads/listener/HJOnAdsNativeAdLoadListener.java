package com.velmetra.openads.listener;

import com.velmetra.openads.domain.HJAdError;

/**
 * Load result of HjAdsSdkNativeAd.
 */
public interface HJOnAdsNativeAdLoadListener {

    /**
     * By this call, getNativeAdDataList() holds this load's ads, possibly none.
     */
    void onFeedAdLoad(String placementId);

    void onError(HJAdError error, String placementId);
}
