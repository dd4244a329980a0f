/*
 * Loads and shows one banner through the shared TTAdNative from GroAdapterProxy, which
 * initializeADN must have created first. loadAd works out the size, requests an express banner,
 * keeps the first ad returned, wires click, show, render and dislike listeners, then starts
 * rendering. Load success is reported only when rendering succeeds, carrying the eCPM read through
 * EcpmUtil. The rendered view is kept in bannerView, and isReady needs both it and the ad. After
 * the auction, notifyBiddingResult turns the host's bid info into the ad's win or loss call, and
 * destroyAd releases the ad and clears both references.
 */
package com.quatatix.gromore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomBannerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroBannerAdapter extends WMCustomBannerAdapter {

    /**
     * Set to the first ad of a successful load. It is also returned as the channel object, which
     * the eCPM lookup and network info read.
     */
    TTNativeExpressAd expressAd;
    /**
     * Set only in onRenderSuccess, so a loaded but unrendered ad is not ready.
     */
    View bannerView;

    /**
     * Parsed from the server extras on each load; here it is only written to logs.
     */
    int adType = 0;

    String placementId;
    PriceReport holder;

    @Override
    public Object getChannelObject() {
        return expressAd;
    }

    @Override
    public void loadAd(final Context context, Map<String, Object> localExtras, final Map<String, Object> serverExtras) {
        // The dislike callback below needs an Activity, so a null or non-Activity context fails
        // before any request is made.
        if (context == null) {
            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "context is null ");
            callLoadFail(error);
            return;
        }
        if (!(context instanceof Activity)) {
            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "context is not activity ");
            callLoadFail(error);
            return;
        }

        try {
            float width = 0;
            float height = 0;

            adType = EcpmUtil.parseOnlyBidding(serverExtras);

            //1. 获取广告请求时传递的 width 和 height 参数
            try {
                // Explicit ad_key_width and ad_key_height from the local extras take priority. A
                // zero or absent value leaves that side at 0, so the fallback below applies.
                if (localExtras != null) {
                    Object widthObj = localExtras.get("ad_key_width");
                    if (widthObj != null && (int) widthObj != 0) {
                        width = Float.parseFloat(String.valueOf(widthObj));
                    }
                    Object heightObj = localExtras.get("ad_key_height");
                    if (heightObj != null && (int) heightObj != 0) {
                        height = Float.parseFloat(String.valueOf(heightObj));
                    }
                }
                //2. 若 width 和 height 未收到值, 使用 adSize 的一半作为宽高
                if (width == 0 || height == 0) {
                    // Example: adSize "640x100" splits at the first "x" into 640 and 100 and gives
                    // a 320 by 50 request. Any exception in this block, such as a missing adSize,
                    // is printed and can leave a side at 0, so the size check below reports a load
                    // failure.
                    String adSize = (String) serverExtras.get("adSize");
                    int sizeIndex = adSize.indexOf("x");
                    String regionWidth = adSize.substring(0, sizeIndex);
                    width = Float.parseFloat(regionWidth) / 2;
                    String regionHeight = adSize.substring(sizeIndex + 1);
                    height = Float.parseFloat(regionHeight) / 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            placementId = (String) serverExtras.get("placementId");

            String methodName = "loadAd";
            SigmobLog.i(this.getClass().getSimpleName() + " " + methodName + ":" + placementId + ":" + width + ":" + height);

            // Both sides must be positive; otherwise the load fails without a request.
            if (context instanceof Activity && !(width <= 0) && !(height <= 0)) {
                //创建TT广告请求类
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(placementId)
                        .setExpressViewAcceptedSize(width, height)
                        .setAdCount(1).build(); //请求广告数量为1条

                // Relies on GroAdapterProxy having created the shared TTAdNative. If it is null,
                // the call throws and the outer catch reports a load failure.
                GroAdapterProxy.getTTAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        String methodName = "onError";
                        SigmobLog.i(GroBannerAdapter.this.getClass().getSimpleName() + " " + methodName + ":" + code + ":" + message);
                        // The error keeps the SDK code and message, plus the numeric reason parsed
                        // out by getReason ("" when there is none).
                        WMAdapterError error = new WMAdapterError(code, GroAdapterProxy.getReason(message), message);
                        callLoadFail(error);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (ads != null && !ads.isEmpty()) {
                            String methodName = "onNativeExpressAdLoad";
                            SigmobLog.i(GroBannerAdapter.this.getClass().getSimpleName() + " " + methodName + ":" + ads.size());
                            // Only the first ad is used, matching the request for one ad. It
                            // becomes the channel object before the listeners are set.
                            expressAd = ads.get(0);

                            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, int type) {
                                    String methodName = "onAdClicked";
                                    SigmobLog.i(GroBannerAdapter.this.getClass().getSimpleName() + " " + methodName + ":" + getAdNetworkPlatformId() + ":" + getAdNetworkRitId() + ":" + adType);

                                    callBannerAdClick();

                                    callBannerAdVideoStart();
                                }

                                @Override
                                public void onAdShow(View view, int type) {
                                    String methodName = "onAdShow";
                                    SigmobLog.i(GroBannerAdapter.this.getClass().getSimpleName() + " " + methodName + ":" + getAdNetworkPlatformId() + ":" + getAdNetworkRitId() + ":" + adType);

                                    callBannerAdShow();
                                }

                                @Override
                                public void onRenderFail(View view, String msg, int code) {
                                    String methodName = "onRenderFail";
                                    SigmobLog.i(GroBannerAdapter.this.getClass().getSimpleName() + " " + methodName + ":" + msg + ":" + code + ":" + getAdNetworkPlatformId() + ":" + getAdNetworkRitId() + ":" + adType);

                                    // A render failure is reported as a load failure, because load
                                    // success is signalled only from onRenderSuccess.
                                    WMAdapterError error = new WMAdapterError(code, msg);
                                    callLoadFail(error);
                                }

                                @Override
                                public void onRenderSuccess(View view, float width, float height) {
                                    String methodName = "onRenderSuccess";
                                    // Storing the view here is what makes isReady true.
                                    bannerView = view;

                                    // The eCPM stays 0 when EcpmUtil gives an empty string or
                                    // parsing throws, and success is still reported with that
                                    // price.
                                    double eCpmValue = 0;
                                    try {
                                        String preEcpm = EcpmUtil.getEcpm(getChannelObject(), getChannelId());
                                        if (!TextUtils.isEmpty(preEcpm)) {
                                            eCpmValue = Double.parseDouble(preEcpm);
                                        }
                                    } catch (Throwable ignored) {
                                    }

                                    SigmobLog.i(GroBannerAdapter.this.getClass().getSimpleName() + " " + methodName + ":" + eCpmValue + ":" + getChannelId() + ":" + getChannelObject() + ":" + getAdNetworkPlatformId() + ":" + getAdNetworkRitId() + ":" + adType);

                                    callLoadSuccess(eCpmValue);
                                }
                            });
                            // Dislike events: selecting a reason closes the banner, while showing
                            // or cancelling the dialog only logs.
                            expressAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                                @Override
                                public void onShow() {
                                    String methodName = "onShow";
                                    SigmobLog.i(GroBannerAdapter.this.getClass().getSimpleName() + " " + methodName + ":" + getAdNetworkPlatformId() + ":" + getAdNetworkRitId() + ":" + adType);
                                }

                                @Override
                                public void onSelected(int position, String value, boolean enforce) {
                                    String methodName = "onSelected";
                                    SigmobLog.i(GroBannerAdapter.this.getClass().getSimpleName() + " " + methodName + ":" + position + ":" + value + ":" + enforce + ":" + getAdNetworkPlatformId() + ":" + getAdNetworkRitId() + ":" + adType);
                                    callBannerAdClosed();
                                }

                                @Override
                                public void onCancel() {
                                    String methodName = "onCancel";
                                    SigmobLog.i(GroBannerAdapter.this.getClass().getSimpleName() + " " + methodName + ":" + getAdNetworkPlatformId() + ":" + getAdNetworkRitId() + ":" + adType);
                                }
                            });
                            // Nothing is reported to the host until rendering calls back with
                            // success or failure.
                            expressAd.render();//调用render开始渲染广告

                        } else {
                            // A null or empty list counts as a load failure.
                            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is null or size be 0");
                            callLoadFail(error);
                        }
                    }
                });

            } else {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadAd with context is null or not Activity or adSize is error");
                callLoadFail(error);
            }

        } catch (Throwable throwable) {
            // Any other Throwable during setup, including a failed cast of an extra, becomes a
            // load failure carrying its message.
            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage());
            callLoadFail(error);
        }
    }

    @Override
    public void destroyAd() {
        // Destroys the ad and clears both references so isReady returns false; does nothing if no
        // ad was loaded.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
            bannerView = null;
        }
    }

    @Override
    public boolean isReady() {
        boolean isReady = (expressAd != null) && (bannerView != null);
        return isReady;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (expressAd != null) {
            // Exposes only the request id from the ad's extra info, or null when there is none.
            return GroAdapterProxy.getRequestId(expressAd.getMediaExtraInfo());
        }
        return null;
    }

    @Override
    public Map<String, Object> getNetworkOption() {
        // Filled from the mediation's shown-ad eCPM info; the map stays empty before a load or
        // when that info is missing.
        Map<String, Object> adnOptionMap = new HashMap<>();
        if (expressAd != null) {
            MediationBaseManager mTTMediationManager = expressAd.getMediationManager();
            if (mTTMediationManager != null) {
                MediationAdEcpmInfo showEcpm = mTTMediationManager.getShowEcpm();
                if (showEcpm != null) {
                    adnOptionMap.put("adnName", showEcpm.getSdkName());
                    adnOptionMap.put("adnNetworkRitId", showEcpm.getSlotId());
                    adnOptionMap.put("adnEcpm", showEcpm.getEcpm());
                }
            }
        }
        return adnOptionMap;
    }

    @Override
    public void notifyBiddingResult(boolean isWinBidding, String hbType, Map<String, Object> biddingOption) {
        String methodName = "notifyBiddingResult";
        SigmobLog.i(this.getClass().getSimpleName() + " " + methodName + ":" + isWinBidding + ":" + hbType);

        try {
            if (expressAd != null) {
                // Builds default bid info from the host options, then a channel-specific version
                // that replaces it when non-null. castBiddingInfo turns the chosen map into the
                // SDK's keys.
                Map<String, String> defaultBidding = WMBidUtil.getBidInfoToOut(isWinBidding, biddingOption);
                SigmobLog.i(this.getClass().getSimpleName() + " " + methodName + "-----1:" + getChannelId() + ":" + isWinBidding + ":" + biddingOption + ":" + defaultBidding);
                Map<String, String> bidInfoWithChannel = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWinBidding, biddingOption, defaultBidding);

                SigmobLog.i(this.getClass().getSimpleName() + " " + methodName + "-----2:" + bidInfoWithChannel);

                Map<String, Object> resultMap;
                if (bidInfoWithChannel != null) {
                    resultMap = GroAdapterProxy.castBiddingInfo(isWinBidding, bidInfoWithChannel);
                } else {
                    resultMap = GroAdapterProxy.castBiddingInfo(isWinBidding, defaultBidding);
                }

                SigmobLog.i(this.getClass().getSimpleName() + " " + methodName + "-----3:" + resultMap);
                if (isWinBidding) {
                    // Example: auctionBidToWin "120" leads to win(120.0). A missing price becomes
                    // the string "null", parseDouble throws and the catch prints it, so neither
                    // win nor loss is sent.
                    double price = Double.parseDouble(String.valueOf(resultMap.get("auctionBidToWin")));
                    expressAd.win(price);
                } else {
                    double price = Double.parseDouble(String.valueOf(resultMap.get("auctionPrice")));
                    // A missing winner or reason is passed as the string "null", because
                    // String.valueOf turns null into that text.
                    String winBid = String.valueOf(resultMap.get("winBidder"));
                    String reason = String.valueOf(resultMap.get("lossReason"));
                    expressAd.loss(price, reason, winBid);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    /** The network (sdk name) of the shown banner, "" before one is loaded. */
    private String getAdNetworkPlatformId() {
        MediationAdEcpmInfo info = expressAd != null && expressAd.getMediationManager() != null ? expressAd.getMediationManager().getShowEcpm() : null;
        return info != null ? info.getSdkName() : "";
    }

    /** The network's slot id of the shown banner, "" before one is loaded. */
    private String getAdNetworkRitId() {
        MediationAdEcpmInfo info = expressAd != null && expressAd.getMediationManager() != null ? expressAd.getMediationManager().getShowEcpm() : null;
        return info != null ? info.getSlotId() : "";
    }

    /** The mediation's banner events have no video start (IWMCustomBannerEvent); it is logged. */
    private void callBannerAdVideoStart() {
        SigmobLog.i(getClass().getSimpleName() + " callBannerAdVideoStart " + getAdNetworkPlatformId());
    }
}
