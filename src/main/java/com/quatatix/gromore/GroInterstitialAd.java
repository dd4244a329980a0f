package com.quatatix.gromore;

import android.app.Activity;

import java.util.Map;

/**
 * One interstitial load of GroInterstitialAdapter: loads, tells the bidding result, shows.
 */
public interface GroInterstitialAd {

    /**
     * The result arrives through the adapter's load callbacks.
     */
    void load(String placementId, Map<String, Object> serverExtras);

    boolean isReady();

    /** The SDK's ad object, null before a load. */
    Object getAd();

    /** The network that filled the shown ad (adnName, adnNetworkRitId, adnEcpm). */
    Map<String, Object> getNetworkInfo();

    /**
     * price is the price the ad won at.
     */
    void bidWin(double price);

    /**
     * winBidder names the winner, and reason says why this ad lost.
     */
    void bidLoss(double price, String reason, String winBidder);

    void show(Activity activity, Map<String, Object> showExtras);

    void destroy();
}
