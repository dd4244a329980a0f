package com.quatatix.kuaishou;

import android.app.Activity;

import java.util.Map;

/**
 * One Kuaishou ad object behind KuaiShouInterstitialAdapter (full-screen video or interstitial);
 * it reports to the InterstitialAdapterBaseListener it was made with.
 */
public abstract class InterstitialAdapterBase {

    /**
     * Returned as the outer adapter's channel object.
     */
    public abstract Object getAd();

    public abstract void loadAd(String codeId);

    public abstract void showAd(Activity activity, Map<String, Object> parameter);

    /**
     * bidInfo is what KuaiShouAdapterProxy.getBiddingInfo builds for the outcome.
     */
    public abstract void notifyBiddingResult(boolean isWin, Map<String, Object> bidInfo);

    public abstract boolean isReady();

    public abstract void destroy();
}
