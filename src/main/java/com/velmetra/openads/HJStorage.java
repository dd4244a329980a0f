package com.velmetra.openads;

import com.velmetra.openads.domain.HJAdDto;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide store of the facade: the HJ strategies by placement id, the play counter of the
 * follow-up ad, and the last start parameters.
 */
public class HJStorage {

    private static final HJStorage INSTANCE = new HJStorage();

    /**
     * Rewarded plays since the last follow-up ad; shared by all HJAdsSdkReward instances.
     */
    public int countPointsShow;

    /**
     * Strategies and start params are read and written only under this object's lock.
     */
    private final Map<String, HJAdDto> strategies = new HashMap<>();
    private final Map<String, Object> startParams = new HashMap<>();

    public static HJStorage getInstance() {
        return INSTANCE;
    }

    public synchronized HJAdDto getStrategy(String placementId) {
        return strategies.get(placementId);
    }

    public synchronized void putStrategy(String placementId, HJAdDto strategy) {
        // A second put for the same placement replaces the first.
        strategies.put(placementId, strategy);
    }

    public synchronized Map<String, Object> getStartParams() {
        // A copy, so callers cannot change the stored params.
        return new HashMap<>(startParams);
    }

    public synchronized void setStartParams(Map<String, Object> params) {
        // Cleared first, so a key missing from the new params does not survive from the last
        // start.
        startParams.clear();
        startParams.putAll(params);
    }
}
