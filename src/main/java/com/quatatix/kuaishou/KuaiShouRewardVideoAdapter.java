package com.quatatix.kuaishou;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reward adapter over KsRewardVideoAd; the loaded ad reports its playing to this object, and the
 * reward is granted once per load.
 */
public class KuaiShouRewardVideoAdapter extends WMCustomRewardAdapter implements KsRewardVideoAd.RewardAdInteractionListener {

    private final String logTag = getClass().getSimpleName();
    private KsRewardVideoAd rewardVideoAd;
    private boolean rewarded;

    @Override
    public void destroyAd() {
        rewardVideoAd = null;
    }

    @Override
    public Object getChannelObject() {
        return rewardVideoAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        return rewardVideoAd != null ? KuaiShouAdapterProxy.getRequestId(rewardVideoAd.getMediaExtraInfo()) : null;
    }

    @Override
    public boolean isReady() {
        return rewardVideoAd != null && rewardVideoAd.isAdEnable();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // Clearing the old ad and the reward flag first keeps isReady false until this load
            // answers, and lets the next load grant a reward again.
            rewardVideoAd = null;
            rewarded = false;
            // A null serverExtra or a non-string placementId throws here, and the catch below
            // reports it as a load failure.
            String placementId = (String) serverExtra.get("placementId");
            SigmobLog.i(logTag + " loadAd " + placementId);
            KsScene.Builder scene = new KsScene.Builder(WMBidUtil.parseLong(placementId));
            // Bidding type 0 hands the header-bidding answer to the scene. Type 1 instead reads
            // the price from the loaded ad below.
            if (getBiddingType() == 0) {
                scene.setBidResponseV2(getHbResponseStr());
            }
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene.build(), new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    SigmobLog.i(logTag + " onError " + code + ":" + msg);
                    callLoadFail(new WMAdapterError(code, msg));
                }

                @Override
                public void onRewardVideoResult(List<KsRewardVideoAd> adList) {
                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                    // An empty answer counts as a failed load rather than a success with no ad.
                    if (adList == null || adList.isEmpty()) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "adList is null"));
                        return;
                    }
                    // Only the first ad of the list is kept. This adapter becomes its interaction
                    // listener, so the callbacks below all refer to this ad.
                    rewardVideoAd = adList.get(0);
                    rewardVideoAd.setRewardAdInteractionListener(KuaiShouRewardVideoAdapter.this);
                    // For client bidding, the ad's eCPM goes out as the bid price ahead of the
                    // load success.
                    if (getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(rewardVideoAd.getECPM())));
                    }
                    callLoadSuccess();
                }
            });
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String reason, Map<String, Object> result) {
        try {
            // Without a loaded ad there is nothing to notify, and the result is dropped.
            if (rewardVideoAd != null) {
                Map<String, Object> info = KuaiShouAdapterProxy.getBiddingInfo(getChannelId(), isWin, result);
                if (isWin) {
                    rewardVideoAd.setBidEcpm(WMBidUtil.parseLong(info.get("bidEcpm")), WMBidUtil.parseLong(info.get("lossBidEcpm")));
                } else {
                    // The (int) cast unboxes, so a missing code throws NullPointerException, which
                    // the catch only prints.
                    rewardVideoAd.reportAdExposureFailed((int) info.get("adExposureFailedReasonCode"), (AdExposureFailedReason) info.get("adExposureFailedReason"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> serverExtra) {
        try {
            if (isReady()) {
                // Landscape is used only when playDirection is present and is neither "" nor "0".
                // For example, "1" plays landscape, while null or "0" plays portrait.
                Object direction = serverExtra != null ? serverExtra.get("playDirection") : null;
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                        .showLandscape(direction != null && !"".equals(direction) && !"0".equals(direction))
                        .build();
                rewardVideoAd.showRewardVideoAd(activity, config);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "ad is not ready"));
            }
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onAdClicked() {
        callVideoAdClick();
    }

    @Override
    public void onPageDismiss() {
        callVideoAdClosed();
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        callVideoAdPlayError(new WMAdapterError(code, String.valueOf(extra)));
    }

    @Override
    public void onVideoPlayEnd() {
        callVideoAdPlayComplete();
    }

    @Override
    public void onVideoSkipToEnd(long playDuration) {
        callVideoAdSkipped();
    }

    @Override
    public void onVideoPlayStart() {
        callVideoAdShow();
    }

    @Override
    public void onRewardVerify() {
        // Both onRewardVerify overloads end here. The flag lets callVideoAdReward(true) fire at
        // most once until loadAd resets it.
        if (!rewarded) {
            rewarded = true;
            callVideoAdReward(true);
        }
    }

    @Override
    public void onRewardVerify(Map<String, Object> extraInfo) {
        onRewardVerify();
    }

    @Override
    public void onRewardStepVerify(int taskType, int currentTaskStatus) {
    }

    @Override
    public void onExtraRewardVerify(int extraRewardType) {
    }
}
