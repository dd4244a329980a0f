package com.velmetra.openads.domain;

/**
 * An interstitial to load ahead of time and show as soon as it is ready
 * (HJAdsSdk.startAdPreviously).
 */
public class HJPrevDto {

    /**
     * Both fields are fixed at construction; there are no setters.
     */
    private String placementId;
    private String userId;

    public HJPrevDto(String placementId, String userId) {
        this.placementId = placementId;
        this.userId = userId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUserId() {
        return userId;
    }
}
