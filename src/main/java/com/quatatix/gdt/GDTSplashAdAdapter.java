/*
 * Adapts a splash ad from the SplashAD SDK to the WindMill custom splash adapter and forwards the
 * SDK's listener callbacks to the base class's call* methods. The flow is: loadAd resets the
 * flags, builds a SplashAD and fetches it without showing it. onADLoaded records the expiry, marks
 * the ad loaded and reports success. showAd later renders it into a container. splashAd,
 * expireTime and isLoaded are the state shared by these steps, and isLoaded decides whether a
 * later SDK error counts as a load failure or a show failure. Bidding notifications go to
 * GdtNotifyBiddingResult, and result URL macros are filled by GdtUtil.
 */
package com.quatatix.gdt;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.splash.IWMSplashEyeAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class GDTSplashAdAdapter extends WMCustomSplashAdapter implements SplashADListener {

    /**
     * The SDK ad object created by loadAd. It is null before the first load and after destroyAd.
     */
    private SplashAD splashAd;
    /**
     * Absolute elapsedRealtime deadline from onADLoaded. Zero means no usable ad.
     */
    private long expireTime;

    private boolean showDownloadDialog = false;
    private boolean isShowing = false;
    private String logTag;
    /**
     * Set only by onADLoaded and cleared by loadAd and destroyAd. onNoAD reads it to decide how to
     * report an error.
     */
    private boolean isLoaded = false;

    //开屏二开
    GdtSplashEyeAd splashEyeAd = null;
    public GDTSplashAdAdapter() {
        logTag = this.getClass().getSimpleName();
    }

    @Override
    public void destroyAd() {
        // The SDK object is dropped only while isShowing is false, so a splash that is being shown
        // keeps its reference.
        if (splashAd != null) {
            if (!isShowing) {
                splashAd = null;
            }
        }
        isLoaded = false;
    }

    @Override
    public void gdtNoadNotify(String noadUrl, HashMap<String, Object> map) {
        GdtUtil.noAdReplace(noadUrl, map);
    }

    @Override
    public Object getChannelObject() {
        return splashAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (splashAd != null) {
            // The request id is taken from the loaded ad's extra info. Before any load this method
            // returns null.
            return GDTAdapterProxy.getRequestId(splashAd.getExtraInfo());
        }
        return null;
    }

    @Override
    public String getS2sResultUrl(boolean result, String url, HashMap<String, String> map) {
        WMLogUtil.i(this.getClass().getSimpleName()+"------getS2sResultUrl "+map);
        // With a non-empty URL, the macros are filled from the converted bidding info. An empty or
        // null URL falls back to the base class behavior.
        if (!TextUtils.isEmpty(url)) {
            return GdtUtil.s2sMacroReplace(url, GDTAdapterProxy.castBiddingInfo(result, map));
        } else {
            return super.getS2sResultUrl(result, url, map);
        }
    }

    @Override
    public IWMSplashEyeAd getSplashEyeAd() {
        return splashEyeAd;
    }

    @Override
    public boolean isReady() {
        // Ready only while a real expiry is set and not yet passed. For example, with expireTime
        // 5000 and elapsedRealtime 4000 it returns true, and at 5000 it returns false.
        return expireTime > 0 && SystemClock.elapsedRealtime() < expireTime;
    }

    @Override
    public void loadAd(Context activity, ViewGroup adContainer, Map<String, Object> localExtra, final Map<String, Object> customExtra) {
        try {
            // The flags are reset first so state from an earlier load cannot leak into this one.
            showDownloadDialog = false;
            isShowing = false;
            isLoaded = false;
            if (activity == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
                return;
            }

            String placementId = "";

            if (customExtra != null) {
                Object d = customExtra.get("showDownloadDialog");
                // Only a value equal to the string "1" turns on the download confirmation. Any
                // other value, or no value at all, leaves it off.
                if (d != null && d.equals("1")) {
                    showDownloadDialog = true;
                }
                // A non-String placementId throws ClassCastException here, which the catch below
                // reports as a load failure.
                placementId = (String) customExtra.get("placementId");
            }

            SigmobLog.i(this.getClass().getSimpleName() + " loadAd " + placementId);
            // bidding type 0: server side bidding, needs the header bidding response
            if (getBiddingType() == 0) {
                splashAd = new SplashAD(activity, placementId,
                        this, 0, getHbResponseStr());
            } else {
                splashAd = new SplashAD(activity, placementId,
                        this, 0);

            }
            // A null result means no extra load params were requested, and the SDK then uses its
            // defaults.
            LoadAdParams loadAdParams = GdtUtil.getLoadAdParams(this.getClass(), customExtra);
            if (loadAdParams != null) {
                splashAd.setLoadAdParams(loadAdParams);
            }
            // fetchAdOnly loads without rendering, so showAd must be called later to display the
            // ad.
            splashAd.fetchAdOnly();
            // Cleared so isReady stays false until onADLoaded supplies the new expiry.
            expireTime = 0L;
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean result, String code, Map<String, Object> secondPrice) {
        GdtNotifyBiddingResult.notifyBiddingResult(result, secondPrice,splashAd,this);
    }

    @Override
    public void onADClicked() {
        SigmobLog.i(logTag + "---onADClicked");
        callSplashAdClick();
    }

    @Override
    public void onADDismissed() {
        SigmobLog.i(logTag + "---onADDismissed");
        callSplashAdClosed();
    }

    @Override
    public void onADExposure() {
        SigmobLog.i(logTag + "---onADExposure");
        callSplashAdShow();
    }

    @Override
    public void onADLoaded(long expireTime) {
        SigmobLog.i(logTag + "---onADLoaded");
        this.expireTime = expireTime;
        isLoaded = true;
        // The confirmation listener is attached only when loadAd saw showDownloadDialog set to
        // "1".
        if(splashAd!=null&&showDownloadDialog){
            splashAd.setDownloadConfirmListener(GDTAdapterProxy.DOWNLOAD_CONFIRM_LISTENER);
        }
        // bidding type 1: client side bidding, report the ad's own eCPM
        if(splashAd!=null&& 1 == getBiddingType()){
            // The bid price is reported before callLoadSuccess, so the bidding layer has the eCPM
            // when success arrives.
            callLoadBiddingSuccess(new BidPrice(String.valueOf(splashAd.getECPM())));
        }
        callLoadSuccess(splashAd);

    }

    @Override
    public void onADPresent() {
        SigmobLog.i(logTag + "---onADPresent");
    }

    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onNoAD(AdError adError) {
        SigmobLog.i(this.getClass().getName() + " onError: " + adError.getErrorCode() + ":" + adError.getErrorMsg());
        // An error after a successful load is reported as a show failure. Otherwise it is reported
        // as a load failure. In both cases the detail code is derived from the SDK message.
        if (isLoaded) {
            callSplashAdShowError(new WMAdapterError(adError.getErrorCode(), GDTAdapterProxy.getDetailCode(adError.getErrorMsg()), adError.getErrorMsg()));
        } else {
            callLoadFail(new WMAdapterError(adError.getErrorCode(), GDTAdapterProxy.getDetailCode(adError.getErrorMsg()), adError.getErrorMsg()));
        }

    }

    @Override
    public void showAd(Activity activity, ViewGroup contained, Map<String, Object> customExtra) {
        try {
            SigmobLog.i(this.getClass().getSimpleName() + " showAd");
            if (splashAd != null) {
                // Clears whatever the container held before the splash is drawn into it.
                contained.removeAllViews();
                // Only bidding types 0 and 1 pass the eCpm from customExtra to the SDK. Other
                // types show without setting a bid price.
                switch (getBiddingType()) {
                    case 1:
                    case 0:
                        try {
                            Object ecpm = customExtra.get("eCpm");
                            if (ecpm != null) {
                                splashAd.setBidECPM(WMBidUtil.parseInt(ecpm));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                splashAd.showAd(contained);
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mSplashAD is null"));
            }
        } catch (Exception e) {
            // Failures such as a null container end up here and are reported as a play error.
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }

    }

}
