package com.quatatix.vivatb;

import com.quatatix.vivatb.models.WMFilter;

/**
 * Waterfall filter for the placements given: WindMillAd.addFilter accepts only this kind.
 */
public class WMWaterfallFilter extends WMFilter {

    /**
     * Each filter names one placement and hands the id unchanged to WMFilter.
     */
    public WMWaterfallFilter(String placementId) {
        super(placementId);
    }
}
