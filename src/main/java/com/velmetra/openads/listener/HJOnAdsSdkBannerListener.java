package com.velmetra.openads.listener;

import com.velmetra.openads.domain.HJAdError;

/**
 * Banner events of HJAdsSdkBanner.
 */
public interface HJOnAdsSdkBannerListener {

    void onAdLoadSuccess(String placementId);

    void onAdShown();

    void onAdClosed();

    void onAdClicked();

    void onAdLoadError(HJAdError error, String placementId);

    /**
     * Refresh results are reported here and in onAdAutoRefreshFail, apart from the first load's
     * callbacks.
     */
    void onAdAutoRefreshed();

    void onAdAutoRefreshFail(HJAdError error, String placementId);
}
