// Stand-in for the fusion ad SDK's reward video callbacks (an ad service, not rebuilt).
package com.dalrilor.fusion;

public interface RewardedVideoAdListener {

    void onRewardedVideoAdLoaded();

    void onRewardedVideoCacheSuccess();

    void onRewardedVideoAdFailedToLoad(int code);

    void onRewardedVideoAdShown();

    void onRewardedVideoClick();

    void onRewardedVideoComplete();

    void onRewarded();

    void onRewardedVideoPlayError();

    void onRewardedVideoAdClosed();
}
