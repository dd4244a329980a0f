package com.velmetra.openads.req;

import java.util.Map;

/**
 * Interstitial ad request of the HJ facade: placement, user and custom options.
 */
public class HJInterstitialAdRequest extends HJAdRequest {

    /**
     * Adds no fields; the type only marks an interstitial request.
     */
    public HJInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
