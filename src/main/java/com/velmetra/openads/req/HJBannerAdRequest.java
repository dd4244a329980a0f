package com.velmetra.openads.req;

import java.util.Map;

/**
 * Banner ad request of the HJ facade: placement, user and custom options.
 */
public class HJBannerAdRequest extends HJAdRequest {

    /**
     * Adds no fields; the type only marks a banner request.
     */
    public HJBannerAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
