package com.quatatix.vivatb.banner;

import com.quatatix.vivatb.WindMillAdRequest;

import java.util.Map;

/**
 * Banner ad request (ad type 7).
 */
public class WMBannerAdRequest extends WindMillAdRequest {

    public WMBannerAdRequest(String placementId, String userId, Map<String, Object> options) {
        // The type is fixed at 7 for every banner request, and callers cannot pass another.
        super(placementId, userId, options, 7);
    }
}
