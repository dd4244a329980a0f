/*
 * Wraps the SDK's reward video ad as a custom reward adapter for the host mediation layer. loadAd
 * reads the placementId from serverExtras and passes construction of a WindRewardVideoAd to
 * ReLoadUtil.reLoadChannelSig. This object listens to that ad and passes each SDK callback to the
 * matching host call* method, including play start, play end, reward and errors. Two pieces of
 * state work together: the windRewardVideoAd reference, and the isReady flag, which is set only on
 * load success and cleared on each new load, show attempt and destroy. For isReady and showAd to
 * proceed, both must be set and the SDK ad must report ready.
 */
package com.hj.sig;

import android.app.Activity;
import android.content.Context;

import com.velmetra.libs.log.LogBuilder;
import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.rewardVideo.WindRewardAdRequest;
import com.quatatix.vivasg.rewardVideo.WindRewardInfo;
import com.quatatix.vivasg.rewardVideo.WindRewardVideoAd;
import com.quatatix.vivasg.rewardVideo.WindRewardVideoAdListener;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class SigCustomerReward extends WMCustomRewardAdapter implements WindRewardVideoAdListener {
    private String TAG = getClass().getSimpleName();

    private boolean isReady = false;
    /**
     * Replaced inside the reload callback in load and cleared by destroyAd.
     */
    private WindRewardVideoAd windRewardVideoAd;

    @Override
    public void onRewardAdLoadSuccess(String placementId) {
        String tag = "SigCustomerReward onRewardAdLoadSuccess: " + placementId;
        // Set before the bidding report so isReady() can become true once the SDK ad also reports
        // ready.
        isReady = true;
        
        LogBuilder.of("SigCustomerReward ecpm: ").append(windRewardVideoAd != null ? windRewardVideoAd.getEcpm() : null).toString();
        LogBuilder.of("SigCustomerReward bidding type: ").append(getBiddingType()).toString();
        // For bidding type 1 a price is reported before callLoadSuccess: an ecpm of "8" yields
        // BidPrice("8"), while null or "" yields BidPrice("0"). With a null ad field only
        // callLoadSuccess is sent.
        if (windRewardVideoAd != null && getBiddingType() == 1) {
            String ecpm = windRewardVideoAd.getEcpm() != null && !"".equals(windRewardVideoAd.getEcpm()) ?
                    windRewardVideoAd.getEcpm() : "0";
            callLoadBiddingSuccess(new BidPrice(ecpm));
        }
        callLoadSuccess();
    }

    private void load(Context context, String placementId) {
        // The request is built only inside this callback, using the appId stored by
        // SigCustomerProxy.initializeADN.
        ReLoadUtil.reLoadChannelSig(context, SigCustomerProxy.Storage.getInstance().getAppId(), () -> {
            WindRewardAdRequest request = new WindRewardAdRequest(placementId, null, null);
            windRewardVideoAd = new WindRewardVideoAd(request);
            // The listener is set before loadAd so the load results reach this adapter.
            windRewardVideoAd.setWindRewardVideoAdListener(SigCustomerReward.this);
            windRewardVideoAd.loadAd();
        });
    }

    @Override
    public void destroyAd() {
        // Drops the reference and clears the flag; a second call does nothing.
        if (windRewardVideoAd != null) {
            windRewardVideoAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        // All three checks must pass: the flag is false from the start of a load until its success
        // and again after any show attempt, and the null check covers the time before the first
        // load and after destroyAd.
        return isReady && windRewardVideoAd != null && windRewardVideoAd.isReady();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            // Cleared at the start of every load so isReady() stays false until
            // onRewardAdLoadSuccess fires for this request.
            isReady = false;
            String appId = SigCustomerProxy.Storage.getInstance().getAppId();
            String tag1 = "SigCustomerReward appid: " + appId;

            // A null serverExtras or a non-String placementId throws here, and the catch reports
            // it through callLoadFail.
            String placementId = (String) serverExtras.get("placementId");
            String tag = "SigCustomerReward loadAd: " + placementId;

            load(context, placementId);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onRewardAdClicked(String s) {
        callVideoAdClick();
    }

    @Override
    public void onRewardAdClosed(String s) {
        callVideoAdClosed();
    }

    @Override
    public void onRewardAdLoadError(WindAdError windAdError, String placementId) {
        String tag = "SigCustomerReward onRewardAdLoadError: " + placementId;
        callLoadFail(new WMAdapterError(windAdError.getErrorCode(), windAdError.getMessage()));
    }

    @Override
    public void onRewardAdPlayEnd(String s) {
        callVideoAdPlayComplete();
    }

    @Override
    public void onRewardAdPlayError(WindAdError windAdError, String s) {
        // The SDK's error is replaced by the adapter play error code and a fixed message, so the
        // host does not receive the SDK's own code.
        callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "sig onVideoError"));
    }

    @Override
    public void onRewardAdPlayStart(String s) {
        callVideoAdShow();
    }

    @Override
    public void onRewardAdPreLoadFail(String placementId) {
        String tag = "SigCustomerReward onRewardAdPreLoadFail: " + placementId;
        // Preload failure is reported to the host as a load failure with the adapter load error
        // code.
        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "无广告填充"));
    }

    /**
     * Preload success sends nothing; load success is reported only from onRewardAdLoadSuccess.
     */
    @Override
    public void onRewardAdPreLoadSuccess(String placementId) {
        String tag = "SigCustomerReward onRewardAdPreLoadSuccess: " + placementId;
    }

    @Override
    public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String placementId) {
        // The reward is always reported as granted; the contents of WindRewardInfo are not
        // inspected.
        callVideoAdReward(true);
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> serverSideVerificationOptions, Map<String, Object> localExtras) {
        try {
            // If the ad is not ready, show() is skipped and a play error is sent.
            if (isReady && windRewardVideoAd != null && windRewardVideoAd.isReady()) {
                windRewardVideoAd.show(serverSideVerificationOptions);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪"));
            }
            // Cleared whether or not show() ran, so a second showAd without a new load takes the
            // else branch and reports a play error.
            isReady = false;
        } catch (Throwable e) {
            // Catching Throwable keeps any failure inside show() from propagating; it reaches the
            // host as a play error.
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }

    }
}
