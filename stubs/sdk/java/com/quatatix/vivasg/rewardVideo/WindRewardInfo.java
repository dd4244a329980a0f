// Stand-in for the ad network SDK's reward info (an ad service, not rebuilt): whether the reward
// is earned. Nothing real is paid.
package com.quatatix.vivasg.rewardVideo;

public class WindRewardInfo {

    private final boolean complete;

    public WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
