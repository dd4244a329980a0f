package com.quatatix.vivask.mraid;

import android.os.Bundle;

import com.quatatix.vivask.base.common.AdConfig2;
import com.quatatix.vivask.base.models.BaseAdUnit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shows one ad unit on the ad page: show() keeps the unit under its uuid, which the page is
 * started with, until the ad closes (finish). listener is the show's callback object.
 */
public class MraidAdHandler {

    /**
     * A handler stays reachable here from show until finish. One that is never finished stays in
     * the map.
     */
    private static final Map<String, MraidAdHandler> showing = new ConcurrentHashMap<>();

    public Object listener;
    protected AdConfig2 adConfig;
    private BaseAdUnit showingUnit;

    public MraidAdHandler(AdConfig2 config) {
        setup(config);
    }

    protected void setup(AdConfig2 adConfig) {
        this.adConfig = adConfig;
    }

    /**
     * The only check is that the unit has material.
     */
    public static boolean isMraidUnit(BaseAdUnit unit) {
        return unit != null && unit.getMaterial() != null;
    }

    public boolean isAdUnitValid(BaseAdUnit unit) {
        return isMraidUnit(unit) && !unit.isExpired();
    }

    public void show(BaseAdUnit adUnit, Bundle bundle) {
        // adUnit must not be null. Showing a second unit on the same handler replaces showingUnit,
        // and the first uuid stays mapped.
        showingUnit = adUnit;
        showing.put(adUnit.getUuid(), this);
    }

    public BaseAdUnit getShowingUnit() {
        return showingUnit;
    }

    public void finish() {
        // Calling finish before show does nothing.
        if (showingUnit != null) {
            showing.remove(showingUnit.getUuid());
        }
    }

    /**
     * Returns null for a null uuid and for a uuid whose handler has finished.
     */
    public static MraidAdHandler forUuid(String uuid) {
        return uuid == null ? null : showing.get(uuid);
    }
}
