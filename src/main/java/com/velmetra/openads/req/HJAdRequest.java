package com.velmetra.openads.req;

import java.util.Map;

/**
 * Fields every HJ ad request carries.
 */
public class HJAdRequest {

    private final String placementId;
    private final String userId;
    /**
     * Stored as given, not copied: later changes to the caller's map are seen by the request. The
     * map may be null.
     */
    private Map<String, Object> options;

    public HJAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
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
}
