package com.quatatix.gdt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * Reward adapter that passes RewardVideoAD events to the WMCustomRewardAdapter callbacks; it is
 * the ad's listener itself.
 */
public class GDTRewardVideoAdapter extends WMCustomRewardAdapter implements RewardVideoADListener {

    private final String logTag = getClass().getSimpleName();
    private RewardVideoAD rewardVideoAD;
    /** Set by onADLoad; tells onError whether a load or a show failed. */
    private boolean isLoaded;

    @Override
    public void destroyAd() {
        rewardVideoAD = null;
        isLoaded = false;
    }

    @Override
    public Object getChannelObject() {
        return rewardVideoAD;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // Null before a load and after destroyAd.
        return rewardVideoAD != null ? GDTAdapterProxy.getRequestId(rewardVideoAD.getExtraInfo()) : null;
    }

    @Override
    public void gdtNoadNotify(String noAdUrl, HashMap<String, Object> map) {
        GdtUtil.noAdReplace(noAdUrl, map);
    }

    @Override
    public String getS2sResultUrl(boolean result, String url, HashMap<String, String> map) {
        // An empty URL falls back to the base adapter's handling.
        if (!TextUtils.isEmpty(url)) {
            return GdtUtil.s2sMacroReplace(url, GDTAdapterProxy.castBiddingInfo(result, map));
        }
        return super.getS2sResultUrl(result, url, map);
    }

    @Override
    public boolean isReady() {
        // Ready only after onADLoad, before the ad has been shown, and while the ad object reports
        // itself valid.
        return isLoaded && rewardVideoAD != null && !rewardVideoAD.hasShown() && rewardVideoAD.isValid();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // Cleared first so that an onError during this load is reported as a load failure.
            isLoaded = false;
            String placementId = (String) serverExtra.get("placementId");
            SigmobLog.i(logTag + " loadAd " + placementId);
            // Bidding type 0 builds the ad with the getHbResponseStr() string; every other type
            // uses the placement id alone.
            if (getBiddingType() == 0) {
                rewardVideoAD = new RewardVideoAD(context, placementId, this, true, getHbResponseStr());
            } else {
                rewardVideoAD = new RewardVideoAD(context, placementId, this);
            }
            rewardVideoAD.loadAD();
        } catch (Exception e) {
            // A null serverExtra, a non-string placementId or a constructor failure all end here
            // as a load failure.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String reason, Map<String, Object> bidInfo) {
        GdtNotifyBiddingResult.notifyBiddingResult(isWin, bidInfo, rewardVideoAD, this);
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> serverExtra) {
        try {
            if (isReady()) {
                // The eCPM is set only for bidding types 0 and 1, and only when serverExtra
                // carries "eCpm".
                if (getBiddingType() == 0 || getBiddingType() == 1) {
                    Object ecpm = serverExtra != null ? serverExtra.get("eCpm") : null;
                    if (ecpm != null) {
                        rewardVideoAD.setBidECPM(WMBidUtil.parseInt(ecpm));
                    }
                }
                rewardVideoAD.showAD(activity);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "ad is not ready"));
            }
        } catch (Exception e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onADLoad() {
        SigmobLog.i(logTag + "---onADLoad");
        isLoaded = true;
        // For bidding type 1 the ad's own eCPM is reported as the bid price before load success.
        if (rewardVideoAD != null && getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice(String.valueOf(rewardVideoAD.getECPM())));
        }
        callLoadSuccess();
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onADShow() {
    }

    /**
     * onVideoCached and onADShow are not forwarded; the mediation hears of the display only here.
     */
    @Override
    public void onADExpose() {
        callVideoAdShow();
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // The reward is always reported as granted; the map's contents are not read.
        callVideoAdReward(true);
    }

    @Override
    public void onADClick() {
        callVideoAdClick();
    }

    @Override
    public void onVideoComplete() {
        callVideoAdPlayComplete();
    }

    @Override
    public void onADClose() {
        callVideoAdClosed();
    }

    @Override
    public void onError(AdError adError) {
        SigmobLog.i(logTag + " onError: " + adError.getErrorCode() + ":" + adError.getErrorMsg());
        WMAdapterError error = new WMAdapterError(adError.getErrorCode(), GDTAdapterProxy.getDetailCode(adError.getErrorMsg()), adError.getErrorMsg());
        // isLoaded decides the path: an error before onADLoad fails the load, one after fails
        // playback.
        if (isLoaded) {
            callVideoAdPlayError(error);
        } else {
            callLoadFail(error);
        }
    }
}
