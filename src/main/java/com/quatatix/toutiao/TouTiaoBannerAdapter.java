package com.quatatix.toutiao;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomBannerAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Template ("express") banner of the CSJ network, at the size given in ad_key_width /
 * ad_key_height or half the server's adSize ("640x100"): loads and renders it, reports its price
 * for client bidding, and passes its show, click and dislike (close) on.
 */
public class TouTiaoBannerAdapter extends WMCustomBannerAdapter {

    private TTNativeExpressAd expressAd;
    private View bannerView;

    @Override
    public void loadAd(final Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            // An Activity is required because the dislike callback below is bound to it.
            if (!(context instanceof Activity)) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "context is not activity"));
                return;
            }
            // Cleared first, so isReady stays false until this load has rendered.
            bannerView = null;
            String placementId = (String) serverExtras.get("placementId");
            float width = 0;
            float height = 0;
            // The local size is used only when both values are Integers; otherwise it falls
            // through to adSize.
            if (localExtras != null && localExtras.get("ad_key_width") instanceof Integer && localExtras.get("ad_key_height") instanceof Integer) {
                width = (Integer) localExtras.get("ad_key_width");
                height = (Integer) localExtras.get("ad_key_height");
            }
            // Fallback halves adSize, so "640x100" gives 320 x 50. A missing adSize becomes
            // "null", fails to parse, and is reported as a load failure.
            if (width == 0 || height == 0) {
                String[] size = String.valueOf(serverExtras.get("adSize")).split("x");
                width = Float.parseFloat(size[0]) / 2;
                height = Float.parseFloat(size[1]) / 2;
            }
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + placementId + " " + width + "x" + height);
            AdSlot.Builder builder = new AdSlot.Builder().setCodeId(placementId).setExpressViewAcceptedSize(width, height).setAdCount(1);
            // For bidding type 0 the server's bid response goes into the request. Type 1 reports a
            // price after render instead.
            if (getBiddingType() == 0) {
                builder.withBid(getHbResponseStr());
            }
            TouTiaoAdapterProxy.getTTAdNative().loadBannerExpressAd(builder.build(), new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    // The reason code is parsed from the message text; it is "" when the message
                    // has none.
                    callLoadFail(new WMAdapterError(code, TouTiaoAdapterProxy.getReason(message), message));
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads == null || ads.isEmpty()) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is null or size be 0"));
                        return;
                    }
                    // Only the first ad is used, matching setAdCount(1).
                    expressAd = ads.get(0);
                    expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            callBannerAdClick();
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            callBannerAdShow();
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            // A render failure is a load failure, because load success is only
                            // reported after rendering.
                            callLoadFail(new WMAdapterError(code, msg));
                        }

                        @Override
                        public void onRenderSuccess(View view, float w, float h) {
                            // Stored before the callbacks, so getBannerView and isReady already
                            // see it. The bidding price is sent before load success, and a missing
                            // price is sent as "0".
                            bannerView = view;
                            if (getBiddingType() == 1) {
                                Map<String, Object> info = expressAd.getMediaExtraInfo();
                                Object price = info != null ? info.get("price") : null;
                                callLoadBiddingSuccess(new BidPrice(price != null ? String.valueOf(price) : "0"));
                            }
                            callLoadSuccess();
                        }
                    });
                    expressAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {
                        }

                        // Choosing a dislike reason closes the banner. Showing or cancelling the
                        // dialog does nothing.
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            callBannerAdClosed();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    // Called last, after both listeners are set, so no render result is missed.
                    expressAd.render();
                }
            });
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> bidInfo) {
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult " + isWin + ":" + bidInfo);
        try {
            // With no loaded ad, the result is dropped.
            if (expressAd != null) {
                Map<String, Object> out = WMBidUtil.getBidInfoToOut(isWin, bidInfo);
                Map<String, Object> withChannel = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, bidInfo, out);
                // The channel-specific info is used when present, otherwise the general one.
                Map<String, Object> cast = TouTiaoAdapterProxy.castBiddingInfo(isWin, withChannel != null ? withChannel : out);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult " + out + " " + withChannel + " " + cast);
                if (isWin) {
                    // A missing price reads as "null" and fails to parse. The exception is caught
                    // below, and nothing reaches the SDK.
                    expressAd.win(Double.parseDouble(String.valueOf(cast.get("auctionBidToWin"))));
                } else {
                    expressAd.loss(Double.parseDouble(String.valueOf(cast.get("auctionPrice"))),
                            String.valueOf(cast.get("lossReason")), String.valueOf(cast.get("winBidder")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        // Ready only after a successful render, not merely after load.
        return expressAd != null && bannerView != null;
    }

    @Override
    public Object getChannelObject() {
        return expressAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // Returns null when there is no ad or no request_id.
        Object requestId = expressAd != null && expressAd.getMediaExtraInfo() != null ? expressAd.getMediaExtraInfo().get("request_id") : null;
        if (requestId == null) {
            return null;
        }
        Map<String, Object> option = new HashMap<>();
        option.put("request_id", requestId);
        return option;
    }

    @Override
    public void destroyAd() {
        if (expressAd != null) {
            // After this, both fields are null, so isReady turns false.
            expressAd.destroy();
            expressAd = null;
        }
        bannerView = null;
    }
}
