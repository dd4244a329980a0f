package com.quatatix.vivask.base.common;

import com.quatatix.vivask.base.models.BaseAdUnit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shows counted per placement in this process, for the show reports.
 */
public class AdShowCounter {

    private static final Map<String, Integer> counts = new ConcurrentHashMap<>();

    /** Marks the unit as shown: it is not served again. */
    public static void onAdShow(BaseAdUnit unit) {
        // This only flags the unit. The per-placement count moves only through increaseShowCount.
        unit.setShown(true);
    }

    public static int getShowCount(String placementId) {
        Integer count = counts.get(placementId);
        return count == null ? 0 : count;
    }

    public static void increaseShowCount(String placementId) {
        // merge is atomic on ConcurrentHashMap, so concurrent shows are not lost. A null placement
        // id throws.
        counts.merge(placementId, 1, Integer::sum);
    }
}
