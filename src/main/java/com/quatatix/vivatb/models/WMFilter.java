package com.quatatix.vivatb.models;

/**
 * Base of the filters the app adds to the mediation; a filter applies to one placement.
 */
public class WMFilter {

    /**
     * This is fixed at construction; a filter cannot move to another placement.
     */
    private final String placementId;

    public WMFilter(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
