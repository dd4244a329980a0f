/*
 * Loads one self-rendered feed ad through TTAdSdk and presents it as an interstitial for the
 * WMCustomInterstitialAdapter base class. loadAd requests the ad and keeps the first non-express
 * result in feedAd. It wraps that ad in a FeedAdView and reports success through the base class
 * callbacks, adding a bid price first when the bidding type is 1. notifyBiddingResult forwards the
 * auction outcome to the same feedAd. showAd hands adView to an InterstitialViewManager whose
 * listener turns show, click and close events into the base class's video callbacks. feedAd,
 * adView and loaded are the shared state: isReady and showAd need all three, and destroyAd
 * releases adView and clears loaded but keeps feedAd.
 */
package com.quatatix.gromore;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.quatatix.vivacn.logger.SigmobLog;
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

public class GroNIAdapter extends WMCustomInterstitialAdapter {
    /**
     * View wrapper built around feedAd once a usable ad arrives; being non-null is one of the
     * three conditions that isReady and showAd check.
     */
    private FeedAdView adView;
    private TTFeedAd feedAd;
    /**
     * Set only after a non-express ad has been chosen; reset at the start of each loadAd and by
     * destroyAd, but not after a show, so the same ad stays ready.
     */
    private boolean loaded=false;
    /**
     * Parsed from the config options on every loadAd and passed to EcpmUtil.buildEcpmInfo when a
     * bid price is built.
     */
    private int bidFloor=0;
    /**
     * Built only in bidding mode and null otherwise; passed as is to AdShowReporter.reportShow
     * when the ad is shown.
     */
    private PriceReport bidInfo;
    @Override
    public void destroyAd() {
        // feedAd is not cleared here, so getChannelObject and getMediaExtraOption still return
        // data after destroy.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        loaded=false;
    }

    @Override
    public Object getChannelObject() {
        return feedAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // Returns null until an ad has been chosen; otherwise the SDK's extra info map goes
        // through GroAdapterProxy.getRequestId.
        if (feedAd != null) {
            Map<String, Object> map = feedAd.getMediaExtraInfo();
            return GroAdapterProxy.getRequestId(map);
        }
        return null;
    }


    @Override
    public boolean isReady() {
        return loaded && feedAd != null && adView != null;
    }

    @Override
    public void loadAd(Context ctx, Map<String, Object> adOption, Map<String, Object> adConfigOptions) {
        try {
            // Cleared first so isReady reports false for the whole asynchronous request, even when
            // an earlier ad had loaded.
            loaded=false;
            bidFloor = EcpmUtil.parseOnlyBidding(adConfigOptions);
            // A non-String placementId throws ClassCastException, which the outer catch turns into
            // a load failure.
            String pid = (String) adConfigOptions.get("placementId");

            SigmobLog.i(getClass().getSimpleName() + " loadAd:" + pid);

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(pid)
                    .setExpressViewAcceptedSize(340, 0)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setUserID("")
                    .build();

            // The listener runs later, so the outer catch only covers errors thrown while building
            // and starting the request, not those inside the callbacks.
            TTAdSdk.getAdManager().createAdNative(ctx).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {

                @Override
                public void onError(int code, String message) {
                    SigmobLog.i(GroNIAdapter.this.getClass().getSimpleName() + " onError " + code + ":" + message);
                    // The SDK message is kept raw and is also mapped to a reason by
                    // GroAdapterProxy.getReason.
                    callLoadFail(new WMAdapterError(code, GroAdapterProxy.getReason(message), message));
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    SigmobLog.i(GroNIAdapter.this.getClass().getSimpleName() + " onFeedAdLoad()");
                    if (ads != null && !ads.isEmpty()) {
                        // Reset so that a stale ad from an earlier load is not reused when every
                        // returned ad is express.
                        feedAd = null;
                        // take the first self-rendered (non-express) ad
                        for (int i = 0; i < ads.size(); i++) {
                            TTFeedAd _ad = ads.get(i);
                            MediationNativeManager nativeManager = _ad.getMediationManager();
                            // Ads without a mediation manager are skipped like express ones; for a
                            // list of [express, non-express] the second ad is taken.
                            if (nativeManager != null) {
                                if (!nativeManager.isExpress()) {
                                    feedAd = _ad;
                                    break;
                                }
                            }
                        }
                        if (feedAd != null) {
                            loaded = true;
                            adView = new FeedAdView(feedAd, getChannelId());
                            // In bidding type 1 the price is reported through
                            // callLoadBiddingSuccess before callLoadSuccess; other types report
                            // success without a price.
                            if (getBiddingType() == 1) {
                                bidInfo = EcpmUtil.buildEcpmInfo(feedAd, bidFloor, pid, 0);
                                BidPrice bidPrice = new BidPrice(String.valueOf(bidInfo.highestPrice));
                                setGroC2sPriceInfo(bidInfo.highestPrice, bidInfo.gmVersion, bidInfo.pluginVersion, bidInfo.priceSource, bidInfo.rootObjectClasspath, bidInfo.priceSourcePkg);
                                callLoadBiddingSuccess(bidPrice);
                            }
                            callLoadSuccess();
                        } else {
                            // A non-empty list with no usable ad leaves feedAd null, so the
                            // adapter stays not ready.
                            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is not null but all isExpress " + pid));
                        }
                    } else {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is null or size be 0 " + pid));
                    }
                }
            });
        } catch (Throwable t) {
            // Throwable is caught, so errors as well as exceptions raised while starting the load
            // become load failures.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "catch TT loadAd error " + t.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String errorMsg, Map<String, Object> extReqParam) {
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult " + isWin + ":" + errorMsg);
        try {
            // Without a chosen ad there is nothing to notify, and the result is ignored.
            if (feedAd  != null) {
                final Map<String, Object> oritinalBidInfo = WMBidUtil.getBidInfoToOut(isWin, extReqParam);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----1:"+getChannelId()+":"+isWin+":"+extReqParam+":"+oritinalBidInfo);
                // Channel-specific aliased bid info takes precedence; the original bid info is the
                // fallback when no aliases exist for getChannelId().
                final Map<String, Object> aliasesBidInfo = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, extReqParam, oritinalBidInfo);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----2:"+aliasesBidInfo);

                final Map<String, Object> castBidInfo;
                if (aliasesBidInfo != null) {
                    castBidInfo = GroAdapterProxy.castBiddingInfo(isWin,aliasesBidInfo);
                } else {
                    castBidInfo = GroAdapterProxy.castBiddingInfo(isWin,oritinalBidInfo);
                }
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----3:"+castBidInfo);

                // A win reports auctionBidToWin; a loss reports auctionPrice, lossReason and
                // winBidder. A missing price key becomes the string "null", parseDouble then
                // throws, and the catch below only prints the stack trace.
                if (isWin) {
                    double price = Double.parseDouble(String.valueOf(castBidInfo.get("auctionBidToWin")));
                    feedAd.win(price);
                } else {
                    double price = Double.parseDouble(String.valueOf(castBidInfo.get("auctionPrice")));
                    String reason = String.valueOf(castBidInfo.get("lossReason"));
                    // String.valueOf turns an absent entry into the text "null" rather than a null
                    // reference.
                    String adnId = String.valueOf(castBidInfo.get("winBidder"));
                    feedAd.loss(price, reason, adnId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> sysOption, Map<String, Object> showExtras) {
        try {
            // Fails when showAd comes before a successful load, after a failed one, or after
            // destroyAd; the else branch then reports a play error.
            if (feedAd != null && adView != null && loaded) {
                if (getBiddingType() == 1) {
                    // In bidding mode the eCpm extra must be a String; it is parsed and set as the
                    // ad's price before the view is built.
                    Object obj = showExtras.get("eCpm");
                    if (obj != null) {
                        feedAd.setPrice(Double.parseDouble((String) obj));
                    }
                }
                // Each event refreshes the group eCPM from the mediation manager's show eCPM
                // before the matching base callback fires.
                InterstitialViewManager manager = new InterstitialViewManager(activity, adView, showExtras, new ViewInteractionListener() {

                    @Override
                    public void onAdShow() {
                        if (feedAd != null && feedAd.getMediationManager() != null) {
                            setGroEcpm(EcpmUtil.getShowEcpm(feedAd.getMediationManager().getShowEcpm()));
                        }
                        callVideoAdShow();
                        // bidInfo is null when not bidding and is passed on unchanged.
                        AdShowReporter.reportShow(GroNIAdapter.this, bidInfo);
                    }

                    @Override
                    public void onAdClose() {
                        if (feedAd != null && feedAd.getMediationManager() != null) {
                            setGroEcpm(EcpmUtil.getShowEcpm(feedAd.getMediationManager().getShowEcpm()));
                        }
                        callVideoAdClosed();
                    }

                    @Override
                    public void onAdShowError(WMAdapterError error) {
                        callVideoAdPlayError(error);
                    }

                    @Override
                    public void onAdClick() {
                        if (feedAd != null && feedAd.getMediationManager() != null) {
                            setGroEcpm(EcpmUtil.getShowEcpm(feedAd.getMediationManager().getShowEcpm()));
                        }
                        callVideoAdClick();
                    }

                });
                adView.setDownloadListener(new WMNativeAdData.AppDownloadListener() {
                    // Per-show flag so that callVideoAdClickDownload fires only on the first
                    // active-download event; every other download state is ignored.
                    private boolean isCall =false;
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long l, long l1, String s, String s1) {
                        if(!isCall) {
                            isCall=true;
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
                // Tips from the base class are attached before show so they are in place when the
                // view appears.
                manager.setTips(getTips());
                manager.show();
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),"成功加载广告后再进行广告展示！"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),e.getMessage()));
        }
    }


}
