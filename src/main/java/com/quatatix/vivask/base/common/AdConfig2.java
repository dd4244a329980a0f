package com.quatatix.vivask.base.common;

/**
 * Settings of an ad handler: the placement it shows ads of.
 */
public class AdConfig2 {

    /**
     * Fixed at construction; there is no setter for the placement.
     */
    private final String placementId;

    public AdConfig2(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
