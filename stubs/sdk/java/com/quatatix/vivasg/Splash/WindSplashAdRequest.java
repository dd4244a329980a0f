// Stand-in for the ad network SDK's splash request (an ad service, not rebuilt).
package com.quatatix.vivasg.Splash;

import com.quatatix.vivasg.WindAdRequest;

import java.util.Map;

public class WindSplashAdRequest extends WindAdRequest {

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options, 2);
    }
}
