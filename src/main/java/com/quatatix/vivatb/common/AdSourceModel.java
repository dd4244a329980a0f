package com.quatatix.vivatb.common;

import com.quatatix.vivatb.WMAdSourceStatusListener;

/**
 * The ad source listener an ad object was given; shared with each controller it creates.
 */
public class AdSourceModel {

    /**
     * Null until the ad object sets it, so every reader must allow for no listener.
     */
    private WMAdSourceStatusListener statusAdapter;

    public WMAdSourceStatusListener getStatusAdapter() {
        return statusAdapter;
    }

    public void setStatusAdapter(WMAdSourceStatusListener statusAdapter) {
        this.statusAdapter = statusAdapter;
    }
}
