// Stand-in for the ad network SDK's reward video request (an ad service, not rebuilt).
package com.quatatix.vivasg.rewardVideo;

import com.quatatix.vivasg.WindAdRequest;

import java.util.Map;

public class WindRewardAdRequest extends WindAdRequest {

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options, 1);
    }
}
