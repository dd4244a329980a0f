package com.velmetra.openads.listener;

import com.velmetra.openads.HJRewardVerify;
import com.velmetra.openads.domain.HJAdError;

/**
 * Rewarded video events of HJAdsSdkReward.
 */
public interface HJOnAdsSdkRewardListener {

    void onVideoAdLoadSuccess(String placementId);

    void onVideoAdLoadError(HJAdError error, String placementId);

    void onVideoAdPlayStart();

    void onVideoAdPlayEnd();

    void onVideoAdPlayError(HJAdError error, String placementId);

    void onVideoAdClicked();

    void onVideoAdClosed();

    /**
     * transId is the transaction id passed in the options under HJConstants.BUSTRANSID_KEY.
     */
    void onVideoRewarded(String transId, HJRewardVerify verify);
}
