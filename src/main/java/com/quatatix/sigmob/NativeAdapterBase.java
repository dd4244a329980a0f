package com.quatatix.sigmob;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

/**
 * Loads Sigmob native ads for SigNativeAdAdapter and reports them wrapped for the mediation.
 */
abstract class NativeAdapterBase {

    interface NativeAdLoadCallback {
        void onNativeAdFailToLoad(WMAdapterError error);

        void onNativeAdLoadSuccess(List<WMNativeAdData> ads, String ecpm);
    }

    /**
     * adCount is the number of ads asked for. NativeAdLoader ignores it under header bidding (type
     * 0).
     */
    public abstract void loadAd(String placementId, Map<String, Object> localExtra, Map<String, Object> serverExtra, int adCount);

    public abstract void sendWinNotification(Map<String, Object> map);

    public abstract void sendLossNotification(Map<String, Object> map);

    public abstract void destroy();
}
