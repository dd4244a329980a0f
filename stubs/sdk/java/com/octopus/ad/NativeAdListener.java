// Stand-in for the Octopus ad SDK's com.octopus.ad.NativeAdListener (not served by Maven Central): load and
// show events of one ad.
package com.octopus.ad;

public interface NativeAdListener {
    void onAdLoaded(NativeAdResponse response);

    void onAdFailed(int errorCode);
}
