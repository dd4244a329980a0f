// Stand-in for the Octopus ad SDK's com.octopus.ad.RewardVideoAdListener (not served by Maven Central): load and
// show events of one ad.
package com.octopus.ad;

public interface RewardVideoAdListener {
    void onRewardVideoAdLoaded();

    void onRewardVideoCached(boolean cached);

    void onRewardVideoAdShown();

    void onRewardVideoAdClicked();

    void onRewardVideoAdComplete();

    void onRewarded(RewardItem rewardItem);

    void onRewardVideoAdClosed();

    void onRewardVideoAdFailedToLoad(int errorCode);
}
