package com.quatatix.toutiao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/**
 * Reward video of the CSJ network: loads it (with the bid response for bidding type 0), reports
 * its price ("price" of the ad's extra info) for client bidding, shows it and passes its play,
 * click, reward and close on.
 */
public class TouTiaoRewardVideoAdapter extends WMCustomRewardAdapter {

    private TTRewardVideoAd rewardVideoAd;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // Drops the ad of any earlier load, so isReady stays false until this load delivers a
            // new one.
            rewardVideoAd = null;
            final String placementId = (String) serverExtra.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + placementId);
            AdSlot.Builder builder = new AdSlot.Builder().setCodeId(placementId).setSupportDeepLink(true).setUserID(getUserId());
            // Bidding type 0 sends the bid response with the request. Type 1 instead reports a
            // price once the ad has loaded.
            if (getBiddingType() == 0) {
                builder.withBid(getHbResponseStr());
            }
            TouTiaoAdapterProxy.getTTAdNative().loadRewardVideoAd(builder.build(), new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    callLoadFail(new WMAdapterError(code, TouTiaoAdapterProxy.getReason(message), message));
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // The ad is stored here, before it is cached, so isReady is already true while
                    // load success is only reported from the cached callback.
                    rewardVideoAd = ad;
                    if (getBiddingType() == 1) {
                        // A missing extra info map or a missing "price" key gives a bid price of
                        // "0".
                        Object price = ad.getMediaExtraInfo() != null ? ad.getMediaExtraInfo().get("price") : null;
                        callLoadBiddingSuccess(new BidPrice(price != null ? String.valueOf(price) : "0"));
                    }
                }

                // This callback does nothing; load success comes only from the callback that takes
                // the ad.
                @Override
                public void onRewardVideoCached() {
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                    callLoadSuccess();
                }
            });
        } catch (Throwable e) {
            // Anything thrown while building or sending the request ends as a load failure rather
            // than reaching the caller.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra) {
        try {
            // Without a loaded ad the show is refused with a play error instead of an exception.
            if (rewardVideoAd == null) {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示！"));
                return;
            }
            // For client bidding the server's eCpm is set on the ad before it shows. A value that
            // does not parse as a number throws and ends as a play error.
            if (getBiddingType() == 1 && serverExtra.get("eCpm") != null) {
                rewardVideoAd.setPrice(Double.parseDouble((String) serverExtra.get("eCpm")));
            }
            // The listener is set before showRewardVideoAd so that no event of this show is
            // missed.
            rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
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
                public void onVideoError() {
                    callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "tt onVideoError"));
                }

                // The reward is passed on from onRewardArrived only.
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    callVideoAdReward(isRewardValid);
                }

                @Override
                public void onSkippedVideo() {
                    callVideoAdSkipped();
                }
            });
            rewardVideoAd.showRewardVideoAd(activity);
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> bidInfo) {
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult " + isWin + ":" + bidInfo);
        try {
            // Without a loaded ad, no result is passed to the network.
            if (rewardVideoAd != null) {
                Map<String, Object> out = WMBidUtil.getBidInfoToOut(isWin, bidInfo);
                Map<String, Object> withChannel = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, bidInfo, out);
                // The channel-specific info is used, and the general info only when that is null.
                Map<String, Object> cast = TouTiaoAdapterProxy.castBiddingInfo(isWin, withChannel != null ? withChannel : out);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult " + out + " " + withChannel + " " + cast);
                if (isWin) {
                    // A missing key turns into "null", which does not parse. The exception is
                    // caught below, and then no result is reported.
                    rewardVideoAd.win(Double.parseDouble(String.valueOf(cast.get("auctionBidToWin"))));
                } else {
                    rewardVideoAd.loss(Double.parseDouble(String.valueOf(cast.get("auctionPrice"))),
                            String.valueOf(cast.get("lossReason")), String.valueOf(cast.get("winBidder")));
                }
            }
        } catch (Exception e) {
            // Failures here are only printed and never reach the caller.
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        return rewardVideoAd != null;
    }

    @Override
    public Object getChannelObject() {
        return rewardVideoAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // Returns null, not an empty map, when there is no ad, no extra info or no request_id.
        Object requestId = rewardVideoAd != null && rewardVideoAd.getMediaExtraInfo() != null ? rewardVideoAd.getMediaExtraInfo().get("request_id") : null;
        if (requestId == null) {
            return null;
        }
        Map<String, Object> option = new HashMap<>();
        option.put("request_id", requestId);
        return option;
    }

    @Override
    public void destroyAd() {
        // Only the reference is dropped; after this, isReady is false.
        rewardVideoAd = null;
    }
}
