package com.quatatix.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.quatatix.gromore.GroMoreNativeAdData;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Self-rendered image feed ads: loadFeedAd, each ad as the self-rendered native ad data the
 * GroMore family has for the same SDK feed ad type (no price report: CSJ prices come with the ad).
 */
public class NativeFeedAdDelegate extends NativeAdDelegate {

    public NativeFeedAdDelegate(TouTiaoNativeAdAdapter adapter) {
        super(adapter);
    }

    @Override
    public void loadAd(Context context, final NativeAdListener2 listener, final String placementId, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        // Every answer ends in exactly one listener call: a failure on an error or an empty list,
        // otherwise loaded.
        TouTiaoAdapterProxy.getTTAdNative().loadFeedAd(slot(placementId, localExtra).build(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onNativeAdFailToLoad(new WMAdapterError(code, TouTiaoAdapterProxy.getReason(message), message));
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // An empty list is a failure, so loaded never sees zero ads and firstAd is always
                // set on success.
                if (ads == null || ads.isEmpty()) {
                    listener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is null or size be 0 " + placementId));
                    return;
                }
                List<WMNativeAdData> data = new ArrayList<>();
                for (TTFeedAd ad : ads) {
                    // Each feed ad becomes GroMoreNativeAdData bound to this delegate's adapter,
                    // with null as the third argument.
                    data.add(new GroMoreNativeAdData(ad, adapter, null));
                }
                // The first ad carries the price and later the bidding result.
                loaded(listener, ads.get(0), data);
            }
        });
    }
}
