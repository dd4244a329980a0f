package com.quatatix.vivask.base.common;

import com.quatatix.vivask.base.models.BaseAdUnit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ad units kept for later requests of their placement; an expired unit is dropped. A unit is
 * served once.
 */
public class AdCache {

    /** cacheStrategy 1: newest first; otherwise oldest first. */
    public static final int STRATEGY_NEWEST = 1;

    private static final AdCache instance = new AdCache();

    private final List<BaseAdUnit> units = new ArrayList<>();

    public static AdCache getInstance() {
        return instance;
    }

    public synchronized void cacheAd(BaseAdUnit unit) {
        // Duplicates are found by equals, so the same unit is never cached twice.
        if (!units.contains(unit)) {
            units.add(unit);
        }
    }

    /**
     * Static, but it locks the same instance as cacheAd, so the two never interleave.
     */
    public static List<BaseAdUnit> getCachedAds(String placementId, int cacheStrategy, int count) {
        List<BaseAdUnit> found = new ArrayList<>();
        synchronized (instance) {
            Iterator<BaseAdUnit> it = instance.units.iterator();
            while (it.hasNext()) {
                BaseAdUnit unit = it.next();
                // Expired units of every placement are dropped during the sweep, not just those of
                // this placement.
                if (unit.isExpired()) {
                    it.remove();
                } else if (placementId.equals(unit.getAdslot_id())) {
                    found.add(unit);
                }
            }
            // Example: A1, A2 and A3 cached in that order, with strategy 1 and count 2, give A3
            // and A2; A1 stays cached.
            if (cacheStrategy == STRATEGY_NEWEST) {
                java.util.Collections.reverse(found);
            }
            if (found.size() > count) {
                found = new ArrayList<>(found.subList(0, count));
            }
            // Served units leave the cache, so each is served once. A count of 0 returns nothing.
            instance.units.removeAll(found);
        }
        return found;
    }
}
