package com.velmetra.openads.req;

import java.util.Map;

/**
 * Reward ad request of the HJ facade: placement, user and custom options.
 */
public class HJRewardAdRequest extends HJAdRequest {

    /**
     * Adds no fields; the type only marks a rewarded video request.
     */
    public HJRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
