package com.quatatix.vivatb.common;

import com.quatatix.vivatb.base.AutoAdLoadListener;

/**
 * The auto-load listener an ad object was given; shared with each controller it creates.
 */
public class AutoAdLoadModel {

    /**
     * Null until the ad object sets one; readers must check before calling it.
     */
    private AutoAdLoadListener listener;

    public AutoAdLoadListener getListener() {
        return listener;
    }

    public void setListener(AutoAdLoadListener listener) {
        this.listener = listener;
    }
}
