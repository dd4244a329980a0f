/*
 * Loads and shows one SDK full-screen video ad as an interstitial and relays its events to an
 * InterstitialAdapterBaseListener. loadAd builds a scene from the numeric space id, attaching the
 * header-bidding response when the bidding type is 0. Either load callback stores the first
 * returned ad in fullScreenAd. showAd, isReady and notifyBiddingResult all act on that stored ad,
 * so a load must succeed first. showAd installs the interaction listener, builds the play
 * configuration from the parameter map and shows the ad; failures at any step become
 * onInterstitialAdFailToPlaying rather than being thrown.
 */
package com.quatatix.kuaishou;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;

import java.util.List;
import java.util.Map;

public final class KsInterstitialAdapter extends InterstitialAdapterBase {

    public KsInterstitialAdapter(WMCustomInterstitialAdapter adapter, InterstitialAdapterBaseListener adListener) {
        this.interstitialAdapter = adapter;
        this.adListener = adListener;
    }

    /**
     * Used as the prefix of this class's log messages.
     */
    String tag = KsInterstitialAdapter.class.getSimpleName();
    /**
     * Set by either load callback to the first ad in the returned list; null until then and after
     * destroy.
     */
    KsFullScreenVideoAd fullScreenAd;
    WMCustomInterstitialAdapter interstitialAdapter;
    InterstitialAdapterBaseListener adListener;

    @Override
    public Object getAd() {
        return fullScreenAd;
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> parameter) {
        try {
            // An ad that was never loaded, was destroyed, or that the SDK no longer reports as
            // enabled goes to the else branch and fails with a play error.
            if(fullScreenAd != null && fullScreenAd.isAdEnable()) {
                // The listener is installed on each show call and replaces any earlier one.
                fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        SigmobLog.i(tag + " onAdClicked");
                        if(adListener != null) {
                            adListener.onInterstitialAdClick();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        SigmobLog.i(tag + " onPageDismiss");
                        if(adListener != null) {
                            adListener.onInterstitialAdClose();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        SigmobLog.i(tag + " onVideoPlayError:" + code + ":" + extra);
                        if(adListener != null) {
                            // The SDK's extra code becomes the error message text.
                            WMAdapterError error = new WMAdapterError(code, String.valueOf(extra));
                            adListener.onInterstitialAdFailToPlaying(error);
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        SigmobLog.i(tag + " onVideoPlayEnd");
                        if(adListener != null) {
                            adListener.onInterstitialAdPlayEnd();
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        SigmobLog.i(tag + " onVideoPlayStart");
                        if(adListener != null) {
                            adListener.onInterstitialAdStartPlaying();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        // Skips are only logged; no listener event follows.
                        SigmobLog.i(tag + " onSkippedVideo");
                    }
                });
                try {
                    Object direction = parameter.get("playDirection");
                    Object autoPlayMuted = parameter.get("autoPlayMuted");
                    KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
                    // Direction null, empty or "0" gives portrait and any other value, e.g. "1",
                    // gives landscape; equals against a non-String such as Integer 0 is false, so
                    // Integer 0 also picks landscape.
                    if(direction != null && !direction.equals("") && !direction.equals("0")) {//代表横屏
                        builder.showLandscape(true);
                    } else {//竖屏
                        builder.showLandscape(false);
                    }
                    // autoPlayMuted is cast to CharSequence, so a non-text value throws and is
                    // reported through the catch below as a play failure; "1" mutes, "0" enables
                    // sound, and other text leaves the SDK default.
                    if (!TextUtils.isEmpty((CharSequence) autoPlayMuted)) {
                        if (autoPlayMuted.equals("1")) { //静音
                            builder.videoSoundEnable(false);
                        } else if (autoPlayMuted.equals("0")) {
                            builder.videoSoundEnable(true);
                        }
                    }
                    try {
                        // For bidding type 0, the eCpm from the show parameters is passed to the
                        // SDK with a loss price of 0; a failure here is only printed, and the show
                        // still goes ahead.
                        if (interstitialAdapter.getBiddingType() == 0) {
                            Object ecpm = parameter.get("eCpm");
                            if (ecpm != null) {
                                fullScreenAd.setBidEcpm(WMBidUtil.parseLong(ecpm), 0);
                            }
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    fullScreenAd.showFullScreenVideoAd(activity, builder.build());
                } catch (Throwable e) {
                    SigmobLog.e("ks showAd fail:", e);
                    if(adListener != null) {
                        WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage());
                        adListener.onInterstitialAdFailToPlaying(error);
                    }
                }
            } else {
                if(adListener != null) {
                    WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示!");
                    adListener.onInterstitialAdFailToPlaying(error);
                }
            }
        } catch (Throwable e) {
            if(adListener != null) {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage());
                adListener.onInterstitialAdFailToPlaying(error);
            }
        }

    }

    @Override
    public void loadAd(String spaceId) {
        try {
            // The scene is built from the space id parsed as a long; any exception while building
            // it or starting the load is reported as a load failure.
            KsScene.Builder builder = new KsScene.Builder(WMBidUtil.parseLong(spaceId));
            if (interstitialAdapter.getBiddingType() == 0) {
                // Bidding type 0 loads against the header-bidding response string held by the
                // adapter.
                builder.setBidResponseV2(interstitialAdapter.getHbResponseStr());
            }
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(builder.build(), new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    SigmobLog.i(tag + " onError:" + code + ":" + msg);
                    if(adListener != null) {
                        WMAdapterError error = new WMAdapterError(code, msg);
                        adListener.onInterstitialAdFailToLoad(error);
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                    SigmobLog.i(tag + " onFullScreenVideoAdLoad");
                    // A null or empty list counts as a load failure; otherwise only the first ad
                    // is kept, while the whole list goes to the listener.
                    if (list != null && list.size() > 0) {
                        fullScreenAd = list.get(0);
                        if(adListener != null) {
                            adListener.onInterstitialAdLoadSuccess(list);
                        }
                    } else {
                        if(adListener != null) {
                            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "adList is null");
                            adListener.onInterstitialAdFailToLoad(error);
                        }
                    }
                }

                @Override
                public void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList) {
                    // Reports preload success in every case, then keeps the first ad if the list
                    // has one; for bidding type 1 it also reports that ad's ECPM as the bid price,
                    // e.g. ECPM 1200 is sent as the string "1200".
                    SigmobLog.i(tag + " onFullScreenVideoResult()");
                    if (adListener != null) {
                        adListener.onInterstitialAdPreLoadSuccess();
                    }
                    if (adList != null && adList.size() > 0) {
                        fullScreenAd = adList.get(0);
                    }
                    if (fullScreenAd != null) {
                        if (interstitialAdapter.getBiddingType() == 1) {
                            int ecpmLevel = fullScreenAd.getECPM();
                            if (adListener != null) {
                                adListener.adapterDidLoadBiddingPriceSuccess(String.valueOf(ecpmLevel));
                            }
                        }
                    }
                }
            });
        } catch (Throwable e) {
            SigmobLog.e("ks loadAd fail:", e);
            if(adListener != null) {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
                adListener.onInterstitialAdFailToLoad(error);
            }
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, Map<String, Object> params) {
        if (fullScreenAd != null) {
            // On a win, both prices must be present; e.g. bidEcpm 500 and lossBidEcpm 300 are sent
            // as longs 500 and 300, and if either is missing nothing is sent.
            if (isWin) {
                Object bidEcpm = params.get("bidEcpm");
                Object lossBidEcpm = params.get("lossBidEcpm");
                SigmobLog.i(KsInterstitialAdapter.class.getSimpleName() + "---notifyBiddingResult:" + bidEcpm + ":" + lossBidEcpm);
                if(bidEcpm != null && lossBidEcpm != null) {
                    fullScreenAd.setBidEcpm(WMBidUtil.parseLong(bidEcpm), WMBidUtil.parseLong(lossBidEcpm));
                }
            } else {
                // On a loss, the reason code defaults to 2 unless the params supply one; the
                // supplied value is cast to int, so it must be an Integer.
                int adExposureFailedReasonCode = 2;
                Object o = params.get("adExposureFailedReasonCode");
                if (o != null) {
                    adExposureFailedReasonCode = (int) o;
                }

                // The reason object may be null; it is passed to the SDK either way and is logged
                // only when present.
                AdExposureFailedReason reason = (AdExposureFailedReason) params.get("adExposureFailedReason");
                if(reason!=null){
                    WMLogUtil.i("-------KsFull--AdExposureFailedReason: "+reason.adUserName+" "+reason.adTitle);
                }
                fullScreenAd.reportAdExposureFailed(adExposureFailedReasonCode, reason);
            }
        }
    }

    @Override
    public boolean isReady() {
        try {
            if (fullScreenAd != null) {
               // Readiness is the SDK's own enabled check; a null ad or any exception yields
               // false.
               return fullScreenAd.isAdEnable();
            }
        } catch (Throwable e) {
            SigmobLog.e("ks isReady fail:", e);
        }
        return false;
    }

    @Override
    public void destroy() {
        // Clearing the reference makes isReady return false and showAd report a play failure until
        // the next successful load.
        if(fullScreenAd != null) {
            fullScreenAd = null;
        }
    }
}
