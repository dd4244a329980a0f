/*
 * Bridges the SDK's InterstitialAd to the mediation layer's custom interstitial adapter. loadAd
 * re-runs SDK init with the app id stored by BzCustomerProxy, then builds and starts the ad. The
 * SDK reports back through the listener methods here, and each one forwards to the matching call*
 * method.
 */
package com.hj.bz;

import android.app.Activity;
import android.content.Context;

import com.dalrilor.fusion.InterstitialAd;
import com.dalrilor.fusion.InterstitialAdListener;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class BzCustomerInterstitial extends WMCustomInterstitialAdapter implements InterstitialAdListener {
    private String TAG = getClass().getSimpleName();
    private InterstitialAd mInterstitialAd;
    /**
     * Set only by onAdLoaded; cleared when a new load starts and by destroyAd.
     */
    private boolean isReady = false;

    @Override
    public void destroyAd() {
        if (null != mInterstitialAd) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            isReady = false;

            String appIdMsg = "BzCustomerInterstitial appid: " + BzCustomerProxy.Storage.getInstance().getAppId();

            String placementId = (String) serverExtra.get("placementId");
            String loadMsg = "BzCustomerInterstitial loadAd " + placementId;

            // reLoadChannelBz calls this lambda right after init and outside its own try, so an
            // exception from creating or loading the ad reaches this catch and is reported as a
            // load failure.
            ReLoadUtil.reLoadChannelBz(context, BzCustomerProxy.Storage.getInstance().getAppId(), () -> load(context, placementId));
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }


    private void load(Context context, String placementId) {
        // The ad is kept in mInterstitialAd so showAd and onAdLoaded can reach it, and this class
        // is passed as its listener.
        mInterstitialAd = new InterstitialAd(context, placementId, this, 5000, 1);

        mInterstitialAd.loadAd();
    }


    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtras) {
        // Before loading finishes, or after destroyAd, this shows nothing and reports a play error.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.showAd(activity);
        } else {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪"));
        }
    }


    @Override
    public void onAdClick() {
        callVideoAdClick();
    }

    @Override
    public void onAdClosed() {
        callVideoAdClosed();
    }

    @Override
    public void onAdFailed(int i) {
        String msg = "onAdFailed=" + i;
        // The SDK's integer code is passed on unchanged as the adapter error code.
        callLoadFail(new WMAdapterError(i, "onAdFailed"));
    }

    @Override
    public void onAdLoaded() {
        isReady = true;

        if (mInterstitialAd != null) {
            // In bidding mode 1 the eCPM is sent as the bid price ahead of callLoadSuccess; an
            // eCPM of 120 becomes the string 120.
            if (getBiddingType() == 1) {
                callLoadBiddingSuccess(new BidPrice(String.valueOf(mInterstitialAd.getECPM())));
            }
        }

        callLoadSuccess();
    }

    @Override
    public void onAdShown() {
        callVideoAdShow();
    }
}
