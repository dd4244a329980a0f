// Stand-in for the ad network SDK's native ad request (an ad service, not rebuilt).
package com.quatatix.vivasg.natives;

import com.quatatix.vivasg.WindAdRequest;

import java.util.Map;

public class WindNativeAdRequest extends WindAdRequest {

    public WindNativeAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options, 5);
    }
}
