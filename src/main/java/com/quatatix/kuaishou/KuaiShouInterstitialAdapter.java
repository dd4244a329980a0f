package com.quatatix.kuaishou;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Interstitial adapter: a full-screen video (KsInterstitialAdapter) shown as the interstitial,
 * whose events come back through InterstitialAdapterBaseListener.
 */
public class KuaiShouInterstitialAdapter extends WMCustomInterstitialAdapter implements InterstitialAdapterBaseListener {

    private final String logTag = getClass().getSimpleName();
    private InterstitialAdapterBase interstitialAd;

    @Override
    public void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public Object getChannelObject() {
        return interstitialAd != null ? interstitialAd.getAd() : null;
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            String placementId = (String) serverExtra.get("placementId");
            SigmobLog.i(logTag + " loadAd " + placementId);
            // The adapter is passed twice, once as the custom adapter and once as the listener for
            // events. Each load makes a new object.
            interstitialAd = new KsInterstitialAdapter(this, this);
            interstitialAd.loadAd(placementId);
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String reason, Map<String, Object> result) {
        if (interstitialAd != null) {
            // Nothing is sent when no ad object exists.
            interstitialAd.notifyBiddingResult(isWin, KuaiShouAdapterProxy.getBiddingInfo(getChannelId(), isWin, result));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> serverExtra) {
        if (interstitialAd != null) {
            // A null serverExtra becomes an empty map, so the ad object always receives a map.
            interstitialAd.showAd(activity, serverExtra != null ? serverExtra : new HashMap<String, Object>());
        } else {
            // Showing before a load, or after destroyAd, reports a play error.
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "ad is not ready"));
        }
    }

    @Override
    public void onInterstitialAdLoadSuccess(List<?> ads) {
        callLoadSuccess();
    }

    @Override
    public void onInterstitialAdPreLoadSuccess() {
    }

    @Override
    public void adapterDidLoadBiddingPriceSuccess(String price) {
        // Every price reported is forwarded, whatever the bidding type.
        callLoadBiddingSuccess(new BidPrice(price));
    }

    @Override
    public void onInterstitialAdFailToLoad(WMAdapterError error) {
        callLoadFail(error);
    }

    @Override
    public void onInterstitialAdStartPlaying() {
        // The start of playback counts as the ad being shown.
        callVideoAdShow();
    }

    @Override
    public void onInterstitialAdPlayEnd() {
        callVideoAdPlayComplete();
    }

    @Override
    public void onInterstitialAdFailToPlaying(WMAdapterError error) {
        callVideoAdPlayError(error);
    }

    @Override
    public void onInterstitialAdClick() {
        callVideoAdClick();
    }

    @Override
    public void onInterstitialAdClose() {
        callVideoAdClosed();
    }
}
