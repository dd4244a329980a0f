package com.quatatix.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Template ("express") image feed ads: loadNativeExpressAd, each ad rendered by the SDK.
 */
public class NativeTemplateAdDelegate extends NativeAdDelegate {

    public NativeTemplateAdDelegate(TouTiaoNativeAdAdapter adapter) {
        super(adapter);
    }

    /** Draw (video) templates for NativeTemplateVideoAdDelegate. */
    boolean draw() {
        // Returns false here. An override returning true switches both the load call and each data
        // object's draw flag.
        return false;
    }

    @Override
    public void loadAd(Context context, final NativeAdListener2 listener, final String placementId, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        // One listener serves both the draw and the image load, so both answers are handled the
        // same way.
        TTAdNative.NativeExpressAdListener expressListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onNativeAdFailToLoad(new WMAdapterError(code, TouTiaoAdapterProxy.getReason(message), message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    // An empty list is a failure, so loaded never sees zero ads and firstAd is
                    // always set on success.
                    listener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is null or size be 0 " + placementId));
                    return;
                }
                List<WMNativeAdData> data = new ArrayList<>();
                for (TTNativeExpressAd ad : ads) {
                    // Wrapping registers each ad's interaction listener, before the app can call
                    // render.
                    data.add(new ExpressAdData(ad, adapter, draw()));
                }
                loaded(listener, ads.get(0), data);
            }
        };
        // draw() picks the SDK load call; the answer goes to the same listener either way.
        if (draw()) {
            TouTiaoAdapterProxy.getTTAdNative().loadExpressDrawFeedAd(slot(placementId, localExtra).build(), expressListener);
        } else {
            TouTiaoAdapterProxy.getTTAdNative().loadNativeExpressAd(slot(placementId, localExtra).build(), expressListener);
        }
    }
}
