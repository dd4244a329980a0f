package com.quatatix.toutiao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomBannerAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.widget.BannerViewInteractionListener;
import com.quatatix.vivatb.widget.BannerViewManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Banner that shows one self-rendered CSJ feed ad in the mediation's banner template
 * (BannerViewManager), at the size given in ad_key_width / ad_key_height; its price for client
 * bidding is the "price" of the ad's extra info.
 */
public class TouTiaoNBAdapter extends WMCustomBannerAdapter {

    private TTFeedAd feedAd;
    private View bannerView;

    @Override
    public void loadAd(final Context context, Map<String, Object> localExtra, final Map<String, Object> serverExtra) {
        try {
            bannerView = null;
            final String placementId = (String) serverExtra.get("placementId");
            int width = 0;
            int height = 0;
            // Width and height are read separately. A missing one stays 0 and goes to
            // BannerViewManager as is.
            if (localExtra != null && localExtra.get("ad_key_width") instanceof Integer) {
                width = (Integer) localExtra.get("ad_key_width");
            }
            if (localExtra != null && localExtra.get("ad_key_height") instanceof Integer) {
                height = (Integer) localExtra.get("ad_key_height");
            }
            // Final copies for the anonymous listener below.
            final int adWidth = width;
            final int adHeight = height;
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + placementId);
            AdSlot.Builder builder = new AdSlot.Builder().setCodeId(placementId).setSupportDeepLink(true)
                    .setImageAcceptedSize(690, 388).setAdCount(1).setUserID(getUserId());
            if (getBiddingType() == 0) {
                builder.withBid(getHbResponseStr());
            }
            // The same placement, size and bidding setup is used as in the feed interstitial
            // adapter.
            TouTiaoAdapterProxy.getTTAdNative().loadFeedAd(builder.build(), new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    callLoadFail(new WMAdapterError(code, TouTiaoAdapterProxy.getReason(message), message));
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    // The placement id is appended so the failure can be traced to its slot.
                    if (ads == null || ads.isEmpty()) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is null or size be 0 " + placementId));
                        return;
                    }
                    // Only the first ad is used. It is wrapped with the channel id for the
                    // mediation's banner template.
                    feedAd = ads.get(0);
                    BannerViewManager manager = new BannerViewManager(context, adWidth, adHeight, new FeedAdWrapper(feedAd, getChannelId()), serverExtra, new BannerViewInteractionListener() {
                        @Override
                        public void onAdRenderSuccess(View view) {
                            // Stored before the callbacks, so getBannerView and isReady already
                            // see it. The bidding price is sent before load success, and a missing
                            // price is sent as "0".
                            bannerView = view;
                            if (getBiddingType() == 1) {
                                Map<String, Object> info = feedAd.getMediaExtraInfo();
                                Object price = info != null ? info.get("price") : null;
                                callLoadBiddingSuccess(new BidPrice(price != null ? String.valueOf(price) : "0"));
                            }
                            callLoadSuccess();
                        }

                        @Override
                        public void onAdRenderError(WMAdapterError error) {
                            // A template render error is a load failure, because load success is
                            // only reported after rendering.
                            callLoadFail(error);
                        }

                        @Override
                        public void onAdShow() {
                            callBannerAdShow();
                        }

                        @Override
                        public void onAdShowError(WMAdapterError error) {
                            callBannerAdShowError(error);
                        }

                        @Override
                        public void onAdClick() {
                            callBannerAdClick();
                        }

                        @Override
                        public void onAdClose() {
                            // The view is detached from its parent here, before the close is
                            // reported.
                            if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
                                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                            }
                            callBannerAdClosed();
                        }
                    });
                    // Starts after the listener exists. Load success comes only from
                    // onAdRenderSuccess.
                    manager.render();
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
            if (feedAd != null) {
                Map<String, Object> out = WMBidUtil.getBidInfoToOut(isWin, bidInfo);
                Map<String, Object> withChannel = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, bidInfo, out);
                Map<String, Object> cast = TouTiaoAdapterProxy.castBiddingInfo(isWin, withChannel != null ? withChannel : out);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult " + out + " " + withChannel + " " + cast);
                if (isWin) {
                    // A missing or non-numeric price throws. It is caught below, and nothing
                    // reaches the SDK.
                    feedAd.win(Double.parseDouble(String.valueOf(cast.get("auctionBidToWin"))));
                } else {
                    feedAd.loss(Double.parseDouble(String.valueOf(cast.get("auctionPrice"))),
                            String.valueOf(cast.get("lossReason")), String.valueOf(cast.get("winBidder")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        // Ready only after the template has rendered.
        return feedAd != null && bannerView != null;
    }

    @Override
    public Object getChannelObject() {
        return feedAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        Object requestId = feedAd != null && feedAd.getMediaExtraInfo() != null ? feedAd.getMediaExtraInfo().get("request_id") : null;
        if (requestId == null) {
            return null;
        }
        Map<String, Object> option = new HashMap<>();
        option.put("request_id", requestId);
        return option;
    }

    @Override
    public void destroyAd() {
        if (feedAd != null) {
            // feedAd keeps its reference after destroy. Clearing bannerView is what makes isReady
            // false.
            feedAd.destroy();
        }
        bannerView = null;
    }
}
