// Stand-in for the ad network SDK's new-interstitial request (an ad service, not rebuilt).
package com.quatatix.vivasg.newInterstitial;

import com.quatatix.vivasg.WindAdRequest;

import java.util.Map;

public class WindNewInterstitialAdRequest extends WindAdRequest {

    public WindNewInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options, 6);
    }
}
