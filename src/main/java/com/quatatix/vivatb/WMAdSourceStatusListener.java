package com.quatatix.vivatb;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.models.AdInfo;

/**
 * Progress of each ad source (network placement) of a load: bidding and loading.
 */
public interface WMAdSourceStatusListener {

    void onAdSourceBiddingStart(AdInfo adInfo);

    void onAdSourceBiddingSuccess(AdInfo adInfo);

    void onAdSourceBiddingFailed(AdInfo adInfo, WMAdapterError error);

    void onAdSourceLoadStart(AdInfo adInfo);

    void onAdSourceLoadSuccess(AdInfo adInfo);

    void onAdSourceLoadFailed(AdInfo adInfo, WMAdapterError error);
}
