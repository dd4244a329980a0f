package com.quatatix.vivatb.common;

import com.quatatix.vivatb.WMAdFilter;

import java.util.HashMap;
import java.util.Set;

/**
 * Settings every ad object takes before it loads: a filter, a custom group for the strategy
 * request, and the channels to leave out.
 */
public interface BannerViewCallback {

    /**
     * Each of these must come before load to affect it.
     */
    void setFilter(WMAdFilter filter);

    void setCustomGroup(HashMap<String, String> customGroup);

    void setActivityChannelFilterList(Set<Integer> channelIds);
}
