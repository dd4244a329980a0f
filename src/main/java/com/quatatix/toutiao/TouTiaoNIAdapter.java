package com.quatatix.toutiao;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.widget.InterstitialViewManager;
import com.quatatix.vivatb.widget.ViewInteractionListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Interstitial that shows one self-rendered CSJ feed ad in the mediation's interstitial template
 * (InterstitialViewManager); its price for client bidding is the "price" of the ad's extra info.
 */
public class TouTiaoNIAdapter extends WMCustomInterstitialAdapter {

    private TTFeedAd feedAd;
    private FeedAdWrapper adView;
    /**
     * True from a successful load until the ad is shown or destroyed. It gates both isReady and
     * showAd.
     */
    private boolean loaded;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // Reset first, so an older ad is not reported ready while this load runs.
            loaded = false;
            final String placementId = (String) serverExtra.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + placementId);
            AdSlot.Builder builder = new AdSlot.Builder().setCodeId(placementId).setSupportDeepLink(true)
                    .setImageAcceptedSize(690, 388).setAdCount(1).setUserID(getUserId());
            if (getBiddingType() == 0) {
                builder.withBid(getHbResponseStr());
            }
            TouTiaoAdapterProxy.getTTAdNative().loadFeedAd(builder.build(), new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    callLoadFail(new WMAdapterError(code, TouTiaoAdapterProxy.getReason(message), message));
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    if (ads == null || ads.isEmpty()) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is null or size be 0 " + placementId));
                        return;
                    }
                    // Only the first ad is used. The wrapper is built here, so showAd only has to
                    // hand it to the template.
                    feedAd = ads.get(0);
                    adView = new FeedAdWrapper(feedAd, getChannelId());
                    // Set before the callbacks, so isReady is already true inside them. A missing
                    // price is sent as "0".
                    loaded = true;
                    if (getBiddingType() == 1) {
                        Map<String, Object> info = feedAd.getMediaExtraInfo();
                        Object price = info != null ? info.get("price") : null;
                        callLoadBiddingSuccess(new BidPrice(price != null ? String.valueOf(price) : "0"));
                    }
                    callLoadSuccess();
                }
            });
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra) {
        try {
            // Each load allows one show; a second showAd without a new load fails here.
            if (feedAd == null || adView == null || !loaded) {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示！"));
                return;
            }
            // With client bidding, eCpm must be a numeric String. Any other type throws and
            // becomes a play error.
            if (getBiddingType() == 1 && serverExtra.get("eCpm") != null) {
                feedAd.setPrice(Double.parseDouble((String) serverExtra.get("eCpm")));
            }
            InterstitialViewManager manager = new InterstitialViewManager(activity, adView, serverExtra, new ViewInteractionListener() {
                @Override
                public void onAdShow() {
                    callVideoAdShow();
                }

                @Override
                public void onAdClose() {
                    callVideoAdClosed();
                }

                @Override
                public void onAdShowError(WMAdapterError error) {
                    callVideoAdPlayError(error);
                }

                @Override
                public void onAdClick() {
                    callVideoAdClick();
                }
            });
            manager.setTips(getTips());
            manager.show();
            // Cleared only after show() returns. If show() throws, loaded stays true and the catch
            // reports a play error.
            loaded = false;
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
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
        // All three are needed. loaded alone turns false after a show, while the ad fields stay
        // set.
        return loaded && feedAd != null && adView != null;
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
        // Destroys through the wrapper. feedAd stays referenced, so getChannelObject and bidding
        // notices still reach it.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        loaded = false;
    }
}
