/*
 * Adapts a KsAdSDK splash ad to the host's WMCustomSplashAdapter, with the same load and show flow
 * as KsCustomerSplash but bound to the app id from KsCustomerProxyC.Storage. loadAd validates its
 * input and calls load, and load lets ReLoadUtil switch the SDK to that app id before it asks for
 * a splash ad. The SDK callback stores the ad and sets isReady, showAd consumes that state, and
 * destroyAd drops it. Interaction events from the shown view are forwarded to the host's splash
 * callbacks.
 */
package com.hj.ks;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmetra.libs.util.LogBuilder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.Map;

public class KsCustomerSplashC extends WMCustomSplashAdapter implements KsSplashScreenAd.SplashScreenAdInteractionListener{

    private String TAG = this.getClass().getSimpleName();
    /**
     * Holds the last loaded ad; written by the load callback and cleared by destroyAd.
     */
    private KsSplashScreenAd splashAd;
    /**
     * Means a load succeeded and the ad has not yet been shown or destroyed.
     */
    private boolean isReady = false;

    @Override
    public void destroyAd() {
        if(splashAd != null){
            splashAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        // An ad that the SDK no longer reports as enabled reads as not ready, even when isReady is
        // still true.
        return isReady && splashAd != null && splashAd.isAdEnable();
    }

    @Override
    public void loadAd(Context context, ViewGroup viewGroup, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            // Reset before loading so no stale ad looks ready during the new request.
            isReady = false;
            String appidMessage = "KsCustomerSplashC appid: " + KsCustomerProxyC.Storage.getInstance().getAppId();
            if (context == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
            } else {
                // If serverExtras is null, this throws and the catch reports a load failure.
                String placementId = (String) serverExtras.get("placementId");
                String loadMessage = "KsCustomerSplashC loadAd " + placementId;

                // One retry is allowed for this first attempt.
                load(context, placementId, 1);
            }
        }catch (Exception e){
           callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Binds the SDK to the KsCustomerProxyC app id, then requests the ad. retry limits how often
     * error 10020 restarts the request.
     */
    private void load(Context context, String codeId, int retry) {

        ReLoadUtil.reLoadChannelKs(context, KsCustomerProxyC.Storage.getInstance().getAppId(), () -> {
            // The placement id must be a decimal long; otherwise parseLong throws inside the
            // ReLoadUtil callback.
            KsScene kssplashScene = new KsScene.Builder(Long.parseLong(codeId)).build();

            LogBuilder.newBuilder("KsCustomerSplashC appid2: ").append(KsAdSDK.getAppId()).toString();

            KsAdSDK.getLoadManager().loadSplashScreenAd(kssplashScene, new KsLoadManager.SplashScreenAdListener() {

                @Override
                public void onError(int i, String s) {
                    String failMessage = "onSplashLoadFail:" + s + "appId:" + KsAdSDK.getAppId() + " code:" + i;

                    // With retry 1, a first 10020 reloads with retry 0, so a second 10020 reaches
                    // callLoadFail. Other codes fail straight away.
                    if(i == 10020 && retry > 0){  // 仅重试一次
                        load(context, codeId, 0);
                    }else {
                        callLoadFail(new WMAdapterError(i, s));
                    }
                }

                @Override
                public void onRequestResult(int i) {
                    String resultMessage = "onRequestResult，广告填充数量：" + i;
                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                    LogBuilder.newBuilder("onSplashRenderSuccess: ").append(KsAdSDK.getAppId()).toString();
                    splashAd = ksSplashScreenAd;
                    isReady = true;
                    // If getBiddingType() is 1, the eCPM goes to the host as a BidPrice before
                    // callLoadSuccess.
                    if (splashAd != null && getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(splashAd.getECPM())));
                    }

                    callLoadSuccess();
                }
            });

        });

    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localExtras) {
        try {
            if (isReady && splashAd != null && splashAd.isAdEnable()) {
                // getView registers this adapter as the listener, so the interaction callbacks
                // below fire for this view.
                View view = splashAd.getView(activity, this);
                // The container is emptied so the splash view is its only child.
                viewGroup.removeAllViews();
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                viewGroup.addView(view);
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mSplashAD is null"));
            }
            // Reset whether or not the view was added, so a loaded ad cannot be shown twice
            // without a new load.
            isReady = false;
        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onAdClicked() {
        callSplashAdClick();
    }

    @Override
    public void onAdShowError(int i, String s) {
        String showErrorMessage = "onAdShowError: " + s;
        callSplashAdShowError(new WMAdapterError(i, s));
    }

    @Override
    public void onAdShowStart() {
        callSplashAdShow();
    }


    @Override
    public void onSkippedAd() {
        // A skip ends the splash, so it is reported as a close.
        callSplashAdClosed();
    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onDownloadTipsDialogCancel() {

    }

    @Override
    public void onAdShowEnd() {
        // The end of playback is also reported as a close, just like a skip.
        callSplashAdClosed();
    }
}
