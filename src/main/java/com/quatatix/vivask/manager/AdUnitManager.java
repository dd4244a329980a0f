package com.quatatix.vivask.manager;

import com.quatatix.vivask.base.models.BaseAdUnit;

/**
 * Which answered ad units the SDK keeps for later requests: those still unexpired.
 */
public class AdUnitManager {

    /**
     * Null and shown units are never cached, because isExpired counts a shown unit as expired.
     */
    public static boolean shouldCache(BaseAdUnit unit) {
        return unit != null && !unit.isExpired();
    }
}
