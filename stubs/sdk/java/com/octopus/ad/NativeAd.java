// Stand-in for the Octopus ad SDK's com.octopus.ad.NativeAd (not served by Maven Central): a load
// answers with one NativeAdResponse (the placeholder ad) or a no-fill code.
package com.octopus.ad;

import android.content.Context;

public class NativeAd extends BaseAd {

    private final NativeAdListener listener;

    public NativeAd(Context context, String placementId, NativeAdListener listener) {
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
