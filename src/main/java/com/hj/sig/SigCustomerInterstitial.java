/*
 * Wraps the SDK's new-interstitial ad as a custom interstitial adapter for the host mediation
 * layer. loadAd reads the placementId from serverExtras and hands creation of a
 * WindNewInterstitialAd to ReLoadUtil.reLoadChannelSig, and this object registers itself as that
 * ad's listener. SDK callbacks are then passed one to one to the host's call* methods: load
 * success or failure, show, click, close and show error. The windNewInterstitialAd field is the
 * shared state: load replaces it, destroyAd clears it, and isReady and showAd consult it, so
 * showAd reports a play error unless a load has produced a ready ad.
 */
package com.hj.sig;

import android.app.Activity;
import android.content.Context;

import com.velmetra.libs.log.LogBuilder;
import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.newInterstitial.WindNewInterstitialAd;
import com.quatatix.vivasg.newInterstitial.WindNewInterstitialAdListener;
import com.quatatix.vivasg.newInterstitial.WindNewInterstitialAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class SigCustomerInterstitial extends WMCustomInterstitialAdapter implements WindNewInterstitialAdListener {
    private String TAG = getClass().getSimpleName();

    private boolean isReady = false;
    /**
     * Assigned only inside the reload callback in load and cleared by destroyAd; null means no
     * request has been built yet or the ad was destroyed.
     */
    private WindNewInterstitialAd windNewInterstitialAd;

    @Override
    public void onInterstitialAdLoadError(WindAdError error, String placementId) {
        LogBuilder.of("onInterstitialAdLoadError:").append(error.getErrorCode()).append(":").append(error.getMessage()).toString();
        // Passes the SDK's own error code and message to the host unchanged as a load failure.
        callLoadFail(new WMAdapterError(error.getErrorCode(), error.getMessage()));
    }

    @Override
    public void onInterstitialAdShowError(WindAdError error, String placementId) {
        LogBuilder.of("onInterstitialAdShowError:").append(error.getErrorCode()).append(":").append(error.getMessage()).toString();
        callVideoAdPlayError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
    }

    private void load(Context context, String placementId) {
        // The ad object is created only inside this callback, using the appId that
        // SigCustomerProxy.initializeADN stored; until the callback runs, the field keeps its
        // earlier value.
        ReLoadUtil.reLoadChannelSig(context, SigCustomerProxy.Storage.getInstance().getAppId(), () -> {
            WindNewInterstitialAdRequest request = new WindNewInterstitialAdRequest(placementId, "", new HashMap<>());
            windNewInterstitialAd = new WindNewInterstitialAd(request);
            // The listener is registered before loadAd so the load results are delivered to this
            // adapter.
            windNewInterstitialAd.setWindNewInterstitialAdListener(SigCustomerInterstitial.this);
            windNewInterstitialAd.loadAd();
        });
    }

    @Override
    public void destroyAd() {
        // Only drops the reference, with no SDK release call here; a second call does nothing
        // because of the null check.
        if (windNewInterstitialAd != null) {
            windNewInterstitialAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        // Readiness comes from the SDK ad object alone, so this returns false before any load and
        // after destroyAd.
        return windNewInterstitialAd != null && windNewInterstitialAd.isReady();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            // Cleared first so a flag left over from an earlier load does not carry into the new
            // request.
            isReady = false;
            String appId = SigCustomerProxy.Storage.getInstance().getAppId();
            String tag1 = "KsCustomerInterstitial appid: " + appId;

            // A null serverExtras or a non-String placementId throws here, and the catch below
            // turns that into a load failure.
            String placementId = (String) serverExtras.get("placementId");
            String tag = "KsCustomerInterstitial loadAd " + placementId;

            load(context, placementId);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onInterstitialAdClicked(String placementId) {
        callVideoAdClick();
    }

    @Override
    public void onInterstitialAdClosed(String placementId) {
        callVideoAdClosed();
    }

    @Override
    public void onInterstitialAdLoadSuccess(String s) {
        isReady = true;
        // For bidding type 1 the price is reported before callLoadSuccess: a getEcpm() of "12.5"
        // becomes BidPrice("12.5"), while null or "" becomes BidPrice("0").
        if (windNewInterstitialAd != null && getBiddingType() == 1) {
            String ecpm = windNewInterstitialAd.getEcpm() != null && !"".equals(windNewInterstitialAd.getEcpm()) ?
                    windNewInterstitialAd.getEcpm() : "0";
            callLoadBiddingSuccess(new BidPrice(ecpm));
        }
        // Called even when the ad field is null, so the host still receives load success in that
        // case.
        callLoadSuccess();
    }

    @Override
    public void onInterstitialAdPreLoadFail(String s) {
        // Preload failure is reported to the host as a load failure with error code 0.
        callLoadFail(new WMAdapterError(0, "新插屏广告数据返回失败"));
    }

    /**
     * Preload success sends nothing; the host learns of success only from
     * onInterstitialAdLoadSuccess.
     */
    @Override
    public void onInterstitialAdPreLoadSuccess(String s) {

    }

    @Override
    public void onInterstitialAdShow(String placementId) {
        callVideoAdShow();
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> hashMap, Map<String, Object> localExtras) {
        try {
            // If the ad is not ready, nothing is shown and a play error is sent.
            if (windNewInterstitialAd != null && windNewInterstitialAd.isReady()) {
                windNewInterstitialAd.show(hashMap);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪"));
            }
            // Reset after every show attempt, whether or not show() ran.
            isReady = false;
        } catch (Throwable e) {
            // Catching Throwable means even errors raised inside show() reach the host as a play
            // error instead of propagating.
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }
}
