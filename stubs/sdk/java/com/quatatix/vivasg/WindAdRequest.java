// Stand-in for the ad network SDK's ad request base (an ad service, not rebuilt): placement, user,
// the app's options and the mediation's extra options, and the SDK's ad type of the format.
package com.quatatix.vivasg;

import java.util.Map;

public class WindAdRequest {

    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;
    private final int adType;
    private Map<String, Object> extOptions;

    protected WindAdRequest(String placementId, String userId, Map<String, Object> options, int adType) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
        this.adType = adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdCount() {
        return 1;
    }

    public void setExtOptions(Map<String, Object> extOptions) {
        this.extOptions = extOptions;
    }

    public Map<String, Object> getExtOptions() {
        return extOptions;
    }
}
