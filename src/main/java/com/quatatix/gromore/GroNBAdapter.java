/*
 * Shows a self-rendered feed ad as a banner. loadAd requests a single feed ad and rejects
 * express-rendered ones. It wraps the rest in a FeedAdView and renders it through
 * BannerViewManager, whose listener drives every later callback. A successful render stores the
 * view and, for bidding type 1, reports a price before load success. Show, click and close refresh
 * the shown eCPM before forwarding, close also detaches the view, and bidding results go to the
 * ad's win or loss.
 */
package com.quatatix.gromore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomBannerAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.widget.BannerViewInteractionListener;
import com.quatatix.vivatb.widget.BannerViewManager;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class GroNBAdapter extends WMCustomBannerAdapter {

    /**
     * The first ad of the loaded list, also returned as the channel object.
     */
    private TTFeedAd feedAd;

    /**
     * Built only on render success when the bidding type is 1; otherwise it stays null and is
     * passed as is to AdShowReporter on show.
     */
    private PriceReport priceInfo;
    /**
     * Set only from a non-null rendered view; isReady needs both this and feedAd.
     */
    private View bannerView;

    /**
     * Parsed from serverExtras on each load and passed to buildEcpmInfo.
     */
    private int mediaType = 0;

    /**
     * Requested banner size from localExras, 0 by default and passed to BannerViewManager; a zero
     * or absent value keeps the previous size.
     */
    private int adWidth;
    private int adHeight;

    /**
     * Drops both references so isReady turns false; the view is not detached here.
     */
    @Override
    public void destroyAd() {
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
        if (bannerView != null) {
            bannerView = null;
        }
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public Object getChannelObject() {
        return feedAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (feedAd != null) {
            return GroAdapterProxy.getRequestId(feedAd.getMediaExtraInfo());
        }
        return null;
    }

    @Override
    public boolean isReady() {
        return feedAd != null && bannerView != null;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExras, Map<String, Object> serverExtras) {
        try {
            String placementId = (String) serverExtras.get("placementId");

            // Parsed before the context check, so it updates even when the load then fails for a
            // null context.
            mediaType = EcpmUtil.parseOnlyBidding(serverExtras);

            SigmobLog.i(getClass().getSimpleName() + " loadAd:" + placementId);

            if (context == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadAd with context is null"));
                return;
            }

            if (localExras != null) {
                try {
                    Object adWidthObject = localExras.get("ad_key_width");
                    if (adWidthObject != null) {
                        // The cast throws unless the value is an Integer; the catch then skips the
                        // remaining size parsing, including the height. Example: Integer 320
                        // becomes "320" and is parsed back to 320.
                        int width = (int) adWidthObject;
                        if (width != 0) {
                            adWidth = WMBidUtil.parseInt(String.valueOf(adWidthObject));
                        }
                    }
                    Object adHeightObject = localExras.get("ad_key_height");
                    if (adHeightObject != null) {
                        int height = (int) adHeightObject;
                        if (height != 0) {
                            adHeight = WMBidUtil.parseInt(String.valueOf(adHeightObject));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // The slot uses fixed values: one ad, an express accepted size of 340 by 0, deep links
            // on, and an empty user id.
            AdSlot slot = new AdSlot.Builder().setCodeId(placementId).setExpressViewAcceptedSize(340, 0).setSupportDeepLink(true).setAdCount(1).setUserID("").build();

            GroAdapterProxy.getTTAdNative().loadFeedAd(slot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    SigmobLog.i(GroNBAdapter.this.getClass().getSimpleName() + " onError " + code + ":" + message);
                    callLoadFail(new WMAdapterError(code, GroAdapterProxy.getReason(message), message));
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> list) {
                    SigmobLog.i(getClass().getSimpleName() + " onFeedAdLoad()");
                    // A null or empty list fails the load; only the first element is used.
                    if (list != null && !list.isEmpty()) {
                        feedAd = list.get(0);


                        // express-rendered ads do not fit this self-rendered banner
                        boolean isExp = false;
                        // isExpress is looked up by reflection; any failure, such as a null
                        // manager or a missing method, leaves isExp false, so the ad is treated as
                        // self-rendered.
                        try {
                            MediationNativeManager mediationNativeManager = feedAd.getMediationManager();
                            Method expMethod = mediationNativeManager.getClass().getMethod("isExpress");
                            if (expMethod != null) {
                                isExp = (boolean) expMethod.invoke(mediationNativeManager);
                            }
                        } catch (Exception e) {
                        }

                        if (isExp) {
                            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is not match rendering method " + placementId));
                        } else {
                            FeedAdView adView = new FeedAdView(feedAd, getChannelId());

                            BannerViewManager viewManager = new BannerViewManager(context, adWidth, adHeight, adView, serverExtras, new BannerViewInteractionListener() {
                                @Override
                                public void onAdRenderSuccess(View adView) {
                                    if (adView != null) {
                                        bannerView = adView;

                                        // With bidding type 1, the price is set and reported
                                        // through callLoadBiddingSuccess before callLoadSuccess,
                                        // using highestPrice as a string.
                                        if (getBiddingType() == 1) {
                                            priceInfo = EcpmUtil.buildEcpmInfo(feedAd, mediaType, placementId, 0);
                                            BidPrice bidPrice = new BidPrice(String.valueOf(priceInfo.highestPrice));
                                            setGroC2sPriceInfo(priceInfo.highestPrice, priceInfo.gmVersion, priceInfo.pluginVersion, priceInfo.priceSource, priceInfo.rootObjectClasspath, priceInfo.priceSourcePkg);
                                            callLoadBiddingSuccess(bidPrice);
                                        }
                                        callLoadSuccess();
                                    } else {
                                        // A render that succeeds with no view still counts as a
                                        // load failure.
                                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "onAdRenderSuccess view is null  "+ placementId));
                                    }
                                }

                                @Override
                                public void onAdRenderError(WMAdapterError error) {
                                    callLoadFail(error);
                                }

                                @Override
                                public void onAdShow() {
                                    // Refreshes the shown eCPM before each forwarded event; click
                                    // and close repeat this.
                                    if (feedAd != null && feedAd.getMediationManager() != null) {
                                        setGroEcpm(EcpmUtil.getShowEcpm(feedAd.getMediationManager().getShowEcpm()));
                                    }
                                    callBannerAdShow();
                                    // Reporting happens after the show callback, with priceInfo
                                    // possibly null outside bidding type 1.
                                    AdShowReporter.report(GroNBAdapter.this, priceInfo);
                                }

                                @Override
                                public void onAdShowError(WMAdapterError error) {
                                    callBannerAdShowError(error);
                                }

                                @Override
                                public void onAdClick() {
                                    if (feedAd != null && feedAd.getMediationManager() != null) {
                                        setGroEcpm(EcpmUtil.getShowEcpm(feedAd.getMediationManager().getShowEcpm()));
                                    }
                                    callBannerAdClick();
                                }

                                @Override
                                public void onAdClose() {
                                    if (feedAd != null && feedAd.getMediationManager() != null) {
                                        setGroEcpm(EcpmUtil.getShowEcpm(feedAd.getMediationManager().getShowEcpm()));
                                    }
                                    try {
                                        // Detaches the view from its parent before reporting the
                                        // close; any failure is printed and the close is still
                                        // reported.
                                        if (bannerView != null && bannerView.getParent() != null) {
                                            ViewParent parent = bannerView.getParent();
                                            if (parent instanceof ViewGroup) {
                                                ((ViewGroup) parent).removeView(bannerView);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    callBannerAdClosed();
                                }
                            });
                            // Starts rendering; the listener above delivers the load result.
                            viewManager.render();
                        }
                    } else {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ads is null or size be 0 " + placementId));
                    }
                }
            });
        } catch (Throwable e) {
            // Catches failures thrown while the request is set up, such as a null serverExtras.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "catch gro loadAd error " + e.getMessage()));
        }
    }

    /**
     * Same bid merging as the interstitial adapter, but reports to feedAd.win or feedAd.loss; it
     * does nothing before a load. A missing price key makes parseDouble throw, so no result is
     * sent.
     */
    @Override
    public void notifyBiddingResult(boolean isBidWin, String highestLossPrice, Map<String, Object> secondLossMap) {
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult:" + isBidWin + ":" + highestLossPrice);
        try {
            if (feedAd != null) {
                Map<String, Object> bidMap = WMBidUtil.getBidInfoToOut(isBidWin, secondLossMap);

                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----1:" + getChannelId() + ":" + isBidWin + ":" + secondLossMap + ":" + bidMap);

                Map<String, Object> map = WMBidUtil.getBidInfoWithChannel(getChannelId(), isBidWin, secondLossMap, bidMap);

                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----2:" + map);
                if (map != null) {
                    bidMap = map;
                }
                bidMap = GroAdapterProxy.castBiddingInfo(isBidWin, bidMap);


                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----3:" + bidMap);
                if (isBidWin) {
                    double price = Double.parseDouble(String.valueOf(bidMap.get("auctionBidToWin")));
                    feedAd.win(price);

                } else {
                    double price = Double.parseDouble(String.valueOf(bidMap.get("auctionPrice")));
                    String reason = String.valueOf(bidMap.get("lossReason"));
                    String winBidder = String.valueOf(bidMap.get("winBidder"));
                    feedAd.loss(price, reason, winBidder);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
