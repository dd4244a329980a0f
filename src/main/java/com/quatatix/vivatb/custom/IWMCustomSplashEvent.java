package com.quatatix.vivatb.custom;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.models.BidPrice;

/**
 * What a custom splash adapter reports of its network's load and ad.
 */
public interface IWMCustomSplashEvent {
    void callLoadSuccess();

    void callLoadFail(WMAdapterError error);

    void callLoadBiddingSuccess(BidPrice price);

    void callSplashAdShow();

    void callSplashAdShowError(WMAdapterError error);

    void callSplashAdClick();

    void callSplashAdClosed();

    /**
     * Separate from callSplashAdClosed, so a skip can be reported apart from a close.
     */
    void callSplashAdSkipped();
}
