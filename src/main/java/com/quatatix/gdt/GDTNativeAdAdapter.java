package com.quatatix.gdt;

import android.content.Context;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Native adapter: loads GDT self-render ads (NativeUnifiedAD) into GdtNativeAdData, draw ads when
 * the native type is 2. When it serves a splash, interstitial or banner slot through baseAdapter
 * (GdtNativeRenderer), it hands the first ad to that slot and forwards its show and click.
 */
public class GDTNativeAdAdapter extends WMCustomNativeAdapter {

    private final String logTag = getClass().getSimpleName();
    private final List<WMNativeAdData> adDataList = new ArrayList<>();

    /**
     * A click on an ad serving a splash or interstitial slot is reported as that slot's click. Any
     * other slot, banner included, gets the native click from super.
     */
    @Override
    public void callNativeAdClick(WMNativeAdData nativeAdData) {
        WMAdBaseAdapter baseAdapter = this.baseAdapter;
        if (baseAdapter instanceof WMCustomSplashAdapter) {
            ((WMCustomSplashAdapter) baseAdapter).callSplashAdClick();
        } else if (baseAdapter instanceof WMCustomInterstitialAdapter) {
            ((WMCustomInterstitialAdapter) baseAdapter).callVideoAdClick();
        } else {
            super.callNativeAdClick(nativeAdData);
        }
    }

    /**
     * Show is routed the same way as click: splash and interstitial slots get their own show
     * callback, every other slot the native one.
     */
    @Override
    public void callNativeAdShow(WMNativeAdData nativeAdData) {
        WMAdBaseAdapter baseAdapter = this.baseAdapter;
        if (baseAdapter instanceof WMCustomSplashAdapter) {
            ((WMCustomSplashAdapter) baseAdapter).callSplashAdShow();
        } else if (baseAdapter instanceof WMCustomInterstitialAdapter) {
            ((WMCustomInterstitialAdapter) baseAdapter).callVideoAdShow();
        } else {
            super.callNativeAdShow(nativeAdData);
        }
    }

    @Override
    public void destroyAd() {
        // Each ad is destroyed before the list is cleared so no SDK object stays held.
        for (WMNativeAdData adData : adDataList) {
            adData.destroy();
        }
        adDataList.clear();
        setAdapter(null);
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        NativeUnifiedADData ad = firstAd();
        return ad != null ? GDTAdapterProxy.getRequestId(ad.getExtraInfo()) : null;
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return adDataList;
    }

    @Override
    public boolean isReady() {
        NativeUnifiedADData ad = firstAd();
        return ad != null && ad.isValid();
    }

    @Override
    public void gdtNoadNotify(String noAdUrl, HashMap<String, Object> map) {
        GdtUtil.noAdReplace(noAdUrl, map);
    }

    /**
     * Only the first ad decides readiness, request id and bidding result. The cast holds because
     * onADLoaded adds only GdtNativeAdData.
     */
    private NativeUnifiedADData firstAd() {
        return adDataList.isEmpty() ? null : ((GdtNativeAdData) adDataList.get(0)).nativeAdData;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, final Map<String, Object> serverExtra) {
        try {
            // Cleared first so a reload never keeps ads from the previous load.
            adDataList.clear();
            String placementId = (String) serverExtra.get("placementId");
            setAdapterServerExtra(serverExtra);
            // Read once and captured, so every ad of this load gets the same draw flag.
            final boolean draw = getNativeType() == 2;
            SigmobLog.i(logTag + "---loadAd:" + placementId + " draw:" + draw);
            NativeADUnifiedListener listener = new NativeADUnifiedListener() {
                @Override
                public void onADLoaded(List<NativeUnifiedADData> ads) {
                    if (ads == null || ads.isEmpty()) {
                        fail(new AdError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is null or size be 0"));
                        return;
                    }
                    for (NativeUnifiedADData ad : ads) {
                        adDataList.add(new GdtNativeAdData(ad, GDTNativeAdAdapter.this, serverExtra, draw));
                    }
                    // The price comes from the first ad only. For example, ads priced 200 then 300
                    // report 200.
                    int ecpm = ads.get(0).getECPM();
                    // With a loadListener (a renderer slot) only the first ad is handed over. The
                    // adapter's own bidding and load callbacks are then skipped.
                    if (loadListener != null) {
                        loadListener.onNativeAdResponseLoadSuccess(adDataList.get(0), ecpm);
                        return;
                    }
                    // Bidding type 1 reports its price before load success.
                    if (getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
                    }
                    callLoadSuccess(adDataList);
                }

                @Override
                public void onNoAD(AdError adError) {
                    fail(adError);
                }
            };
            NativeUnifiedAD nativeUnifiedAD;
            // Bidding type 0 hands the SDK the bidding response string. Other types load by
            // placement id alone.
            if (getBiddingType() == 0) {
                nativeUnifiedAD = new NativeUnifiedAD(context, placementId, listener, getHbResponseStr());
            } else {
                nativeUnifiedAD = new NativeUnifiedAD(context, placementId, listener);
            }
            // A renderer needs one ad. Otherwise the configured count is used, at least 1, so a
            // count of 0 requests 1.
            nativeUnifiedAD.loadData(loadListener != null ? 1 : Math.max(getAdCount(), 1));
        } catch (Throwable e) {
            SigmobLog.i(logTag + "----catch throwable " + e);
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Failure takes the same route as success: through loadListener when one is set, otherwise a
     * load fail with a detail code parsed from the message.
     */
    private void fail(AdError adError) {
        SigmobLog.i(logTag + " onNoAD " + adError.getErrorCode() + ":" + adError.getErrorMsg());
        if (loadListener != null) {
            loadListener.onNativeAdResponseLoadFail(adError.getErrorCode(), adError.getErrorMsg());
        } else {
            callLoadFail(new WMAdapterError(adError.getErrorCode(), GDTAdapterProxy.getDetailCode(adError.getErrorMsg()), adError.getErrorMsg()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String failReason, Map<String, Object> bidInfo) {
        GdtNotifyBiddingResult.notifyNativeBiddingResult(isWin, bidInfo, firstAd(), this);
    }
}
