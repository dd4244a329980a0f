package com.quatatix.vivatb.interstitial;

import com.quatatix.vivatb.WindMillAdRequest;

import java.util.Map;

/**
 * Interstitial ad request (ad type 4).
 */
public class WMInterstitialAdRequest extends WindMillAdRequest {

    public WMInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        // 4 is the ad type for interstitial, fixed for this class.
        super(placementId, userId, options, 4);
    }
}
