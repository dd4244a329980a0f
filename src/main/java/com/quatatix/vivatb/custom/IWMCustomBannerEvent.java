package com.quatatix.vivatb.custom;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.models.BidPrice;

/**
 * What a custom banner adapter reports of its network's load and ad.
 */
public interface IWMCustomBannerEvent {
    void callLoadSuccess();

    void callLoadFail(WMAdapterError error);

    /**
     * Carries the network's bid for a bidding load, as a BidPrice with a string price.
     */
    void callLoadBiddingSuccess(BidPrice price);

    void callBannerAdShow();

    void callBannerAdShowError(WMAdapterError error);

    void callBannerAdClick();

    void callBannerAdClosed();
}
