/*
 * Loads one self-rendered feed ad through TTAdSdk and shows it as a splash for the
 * WMCustomSplashAdapter base class. loadAd records the display size, which is the screen in pixels
 * unless adOption overrides it, then requests the ad and keeps the first non-express result in
 * feedAd. It wraps that ad in a FeedAdView and reports success, adding a bid price first when the
 * bidding type is 1. notifyBiddingResult forwards the auction outcome to feedAd. showAd passes
 * adView and the stored size to a SplashViewManager whose listener maps show, click and close to
 * the splash callbacks. loadAd must come first, and showAd clears loaded afterwards so each load
 * is shown once.
 */
package com.quatatix.gromore;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.widget.SplashViewManager;
import com.quatatix.vivatb.widget.ViewInteractionListener;

import java.util.List;
import java.util.Map;

public class GroNSAdapter extends WMCustomSplashAdapter {

    /**
     * Built around feedAd once a usable ad arrives; isReady and showAd both require it.
     */
    private FeedAdView adView;
    private TTFeedAd feedAd;
    /**
     * Set only after a non-express ad is chosen; cleared by each loadAd, by destroyAd and after
     * every showAd that completes without throwing.
     */
    private boolean loaded=false;
    /**
     * width and height are written by loadAd and read only by showAd; bidFloor is re-parsed from
     * the config options on every load.
     */
    private int width,height,bidFloor=0;
    /**
     * Built only in bidding mode, otherwise null; handed to AdShowReporter.reportShow on show.
     */
    private PriceReport bidInfo;
    @Override
    public void destroyAd() {
        // feedAd survives destroy, so getChannelObject and getMediaExtraOption keep returning it.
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
        // Null until an ad has been chosen; otherwise the SDK's extra info is reduced by
        // GroAdapterProxy.getRequestId.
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
    public void loadAd(Context ctx, ViewGroup viewGroup, Map<String, Object> adOption, Map<String, Object> adConfigOptions) {
        try {
            loaded=false;
            bidFloor = EcpmUtil.parseOnlyBidding(adConfigOptions);
            // Checked before the display metrics are read, because the default width and height
            // come from ctx's resources.
            if (ctx == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"activity is null"));
                return;
            }


            String pid = (String) adConfigOptions.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + pid);

            width = ctx.getResources().getDisplayMetrics().widthPixels;
            height = ctx.getResources().getDisplayMetrics().heightPixels;
            // Overrides must be Integer values. A non-zero value replaces the screen size and zero
            // or absent keeps it, so ad_key_width 720 on a 1080-pixel screen gives width 720.
            // Another type throws ClassCastException, which is swallowed here; if the width value
            // throws, the height override is skipped too.
            try {
                Object obj = adOption.get("ad_key_width");
                if (obj != null) {
                    int i_width = (Integer) obj;
                    if (i_width != 0) {
                        // The value is round-tripped through its string form and
                        // WMBidUtil.parseInt.
                        width = WMBidUtil.parseInt(String.valueOf(obj));
                    }
                }
                obj = adOption.get("ad_key_height");
                if (obj != null) {
                    int i_height = (int) obj;
                    if (i_height != 0) {
                        height = WMBidUtil.parseInt(String.valueOf(obj));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // setAdCount(1) asks the SDK for a single ad.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(pid)
                    .setExpressViewAcceptedSize(340, 0)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setUserID("")
                    .build();

            // The listener runs later, so the outer catch only covers errors thrown while building
            // and starting the request.
            TTAdSdk.getAdManager().createAdNative((ctx)).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {

                @Override
                public void onError(int code, String message) {
                    SigmobLog.i(GroNSAdapter.this.getClass().getSimpleName() + " onError " + code + ":" + message);
                    callLoadFail(new WMAdapterError(code, GroAdapterProxy.getReason(message), message));
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    SigmobLog.i(GroNSAdapter.this.getClass().getSimpleName() + " onFeedAdLoad()");
                    if (ads != null && !ads.isEmpty()) {
                        // Reset so that an ad from an earlier load is not reused when all returned
                        // ads are express.
                        feedAd = null;
                        // take the first self-rendered (non-express) ad
                        for (int i = 0; i < ads.size(); i++) {
                            TTFeedAd _ad = ads.get(i);
                            MediationNativeManager nativeManager = _ad.getMediationManager();
                            // Ads without a mediation manager are skipped along with express ones;
                            // the first remaining ad wins.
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
                            // In bidding type 1 the price goes out through callLoadBiddingSuccess
                            // before callLoadSuccess.
                            if (getBiddingType() == 1) {
                                bidInfo = EcpmUtil.buildEcpmInfo(feedAd, bidFloor, pid, 0);
                                BidPrice bidPrice = new BidPrice(String.valueOf(bidInfo.highestPrice));
                                setGroC2sPriceInfo(bidInfo.highestPrice, bidInfo.gmVersion, bidInfo.pluginVersion, bidInfo.priceSource, bidInfo.rootObjectClasspath, bidInfo.priceSourcePkg);
                                callLoadBiddingSuccess(bidPrice);
                            }
                            callLoadSuccess();
                        } else {
                            // Ads came back, but none was usable, so feedAd stays null and the
                            // adapter is not ready.
                            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is not null but all isExpress " + pid));
                        }
                    } else {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is null or size be 0 " + pid));
                    }
                }


            });
        } catch (Exception e) {
            // Only Exceptions are caught here; an Error thrown while starting the request
            // propagates to the caller.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),e.getMessage()));
        }


    }


    @Override
    public void notifyBiddingResult(boolean isWin, String errorMsg, Map<String, Object> extReqParam) {
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult " + isWin + ":" + errorMsg);
        try {
            // With no chosen ad the bidding result is ignored.
            if (feedAd != null) {
                final Map<String, Object> oritinalBidInfo = WMBidUtil.getBidInfoToOut(isWin, extReqParam);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----1:"+getChannelId()+":"+isWin+":"+extReqParam+":"+oritinalBidInfo);
                // Aliased bid info for this channel wins over the original map, which serves as
                // the fallback.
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
                // winBidder. A missing price key becomes "null", parseDouble throws, and the catch
                // only prints the stack trace.
                if (isWin) {
                    double price = Double.parseDouble(String.valueOf(castBidInfo.get("auctionBidToWin")));
                    feedAd.win(price);
                } else {
                    double price = Double.parseDouble(String.valueOf(castBidInfo.get("auctionPrice")));
                    String reason = String.valueOf(castBidInfo.get("lossReason"));
                    String adnId = String.valueOf(castBidInfo.get("winBidder"));
                    feedAd.loss(price, reason,adnId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> showExtras) {
        try {
            // Requires a completed load with no show or destroy since; otherwise the else branch
            // reports a show error.
            if (feedAd != null && adView != null && loaded) {
                if (getBiddingType() == 1) {
                    // The eCpm extra must be a String; it is parsed and set as the ad's price
                    // before the view is built.
                    Object obj = showExtras.get("eCpm");
                    if (obj != null) {
                        feedAd.setPrice(Double.parseDouble((String) obj));
                    }
                }


                // Uses the width and height stored by loadAd, which are screen pixels unless
                // adOption overrode them.
                SplashViewManager manager = new SplashViewManager(width, height, adView, showExtras, new ViewInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // Every event refreshes the group eCPM from the mediation manager's show
                        // eCPM before the splash callback fires.
                        if (feedAd != null && feedAd.getMediationManager() != null) {
                            setGroEcpm(EcpmUtil.getShowEcpm(feedAd.getMediationManager().getShowEcpm()));
                        }
                        callSplashAdShow();
                        // bidInfo is null outside bidding mode and is passed on unchanged.
                        AdShowReporter.reportShow(GroNSAdapter.this, bidInfo);
                    }

                    @Override
                    public void onAdClose() {
                        if (feedAd != null && feedAd.getMediationManager() != null) {
                            setGroEcpm(EcpmUtil.getShowEcpm(feedAd.getMediationManager().getShowEcpm()));
                        }
                        callSplashAdClosed();
                    }

                    @Override
                    public void onAdShowError(WMAdapterError error) {
                        callSplashAdShowError(error);
                    }

                    @Override
                    public void onAdClick() {
                        if (feedAd != null && feedAd.getMediationManager() != null) {
                            setGroEcpm(EcpmUtil.getShowEcpm(feedAd.getMediationManager().getShowEcpm()));
                        }
                        callSplashAdClick();
                    }

                });
                // The view is placed into the viewGroup given to showAd.
                manager.show(viewGroup);

            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),"成功加载广告后再进行广告展示！"));
            }
            // Reached on success and on the not-loaded branch, so a second showAd reports an error
            // until the next load; an exception skips this line and leaves loaded unchanged.
            loaded=false;
        } catch (Exception e) {
            // A bad eCpm string or cast lands here and is reported as a splash show error.
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),e.getMessage()));
        }
    }


}
