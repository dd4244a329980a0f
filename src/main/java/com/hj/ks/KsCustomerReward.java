/*
 * Adapts KsAdSDK rewarded video ads to the WMCustomRewardAdapter contract. loadAd clears readiness
 * and reward state, then load hands the SDK request to ReLoadUtil with the app id from
 * KsCustomerProxy.Storage. The listener keeps the first ad, subscribes this object to its
 * interaction events, optionally reports a bid price, and signals success. showAd plays only a
 * held, ready ad that the SDK still enables. The interaction callbacks forward playback, skip,
 * close and reward events, and isRewardVerify limits each load to one reward.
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

public class KsCustomerReward extends WMCustomRewardAdapter implements KsRewardVideoAd.RewardAdInteractionListener {
    private String TAG;
    private KsRewardVideoAd rewardVideoAd;
    private boolean isReady;
    /**
     * Set by whichever onRewardVerify overload arrives first and reset only in loadAd, so the two
     * overloads cannot both grant a reward for one ad.
     */
    private boolean isRewardVerify;

    public KsCustomerReward() {
        TAG = this.getClass().getSimpleName();
        isReady = false;
        isRewardVerify = false;
    }

    private void load(Context context, String codeId) {

        // Reads KsCustomerProxy's Storage rather than KsCustomerProxyC's, so this adapter needs
        // KsCustomerProxy to have run initializeADN.
        ReLoadUtil.reLoadChannelKs(context, KsCustomerProxy.Storage.getInstance().getAppId(), () -> {
            // A placementId of "12345" becomes scene id 12345; null or non-numeric text makes
            // Long.parseLong throw.
            KsScene scene = new KsScene.Builder(Long.parseLong(codeId)).build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    callLoadFail(new WMAdapterError(code, msg));
                }

                @Override
                public void onRewardVideoResult(List<KsRewardVideoAd> adList) {
                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                    if (list == null || list.size() == 0) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "onRewardVideoAdLoad list null"));
                        return;
                    }
                    rewardVideoAd = list.get(0);
                    // Subscribed before success is signalled so that play, click and reward events
                    // reach this adapter.
                    rewardVideoAd.setRewardAdInteractionListener(KsCustomerReward.this);
                    isReady = true;
                    // Bidding type 1 sends the eCPM as a string price before load success: 350
                    // becomes BidPrice("350").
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
        // isAdEnable is queried on each call, so an ad the SDK no longer enables reads as not
        // ready even while the flag is set.
        return isReady && rewardVideoAd != null && rewardVideoAd.isAdEnable();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            isReady = false;
            // Cleared together with readiness so the next loaded ad can grant its own reward.
            isRewardVerify = false;
            String placementId = (String) serverExtra.get("placementId");
            load(context, placementId);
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
        // The page dismissal is what reports the ad as closed.
        callVideoAdClosed();
    }

    @Override
    public void onVideoPlayEnd() {
        callVideoAdPlayComplete();
    }

    @Override
    public void onVideoPlayError(int i, int i1) {
        // The SDK's codes are dropped here in favour of the adapter play code.
        callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "ks onVideoError"));
    }

    @Override
    public void onVideoPlayStart() {
        // Playback start is what gets reported as the ad show.
        callVideoAdShow();
    }

    @Override
    public void onVideoSkipToEnd(long l) {
        callVideoAdSkipped();
    }

    /**
     * Example: onRewardVerify() and then onRewardVerify(map) on the same ad; the first grants the
     * reward, and the second sees the flag set and does nothing.
     */
    @Override
    public void onRewardVerify() {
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
            if (!(rewardVideoAd == null || !isReady || !rewardVideoAd.isAdEnable())) {
                rewardVideoAd.showRewardVideoAd(activity, HjKsManager.getInstance().rewardVideoConfig);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪"));
            }
            // Cleared after a show attempt that returns normally, so showing again without a
            // reload reports not ready.
            isReady = false;
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }
}
