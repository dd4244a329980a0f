package com.quatatix.vivatb.natives;

import com.quatatix.vivatb.WindMillAdRequest;

import java.util.Map;

/**
 * Native ad request (ad type 5); adCount is how many ads one load asks for.
 */
public class WMNativeAdRequest extends WindMillAdRequest {

    public WMNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        super(placementId, userId, adCount, options);
        // This is set after super returns, so it replaces any value the base constructor assigned.
        this.adType = 5;
    }
}
