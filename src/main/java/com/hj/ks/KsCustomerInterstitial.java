/*
 * Adapts KsAdSDK interstitial ads to the WMCustomInterstitialAdapter contract. loadAd clears
 * readiness and passes the server placement id to load, which hands the SDK request to ReLoadUtil
 * along with the app id KsCustomerProxy stored at init. The load listener keeps the first returned
 * ad, subscribes this object to its events, optionally reports a bid price, then signals success.
 * The fields interstitialAD and isReady link loading to isReady() and showAd, so an ad plays only
 * after a successful load. The AdInteractionListener methods forward SDK playback events to the
 * matching adapter callbacks.
 */
package com.hj.ks;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsCustomerInterstitial extends WMCustomInterstitialAdapter implements KsInterstitialAd.AdInteractionListener{
    private String TAG;
    private KsInterstitialAd interstitialAD;
    /**
     * Set only after a non-empty load result and cleared by loadAd, destroyAd and showAd, so it
     * tracks whether the held ad is still unshown.
     */
    private boolean isReady;

    public KsCustomerInterstitial() {
        TAG = this.getClass().getSimpleName();
        isReady = false;
    }

    /**
     * codeId must be a decimal long string: "12345" becomes scene id 12345, while null or
     * non-numeric text makes Long.parseLong throw.
     */
    private void load(Context context, String codeId) {
        ReLoadUtil.reLoadChannelKs(context, KsCustomerProxy.Storage.getInstance().getAppId(), () -> {
            KsScene scene = new KsScene.Builder(Long.parseLong(codeId)).build();
            KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener(){
                @Override
                public void onError(int code, String msg) {
                    callLoadFail(new WMAdapterError(code, msg));
                }

                @Override
                public void onInterstitialAdLoad(List<KsInterstitialAd> ksInterstitialAds) {
                    // A null or empty list counts as no fill and is reported as a load failure
                    // with the adapter load code; nothing is stored, so isReady stays false from
                    // loadAd.
                    if (ksInterstitialAds == null || ksInterstitialAds.size() <= 0) {
                        //广告无填充
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "广告无填充"));
                        return;
                    }
                    interstitialAD = ksInterstitialAds.get(0);
                    isReady = true;
                    // The listener is set before success is signalled so that show, click and
                    // close events from this ad reach the callbacks below.
                    interstitialAD.setAdInteractionListener(KsCustomerInterstitial.this);
                    // With bidding type 1 the price is sent before callLoadSuccess: an eCPM of 350
                    // becomes BidPrice("350").
                    if (interstitialAD != null && getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(interstitialAD.getECPM())));
                    }
                    callLoadSuccess();
                }

                @Override
                public void onRequestResult(int adNumber) {
                }
            });
        });
    }

    @Override
    public void destroyAd() {
        // With no ad held, isReady() already returns false because it also checks the reference.
        if (interstitialAD != null) {
            interstitialAD = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        return isReady && interstitialAD != null;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try{
            isReady = false;
            // A null serverExtra or a non-String placementId throws here and is reported as a load
            // failure through the catch.
            String placementId = (String) serverExtra.get("placementId");
            load(context, placementId);
        }catch (Exception e){
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onAdClicked() {
        callVideoAdClick();
    }

    @Override
    public void onAdShow() {
        callVideoAdShow();
    }

    @Override
    public void onPageDismiss() {

    }

    @Override
    public void onSkippedAd() {
        callVideoAdSkipped();
    }

    @Override
    public void onAdClosed() {
        callVideoAdClosed();
    }

    @Override
    public void onVideoPlayStart() {

    }

    @Override
    public void onVideoPlayEnd() {
        callVideoAdPlayComplete();
    }

    @Override
    public void onVideoPlayError(int i, int i1) {
        // The SDK's first code becomes the error code; the second value is not used.
        callVideoAdPlayError(new WMAdapterError(i, "广告渲染失败！"));
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> showConfigs, Map<String, Object> showExtras) {
        try {
            // Plays only when an ad is held and still marked ready; otherwise a not-ready play
            // error is sent.
            if (!(interstitialAD == null || !isReady)) {
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
                interstitialAD.showInterstitialAd(activity, config);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪"));
            }
            // Runs after either branch returns normally, so a second showAd without a new load
            // reports not ready.
            isReady = false;
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }
}
