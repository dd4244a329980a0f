/*
 * Requests draw-feed ads through the SDK's TTAdNative and keeps only the ads whose mediation
 * manager reports template (express) rendering. Each kept ad is wrapped in a DrawExpressNativeAd
 * and the list is handed to the AdLoadListener. loadAd empties adList and sizes the slot from the
 * screen or from dp sizes in extra. The asynchronous callback then fills adList and sets ecpm.
 * notifyWin and notifyLoss pass the bidding result only to the first ad in adList, so they do
 * nothing until a load has succeeded. release drops the listener, which silences any later
 * callback, and destroys and empties adList.
 */
package com.quatatix.gromore;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 此类加载Draw信息流广告，只保留模板渲染的广告。
 */
public final class DrawFeedAdLoader extends BaseNativeAdapter {

    /**
     * Taken from GroAdapterProxy on every loadAd and set to null by release.
     */
    private TTAdNative ttAdNative;
    /**
     * Filled only by the load callback and read by hasAds, getAds and the win/loss methods. getAds
     * returns this same list object, so release clearing it also empties any list a caller got
     * earlier.
     */
    List<WMNativeAdData> adList = new ArrayList<WMNativeAdData>();
    AdLoadListener listener;

    int adType;

    /**
     * Overwritten for each kept ad, so after a load it holds the report built for the last kept
     * ad, and that report is what the listener receives.
     */
    PriceReport ecpm;

    public DrawFeedAdLoader(AdLoadListener listener, int adType) {
        this.listener = listener;
        this.adType = adType;
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel; for example, 100 dp at density
     * 2.625 gives 262.5 + 0.5, which becomes 263.
     */
    private static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        int pxValue = (int) (dpValue * scale + 0.5f);
        return pxValue;
    }


    @Override
    public void notifyWin(double price) {
        // Only the first ad takes part in bidding; any further loaded ads get no win or loss
        // notice.
        if (adList != null && adList.size() > 0) {
            WMNativeAdData wmNativeAdData = adList.get(0);
            TTDrawFeedAd object = (TTDrawFeedAd) wmNativeAdData.getOriginNativeAdData();
            if (object != null) {
                object.win(price);
            }
        }
    }

    @Override
    public void notifyLoss(double price, String winAdnId, String reason) {
        if (adList != null && adList.size() > 0) {
            WMNativeAdData wmNativeAdData = adList.get(0);
            TTDrawFeedAd object = (TTDrawFeedAd) wmNativeAdData.getOriginNativeAdData();
            if (object != null) {
                object.loss(price, winAdnId, reason);
            }
        }
    }

    @Override
    public void loadAd(Context context, WMCustomNativeAdapter customAdapter, String uniqueIdentification, Map<String, Object> extra) {

        final String uniId = uniqueIdentification;
        final WMCustomNativeAdapter mCustomAdapter = customAdapter;
        try {

            // Clearing first stops a reused loader from reporting ads from an earlier load
            // alongside the new ones.
            adList.clear();

            SigmobLog.i(getClass().getSimpleName() + " loadAd " + uniqueIdentification);

            // Defaults to the full screen size in pixels; extra can replace either side with a dp
            // value that is then converted.
            int viewWidth = context.getResources().getDisplayMetrics().widthPixels;
            int viewHeight = context.getResources().getDisplayMetrics().heightPixels;
            if (extra != null) {
                try {
                    Object oWidth = extra.get("ad_key_width");
                    // The cast needs an Integer; any other type throws ClassCastException, which
                    // the catch below handles. A value of 0 keeps the screen default.
                    if (oWidth != null && (int) oWidth != 0) {
                        viewWidth = dpToPx(context, WMBidUtil.parseInt(String.valueOf(oWidth)));
                    }

                    Object oHeight = extra.get("ad_key_height");
                    if (oHeight != null && (int) oHeight != 0) {
                        viewHeight = dpToPx(context, WMBidUtil.parseInt(String.valueOf(oHeight)));
                    }

                } catch (Exception e) {
                    WMLogUtil.d(WMLogUtil.TAG, "expressViewWidth:" + e.getMessage());
                    // Both sides are reset, so a width already parsed is discarded when reading
                    // the height fails.
                    viewWidth = context.getResources().getDisplayMetrics().widthPixels;
                    viewHeight = context.getResources().getDisplayMetrics().heightPixels;
                }
            }

            //获取TTAdNative
            ttAdNative = GroAdapterProxy.getTTAdNative();

            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(uniId) //广告位id
                    .setImageAcceptedSize(viewWidth, viewHeight)
                    .setSupportDeepLink(true).setUserID("");

            // Bidding type 1 asks for exactly one ad; every other type uses the adapter's
            // configured count.
            int bidType = customAdapter.getBiddingType();
            if (bidType == 1) {
                builder.setAdCount(1);
            } else {
                builder.setAdCount(customAdapter.getAdCount());
            }

            final AdSlot adSlot = builder

                    .build();
            //请求Draw信息流广告
            ttAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        WMAdapterError adapterError = new WMAdapterError(code, GroAdapterProxy.getReason(message), message + " codeId " + uniId);
                        listener.onNativeAdFailToLoad(adapterError);
                    }
                }

                @Override
                public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {


                    // A null or empty result counts as a load failure, and the method returns
                    // before adList is touched.
                    if (ads == null || ads.isEmpty()) {
                        if (listener != null) {
                            WMAdapterError adapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is null or size be 0 " + uniId);
                            listener.onNativeAdFailToLoad(adapterError);
                        }
                        return;
                    }
                    WMLogUtil.d(WMLogUtil.TAG, "-------------onDrawFeedAdLoad-----------" + ads.size());

                    for (int i = 0; i < ads.size(); i++) {
                        TTDrawFeedAd object = ads.get(i);
                        MediationNativeManager mediationManager = object.getMediationManager();
                        boolean mediationExpress = false;
                        try {
                            // isExpress is looked up by reflection. Any failure, including a null
                            // manager, leaves mediationExpress false, so that ad is dropped.
                            final Method isExpressMethod = mediationManager.getClass().getMethod("isExpress");
                            if (isExpressMethod != null) {
                                mediationExpress = (boolean) isExpressMethod.invoke(mediationManager);
                            }
                        } catch (Exception e) {
                        }

                        if (mediationManager != null && mediationExpress) {
                            // Flag 0 makes EcpmUtil fall back to BridgeScanner.evaluate when it
                            // finds no price.
                            ecpm = EcpmUtil.buildEcpmInfo(object, adType, uniId, 0);
                            //模板渲染广告
                            DrawExpressNativeAd drawExpressNativeAd = new DrawExpressNativeAd(object, mCustomAdapter, ecpm);
                            adList.add(drawExpressNativeAd);
                        }
                    }
                    // Reports failure when every returned ad was dropped as non-template, even
                    // though the SDK delivered ads.
                    if (adList.size() == 0) {
                        if (listener != null) {
                            WMAdapterError adapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads express is null:" + uniId);
                            listener.onNativeAdFailToLoad(adapterError);
                        }
                    } else {
                        if (listener != null) {
                            listener.onNativeAdLoadSuccess(adList, ecpm);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            // Catches Throwable so that errors from the SDK or from reading sizes still reach the
            // listener as a load failure.
            if (listener != null) {
                WMAdapterError windMillError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
                listener.onNativeAdFailToLoad(windMillError);
            }
        }
    }

    @Override
    public boolean hasAds() {
        if (adList.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        // Cleared first, so a callback still pending finds no listener and reports nothing.
        listener = null;
        if (ttAdNative != null) {
            ttAdNative = null;
        }
        if (adList != null) {
            for (WMNativeAdData wmNativeAdData : adList) {
                // Each wrapper is destroyed before the list is emptied; clearing alone would leave
                // the SDK ads undestroyed.
                wmNativeAdData.destroy();
            }
            adList.clear();
        }
    }

    @Override
    public List<WMNativeAdData> getAds() {
        return adList;
    }
}
