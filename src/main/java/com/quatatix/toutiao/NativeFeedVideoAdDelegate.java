package com.quatatix.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Self-rendered video (draw) feed ads: loadDrawFeedAd, each ad as ToutiaoDrawNativeAd.
 */
public class NativeFeedVideoAdDelegate extends NativeAdDelegate {

    public NativeFeedVideoAdDelegate(TouTiaoNativeAdAdapter adapter) {
        super(adapter);
    }

    @Override
    public void loadAd(Context context, final NativeAdListener2 listener, final String placementId, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        // Every answer ends in exactly one listener call: a failure on an error or an empty list,
        // otherwise loaded.
        TouTiaoAdapterProxy.getTTAdNative().loadDrawFeedAd(slot(placementId, localExtra).build(), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onNativeAdFailToLoad(new WMAdapterError(code, TouTiaoAdapterProxy.getReason(message), message));
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // An empty list is a failure, so loaded never sees zero ads and firstAd is always
                // set on success.
                if (ads == null || ads.isEmpty()) {
                    listener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is null or size be 0 " + placementId));
                    return;
                }
                List<WMNativeAdData> data = new ArrayList<>();
                for (TTDrawFeedAd ad : ads) {
                    // Each draw ad is wrapped with this delegate's adapter.
                    data.add(new ToutiaoDrawNativeAd(ad, adapter));
                }
                // The first ad carries the price and later the bidding result.
                loaded(listener, ads.get(0), data);
            }
        });
    }
}
