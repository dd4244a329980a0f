package com.quatatix.vivatb.banner;

import android.app.Activity;
import android.util.AttributeSet;

/**
 * The banner view apps place in their layout: loads with loadAd(WMBannerAdRequest), reports
 * through setAdListener, and refreshes itself while visible.
 */
public class WMBannerView extends BannerAdView {

    /**
     * Only an Activity is accepted, not any Context, so every banner belongs to an activity.
     */
    public WMBannerView(Activity activity) {
        super(activity);
    }

    public WMBannerView(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
    }
}
