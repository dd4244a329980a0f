package com.quatatix.vivask.base.common;

/**
 * How an ad view shows its unit: the placement and the ad type it was loaded for.
 */
public class AdConfig {

    /**
     * Fixed at construction. A view that needs another placement or type takes a new instance.
     */
    private final String placementId;
    private final int adType;

    public AdConfig(String placementId, int adType) {
        this.placementId = placementId;
        this.adType = adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getAdType() {
        return adType;
    }
}
