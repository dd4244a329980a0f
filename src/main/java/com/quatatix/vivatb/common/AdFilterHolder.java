package com.quatatix.vivatb.common;

import com.quatatix.vivatb.WMAdFilter;

/**
 * The filter an ad object was given; shared with each controller it creates.
 */
public class AdFilterHolder {

    /**
     * Null until setFilter is called; a later set reaches every controller sharing this holder.
     */
    private WMAdFilter filter;

    public WMAdFilter getFilter() {
        return filter;
    }

    public void setFilter(WMAdFilter filter) {
        this.filter = filter;
    }
}
