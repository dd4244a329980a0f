package com.quatatix.vivask.base.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Requests and ready ads of one placement, counted for the SDK's reports.
 */
public class PlacementCounter {

    private static final Map<String, PlacementCounter> counters = new ConcurrentHashMap<>();

    public int requestCount;
    public int readyCount;

    public static PlacementCounter get(String placementId) {
        PlacementCounter counter = counters.get(placementId);
        // An unknown placement gets a new counter that is not stored; changes to it are kept only
        // after save.
        return counter != null ? counter : new PlacementCounter();
    }

    public static void save(String placementId, PlacementCounter counter) {
        counters.put(placementId, counter);
    }
}
