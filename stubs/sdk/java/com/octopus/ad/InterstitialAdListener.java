// Stand-in for the Octopus ad SDK's com.octopus.ad.InterstitialAdListener (not served by Maven Central): load and
// show events of one ad.
package com.octopus.ad;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdCacheLoaded(boolean cached);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int errorCode);
}
