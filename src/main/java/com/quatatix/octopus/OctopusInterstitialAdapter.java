/*
 * Serves interstitials by choosing one of three SDK-backed implementations and forwarding
 * lifecycle calls to whichever was created. loadAd first checks isNativeRender(serverExtra) and,
 * if it holds, hands everything to an OctopusNativeSplashRenderer created with 2. Otherwise
 * getInterstitialAdType picks an InterstitialAdHolder, and the holder is given this adapter so it
 * can report callbacks. isReady, getChannelObject and showAd check templateAdapter first and then
 * the holder. Bidding results are converted through OctopusAdapterProxy.castBiddingInfo and passed
 * to this class's own sendWinNotice and sendLossNotice.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;

import java.util.HashMap;
import java.util.Map;

public class OctopusInterstitialAdapter extends WMCustomInterstitialAdapter {
    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private String logTag = getClass().getSimpleName();

    /**
     * Set only on the holder path once adType has been resolved, and cleared by destroyAd.
     */
    private InterstitialAdHolder interstitialAd;

    /**
     * Non-null only on the template path; it answers isReady, getChannelObject and showAd ahead of
     * the holder.
     */
    private OctopusNativeSplashRenderer templateAdapter;

    @Override
    public void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.destroyAd();
            interstitialAd = null;
        }
    }

    @Override
    public Object getChannelObject() {
        if (templateAdapter != null) {
            return templateAdapter.getChannelObject();
        } else if (interstitialAd != null) {
            return interstitialAd.getChannelObject();
        }
        // When neither path has created anything, the superclass value is returned.
        return super.getChannelObject();
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        return null;
    }

    @Override
    public boolean isReady() {
        // Throwables from either implementation are logged and reported as not ready.
        try {
            if (templateAdapter != null) {
                return templateAdapter.isReady();
            }
            if (interstitialAd != null) {
                return interstitialAd.isReady();
            }
        } catch (Throwable e) {
            SigmobLog.e("ks isReady fail:", e);
        }
        return false;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // Read and logged before the branch, even when the template path ends up being used.
            int adType = getInterstitialAdType();
            SigmobLog.i(logTag + "---loadAd: localExtra " + localExtra + "  " + adType + " " + serverExtra);
            // The template check wins over adType, so the template path is taken whatever the
            // interstitial type is.
            if (isNativeRender(serverExtra)) {
                templateAdapter = new OctopusNativeSplashRenderer(2);
                templateAdapter.load(context, this, localExtra, serverExtra);
                return;
            }
            // adType 1 selects the full-screen video holder, 0 or 2 selects
            // OctopusInterstitialAdapter2, and any other value, e.g. 3, fails the load without
            // creating a holder.
            if (adType == 1) {
                interstitialAd = new OctopusFullScreenVideoAdapter();
            } else if (adType == 0 || adType == 2) {
                interstitialAd = new OctopusInterstitialAdapter2();
            } else {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "can not get ks adType"));
                return;
            }
            interstitialAd.loadAd(context, this, serverExtra);
        } catch (Throwable throwable) {
            SigmobLog.e("ks loadAd fail:", throwable);
            // Any throwable during setup becomes a load failure carrying the adapter-load code.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "catch TT loadAd error " + throwable.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String failReason, Map<String, Object> bidInfo) {
        try {
            // Only the holder path handles bidding; on the template path interstitialAd is null
            // and nothing is sent.
            if (interstitialAd != null) {
                Map<String, String> biddingLocalExtra = WMBidUtil.getBidInfoToOut(isWin, bidInfo);
                SigmobLog.i(logTag + " notifyBiddingResult-----1:" + getChannelId() + ":" + isWin + ":" + bidInfo + ":" +biddingLocalExtra);
                Map<String, String> biddingInfo = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, bidInfo, biddingLocalExtra);
                SigmobLog.i(logTag + " notifyBiddingResult-----2:" + biddingInfo);
                // Prefers the channel-specific bid map and falls back to the local one when that
                // is null.
                if(biddingInfo != null){
                    bidInfo = OctopusAdapterProxy.castBiddingInfo(isWin, biddingInfo);
                }else {
                    bidInfo = OctopusAdapterProxy.castBiddingInfo(isWin, biddingLocalExtra);
                }
                SigmobLog.i(logTag + " notifyBiddingResult-----3:" + bidInfo);
                // A win is forwarded only when bidEcpm is present. A loss forwards auctionPrice
                // with reason "1002" and winner "OTHER".
                if (isWin) {
                    Object abidEcpm = bidInfo.get("bidEcpm");
                    if (abidEcpm != null) {
                        SigmobLog.i(logTag + " ---notifyBiddingResult: Win" + abidEcpm);

                        sendWinNotice(WMBidUtil.parseInt(abidEcpm));
                    }
                } else {
                    int price = WMBidUtil.parseInt(String.valueOf(bidInfo.get("auctionPrice")));
                    sendLossNotice(price, "1002", "OTHER");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendLossNotice(int mEcpm, String                  lossReason, String winnerAdn) {

    }

    public void sendWinNotice(int bidEcpm) {

    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> localServer) {
        try {
            if (templateAdapter != null) {
                // The renderer gets null in place of an extra argument, together with the caller's
                // options and localServer map.
                templateAdapter.showAd(activity, null,options, localServer);
            } else if (interstitialAd != null && interstitialAd.isReady()) {
                interstitialAd.showAd(activity);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示！"));
            }
        } catch (Throwable error) {
            // Throwables during showing become play errors rather than load errors.
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "catch ks presentVideoAd error " + error.getMessage()));
        }
    }

    public void setAdapter(OctopusInterstitialAdapter octopusInterstitialAdapter) {

    }

}
