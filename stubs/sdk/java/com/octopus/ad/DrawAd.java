// Stand-in for the Octopus ad SDK's com.octopus.ad.DrawAd (not served by Maven Central): a load
// answers with one NativeAdResponse (the placeholder ad) or a no-fill code.
package com.octopus.ad;

import android.content.Context;

public class DrawAd extends BaseAd {

    private final DrawAdListener listener;

    public DrawAd(Context context, String placementId, DrawAdListener listener) {
        super(context, placementId);
        this.listener = listener;
    }

    @Override
    void onFill() {
        listener.onAdLoaded(new NativeAdResponse(context, getPrice()));
    }

    @Override
    void onNoFill(int code) {
        listener.onAdFailed(code);
    }
}
