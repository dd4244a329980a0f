/*
 * Loads feed ads through KsAdSDK for a WMCustomNativeAdapter, wraps each returned KsFeedAd in a
 * KsFeedNativeAdData and passes the batch to a BaseNativeAdapter.LoadListener. loadAd builds a
 * KsScene from the code id, the requested width and the bidding mode, and the asynchronous SDK
 * callback then fills the shared ads list and reports success or failure. notifyBiddingResult,
 * getRequestInfo, hasAds and getAds all read that same list, so they only have work to do after a
 * successful load callback. destroy releases every wrapped ad, empties the list and detaches the
 * listener.
 */
package com.quatatix.kuaishou;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.kwad.sdk.api.model.NativeAdExtraData;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class KuaiShouFeedAdapter extends BaseNativeAdapter {

    /**
     * Receives load success and failure; destroy sets it to null and each callback checks it
     * first, so SDK results arriving after destroy are dropped.
     */
    BaseNativeAdapter.LoadListener listener;

    /**
     * Ads of the latest load, filled in the SDK callback; getAds hands out this very list, so
     * callers see later clears.
     */
    List<WMNativeAdData> ads = new ArrayList<>();

    public KuaiShouFeedAdapter(BaseNativeAdapter.LoadListener listener) {
        this.listener = listener;
    }

    /**
     * Sound setting for the video configs built in the load callback; as an instance field it
     * holds whatever value the latest loadAd left when that callback runs.
     */
    boolean soundEnabled = false;


    @Override
    public void loadAd(final WMCustomNativeAdapter mCustomNativeAdapter, final String codeId, Map<String,Object>localExtra, Map<String, Object> serverExtra) {
        try {
            // Reset before parsing so that a failure while reading the extras leaves videos muted.
            soundEnabled = false;
            ads.clear();
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + codeId);
            // Fallback width in pixels, kept when localExtra has no usable width or reading the
            // extras throws, for example when localExtra is null.
            int mExpressViewWidth = 1020;
            try {
                Object object = localExtra.get("ad_key_width");
                int width = 1020;
                // A dp width is turned into pixels and rounded: 360 dp at density 3.0 gives 360 *
                // 3 + 0.5 = 1080.5, truncated to 1080. A zero or absent value keeps 1020, and a
                // non-Integer value throws into the catch below.
                if (object != null && ((int) object) != 0) {
                    width = (int) (((int) object) * WindMillAd.sharedAds().getContext().getResources().getDisplayMetrics().density + 0.5f);
                }

                Object object1 = serverExtra.get("autoPlayMuted");
                // Only the String "0" turns sound on; an Integer 0 or any other value keeps videos
                // muted.
                if (object1 != null && object1.equals("0")) {
                    soundEnabled = true;
                } else {
                    soundEnabled = false;
                }
                // the width is only taken once both extras were read without error
                mExpressViewWidth = width;
            } catch (Exception e) {
                soundEnabled = false;
            }
            WMLogUtil.d(WMLogUtil.TAG, "-------------expressViewWidth-------:" + mExpressViewWidth);
            KsScene.Builder scene = new KsScene.Builder(WMBidUtil.parseLong(codeId)).width(mExpressViewWidth);
            // Bidding type 0 requests exactly one ad and attaches the response string from
            // getHbResponseStr; any other type asks for getAdCount ads.
            if (mCustomNativeAdapter.getBiddingType() == 0) {
                scene.adNum(1);
                scene.setBidResponseV2(mCustomNativeAdapter.getHbResponseStr());
            } else {
                scene.adNum(mCustomNativeAdapter.getAdCount());
            }

            NativeAdExtraData nativeAdExtraData = new NativeAdExtraData();
            // Shake interaction is enabled on every request, whatever the extras say.
            nativeAdExtraData.setEnableShake(true);
            scene.setNativeAdExtraData(nativeAdExtraData);

            // The listener below runs later, so loadAd returns before ads is filled; results reach
            // the caller only through listener and callLoadSuccess.
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene.build(), new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int i, String s) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onError---------:" + i+":"+s);
                    if (null != listener) {
                        // The SDK's own code and message are passed on, with the code id appended
                        // so the failing request can be traced.
                        WMAdapterError error = new WMAdapterError(i, s + " codeId " + codeId);
                        listener.onNativeAdFailToLoad(error);
                    }
                }

                @Override
                public void onFeedAdLoad(List<KsFeedAd> list) {
                    // A null or empty result is reported as a failure with code 0, and nothing is
                    // added to ads.
                    if (null == list || list.isEmpty()) {
                        if (null != listener) {
                            WMAdapterError error = new WMAdapterError(0, "ads is null or size be 0 " + codeId);
                            listener.onNativeAdFailToLoad(error);
                        }
                        return;
                    }
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onFeedAdLoad---------" + list.size());
                    // ecpm ends up as the first non-zero price among non-null ads: prices 0, 150,
                    // 200 give 150, and if all are zero the success call reports "0".
                    int ecpm =0;
                    for (int i = 0; i< list.size(); i++) {
                        KsFeedAd ksFeedAd = list.get(i);
                        // Null entries are skipped, so ads can hold fewer items than the SDK list.
                        if (null != ksFeedAd) {
                            if (ecpm == 0){
                                ecpm =ksFeedAd.getECPM();
                            }
                            // Each ad starts with its own price as bid and 0 as second value; a
                            // win notification later replaces these with the settled prices.
                            ksFeedAd.setBidEcpm(ksFeedAd.getECPM(), 0);
                            // Sound follows soundEnabled as it stands when this callback runs,
                            // while dataFlowAutoStart is enabled for every ad.
                            KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                                    .videoSoundEnable(soundEnabled)
                                    .dataFlowAutoStart(true).build();
                            ksFeedAd.setVideoPlayConfig(config);

                            KsFeedNativeAdData windMillNativeAd = new KsFeedNativeAdData(ksFeedAd,mCustomNativeAdapter);
                            ads.add(windMillNativeAd);
                        }
                    }

                    // The listener gets the wrapped ads and the chosen price first;
                    // callLoadSuccess then receives the raw SDK list, null entries included.
                    if (null != listener) {
                        listener.onNativeAdLoadSuccess(ads,String.valueOf(ecpm));
                    }
                    if (null != mCustomNativeAdapter) {
                        mCustomNativeAdapter.callLoadSuccess(list);
                    }
                }
            });
        } catch (Throwable e) {
            // Any Throwable while building or submitting the request, such as from a null
            // mCustomNativeAdapter, is reported as ERROR_AD_ADAPTER_LOAD with the exception's
            // message.
            if (null != listener) {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
                listener.onNativeAdFailToLoad(error);
            }
        }
    }


    /**
     * Forwards the auction outcome to every loaded KsFeedAd. Each entry is cast to
     * KsFeedNativeAdData, so the list must hold only that type, as loadAd ensures.
     */
    @Override
    public void notifyBiddingResult(boolean isWin, Map<String, Object> bidResultInfo) {
        if (ads != null && ads.size() > 0) {
            for (int i = 0; i < ads.size(); i++) {
                KsFeedAd ksFeedAd = (KsFeedAd) ((KsFeedNativeAdData) ads.get(i)).getOriginNativeAdData();
                if (ksFeedAd  == null) {
                    continue;
                }
                if (isWin) {
                    Object bidEcpm = bidResultInfo.get("bidEcpm");
                    Object chinaFor = bidResultInfo.get("lossBidEcpm");
                    SigmobLog.i(KuaiShouFeedAdapter.class.getSimpleName() + " ---notifyBiddingResult:" + bidEcpm + ":" + chinaFor);
                    // Settled prices are applied only when both bidEcpm and lossBidEcpm are
                    // present; otherwise the price set at load time stays.
                    if (bidEcpm != null && chinaFor != null) {
                        ksFeedAd.setBidEcpm(WMBidUtil.parseLong(bidEcpm), WMBidUtil.parseLong(chinaFor));
                    }
                } else {
                    Object arrReasonCode = bidResultInfo.get("adExposureFailedReasonCode");
                    int reasonCode;
                    // A missing code defaults to 2; a present value must be an Integer, or the
                    // cast throws out of this method.
                    if (arrReasonCode == null) {
                        reasonCode = 2;
                    } else {
                        reasonCode = (int) arrReasonCode;
                    }
                    // An absent reason is passed on as null.
                    AdExposureFailedReason reason = (AdExposureFailedReason) bidResultInfo.get("adExposureFailedReason");
                    ksFeedAd.reportAdExposureFailed(reasonCode, reason);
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
        // The listener is cleared first so no load result reaches it after teardown.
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
        // The request id is looked up in the first ad's media extra info only; with no ads an
        // immutable empty map is returned.
        if (ads != null && ads.size() > 0) {
            return KuaiShouAdapterProxy.getRequestId(((KsFeedNativeAdData)ads.get(0)).feedAd.getMediaExtraInfo());
        }
        return Collections.emptyMap();
    }
}
