package com.quatatix.vivatb.reward;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.models.AdInfo;

/**
 * Events of a WMRewardAd.
 */
public interface WMRewardAdListener {

    void onVideoAdLoadSuccess(String placementId);

    void onVideoAdLoadError(WindMillError error, String placementId);

    void onVideoAdPlayStart(AdInfo adInfo);

    void onVideoAdPlayEnd(AdInfo adInfo);

    /**
     * Carries the placement id, not an AdInfo, unlike the other play callbacks.
     */
    void onVideoAdPlayError(WindMillError error, String placementId);

    void onVideoAdClicked(AdInfo adInfo);

    void onVideoAdClosed(AdInfo adInfo);

    /**
     * rewardInfo.isReward() tells whether the reward was granted.
     */
    void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo);
}
