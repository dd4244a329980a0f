/*
 * Requests feed ads through the SDK's TTAdNative and keeps every ad that has a mediation manager.
 * Each kept ad is wrapped as a FeedExpressNativeAd when the manager's isExpress returns true, and
 * as a GroMoreNativeAdData otherwise. The list is handed to the AdLoadListener. Width and height
 * from extra go into the slot as given, with no dp conversion. The default size is 340 wide by 0
 * high. Bidding, release and the shared adList follow the same rules as the draw-feed loader: only
 * the first ad gets win or loss, and release silences later callbacks.
 */
package com.quatatix.gromore;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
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
 * 此类加载信息流广告，支持模板渲染和自渲染。
 */
public final class FeedAdLoader extends BaseNativeAdapter {

    private TTAdNative ttAdNative;
    /**
     * Cleared at each load and filled by the callback. getAds returns this same list object.
     */
    List<WMNativeAdData> adList = new ArrayList<WMNativeAdData>();
    AdLoadListener listener;

    int adType;


    /**
     * Holds the report for the last ad kept in the latest load; this is the value passed to the
     * listener on success.
     */
    PriceReport ecpm;

    public FeedAdLoader(AdLoadListener listener, int adType) {
        this.listener = listener;
        this.adType = adType;
    }

    @Override
    public void notifyWin(double price) {
        if (adList != null && adList.size() > 0) {
            WMNativeAdData wmNativeAdData = adList.get(0);
            TTFeedAd object = (TTFeedAd) wmNativeAdData.getOriginNativeAdData();
            if (object != null) {
                object.win(price);
            }
        }
    }

    @Override
    public void notifyLoss(double price, String winAdnId, String reason) {
        if (adList != null && adList.size() > 0) {
            WMNativeAdData wmNativeAdData = adList.get(0);
            TTFeedAd object = (TTFeedAd) wmNativeAdData.getOriginNativeAdData();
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

            adList.clear();

            SigmobLog.i(getClass().getSimpleName() + " loadAd " + uniqueIdentification);

            // Height 0 is passed to the slot unchanged whenever extra gives no height.
            int expressViewWidth = 340;
            int expressViewHeight = 0;


            if (extra != null) {
                try {
                    Object oWidth = extra.get("ad_key_width");
                    // Width is held in a local and applied only after the height succeeds. For
                    // example, width 300 with height given as the string "200" fails the Integer
                    // cast, which leaves the size at 340 by 0.
                    int width = oWidth != null && (int) oWidth != 0 ? WMBidUtil.parseInt(String.valueOf(oWidth)) : expressViewWidth;

                    Object oHeight = extra.get("ad_key_height");
                    if (oHeight != null && (int) oHeight != 0) {
                        expressViewHeight = WMBidUtil.parseInt(String.valueOf(oHeight));
                    }
                    // 高度解析完成后才应用宽度
                    expressViewWidth = width;

                } catch (Exception e) {
                    WMLogUtil.d(WMLogUtil.TAG, "expressViewWidth:" + e.getMessage());
                }
            }

            //获取TTAdNative
            ttAdNative = GroAdapterProxy.getTTAdNative();

            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(uniId) //广告位id
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size
                    .setSupportDeepLink(true).setUserID("");
            // Bidding type 1 asks for one ad; every other type uses the adapter's configured
            // count.
            int bidType = customAdapter.getBiddingType();
            if (bidType == 1) {
                builder.setAdCount(1);
            } else {
                builder.setAdCount(customAdapter.getAdCount());
            }
            final AdSlot adSlot = builder
                    .build();
            //请求信息流广告
            ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        WMAdapterError adapterError = new WMAdapterError(code, GroAdapterProxy.getReason(message), message + " codeId " + uniId);
                        listener.onNativeAdFailToLoad(adapterError);
                    }
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {


                    // A null or empty result is reported as a failure before adList is touched.
                    if (ads == null || ads.isEmpty()) {
                        if (listener != null) {
                            WMAdapterError adapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is null or size be 0 " + uniId);
                            listener.onNativeAdFailToLoad(adapterError);
                        }
                        return;
                    }
                    WMLogUtil.d(WMLogUtil.TAG, "-------------onFeedAdLoad-----------" + ads.size());

                    for (int i = 0; i < ads.size(); i++) {
                        TTFeedAd object = ads.get(i);
                        MediationNativeManager mediationManager = object.getMediationManager();
                        boolean mediationExpress = false;
                        try {
                            // When reflection fails, mediationExpress stays false and the ad is
                            // wrapped for self-rendering. A null manager instead drops the ad at
                            // the check below.
                            final Method isExpressMethod = mediationManager.getClass().getMethod("isExpress");
                            if (isExpressMethod != null) {
                                mediationExpress = (boolean) isExpressMethod.invoke(mediationManager);
                            }
                        } catch (Exception e) {
                        }

                        // Unlike the draw-feed loader, ads that are not template ads are kept here
                        // and take the self-render wrapper.
                        if (mediationManager != null) {
                            ecpm = EcpmUtil.buildEcpmInfo(object, adType, uniId, 0);
                            WMNativeAdData feedExpressNativeAd = mediationExpress ? new FeedExpressNativeAd(object, mCustomAdapter, ecpm) : new GroMoreNativeAdData(object, mCustomAdapter, ecpm);
                            adList.add(feedExpressNativeAd);
                        }
                    }
                    // Empty only when no returned ad had a mediation manager.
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
            // Exceptions thrown while building the request are turned into a load failure for the
            // listener.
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
        // Cleared first, so a load that finishes later reports nothing.
        listener = null;

        if (ttAdNative != null) {
            ttAdNative = null;
        }
        if (adList != null) {
            for (WMNativeAdData wmNativeAdData : adList) {
                // Each wrapper is destroyed before the list is cleared, releasing the SDK ads it
                // holds.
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
