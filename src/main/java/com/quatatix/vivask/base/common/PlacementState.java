package com.quatatix.vivask.base.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Request state of one placement in this process: how often it asks the ad server (requestInterval,
 * seconds; 0 every time) and whether it serves ads from the cache (cacheMode > 0).
 */
public class PlacementState {

    private static final Map<String, PlacementState> states = new ConcurrentHashMap<>();

    public int requestCount;
    public int readyCount;
    public long lastRequestTime;
    public int requestInterval;
    public int cacheMode;
    public int cacheStrategy;

    /**
     * An unknown placement gets a new all-zero state that is not stored. Changes to it are lost
     * unless it is passed to save.
     */
    public static PlacementState get(String placementId) {
        PlacementState state = states.get(placementId);
        return state != null ? state : new PlacementState();
    }

    public static void save(String placementId, PlacementState state) {
        states.put(placementId, state);
    }
}
