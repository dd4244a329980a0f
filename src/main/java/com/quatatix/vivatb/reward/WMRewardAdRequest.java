package com.quatatix.vivatb.reward;

import com.quatatix.vivatb.WindMillAdRequest;

import java.util.Map;

/**
 * Rewarded ad request (ad type 1).
 */
public class WMRewardAdRequest extends WindMillAdRequest {

    public WMRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        // Passes ad type 1; splash requests pass 2.
        super(placementId, userId, options, 1);
    }
}
