package com.quatatix.vivatb.custom;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.List;

/**
 * What a custom native adapter reports of its network's load and ads.
 */
public interface IWMCustomNativeEvent {
    /**
     * The loaded ads come as one list; each ad-level call below names the ad it concerns.
     */
    void callLoadSuccess(List<WMNativeAdData> nativeADDataList);

    void callLoadFail(WMAdapterError error);

    void callLoadBiddingSuccess(BidPrice price);

    void callNativeAdShow(WMNativeAdData nativeAd);

    void callNativeAdShowError(WMNativeAdData nativeAd, WMAdapterError error);

    void callNativeAdClick(WMNativeAdData nativeAd);

    void callNativeAdLangPageShow(WMNativeAdData nativeAd);
}
