// Stand-in for the fusion ad SDK's interstitial callbacks (an ad service, not rebuilt).
package com.dalrilor.fusion;

public interface InterstitialAdListener {

    void onAdLoaded();

    void onAdFailed(int code);

    void onAdShown();

    void onAdClick();

    void onAdClosed();
}
