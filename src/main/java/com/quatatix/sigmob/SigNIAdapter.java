/*
 * Serves an interstitial built from a WindAds native ad. loadAd requests the ad and wraps the
 * first returned item in a NativeAdHolder. showAd hands that holder to InterstitialViewManager,
 * which displays it and forwards show, error, close and click events to the mediation callbacks.
 * The adLoaded flag together with nativeAdData and adHolder forms the readiness state that isReady
 * checks and showAd consumes, so each load supports one show. notifyBiddingResult passes auction
 * outcomes to the native ad object through SigAdapterProxy.castBiddingInfo, and destroyAd releases
 * the SDK objects.
 */
package com.quatatix.sigmob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.natives.WindNativeAdData;
import com.quatatix.vivasg.natives.WindNativeAdRequest;
import com.quatatix.vivasg.natives.WindNativeUnifiedAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.widget.InterstitialViewManager;
import com.quatatix.vivatb.widget.ViewInteractionListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SigNIAdapter extends WMCustomInterstitialAdapter {

    private WindNativeUnifiedAd nativeUnifiedAd;
    private WindNativeAdData nativeAdData;
    private NativeAdHolder adHolder;
    /**
     * True only between a load callback that delivered at least one ad and the next loadAd, showAd
     * or destroyAd.
     */
    private boolean adLoaded = false;

    /**
     * Failures before the request is sent, including a null context or a null localExtra map, are
     * reported through callLoadFail. The load result itself arrives later through the listener set
     * below.
     */
    @Override
    public void loadAd(final Context context, Map<String, Object> info, final Map<String, Object> localExtra) {
        try {
            // Cleared first so that isReady reports false while a new request is in flight.
            adLoaded = false;
            if (context == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null."));
                return;
            }
            final String placementId = (String) localExtra.get("placementId");
            SigmobLog.i(placementId + "");
            Map<String, Object> option = ExtOptionsBuilder.buildExtOptions("", this);
            String userId = getUserId();
            WindNativeAdRequest windNativeAdRequest = new WindNativeAdRequest(placementId, userId, info);
            windNativeAdRequest.setExtOptions(option);
            nativeUnifiedAd = new WindNativeUnifiedAd(windNativeAdRequest);
            nativeUnifiedAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
                @Override
                public void onAdLoad(final List<WindNativeAdData> adDataList, String s) {
                    SigmobLog.i(s + "");
                    if (adDataList == null || adDataList.isEmpty()) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "list is null or empty " + placementId));
                    } else {
                        adLoaded = true;
                        // Only the first item of the list is kept; any others are ignored.
                        nativeAdData = adDataList.get(0);
                        adHolder = new NativeAdHolder(nativeAdData, getChannelId());
                        // With client-side bidding, the price is reported before the load success.
                        // An empty string is passed when the SDK has no eCPM.
                        if (getBiddingType() == 1){
                            String ecpm ="";
                            if (nativeUnifiedAd != null && !TextUtils.isEmpty(nativeUnifiedAd.getEcpm())){
                                ecpm = nativeUnifiedAd.getEcpm();
                            }
                            callLoadBiddingSuccess(new BidPrice(ecpm));
                        }
                        callLoadSuccess();
                    }
                }

                @Override
                public void onAdError(WindAdError adError, String s) {
                    SigmobLog.i(adError.getErrorCode() + "" + adError.getMessage());
                    callLoadFail(new WMAdapterError(adError.getErrorCode(), adError.getMessage()));
                }
            });

            // The bidding type picks the load call. Server bidding loads from the stored
            // header-bidding response, and client bidding applies an optional floor before
            // loading. Any other type loads the way client bidding does, but without a floor.
            switch (getBiddingType()) {
                case 0: //服务端竞价
                    nativeUnifiedAd.loadAd(getHbResponseStr());
                    break;
                case 1: //客户端竞价
                    try {
                        Object bidFloor = localExtra.get("bidFloor");
                        // The cast succeeds only for an Integer value. Any other type throws, the
                        // stack trace is printed, and the load still goes ahead without a floor.
                        if (bidFloor != null) {
                            nativeUnifiedAd.setBidFloor((int) bidFloor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    nativeUnifiedAd.setCurrency("");
                    nativeUnifiedAd.loadAd(1);
                    break;
                default:
                    nativeUnifiedAd.loadAd(1);
            }
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        return adLoaded && nativeAdData != null && adHolder != null;
    }

    /**
     * Reports a play error instead of showing when no loaded ad is held. In both cases adLoaded is
     * cleared afterwards, so a second call without a new load fails.
     */
    @Override
    public void showAd(final Activity activity, HashMap<String, String> parameters, final Map<String, Object> localExtra) {
        SigmobLog.i("");
        try {
            if (nativeAdData == null || adHolder == null || !adLoaded) {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示"));
            } else {
                // For any bidding type other than -1, a price found in localExtra is passed to the
                // SDK as the bid eCPM before display. A value that fails to parse is printed and
                // display continues.
                if (getBiddingType() != -1) {
                    try {
                        Object price = localExtra.get("");
                        if (price != null && nativeUnifiedAd != null) {
                            nativeUnifiedAd.setBidEcpm(WMBidUtil.parseInt(price));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Each view event maps one-to-one to the matching mediation callback.
                InterstitialViewManager interstitialViewManager = new InterstitialViewManager(activity, adHolder, localExtra, new ViewInteractionListener() {
                    @Override
                    public void onAdShow() {
                        callVideoAdShow();
                    }

                    @Override
                    public void onAdShowError(WMAdapterError error) {
                        callVideoAdPlayError(error);
                    }

                    @Override
                    public void onAdClose() {
                        callVideoAdClosed();
                    }

                    @Override
                    public void onAdClick() {
                        callVideoAdClick();
                    }
                });
                adHolder.setDownloadListener(new WMNativeAdData.AppDownloadListener() {
                    // Held per listener instance, so the download click is reported at most once
                    // per showAd, even if onDownloadActive fires repeatedly as progress advances.
                    private boolean downloadStarted = false;

                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long l, long l1, String s, String s1) {
                        if (!downloadStarted) {
                            downloadStarted = true;
                            callVideoAdClickDownload();
                        }
                    }

                    @Override
                    public void onDownloadPaused(long l, long l1, String s, String s1) {
                    }

                    @Override
                    public void onDownloadFailed(long l, long l1, String s, String s1) {
                    }

                    @Override
                    public void onDownloadFinished(long l, String s, String s1) {
                    }

                    @Override
                    public void onInstalled(String s, String s1) {
                    }
                });

                interstitialViewManager.setTips(getTips());
                interstitialViewManager.show();
            }
            // Runs after both branches, so the ad counts as used even when the show was refused.
            // An exception thrown earlier skips this line and leaves the flag set.
            adLoaded = false;
        } catch (Exception e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Releases both SDK objects and nulls them, so notifyBiddingResult returns early afterwards.
     * nativeAdData is kept, so getChannelObject still returns it, but isReady is false because
     * adHolder is null.
     */
    @Override
    public void destroyAd() {
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
            nativeUnifiedAd = null;
        }
        if (adHolder != null) {
            adHolder.destroy();
            adHolder = null;
        }
        adLoaded = false;
    }

    @Override
    public Object getChannelObject() {
        return nativeAdData;
    }

    /**
     * Returns null when no holder exists or the holder has no media extra option.
     */
    @Override
    public Map<String, String> getSaasChannelInfo() {
        if (adHolder != null && adHolder.getMediaExtraOption() != null) {
            return adHolder.getMediaExtraOption();
        }
        return null;
    }

    /**
     * Does nothing when no native ad object exists, as before loadAd or after destroyAd. Any
     * exception during conversion or sending is only logged.
     */
    @Override
    public void notifyBiddingResult(boolean win, String price, Map<String, Object> referBidInfo) {
        SigmobLog.i(win + ", price = " + price + ", referBidInfo = " + referBidInfo);
        if (nativeUnifiedAd == null) {
            return;
        }
        try {
            Map outBidInfo = WMBidUtil.getBidInfoToOut(win, referBidInfo);
            int channelID = getChannelId();
            SigmobLog.i("" + channelID + "" + outBidInfo);
            // A channel-specific map takes precedence. When WMBidUtil returns null for this
            // channel, the generic out map is converted instead.
            Map<String, String> mBidInfo = WMBidUtil.getBidInfoWithChannel(channelID, win, referBidInfo, outBidInfo);
            SigmobLog.i("" + mBidInfo);
            Map<String, Object> bidInfo;
            if (mBidInfo == null) {
                bidInfo = SigAdapterProxy.castBiddingInfo(win, outBidInfo);
            } else {
                bidInfo = SigAdapterProxy.castBiddingInfo(win, mBidInfo);
            }

            SigmobLog.i("" + bidInfo);
            // Wins and losses go to separate SDK calls that take the same converted map.
            if (win) {
                nativeUnifiedAd.sendWinNotificationWithInfo(bidInfo);
            } else {
                nativeUnifiedAd.sendLossNotificationWithInfo(bidInfo);

            }
        } catch (Exception e) {
            SigmobLog.e("" + e.getMessage());
        }
    }
}
