/*
 * Runs the same rewarded video flow as KsCustomerReward, except that it reads the app id from
 * KsCustomerProxyC.Storage and reissues the request once on one specific SDK error code. loadAd
 * starts load with a retry budget of 1, and load hands the scene request to ReLoadUtil. The
 * listener either stores the first ad, subscribes this object, optionally reports a bid and
 * signals success, or reports a failure. isReady and isRewardVerify connect loading to showAd and
 * to the reward callbacks, so a show needs a completed load and each load grants at most one
 * reward.
 */
package com.hj.ks;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//快手扩展激励视频C
public class KsCustomerRewardC extends WMCustomRewardAdapter implements KsRewardVideoAd.RewardAdInteractionListener {
    private String TAG = getClass().getSimpleName();
    private KsRewardVideoAd rewardVideoAd;

    private boolean isReady = false;
    private boolean isRewardVerify = false;

    /**
     * isRetry is the remaining retry budget: loadAd passes 1 and the retry passes 0, so each
     * loadAd makes at most two requests.
     */
    private void load(Context context, String codeId, int isRetry) {
        // Reads KsCustomerProxyC's own Storage, so KsCustomerProxyC must have run initializeADN
        // first; otherwise the app id passed is null.
        ReLoadUtil.reLoadChannelKs(context, KsCustomerProxyC.Storage.getInstance().getAppId(), () -> {
            // Long.parseLong needs a numeric placement id: "12345" becomes scene id 12345.
            KsScene scene = new KsScene.Builder(Long.parseLong(codeId)).build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                // Trace: the first request fails with 10020 while isRetry is 1, so load runs again
                // with 0. If that request also fails with 10020, the check fails and callLoadFail
                // reports it; any other code fails at once.
                @Override
                public void onError(int code, String msg) {
                    // error 10020 is retried once
                    if (code == 10020 && isRetry > 0)
                        load(context, codeId, 0);
                    else
                        callLoadFail(new WMAdapterError(code, msg));
                }

                @Override
                public void onRewardVideoResult(List<KsRewardVideoAd> adList) {

                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                    // A no-fill result fails the load without a retry, since only the error path
                    // retries.
                    if (list == null || list.size() == 0) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "onRewardVideoAdLoad list null"));
                        return;
                    }
                    rewardVideoAd = list.get(0);
                    rewardVideoAd.setRewardAdInteractionListener(KsCustomerRewardC.this);
                    isReady = true;
                    // Bidding type 1 reports the eCPM before success: 350 becomes BidPrice("350").
                    if (rewardVideoAd != null && getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(rewardVideoAd.getECPM())));
                    }
                    callLoadSuccess();
                }
            });
        });
    }

    @Override
    public void destroyAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        // isAdEnable is queried on each call, so an ad the SDK has disabled reads as not ready.
        return isReady && rewardVideoAd != null && rewardVideoAd.isAdEnable();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            isReady = false;
            // Reset here so that each loaded ad can grant one reward.
            isRewardVerify = false;
            String placementId = (String) serverExtra.get("placementId");
            load(context, placementId, 1);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onAdClicked() {
        callVideoAdClick();
    }

    @Override
    public void onPageDismiss() {
        // Dismissing the page is what reports the ad as closed.
        callVideoAdClosed();
    }

    @Override
    public void onVideoPlayEnd() {
        callVideoAdPlayComplete();
    }

    @Override
    public void onVideoPlayError(int i, int i1) {
        callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "ks onVideoError"));
    }

    @Override
    public void onVideoPlayStart() {
        // The show is reported when playback starts.
        callVideoAdShow();
    }

    @Override
    public void onVideoSkipToEnd(long l) {
        callVideoAdSkipped();
    }

    @Override
    public void onRewardVerify() {
        // Either onRewardVerify overload can grant the reward; whichever arrives first sets the
        // flag, and the other does nothing until the next loadAd.
        if (!isRewardVerify) {
            isRewardVerify = true;
            callVideoAdReward(true);
        }
    }

    @Override
    public void onRewardStepVerify(int i, int i1) {
    }

    @Override
    public void onRewardVerify(Map<String, Object> extraParams) {
        if (!isRewardVerify) {
            isRewardVerify = true;
            callVideoAdReward(true);
        }
    }

    @Override
    public void onExtraRewardVerify(int i) {

    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> showConfigs, Map<String, Object> showExtras) {
        try {
            // When the ad is not ready or is disabled, nothing is shown and a play error is sent.
            if (isReady && rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
                rewardVideoAd.showRewardVideoAd(activity, HjKsManager.getInstance().rewardVideoConfig);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "ks reward ad not ready"));
            }
            // Cleared after a show attempt that returns normally, so a repeat showAd needs a new
            // load.
            isReady = false;
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }
}
