// Stand-in for the Octopus ad SDK's com.octopus.ad.BannerAdListener (not served by Maven Central): load and
// show events of one ad.
package com.octopus.ad;

public interface BannerAdListener {
    void onAdLoaded(NativeAdResponse response);

    void onAdFailed(int errorCode);
}
