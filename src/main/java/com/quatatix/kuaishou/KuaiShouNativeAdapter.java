/*
 * Loads native ads through KsAdSDK for a WMCustomNativeAdapter, wraps each KsNativeAd in a
 * KuaiShouNativeAd together with the server extras, and reports the batch to a
 * BaseNativeAdapter.LoadListener. loadAd builds the KsScene from the code id and bidding mode, and
 * the asynchronous SDK callback fills the shared ads list. notifyBiddingResult, getRequestInfo,
 * hasAds and getAds work on that list afterwards. destroy releases each wrapped ad, empties the
 * list and detaches the listener, after which callbacks report nothing.
 */
package com.quatatix.kuaishou;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.kwad.sdk.api.model.NativeAdExtraData;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class KuaiShouNativeAdapter extends BaseNativeAdapter {

    /**
     * Set to null by destroy; each callback checks it so late SDK results are ignored.
     */
    BaseNativeAdapter.LoadListener listener;

    /**
     * Holds only KuaiShouNativeAd instances from the latest load; notifyBiddingResult and
     * getRequestInfo cast entries to that type.
     */
    List<WMNativeAdData> ads = new ArrayList<>();

    public KuaiShouNativeAdapter(BaseNativeAdapter.LoadListener listener) {
        this.listener = listener;
    }

    /**
     * serverExtra is final because the load callback hands it to every KuaiShouNativeAd it
     * creates.
     */
    @Override
    public void loadAd(final WMCustomNativeAdapter mCustomNativeAdapter, final String codeId, Map<String,Object>localExtra, final Map<String, Object> serverExtra) {
        try {
            // Ads of an earlier load are dropped from the list first, so hasAds reflects only this
            // request.
            ads.clear();
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + codeId);

            // No width is set on this request, unlike the feed adapter.
            KsScene.Builder scene = new KsScene.Builder(WMBidUtil.parseLong(codeId));
            // Bidding type 0 asks for one ad plus the response string from getHbResponseStr; other
            // types ask for getAdCount ads.
            if (mCustomNativeAdapter.getBiddingType() == 0) {
                scene.adNum(1);
                scene.setBidResponseV2(mCustomNativeAdapter.getHbResponseStr());
            } else {
                scene.adNum(mCustomNativeAdapter.getAdCount());
            }

            NativeAdExtraData nativeAdExtraData = new NativeAdExtraData();
            nativeAdExtraData.setEnableShake(true);
            scene.setNativeAdExtraData(nativeAdExtraData);

            // The callback runs later, so ads stays empty until onNativeAdLoad fills it.
            KsAdSDK.getLoadManager().loadNativeAd(scene.build(), new KsLoadManager.NativeAdListener() {

                @Override
                public void onError(int i, String s) {
                    if (null != listener) {
                        WMAdapterError error = new WMAdapterError(i, s + " codeId " + codeId);
                        listener.onNativeAdFailToLoad(error);
                    }
                }

                @Override
                public void onNativeAdLoad(List<KsNativeAd> list) {
                    // A null or empty result is reported with ERROR_AD_ADAPTER_LOAD as its code,
                    // not the code 0 the feed adapter uses.
                    if (null == list || list.isEmpty()) {
                        if (null != listener) {
                            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "adList is null or size be 0 " + codeId);
                            listener.onNativeAdFailToLoad(error);
                        }
                        return;
                    }
                    // ecpm becomes the first non-zero price among non-null ads, so 0, 80, 90 gives
                    // 80; it stays 0 if no ad has a non-zero price.
                    int ecpm =0;
                    for (int i = 0; i< list.size(); i++) {
                        KsNativeAd ksNativeAd = list.get(i);
                        if (null != ksNativeAd) {
                            if (ecpm ==0){
                                ecpm=ksNativeAd.getECPM();
                            }
                            // Each ad starts with its own price as bid and 0 as second value until
                            // a win notification supplies settled prices.
                            ksNativeAd.setBidEcpm(ksNativeAd.getECPM(), 0);
                            KuaiShouNativeAd windMillNativeAd = new KuaiShouNativeAd(ksNativeAd,mCustomNativeAdapter, serverExtra);
                            ads.add(windMillNativeAd);
                        }
                    }
                    if (null != listener) {
                        listener.onNativeAdLoadSuccess(ads,String.valueOf(ecpm));
                    }
                    // callLoadSuccess receives the raw SDK list only after the listener has been
                    // told.
                    if (null != mCustomNativeAdapter) {
                        mCustomNativeAdapter.callLoadSuccess(list);
                    }

                }
            });
        } catch (Throwable e) {
            // The failure is logged before the listener gets ERROR_AD_ADAPTER_LOAD with the
            // exception's message.
            SigmobLog.e("ks load ", e);
            if (null != listener) {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
                listener.onNativeAdFailToLoad(error);
            }
        }
    }


    @Override
    public void notifyBiddingResult(boolean isWin, Map<String, Object> bidResultInfo) {
        if (ads != null && ads.size() > 0) {
            for (int i = 0; i < ads.size(); i++) {
                KsNativeAd ksNativeAd = (KsNativeAd) ((KuaiShouNativeAd) ads.get(i)).getOriginNativeAdData();
                if (ksNativeAd  == null) {
                    continue;
                }
                if (isWin) {
                    Object bidEcpm = bidResultInfo.get("bidEcpm");
                    Object chinaFor = bidResultInfo.get("lossBidEcpm");
                    SigmobLog.i(KuaiShouNativeAdapter.class.getSimpleName() + " ---notifyBiddingResult:" + bidEcpm + ":" + chinaFor);
                    // Both prices must be present; otherwise the load-time bid price stays in
                    // place.
                    if (bidEcpm != null && chinaFor != null) {
                        ksNativeAd.setBidEcpm(WMBidUtil.parseLong(bidEcpm), WMBidUtil.parseLong(chinaFor));
                    }
                } else {
                    Object arrReasonCode = bidResultInfo.get("adExposureFailedReasonCode");
                    int reasonCode;
                    // Without a code the failure is reported as 2; a present value must be an
                    // Integer or the cast throws.
                    if (arrReasonCode == null) {
                        reasonCode = 2;
                    } else {
                        reasonCode = (int) arrReasonCode;
                    }
                    AdExposureFailedReason reason = (AdExposureFailedReason) bidResultInfo.get("adExposureFailedReason");
                    ksNativeAd.reportAdExposureFailed(reasonCode, reason);
                }
            }
        }
    }

    @Override
    public boolean hasAds() {
        return ads.size() > 0;
    }

    @Override
    public void destroy() {
        // Cleared before the ads are destroyed so no listener call follows teardown.
        this.listener = null;
        if (ads != null) {
            for (WMNativeAdData ad : ads) {
                ad.destroy();
            }
            ads.clear();
        }
    }

    @Override
    public List<WMNativeAdData> getAds() {
        return ads;
    }

    @Override
    public Map<String, Object> getRequestInfo() {
        // Only the first ad's media extra info is consulted; with no ads an immutable empty map is
        // returned.
        if (ads != null && ads.size() > 0) {
            return KuaiShouAdapterProxy.getRequestId(((KuaiShouNativeAd)ads.get(0)).ksAd.getMediaExtraInfo());
        }
        return Collections.emptyMap();
    }
}
