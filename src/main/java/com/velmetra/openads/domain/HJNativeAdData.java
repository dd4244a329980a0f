package com.velmetra.openads.domain;

import android.app.Activity;
import android.view.View;

import com.quatatix.vivatb.natives.WMNativeAdData;

/**
 * One native ad of a HjAdsSdkNativeAd load, shown in the network's express (ready-made) form:
 * render() lays it out, getExpressAdView() then gives the view to add to the page (null for an
 * ad without an express form).
 */
public class HJNativeAdData {

    private WMNativeAdData adData;

    public HJNativeAdData(WMNativeAdData adData) {
        this.adData = adData;
    }

    public void render() {
        // A non-express ad is skipped, so render() does nothing for it.
        if (adData != null && adData.isExpressAd()) {
            adData.render();
        }
    }

    public View getExpressAdView() {
        return adData != null && adData.isExpressAd() ? adData.getExpressAdView() : null;
    }

    public void setDislikeInteractionCallback(Activity activity, WMNativeAdData.DislikeInteractionCallback callback) {
        if (adData != null) adData.setDislikeInteractionCallback(activity, callback);
    }

    /**
     * Clears the wrapped ad, so later calls do nothing, getExpressAdView() returns null, and a
     * second destroy() is harmless.
     */
    public void destroy() {
        if (adData != null) adData.destroy();
        adData = null;
    }
}
