package com.velmetra.openads;

import com.quatatix.vivatb.reward.WMRewardAd;

/**
 * A rewarded ad of HJAdsSdkReward with the BUSTRANSID it was requested under.
 */
public class HJReward {

    private String uuid;
    private WMRewardAd rewardVideoAd;

    /**
     * Null when the request options carried no BUSTRANSID.
     */
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Set by AdManager.createReward right after construction.
     */
    public WMRewardAd getRewardVideoAd() {
        return rewardVideoAd;
    }

    public void setRewardVideoAd(WMRewardAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }
}
