/*
 * Bridges the SDK's RewardedVideoAd to the mediation layer's custom reward adapter. loadAd re-runs
 * SDK init with the app id stored by BzCustomerProxy, then load creates the ad with this class as
 * its listener. Load, show, click, reward, completion and close events are forwarded to the
 * matching call* methods. isReady turns true in onRewardedVideoAdLoaded and false again on the
 * next load, the next show, or the destroy of a held ad.
 */
package com.hj.bz;

import android.app.Activity;
import android.content.Context;

import com.dalrilor.fusion.RewardedVideoAd;
import com.dalrilor.fusion.RewardedVideoAdListener;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class BzCustomerReward extends WMCustomRewardAdapter implements RewardedVideoAdListener {

    private String TAG = getClass().getSimpleName();
    private RewardedVideoAd mRewardedVideoAd;

    private boolean isReady = false;

    @Override
    public void destroyAd() {
        if (null != mRewardedVideoAd) {
            mRewardedVideoAd.destroy();
            mRewardedVideoAd = null;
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

            String appIdMsg = "BzCustomerReward appid: " + BzCustomerProxy.Storage.getInstance().getAppId();

            String placementId = (String) serverExtra.get("placementId");

            String loadMsg = "BzCustomerReward loadAd: " + placementId;

            // The lambda runs right after init and outside reLoadChannelBz's own try, so
            // exceptions from creating or loading the ad fall into this catch as load failures.
            ReLoadUtil.reLoadChannelBz(context, BzCustomerProxy.Storage.getInstance().getAppId(), () -> load(context, placementId));

        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    private void load(Context context, String placementId) {
        mRewardedVideoAd = new RewardedVideoAd(context, placementId, this, 10000, 2);

        mRewardedVideoAd.loadAd();
    }


    @Override
    public void onRewarded() {
        // Every reward callback is reported as earned, with true.
        callVideoAdReward(true);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        callVideoAdClosed();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        String msg = "onRewardedVideoAdFailedToLoad=" + i;
        // The SDK's integer code is passed on as the adapter error code.
        callLoadFail(new WMAdapterError(i, "onRewardedVideoAdFailedToLoad"));
    }

    @Override
    public void onRewardedVideoAdLoaded() {

        isReady = true;

        if (null != mRewardedVideoAd) {
            // In bidding mode 1 the eCPM goes out as the bid price before callLoadSuccess; an eCPM
            // of 80 becomes the string 80.
            if (getBiddingType() == 1) {
                callLoadBiddingSuccess(new BidPrice(String.valueOf(mRewardedVideoAd.getECPM())));
            }
        }

        callLoadSuccess();
    }

    @Override
    public void onRewardedVideoAdShown() {
        callVideoAdShow();
    }

    /**
     * Caching is not forwarded; readiness comes from onRewardedVideoAdLoaded alone.
     */
    @Override
    public void onRewardedVideoCacheSuccess() {

    }

    @Override
    public void onRewardedVideoClick() {
        callVideoAdClick();
    }

    @Override
    public void onRewardedVideoComplete() {
        callVideoAdPlayComplete();
    }

    @Override
    public void onRewardedVideoPlayError() {
        // A playback error is reported as a play error with code 0.
        callVideoAdPlayError(new WMAdapterError(0, "onRewardedVideoPlayError"));
    }


    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtras) {

        if (null != mRewardedVideoAd && mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.showAd(activity);
        } else {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪"));
        }

        // Runs whether or not the ad was shown, so isReady reports false after any show attempt
        // until the next load completes.
        isReady = false;
    }

}
