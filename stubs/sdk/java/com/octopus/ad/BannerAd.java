// Stand-in for the Octopus ad SDK's com.octopus.ad.BannerAd (not served by Maven Central): a load
// answers with one NativeAdResponse (the placeholder ad) or a no-fill code.
package com.octopus.ad;

import android.content.Context;

public class BannerAd extends BaseAd {

    private final BannerAdListener listener;

    public BannerAd(Context context, String placementId, BannerAdListener listener) {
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
