// Stand-in for the Octopus ad SDK's com.octopus.ad.FullScreenVideoAdListener (not served by Maven Central): load and
// show events of one ad.
package com.octopus.ad;

public interface FullScreenVideoAdListener {
    void onAdLoaded();

    void onAdCacheLoaded(boolean cached);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int errorCode);
}
