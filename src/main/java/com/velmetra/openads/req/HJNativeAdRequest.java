package com.velmetra.openads.req;

import java.util.Map;

/**
 * Native ad request of the HJ facade; adCount is how many ads one load asks for.
 */
public class HJNativeAdRequest extends HJAdRequest {

    /**
     * Passed to WMNativeAdRequest unchecked; a zero or negative count is not rejected here.
     */
    private final int adCount;

    public HJNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        super(placementId, userId, options);
        this.adCount = adCount;
    }

    public int getAdCount() {
        return adCount;
    }
}
