/*
 * Loads draw-style video ads from the Kuaishou SDK for one ad slot and hands them to the mediation
 * layer through a LoadListener. loadAd clears the shared ads list and builds a KsScene for the
 * code id. The SDK callback then wraps each returned KsDrawAd in a KsDrawNativeAdData and appends
 * it to ads before signalling success. hasAds, getAds, getRequestId and notifyBiddingResult all
 * read that same list, so they reflect only the latest completed load.
 */
package com.quatatix.kuaishou;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.kwad.sdk.api.model.NativeAdExtraData;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class KuaiShouDrawAdLoader extends BaseNativeAdapter {

    /**
     * Set in the constructor and nulled by clearListener; every callback null-checks it, so
     * results that arrive after clearListener are dropped.
     */
    BaseNativeAdapter.LoadListener loadListener;
    /**
     * Filled asynchronously by the load callback, so it stays empty after a loadAd call until the
     * SDK answers.
     */
    List<WMNativeAdData> ads = new ArrayList<>();

    public KuaiShouDrawAdLoader(BaseNativeAdapter.LoadListener l) {
        this.loadListener = l;
    }

    @Override
    public void loadAd(final WMCustomNativeAdapter adapter, final String codeId, Map<String, Object> localExtra,Map<String, Object> info) {
        try {
            // Clearing first keeps ads from an earlier load from being mixed into this request's
            // results.
            ads.clear();
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + codeId);
            KsScene.Builder builder = new KsScene.Builder(WMBidUtil.parseLong(codeId));//广告位id
            // Bidding type 0 requests exactly one ad and attaches the adapter's header-bidding
            // response string; any other type asks for the adapter's configured ad count.
            if(adapter.getBiddingType() == 0){
                builder.adNum(1);
                builder.setBidResponseV2(adapter.getHbResponseStr());
            }else {
                builder.adNum(adapter.getAdCount());//请求广告的数量
            }
            NativeAdExtraData nativeAdExtraData = new NativeAdExtraData();
            nativeAdExtraData.setEnableShake(true);
            builder.setNativeAdExtraData(nativeAdExtraData);
            KsLoadManager loadManager = KsAdSDK.getLoadManager();
            loadManager.loadDrawAd(builder.build(), new KsLoadManager.DrawAdListener() {

                @Override
                public void onError(int errorCode, String msg) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onError---------:" + errorCode + ":" + msg);
                    if (loadListener != null) {
                        WMAdapterError error = new WMAdapterError(errorCode, msg + " codeId " + codeId);
                        loadListener.onNativeAdFailToLoad(error);
                    }
                }


                @Override
                public void onDrawAdLoad(List<KsDrawAd> list) {
                    // A null or empty result is reported as a failure with code 0, so success is
                    // signalled only when there is at least one ad.
                    if (list == null || list.isEmpty()) {
                        if (loadListener != null) {
                            WMAdapterError error = new WMAdapterError(0, "ads is null or size be 0 " + codeId);
                            loadListener.onNativeAdFailToLoad(error);
                        }
                        return;
                    }
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onDrawAdLoad---------" + list.size());
                    // Stays 0 until a non-null ad supplies a nonzero ECPM, so it ends up as the
                    // first nonzero ECPM in list order: ECPMs 0, 300, 500 give 300, and all zeros
                    // give "0".
                    int maxEcpm = 0;
                    for (int i = 0; i < list.size(); i++) {
                        KsDrawAd ad = list.get(i);
                        if (ad != null) {
                            if(maxEcpm == 0){
                                maxEcpm = ad.getECPM();
                            }
                            // Each ad gets its own ECPM as the bid price, with 0 as the second
                            // value, before it is wrapped.
                            ad.setBidEcpm(ad.getECPM(),0L);
                            KsDrawNativeAdData wmNativeAd = new KsDrawNativeAdData(ad,adapter);
                            ads.add(wmNativeAd);
                        }
                    }
                    if (loadListener != null) {
                        loadListener.onNativeAdLoadSuccess(ads,String.valueOf(maxEcpm));
                    }
                    if(adapter != null){
                        // Receives the raw SDK list, not the wrapped ads, after the listener has
                        // been notified.
                        adapter.callLoadSuccess((Object) list);
                    }
                }
            });
        } catch (Throwable error) {
            // Only exceptions thrown while building or starting the request land here; SDK load
            // failures arrive through onError instead.
            if (loadListener != null) {
                loadListener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), error.getMessage()));
            }
        }
    }


    @Override
    public boolean hasAds() {
        if (ads != null && ads.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void clearListener() {
        loadListener = null;
    }

    @Override
    public List<WMNativeAdData> getAds() {
        return ads;
    }

    @Override
    public Map<String, Object> getRequestId() {
        // Reads the request id from the media extra info of the first ad only, and returns null
        // when no ads are held; the cast relies on loadAd storing only KsDrawNativeAdData.
        if (ads != null && ads.size() > 0) {
            KsDrawNativeAdData ksDrawNativeAdData = (KsDrawNativeAdData) ads.get(0);
            return KuaiShouAdapterProxy.getRequestId(ksDrawNativeAdData.drawAd.getMediaExtraInfo());
        }
        return null;
    }

    @Override
    public void notifyBiddingResult(boolean isBidSuccess, Map<String, Object> bidInfo) {
        if (ads != null && ads.size() > 0) {
            // Applies the same bidding outcome to every held ad that still has its raw SDK object.
            for (int i = 0; i < ads.size(); i++) {
                KsDrawNativeAdData ksDrawNativeAdData = (KsDrawNativeAdData)ads.get(i);
                KsDrawAd raw = (KsDrawAd)ksDrawNativeAdData.getOriginNativeAdData();
                if (raw != null) {
                    if (isBidSuccess) {
                        Object winEcpm = bidInfo.get("bidEcpm");
                        Object hihgEcpm = bidInfo.get("lossBidEcpm");
                        SigmobLog.i(KuaiShouDrawAdLoader.class.getSimpleName() + " ---notifyBiddingResult" + winEcpm + ":" + hihgEcpm);
                        // Both bidEcpm and lossBidEcpm must be present, otherwise the price update
                        // is skipped; the values are parsed to long, so "120" and "95" become 120
                        // and 95.
                        if(winEcpm != null && hihgEcpm != null){
                            raw.setBidEcpm(WMBidUtil.parseLong(winEcpm), WMBidUtil.parseLong(hihgEcpm));
                        }
                    } else {
                        // The code defaults to 2 when bidInfo carries no
                        // adExposureFailedReasonCode; the reason object is passed through as
                        // given, possibly null.
                        Object secondEcpm = bidInfo.get("adExposureFailedReasonCode");
                        raw.reportAdExposureFailed(secondEcpm != null ? (Integer) secondEcpm : 2, (AdExposureFailedReason)bidInfo.get("adExposureFailedReason"));
                    }
                }
            }
        }
    }
}
