package com.velmetra.openads.req;

import java.util.Map;

/**
 * Splash ad request of the HJ facade: placement, user and custom options.
 */
public class HJSplashAdRequest extends HJAdRequest {

    /**
     * Adds no fields; the type only marks a splash request.
     */
    public HJSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
