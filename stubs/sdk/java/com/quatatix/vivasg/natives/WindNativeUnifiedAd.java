// Stand-in for the ad network SDK's native ad loader (an ad service, not rebuilt): a load goes
// through the project's vivask NativeAdLoader (placement state, cache, timeout) to the SDK's ad
// request; bidding notices are logged (tag "Sigmob").
package com.quatatix.vivasg.natives;

import android.util.Log;

import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivask.base.network.AdRequestClient;
import com.quatatix.vivask.nativead.NativeAdLoadCallback;
import com.quatatix.vivask.nativead.NativeAdLoader;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class WindNativeUnifiedAd {

    public interface WindNativeAdLoadListener {
        void onAdLoad(List<WindNativeAdData> ads, String placementId);

        void onAdError(WindAdError error, String placementId);
    }

    private final WindNativeAdRequest request;
    private WindNativeAdLoadListener listener;
    private NativeAdLoader loader;
    private int bidFloor;
    private String currency;
    private int bidEcpm;

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        this.request = request;
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(String bidToken) {
        load(request.getAdCount(), bidToken);
    }

    public void loadAd(int adCount) {
        load(adCount, null);
    }

    private void load(int adCount, String bidToken) {
        loader = new NativeAdLoader(request, new NativeAdLoadCallback() {
            @Override
            public void onNativeAdLoaded(List<WindNativeAdData> ads) {
                if (listener != null) {
                    listener.onAdLoad(ads, request.getPlacementId());
                }
            }

            @Override
            public void onNativeAdLoadFail(int code, String message) {
                WindAdError error = WindAdError.ERROR_NO_AD;
                for (WindAdError each : WindAdError.values()) {
                    if (each.getErrorCode() == code) {
                        error = each;
                    }
                }
                if (listener != null) {
                    listener.onAdError(error, request.getPlacementId());
                }
            }
        });
        loader.loadAds(adCount, bidToken, bidFloor, currency, UUID.randomUUID().toString());
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getEcpm() {
        return loader == null ? null : loader.getEcpm();
    }

    public void setBidEcpm(int bidEcpm) {
        this.bidEcpm = bidEcpm;
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        Log.i(AdRequestClient.TAG, "win notice " + request.getPlacementId() + " " + info);
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        Log.i(AdRequestClient.TAG, "loss notice " + request.getPlacementId() + " " + info);
    }

    public void destroy() {
        listener = null;
    }
}
