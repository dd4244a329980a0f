// Stand-in for the fusion ad SDK's splash callbacks (an ad service, not rebuilt).
package com.dalrilor.fusion;

public interface AdListener {

    void onAdLoaded();

    void onAdFailedToLoad(int code);

    void onAdShown();

    void onAdTick(long millisUntilFinished);

    void onAdClicked();

    void onAdClosed();
}
