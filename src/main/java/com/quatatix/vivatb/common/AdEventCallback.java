package com.quatatix.vivatb.common;

import com.quatatix.vivatb.WMAdFilter;
import com.quatatix.vivatb.models.WMFilter;

/**
 * The filters a controller's loads are checked against: the waterfall filter before loading, the
 * ad object's filter on each loaded strategy.
 */
public interface AdEventCallback {

    /**
     * Filter checked before a load starts.
     */
    WMFilter getFilter();

    /**
     * Filter checked on each strategy once it has loaded.
     */
    WMAdFilter getEventData();
}
