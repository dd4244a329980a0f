package com.quatatix.sigmob;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.rewardVideo.WindRewardAdRequest;
import com.quatatix.vivasg.rewardVideo.WindRewardInfo;
import com.quatatix.vivasg.rewardVideo.WindRewardVideoAd;
import com.quatatix.vivasg.rewardVideo.WindRewardVideoAdListener;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridges WindRewardVideoAd into the mediation: each listener callback becomes the matching
 * call* notification.
 */
public class SigRewardAdAdapter extends WMCustomRewardAdapter implements WindRewardVideoAdListener {

    /**
     * Replaced on every loadAd and set to null by destroyAd.
     */
    private WindRewardVideoAd rewardVideoAd;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            String placementId = (String) serverExtra.get("placementId");
            SigmobLog.i("SigRewardAdAdapter#loadAd: placementId = " + placementId);
            WindRewardAdRequest request = new WindRewardAdRequest(placementId, getUserId(), localExtra);
            request.setExtOptions(ExtOptionsBuilder.buildExtOptions("SigRewardAdAdapter#", this));
            rewardVideoAd = new WindRewardVideoAd(request);
            // This adapter receives every SDK callback and turns each one into the matching call*
            // notification.
            rewardVideoAd.setWindRewardVideoAdListener(this);
            // Type 0 loads with the header-bidding answer, type 1 with the floor of the client
            // bidding round, any other type plainly.
            int biddingType = getBiddingType();
            if (biddingType == 0) {
                rewardVideoAd.loadAd(getHbResponseStr());
                return;
            }
            if (biddingType == 1) {
                // The floor is set only when the server sent one, but the currency is set under
                // client bidding either way.
                Object floor = serverExtra.get("bidFloor");
                if (floor != null) {
                    rewardVideoAd.setBidFloor(WMBidUtil.parseInt(floor));
                }
                rewardVideoAd.setCurrency("CNY");
            }
            rewardVideoAd.loadAd();
        } catch (Exception e) {
            // A failure while building or starting the request ends as a load failure and is not
            // thrown.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> localExtra) {
        try {
            // Checks the SDK's own readiness, not just that an ad object exists.
            if (rewardVideoAd == null || !rewardVideoAd.isReady()) {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "rewardVideoAd is not ready"));
                return;
            }
            // Under client bidding, the price the app passes as "eCpm" goes to the SDK before
            // show.
            if (getBiddingType() == 1 && localExtra != null && localExtra.get("eCpm") != null) {
                rewardVideoAd.setBidEcpm(WMBidUtil.parseInt(localExtra.get("eCpm")));
            }
            rewardVideoAd.show(options);
        } catch (Throwable e) {
            // Catches Throwable, so errors during show also end as a play error.
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }

    @Override
    public Object getChannelObject() {
        return rewardVideoAd;
    }

    @Override
    public Map<String, String> getSaasChannelInfo() {
        // Null until a load has created the ad, and again after destroy.
        return rewardVideoAd == null ? null : rewardVideoAd.getSaasOptions();
    }

    @Override
    public void destroyAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> infoMap) {
        SigmobLog.i("SigRewardAdAdapter#notifyBiddingResult: isWin = " + isWin + ", price = " + price);
        // No ad object means nothing was loaded or it was destroyed, so there is nothing to
        // notify.
        if (rewardVideoAd == null) {
            return;
        }
        try {
            Map<String, String> referBidInfo = WMBidUtil.getBidInfoToOut(isWin, infoMap);
            Map<String, String> bidInfo = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, infoMap, referBidInfo);
            Map<String, Object> map = SigAdapterProxy.castBiddingInfo(isWin, bidInfo == null ? referBidInfo : bidInfo);
            if (isWin) {
                rewardVideoAd.sendWinNotificationWithInfo(map);
            } else {
                rewardVideoAd.sendLossNotificationWithInfo(map);
            }
        } catch (Exception e) {
            SigmobLog.e("SigRewardAdAdapter#notifyBiddingResult: error = " + e.getMessage());
        }
    }

    /**
     * Preload results are not reported; only the full load reaches the mediation.
     */
    @Override
    public void onRewardAdPreLoadSuccess(String placementId) {
    }

    @Override
    public void onRewardAdPreLoadFail(String placementId) {
    }

    @Override
    public void onRewardAdLoadSuccess(String placementId) {
        // Under client bidding the price goes in before the load success.
        if (getBiddingType() == 1) {
            String ecpm = rewardVideoAd == null ? "" : rewardVideoAd.getEcpm();
            callLoadBiddingSuccess(new BidPrice(ecpm));
        }
        callLoadSuccess();
    }

    @Override
    public void onRewardAdLoadError(WindAdError error, String placementId) {
        callLoadFail(new WMAdapterError(error.getErrorCode(), error.getMessage()));
    }

    @Override
    public void onRewardAdPlayStart(String placementId) {
        callVideoAdShow();
    }

    @Override
    public void onRewardAdPlayError(WindAdError error, String placementId) {
        callVideoAdPlayError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
    }

    @Override
    public void onRewardAdPlayEnd(String placementId) {
        callVideoAdPlayComplete();
    }

    @Override
    public void onRewardAdClicked(String placementId) {
        callVideoAdClick();
    }

    @Override
    public void onRewardAdRewarded(WindRewardInfo rewardInfo, String placementId) {
        // A missing reward info counts as a granted reward. Otherwise the grant follows whether
        // the SDK marks the reward complete.
        callVideoAdReward(rewardInfo == null || rewardInfo.isComplete());
    }

    @Override
    public void onRewardAdClosed(String placementId) {
        callVideoAdClosed();
    }
}
