package com.quatatix.toutiao;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/**
 * Interstitial of the CSJ network, its full-screen video: loads it (with the bid response for
 * bidding type 0), reports its price ("price" of the ad's extra info) for client bidding, shows it
 * and passes its play, click and close on.
 */
public class TouTiaoInterstitialAdapter extends WMCustomInterstitialAdapter {

    private TTFullScreenVideoAd fullScreenVideoAd;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // isReady turns true as soon as the ad loads, before it is cached. Load success waits
            // for the cache callback.
            fullScreenVideoAd = null;
            final String placementId = (String) serverExtra.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + placementId);
            AdSlot.Builder builder = new AdSlot.Builder().setCodeId(placementId).setSupportDeepLink(true).setUserID(getUserId());
            if (getBiddingType() == 0) {
                builder.withBid(getHbResponseStr());
            }
            TouTiaoAdapterProxy.getTTAdNative().loadFullScreenVideoAd(builder.build(), new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    callLoadFail(new WMAdapterError(code, TouTiaoAdapterProxy.getReason(message), message));
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    fullScreenVideoAd = ad;
                    // The bidding price is reported at load, before the video is cached. A missing
                    // price is sent as "0".
                    if (getBiddingType() == 1) {
                        Object price = ad.getMediaExtraInfo() != null ? ad.getMediaExtraInfo().get("price") : null;
                        callLoadBiddingSuccess(new BidPrice(price != null ? String.valueOf(price) : "0"));
                    }
                }

                // The no-argument cache callback is ignored; only the overload with the ad reports
                // load success.
                @Override
                public void onFullScreenVideoCached() {
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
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
            // Showing before a load has delivered an ad is reported as a play error.
            if (fullScreenVideoAd == null) {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示！"));
                return;
            }
            // With client bidding, eCpm must be a numeric String. It is set as the ad's price
            // before showing; any other type throws and becomes a play error.
            if (getBiddingType() == 1 && serverExtra.get("eCpm") != null) {
                fullScreenVideoAd.setPrice(Double.parseDouble((String) serverExtra.get("eCpm")));
            }
            // The listener is set on every show, before showFullScreenVideoAd, so no show callback
            // is missed.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    callVideoAdShow();
                }

                @Override
                public void onAdVideoBarClick() {
                    callVideoAdClick();
                }

                @Override
                public void onAdClose() {
                    callVideoAdClosed();
                }

                @Override
                public void onVideoComplete() {
                    callVideoAdPlayComplete();
                }




                @Override
                public void onSkippedVideo() {
                    callVideoAdSkipped();
                }
            });
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> bidInfo) {
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult " + isWin + ":" + bidInfo);
        try {
            if (fullScreenVideoAd != null) {
                Map<String, Object> out = WMBidUtil.getBidInfoToOut(isWin, bidInfo);
                Map<String, Object> withChannel = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, bidInfo, out);
                Map<String, Object> cast = TouTiaoAdapterProxy.castBiddingInfo(isWin, withChannel != null ? withChannel : out);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult " + out + " " + withChannel + " " + cast);
                if (isWin) {
                    // A missing or non-numeric price throws. It is caught below, and nothing
                    // reaches the SDK.
                    fullScreenVideoAd.win(Double.parseDouble(String.valueOf(cast.get("auctionBidToWin"))));
                } else {
                    fullScreenVideoAd.loss(Double.parseDouble(String.valueOf(cast.get("auctionPrice"))),
                            String.valueOf(cast.get("lossReason")), String.valueOf(cast.get("winBidder")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        return fullScreenVideoAd != null;
    }

    @Override
    public Object getChannelObject() {
        return fullScreenVideoAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        Object requestId = fullScreenVideoAd != null && fullScreenVideoAd.getMediaExtraInfo() != null ? fullScreenVideoAd.getMediaExtraInfo().get("request_id") : null;
        if (requestId == null) {
            return null;
        }
        Map<String, Object> option = new HashMap<>();
        option.put("request_id", requestId);
        return option;
    }

    @Override
    public void destroyAd() {
        // Only the reference is dropped, which makes isReady false.
        fullScreenVideoAd = null;
    }
}
