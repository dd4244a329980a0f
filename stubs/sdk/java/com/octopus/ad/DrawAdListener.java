// Stand-in for the Octopus ad SDK's com.octopus.ad.DrawAdListener (not served by Maven Central): load and
// show events of one ad.
package com.octopus.ad;

public interface DrawAdListener {
    void onAdLoaded(NativeAdResponse response);

    void onAdFailed(int errorCode);
}
