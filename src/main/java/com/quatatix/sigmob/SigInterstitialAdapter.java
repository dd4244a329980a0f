package com.quatatix.sigmob;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridges the Sigmob new interstitial (InterstitialAdapter) into the mediation: its events become
 * this adapter's call* notifications.
 */
public class SigInterstitialAdapter extends WMCustomInterstitialAdapter implements InterstitialAdapterBaseListener {

    private InterstitialAdapterBase interstitialAdapter;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            String placementId = (String) serverExtra.get("placementId");
            SigmobLog.i("SigInterstitialAdapter#loadAd: placementId = " + placementId);
            interstitialAdapter = new InterstitialAdapter(this, this);
            // Both maps pass through unchanged to InterstitialAdapter.
            interstitialAdapter.loadAd(placementId, localExtra, serverExtra);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> localExtra) {
        if (interstitialAdapter == null) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "interstitial is not loaded"));
            return;
        }
        // The activity is not passed on; only options and the third map go to InterstitialAdapter.
        interstitialAdapter.showAd(options, localExtra);
    }

    @Override
    public boolean isReady() {
        return interstitialAdapter != null && interstitialAdapter.isReady();
    }

    @Override
    public Object getChannelObject() {
        return interstitialAdapter == null ? null : interstitialAdapter.getInterstitialAd();
    }

    @Override
    public Map<String, String> getSaasChannelInfo() {
        return interstitialAdapter == null ? null : interstitialAdapter.getExtraOptions();
    }

    @Override
    public void destroyAd() {
        if (interstitialAdapter != null) {
            interstitialAdapter.destroy();
            interstitialAdapter = null;
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> infoMap) {
        SigmobLog.i("SigInterstitialAdapter#notifyBiddingResult: isWin = " + isWin + ", price = " + price);
        // Before a load, or after destroyAd, the result is dropped.
        if (interstitialAdapter == null) {
            return;
        }
        try {
            Map<String, String> referBidInfo = WMBidUtil.getBidInfoToOut(isWin, infoMap);
            Map<String, String> bidInfo = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, infoMap, referBidInfo);
            // Channel-specific bid info is used when available; when getBidInfoWithChannel returns
            // null, the generic referBidInfo is used.
            Map<String, Object> map = SigAdapterProxy.castBiddingInfo(isWin, bidInfo == null ? referBidInfo : bidInfo);
            if (isWin) {
                interstitialAdapter.sendWinNotification(map);
            } else {
                interstitialAdapter.sendLossNotification(map);
            }
        } catch (Exception e) {
            // Failures are only logged; the mediation is not told.
            SigmobLog.e("SigInterstitialAdapter#notifyBiddingResult: error = " + e.getMessage());
        }
    }

    @Override
    public void adapterDidLoadBiddingPriceSuccess(String ecpm) {
        // For other bidding types the price is ignored.
        if (getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice(ecpm));
        }
    }

    @Override
    public void onInterstitialAdLoadSuccess() {
        callLoadSuccess();
    }

    @Override
    public void onInterstitialAdFailToLoad(WMAdapterError error) {
        callLoadFail(error);
    }

    @Override
    public void onInterstitialAdStartPlaying() {
        callVideoAdShow();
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
