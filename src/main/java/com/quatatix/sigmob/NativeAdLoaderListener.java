/*
 * Receives native ad load results for a NativeAdLoader and writes them into that loader's state.
 * Each returned WindNativeAdData is wrapped in a NativeAdWrapper and appended to loader.nativeAds.
 * The loader's callback then receives that list together with the unified ad's eCPM. SDK errors
 * and null or empty results reach the callback as load failures, and nothing is reported when the
 * callback is null.
 */
package com.quatatix.sigmob;

import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.natives.WindNativeAdData;
import com.quatatix.vivasg.natives.WindNativeUnifiedAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;

import java.util.List;

final class NativeAdLoaderListener implements WindNativeUnifiedAd.WindNativeAdLoadListener{
    final NativeAdLoader loader;

    NativeAdLoaderListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdError(WindAdError windAdError, String s) {
        NativeAdapterBase.NativeAdLoadCallback callback = loader.callback;
        if (callback==null) {
            return;
        }

        WMAdapterError adapterError = new WMAdapterError(windAdError.getErrorCode(), windAdError.getMessage());
        callback.onNativeAdFailToLoad(adapterError);

    }

    @Override
    public void onAdLoad(List<WindNativeAdData> list, String s) {
        // An empty result counts as a failure: it carries the ERROR_AD_ADAPTER_LOAD code and a
        // message that ends with the SDK's string argument.
        if (list == null || list.isEmpty()) {
            if (loader.callback != null) {
                WMAdapterError adapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),
                        "list is null or size be 0 "+s);

                loader.callback.onNativeAdFailToLoad(adapterError);
            }
            return;
        }

        for (int i = 0; i<list.size(); i++) {
            WindNativeAdData nativeAD = list.get(i);
            NativeAdWrapper wrapper = new NativeAdWrapper(loader.adapter, nativeAD);
            // Wrappers are appended to the loader's list rather than replacing it, and the success
            // callback passes that whole list.
            loader.nativeAds.add(wrapper);
        }

        NativeAdapterBase.NativeAdLoadCallback callback = loader.callback;
        if (callback!=null) {
            callback.onNativeAdLoadSuccess(loader.nativeAds, loader.nativeUnifiedAd.getEcpm());
        }
    }
}
