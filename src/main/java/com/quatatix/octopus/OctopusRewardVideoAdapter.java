/*
 * Adapts the Octopus rewarded video ad to the WMCustomRewardAdapter contract and reports SDK
 * events through the inherited call methods. loadAd creates the ad, sets the browser mode and user
 * id, and starts loading. showAd plays the ad only when it is valid, and notifyBiddingResult turns
 * the auction outcome into a win or loss notice on the ad. All of these share the rewardVideoAd
 * field, so they do nothing, return null or report errors until loadAd has created it.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.octopus.ad.RewardItem;
import com.octopus.ad.RewardVideoAd;
import com.octopus.ad.RewardVideoAdListener;

import java.util.HashMap;
import java.util.Map;

public class OctopusRewardVideoAdapter extends WMCustomRewardAdapter {
    private final String tag = this.getClass().getSimpleName();


    @Override
    public void destroyAd() {
        // Only drops the reference; afterwards isReady returns false and showAd reports a play
        // error.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }


    private RewardVideoAd rewardVideoAd;


    @Override
    public Object getChannelObject() {
        return rewardVideoAd;
    }


    @Override
    public Map<String, Object> getMediaExtraOption() {
        // Exposes the SDK request id under "request_id"; returns null before loadAd or after
        // destroyAd.
        if (rewardVideoAd != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("request_id", rewardVideoAd.getRequestId());
            return map;
        }
        return null;
    }


    @Override
    public boolean isReady() {
        return rewardVideoAd != null && rewardVideoAd.isValid();
    }


    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // A missing placementId is passed on as null, and a non-String value throws and is
            // handled by the catch below.
            String placementId = (String) serverExtra.get("placementId");
            SigmobLog.i("---loadAd: localExtra " + localExtra + "  serverExtra: " + serverExtra);


            rewardVideoAd = new RewardVideoAd(context, placementId, new RewardVideoAdListener() {
                @Override
                public void onRewardVideoAdLoaded() {
                    // The price is reported as a bid only for bidding type 1; plain load success
                    // comes later, from onRewardVideoCached.
                    if (rewardVideoAd != null && getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(rewardVideoAd.getPrice())));
                    }

                }

                @Override
                public void onRewardVideoCached(boolean b) {
                    // Caching is the point at which the load counts as successful, whatever the
                    // boolean says.
                    callLoadSuccess();
                }


                @Override
                public void onRewardVideoAdShown() {
                    callVideoAdShow();
                }

                @Override
                public void onRewardVideoAdClosed() {
                    callVideoAdClosed();
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    // The reward is reported as granted without inspecting rewardItem.
                    callVideoAdReward(true);
                }

                @Override
                public void onRewardVideoAdFailedToLoad(int errorCode) {
                    callLoadFail(new WMAdapterError(errorCode, ""));
                }

                @Override
                public void onRewardVideoAdClicked() {
                    callVideoAdClick();
                }

                @Override
                public void onRewardVideoAdComplete() {
                    // Play completion is reported separately from close, so both can reach the
                    // adapter for one view.
                    callVideoAdPlayComplete();
                }
            });

            // Only the exact String "1" enables native-browser opening; a missing key or any other
            // value gives false.
            if ("1".equals(serverExtra.get("openAdInBrowser"))) {

                rewardVideoAd.openAdInNativeBrowser(true);
            } else {

                rewardVideoAd.openAdInNativeBrowser(false);
            }
            // The base adapter's user id is set before loadAd is called.
            rewardVideoAd.setUserId(getUserId());
            rewardVideoAd.loadAd();
        } catch (Exception e) {
            // Any exception during setup, such as a null serverExtra, becomes a load failure
            // carrying the exception message instead of propagating.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }


    @Override
    public void notifyBiddingResult(boolean success, String cur, Map<String, Object> options) {
        SigmobLog.i(tag + " notifyBiddingResult " + success + ":" + cur);
        try {
            // Without a created ad no notice is sent, and the log line above is the only effect.
            if (rewardVideoAd != null) {
                // Bid info is built generically first and then per channel. The channel map is
                // used when it is not null, and castBiddingInfo converts the chosen map into the
                // bidEcpm and auctionPrice keys read below.
                Map<String, String> out = WMBidUtil.getBidInfoToOut(success, options);
                SigmobLog.i(tag + " notifyBiddingResult-----1:" + getChannelId() + ":" + success + ":" + options + ":" + out);
                Map<String, String> channelOut = WMBidUtil.getBidInfoWithChannel(getChannelId(), success, options, out);
                SigmobLog.i(tag + " notifyBiddingResult-----2:" + channelOut);
                Map<String, Object> map = null;
                if (channelOut != null) {
                    map = OctopusAdapterProxy.castBiddingInfo(success, channelOut);
                } else {
                    map = OctopusAdapterProxy.castBiddingInfo(success, out);
                }
                SigmobLog.i(tag + " notifyBiddingResult-----3:" + map);

                if (success) {
                    Object ecpmObj = map.get("bidEcpm");
                    // On a win, a notice is sent only if bidEcpm is present, parsed to an int by
                    // WMBidUtil.parseInt.
                    if (ecpmObj != null) {
                        SigmobLog.i(getClass().getSimpleName() + " ---notifyBiddingResult:" + ecpmObj);
                        rewardVideoAd.sendWinNotice(WMBidUtil.parseInt(ecpmObj));
                    }
                } else {
                    // On a loss, auctionPrice is turned into a String (a missing value becomes
                    // "null"), parsed, and sent with the fixed codes "1002" and "OTHER".
                    int secondPrice = WMBidUtil.parseInt(String.valueOf(map.get("auctionPrice")));
                    rewardVideoAd.sendLossNotice(secondPrice, "1002", "OTHER");
                }
            }
        } catch (Exception e) {
            // Any failure while building or sending the notice is printed and swallowed, so this
            // method never throws to its caller.
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(final Activity activity, final HashMap<String, String> localExtra, Map<String, Object> serverExtra) {
        try {


            // A null or no-longer-valid ad yields a play error callback rather than a show call.
            if (rewardVideoAd != null && rewardVideoAd.isValid()) {
                rewardVideoAd.show(activity);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mKsSplashScreenAd is null"));
            }
        } catch (Exception e) {
            // Exceptions from show are also turned into play errors, carrying the exception
            // message.
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

}
