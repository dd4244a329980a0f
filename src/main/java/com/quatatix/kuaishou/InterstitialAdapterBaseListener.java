package com.quatatix.kuaishou;

import com.quatatix.vivatb.base.WMAdapterError;

import java.util.List;

/**
 * What an InterstitialAdapterBase reports to KuaiShouInterstitialAdapter.
 */
public interface InterstitialAdapterBaseListener {

    /**
     * KuaiShouInterstitialAdapter ignores the list and only reports load success.
     */
    void onInterstitialAdLoadSuccess(List<?> ads);

    /**
     * KuaiShouInterstitialAdapter forwards nothing for this.
     */
    void onInterstitialAdPreLoadSuccess();

    void adapterDidLoadBiddingPriceSuccess(String price);

    void onInterstitialAdFailToLoad(WMAdapterError error);

    void onInterstitialAdStartPlaying();

    void onInterstitialAdPlayEnd();

    void onInterstitialAdFailToPlaying(WMAdapterError error);

    void onInterstitialAdClick();

    void onInterstitialAdClose();
}
