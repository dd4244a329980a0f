// Stand-in for the Octopus ad SDK's com.octopus.ad.SplashAdListener (not served by Maven Central): load and
// show events of one ad.
package com.octopus.ad;

public interface SplashAdListener {
    void onAdLoaded();

    void onAdCacheLoaded(boolean cached);

    void onAdShown();

    void onAdTick(long millisUntilFinished);

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int errorCode);
}
