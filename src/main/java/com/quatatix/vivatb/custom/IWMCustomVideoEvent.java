package com.quatatix.vivatb.custom;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.models.BidPrice;

/**
 * What a custom reward or interstitial adapter reports of its network's load and video.
 */
public interface IWMCustomVideoEvent {
    void callLoadSuccess();

    void callLoadFail(WMAdapterError error);

    void callLoadBiddingSuccess(BidPrice price);

    void callVideoAdShow();

    void callVideoAdPlayError(WMAdapterError error);

    void callVideoAdPlayComplete();

    void callVideoAdClosed();

    void callVideoAdSkipped();

    void callVideoAdClick();

    /**
     * A download click, reported apart from callVideoAdClick.
     */
    void callVideoAdClickDownload();

    /**
     * The flag passes on the network's own reward verification result.
     */
    void callVideoAdReward(boolean rewardVerify);
}
