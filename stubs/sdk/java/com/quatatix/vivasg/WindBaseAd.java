// Stand-in for what the ad network SDK's ad objects share (an ad service, not rebuilt): a load
// asks the SDK's ad request (vivask AdRequestClient, which answers locally: fill or no fill, and a
// bid) with the floor and currency set; bidding notices are logged (tag "Sigmob").
package com.quatatix.vivasg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quatatix.vivask.base.models.BaseAdUnit;
import com.quatatix.vivask.base.models.LoadAdRequest;
import com.quatatix.vivask.base.network.AdRequestClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class WindBaseAd implements AdRequestClient.LoadListener {

    protected final WindAdRequest request;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected BaseAdUnit adUnit;
    protected boolean destroyed;
    private int bidFloor;
    private String currency;
    private int bidEcpm;

    protected WindBaseAd(WindAdRequest request) {
        this.request = request;
    }

    public void loadAd() {
        loadAd(null);
    }

    /** Loads with the header-bidding answer of the mediation's server (bid token), if any. */
    public void loadAd(String bidResponse) {
        adUnit = null;
        destroyed = false;
        LoadAdRequest load = new LoadAdRequest(request);
        load.setBidFloor(bidFloor);
        load.setCurrency(currency);
        load.setBidToken(bidResponse);
        load.setAd_count(request.getAdCount());
        AdRequestClient.loadAd(load, this);
    }

    @Override
    public void onLoadSuccess(List<BaseAdUnit> unitList, LoadAdRequest loadAdRequest) {
        if (destroyed) {
            return;
        }
        adUnit = unitList.get(0);
        onFill();
    }

    @Override
    public void onLoadFailed(int code, String message, String local_code, LoadAdRequest loadAdRequest) {
        if (destroyed) {
            return;
        }
        WindAdError error = WindAdError.ERROR_NO_AD;
        for (WindAdError each : WindAdError.values()) {
            if (each.getErrorCode() == code) {
                error = each;
            }
        }
        onNoFill(error);
    }

    protected abstract void onFill();

    protected abstract void onNoFill(WindAdError error);

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /** The bid of the loaded ad, in cents; "" before a fill. */
    public String getEcpm() {
        return adUnit == null || adUnit.bidding_response == null ? "" : String.valueOf(adUnit.bidding_response.ecpm);
    }

    public void setBidEcpm(int bidEcpm) {
        this.bidEcpm = bidEcpm;
    }

    public boolean isReady() {
        return !destroyed && adUnit != null && !adUnit.isExpired();
    }

    public Map<String, String> getSaasOptions() {
        Map<String, String> options = new HashMap<>();
        if (adUnit != null) {
            options.put("request_id", adUnit.getRequestId());
        }
        return options;
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        Log.i(AdRequestClient.TAG, "win notice " + request.getPlacementId() + " " + info);
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        Log.i(AdRequestClient.TAG, "loss notice " + request.getPlacementId() + " " + info);
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
