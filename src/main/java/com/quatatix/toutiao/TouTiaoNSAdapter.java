/*
 * Loads one feed ad through the TTAdNative loader and shows it as a splash inside a caller's
 * container. loadAd fills the shared fields feedAd, feedAdWrapper, width, height and adReady from
 * the load callback. showAd reads those fields to build a SplashViewManager, and
 * notifyBiddingResult reports the auction outcome back on feedAd. A show is allowed only after a
 * successful load, and each show attempt clears adReady, so every load supports one show. Failures
 * on both paths are reported through callLoadFail or callSplashAdShowError rather than thrown.
 */
package com.quatatix.toutiao;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.widget.SplashViewManager;
import com.quatatix.vivatb.widget.ViewInteractionListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TouTiaoNSAdapter extends WMCustomSplashAdapter {

    /**
     * The first ad from the load result; destroyAd leaves it set, so getChannelObject and
     * getMediaExtraOption keep returning data after destroy.
     */
    private TTFeedAd feedAd;
    private FeedAdWrapper feedAdWrapper;
    /**
     * Splash size in pixels, taken from the display at load time and replaced by nonzero
     * ad_key_width or ad_key_height values.
     */
    private int width;
    private int height;
    /**
     * Set only in onFeedAdLoad, and cleared by destroyAd, at the start of every loadAd and after
     * each showAd attempt.
     */
    private boolean adReady = false;


    @Override
    public void destroyAd() {
        // Dropping the wrapper makes isReady false even though feedAd stays referenced.
        if (feedAdWrapper != null) {
            feedAdWrapper.destroy();
            feedAdWrapper = null;
        }
        adReady = false;
    }

    @Override
    public Object getChannelObject() {
        return feedAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // Returns a map holding only request_id, or null when the ad, its extra info or that key
        // is missing.
        if (feedAd != null) {
            Map<String, Object> mediaExtraInfo = feedAd.getMediaExtraInfo();
            if (mediaExtraInfo != null) {
                Object o = mediaExtraInfo.get("request_id");
                if (o != null) {
                    Map<String, Object> extraOption = new HashMap<>();
                    extraOption.put("request_id", o);
                    return extraOption;
                }
            }
        }
        return null;
    }

    @Override
    public boolean isReady() {
        // After destroyAd the wrapper is null and after a show adReady is false, so either makes
        // this false.
        return adReady && feedAd != null && feedAdWrapper != null;
    }

    @Override
    public void loadAd(Context context, ViewGroup containerView, Map<String, Object> adKeyParams, Map<String, Object> adParams) {
        try {
            // Cleared first so an earlier load cannot report ready while this request is in
            // flight.
            adReady = false;
            if (context == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
                return;
            }
            String placementId = (String) adParams.get("placementId");

            SigmobLog.i(getClass().getSimpleName() + " loadAd " + placementId);

            width = context.getResources().getDisplayMetrics().widthPixels;
            height = context.getResources().getDisplayMetrics().heightPixels;
            // The casts to int throw for any value that is not an Integer, for example the string
            // "720"; the catch then keeps the display size, and a width already replaced before a
            // failing height cast stays replaced.
            try {
                Object widthObj = adKeyParams.get("ad_key_width");
                if (widthObj != null && ((int) widthObj) != 0) {
                    width = WMBidUtil.parseInt(String.valueOf(widthObj));
                }
                Object heightObj = adKeyParams.get("ad_key_height");
                if (heightObj != null && ((int) heightObj) != 0) {
                    height = WMBidUtil.parseInt(String.valueOf(heightObj));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            TTAdNative ttAdNative = TouTiaoAdapterProxy.getTTAdNative();

            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(placementId)
                    .setSupportDeepLink(true)
                    .setAdCount(1).setUserID(getUserId());
            // With bidding type 0 the slot carries the string from getHbResponseStr; with type 1
            // the price is instead read from the loaded ad.
            if (getBiddingType() == 0) {
                String response = getHbResponseStr();
                builder.withBid(response);
            }

            Object imageType = adParams.get("imageType");
            // Any imageType other than null, the empty string or "0" selects the smaller accepted
            // size; for example "1" gives 228x150 while "0" gives 690x388.
            if (imageType != null && !imageType.equals("") && !imageType.equals("0")) {
                builder.setImageAcceptedSize(228, 150); //小图
            } else {
                builder.setImageAcceptedSize(690, 388); // 大图
            }

            ttAdNative.loadFeedAd(builder.build(), new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int i, String s) {
                    SigmobLog.i(TouTiaoNSAdapter.this.getClass().getSimpleName() + " onError " + i + ":" + s);
                    callLoadFail(new WMAdapterError(i, TouTiaoAdapterProxy.getReason(s), s));
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> list) {
                    SigmobLog.i(TouTiaoNSAdapter.this.getClass().getSimpleName() + " onFeedAdLoad()");
                    // An empty or null list is treated as a load failure even though the loader
                    // reported success.
                    if (list == null || list.isEmpty()) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is null or size be 0 " + placementId));
                        return;
                    }
                    // Only the first ad is kept, but the whole list is still passed to
                    // callLoadSuccess.
                    adReady = true;
                    feedAd = list.get(0);
                    feedAdWrapper = new FeedAdWrapper(feedAd, getChannelId());

                    // The price comes from the ad's media extra "price" entry and falls back to
                    // "0"; bidding success is reported before callLoadSuccess.
                    if (getBiddingType() == 1) {
                        Map<String, Object> map = feedAd.getMediaExtraInfo();
                        String price = "0";
                        if (map != null) {
                            Object priceObj = map.get("price");
                            if (priceObj != null) {
                                price = String.valueOf(priceObj);
                            }
                        }
                        callLoadBiddingSuccess(new BidPrice(price));
                    }
                    callLoadSuccess(list);
                }
            });
        } catch (Exception e) {
            // Catches synchronous failures here, such as a null adParams or a placementId that is
            // not a String.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String channelId, Map<String, Object> rivals) {
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult " + isWin + ":" + channelId);
        try {
            // Without a loaded ad no result is reported.
            if (feedAd != null) {


                Map<String, Object> localInfoOut = WMBidUtil.getBidInfoToOut(isWin, rivals);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----1:" + getChannelId() + ":" + isWin + ":" + rivals + ":" + localInfoOut);

                Map<String, Object> hbInfoOut = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, rivals, localInfoOut);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----2:" + hbInfoOut);

                Map<String, Object> castInfo;
                // Prefers the channel-specific info from getBidInfoWithChannel and falls back to
                // the generic info when it is null.
                if (hbInfoOut != null) {
                    castInfo = TouTiaoAdapterProxy.castBiddingInfo(isWin, hbInfoOut);
                } else {
                    castInfo = TouTiaoAdapterProxy.castBiddingInfo(isWin, localInfoOut);
                }
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----3:" + castInfo);

                // Values are read through their string form; a missing key becomes "null",
                // parseDouble throws, and the catch below swallows it so neither win nor loss
                // reaches the ad.
                if (isWin) {
                    feedAd.win(Double.parseDouble(String.valueOf(castInfo.get("auctionBidToWin"))));
                } else {
                    feedAd.loss(Double.parseDouble(String.valueOf(castInfo.get("auctionPrice"))),
                            String.valueOf(castInfo.get("lossReason")),
                            String.valueOf(castInfo.get("winBidder")));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(Activity context, ViewGroup containerView, Map<String, Object> showExtra) {
        try {
            // Checks the same three conditions as isReady.
            if (feedAd != null && feedAdWrapper != null && adReady) {
                // With bidding type 1 the eCpm show extra is set as the ad price before display; a
                // value that is not a String throws and is reported as a show error.
                if (getBiddingType() == 1) {
                    Object o = showExtra.get("eCpm");
                    if (o != null) {
                        feedAd.setPrice(Double.parseDouble((String) o));
                    }
                }
                // Each view manager event is forwarded to the matching splash callback.
                SplashViewManager splashViewManager = new SplashViewManager(width, height, feedAdWrapper, showExtra, new ViewInteractionListener() {
                    @Override
                    public void onAdShowError(WMAdapterError error) {
                        callSplashAdShowError(error);
                    }

                    @Override
                    public void onAdShow() {
                        callSplashAdShow();
                    }

                    @Override
                    public void onAdClick() {
                        callSplashAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        callSplashAdClosed();
                    }
                });
                splashViewManager.show(containerView);
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示！"));
            }
            // Cleared on both branches, so a second showAd without a new load reports a show
            // error.
            adReady = false;
        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

}
