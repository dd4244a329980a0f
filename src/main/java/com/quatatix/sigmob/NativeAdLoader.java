package com.quatatix.sigmob;

import com.quatatix.vivasg.natives.WindNativeAdRequest;
import com.quatatix.vivasg.natives.WindNativeUnifiedAd;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads one batch of native ads with a WindNativeUnifiedAd; NativeAdLoaderListener wraps what it
 * answers into nativeAds and reports to callback.
 */
final class NativeAdLoader extends NativeAdapterBase {

    final WMCustomNativeAdapter adapter;
    NativeAdLoadCallback callback;
    /**
     * NativeAdLoaderListener fills this list. It is cleared on each load and its ads are destroyed
     * with the loader.
     */
    final List<WMNativeAdData> nativeAds = new ArrayList<>();
    WindNativeUnifiedAd nativeUnifiedAd;

    NativeAdLoader(WMCustomNativeAdapter adapter, NativeAdLoadCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void loadAd(String placementId, Map<String, Object> localExtra, Map<String, Object> serverExtra, int adCount) {
        nativeAds.clear();
        WindNativeAdRequest request = new WindNativeAdRequest(placementId, adapter.getUserId(), localExtra);
        request.setExtOptions(ExtOptionsBuilder.buildExtOptions("SigNativeAd#", adapter));
        nativeUnifiedAd = new WindNativeUnifiedAd(request);
        // The listener holds this loader, so it can reach nativeAds and callback.
        nativeUnifiedAd.setNativeAdLoadListener(new NativeAdLoaderListener(this));
        // Type 0 loads with the header-bidding answer, type 1 with the floor of the client
        // bidding round, any other type plainly.
        int biddingType = adapter.getBiddingType();
        if (biddingType == 0) {
            // With a header-bidding answer, adCount is not used.
            nativeUnifiedAd.loadAd(adapter.getHbResponseStr());
            return;
        }
        if (biddingType == 1) {
            Object bidFloor = serverExtra.get("bidFloor");
            if (bidFloor != null) {
                nativeUnifiedAd.setBidFloor(WMBidUtil.parseInt(bidFloor));
            }
            // The floor is sent with CNY as its currency. A null bidFloor leaves no floor set.
            nativeUnifiedAd.setCurrency("CNY");
        }
        nativeUnifiedAd.loadAd(adCount);
    }

    @Override
    public void sendWinNotification(Map<String, Object> map) {
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.sendWinNotificationWithInfo(map);
        }
    }

    @Override
    public void sendLossNotification(Map<String, Object> map) {
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.sendLossNotificationWithInfo(map);
        }
    }

    /**
     * After this, win and loss notices are dropped, because nativeUnifiedAd is null until the next
     * loadAd.
     */
    @Override
    public void destroy() {
        callback = null;
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
            nativeUnifiedAd = null;
        }
        for (WMNativeAdData ad : nativeAds) {
            ad.destroy();
        }
        nativeAds.clear();
    }
}
