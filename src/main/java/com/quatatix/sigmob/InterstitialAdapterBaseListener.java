package com.quatatix.sigmob;

import com.quatatix.vivatb.base.WMAdapterError;

/**
 * What an InterstitialAdapterBase reports to its interstitial adapter.
 */
interface InterstitialAdapterBaseListener {

    /**
     * The price comes as a string; SigInterstitialAdapter forwards it only for bidding type 1.
     */
    void adapterDidLoadBiddingPriceSuccess(String ecpm);

    void onInterstitialAdLoadSuccess();

    void onInterstitialAdFailToLoad(WMAdapterError error);

    void onInterstitialAdStartPlaying();

    void onInterstitialAdFailToPlaying(WMAdapterError error);

    void onInterstitialAdClick();

    void onInterstitialAdClose();
}
