/*
 * Connects the ad SDK's banner to the mediation framework's custom banner adapter. loadAd takes
 * one of two paths. When serverExtra's nativeTemplateId equals "7002001", all work goes to an
 * OctopusNativeSplashRenderer created with 3. Otherwise a BannerAd is created, and its listener
 * stores the NativeAdResponse and forwards click, close and exposure events as banner callbacks.
 * The view, channel object and readiness queries check templateAdapter first and then the SDK
 * objects, so whichever path loadAd took answers them. Bidding results reach the SDK only on the
 * BannerAd path.
 */
package com.quatatix.octopus;

import android.content.Context;
import android.view.View;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomBannerAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.octopus.ad.BannerAd;
import com.octopus.ad.BannerAdListener;
import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.internal.nativead.NativeAdEventListener;

import java.util.HashMap;
import java.util.Map;

public class OctopusBannerAdapter extends WMCustomBannerAdapter {

    /**
     * Set only on the BannerAd path and cleared by destroyAd; the bid price, the request id and
     * the win or loss notices all go through it.
     */
    private BannerAd bannerAd;
    /**
     * Non-null only when the template path was chosen, and while set it answers getBannerView,
     * getChannelObject and isReady ahead of the SDK objects.
     */
    private OctopusNativeSplashRenderer templateAdapter;

    /**
     * Filled in onAdLoaded; on the BannerAd path its native view is what getBannerView returns.
     */
    private NativeAdResponse nativeAdResponse;

    @Override
    public void destroyAd() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // Returns null before loading, after destroyAd, and on the template path, where bannerAd
        // is never created.
        if (bannerAd != null) {
            Map<String, Object> extras = new HashMap<>();
            extras.put("request_id", bannerAd.getRequestId());
            return extras;
        }
        return null;
    }

    @Override
    public View getBannerView() {
        if (templateAdapter != null) {
            return templateAdapter.getBannerView();
        } else if (nativeAdResponse != null) {
            return nativeAdResponse.getNativeView();
        }
        return null;
    }

    @Override
    public Object getChannelObject() {
        if (templateAdapter != null) {
            return templateAdapter.getChannelObject();
        }
        // On the BannerAd path this is the SDK object itself, or null before loading or after
        // destroyAd.
        return bannerAd;
    }

    @Override
    public boolean isReady() {
        // Any throwable from the SDK or renderer is logged and reported as not ready.
        try {
            if (templateAdapter != null) {
                return templateAdapter.isReady();
            }
            if (bannerAd != null) {
                return bannerAd.isValid();
            }
        } catch (Throwable e) {
            SigmobLog.e("OctopusBannerAdapterGDT isReady error", e);
        }
        return false;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, final Map<String, Object> serverExtra) {
        try {
            String placementId = (String) serverExtra.get("placementId");
            SigmobLog.i("---loadAd: localExtra " + placementId + localExtra + "  serverExtra: " + serverExtra);
            // The template check comes before BannerAd is created, so in that branch bannerAd
            // stays null and notifyBiddingResult sends nothing.
            if ("7002001".equals(serverExtra.get("nativeTemplateId"))) {
                templateAdapter = new OctopusNativeSplashRenderer(3);
                templateAdapter.load(context, this, localExtra, serverExtra);
                return;
            }

            bannerAd = new BannerAd(context, placementId, new BannerAdListener() {
                 @Override
                 public void onAdFailed(int code) {
                     callLoadFail(new WMAdapterError(code, ""));
                 }

                 @Override
                 public void onAdLoaded(NativeAdResponse responses) {
                     nativeAdResponse = responses;
                     // Maps the SDK's exposure, click and close events onto the banner show, click
                     // and close callbacks.
                     nativeAdResponse.setNativeAdEventListener(new NativeAdEventListener() {
                         @Override
                         public void onAdClick() {
                             callBannerAdClick();
                         }

                         @Override
                         public void onAdRenderFailed(int code) {

                         }

                         @Override
                         public void onAdClose() {
                             callBannerAdClosed();
                         }

                         @Override
                         public void onADExposed() {
                             callBannerAdShow();
                         }

                     });
                     // With bidding type 1 the SDK price is reported as a string bid before the
                     // plain load success, e.g. a price of 150 becomes BidPrice("150").
                     if (bannerAd != null && getBiddingType() == 1) {
                         callLoadBiddingSuccess(new BidPrice(String.valueOf(bannerAd.getPrice())));
                     }
                     callLoadSuccess();

                 }
             });

            // Only the exact String "1" selects the native browser; an absent key, another string,
            // or an Integer 1 passes false.
            if ("1".equals(serverExtra.get("openAdInBrowser"))) {
                bannerAd.openAdInNativeBrowser(true);
            } else {
                bannerAd.openAdInNativeBrowser(false);
            }
            bannerAd.loadAd();
        } catch (Throwable throwable) {
            SigmobLog.i(getClass().getSimpleName() + " catch throwable " + throwable);
            // Load errors are reported as a load failure with the adapter-load code and the
            // throwable's message. These include a ClassCastException when placementId is not a
            // String.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String failReason, Map<String, Object> bidInfo) {
        try {
            if (bannerAd != null) {
                // Turns the incoming bid info into outgoing strings, then prefers the
                // channel-specific map and falls back to the local one when that is null.
                Map<String, String> biddingLocalExtra = WMBidUtil.getBidInfoToOut(isWin, bidInfo);
                SigmobLog.i("OctopusBannerAdapter notifyBiddingResult-----1:" + getChannelId() + ":" + isWin + ":" + bidInfo + ":" +biddingLocalExtra);
                Map<String, String> biddingInfo = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, bidInfo, biddingLocalExtra);
                SigmobLog.i("OctopusBannerAdapter notifyBiddingResult-----2:" + biddingInfo);
                if(biddingInfo != null){
                    bidInfo = OctopusAdapterProxy.castBiddingInfo(isWin, biddingInfo);
                }else {
                    bidInfo = OctopusAdapterProxy.castBiddingInfo(isWin, biddingLocalExtra);
                }
                SigmobLog.i("OctopusBannerAdapter notifyBiddingResult-----3:" + bidInfo);
                if (isWin) {
                    // A win notice is sent only when bidEcpm is present, parsed to an int. A loss
                    // always sends auctionPrice with the fixed reason "1002" and winner "OTHER".
                    Object abidEcpm = bidInfo.get("bidEcpm");
                    if (abidEcpm != null) {
                        SigmobLog.i(getClass().getSimpleName() + " ---notifyBiddingResult:" + abidEcpm);

                        bannerAd.sendWinNotice(WMBidUtil.parseInt(abidEcpm));
                    }
                } else {
                    int price = WMBidUtil.parseInt(String.valueOf(bidInfo.get("auctionPrice")));
                    bannerAd.sendLossNotice(price, "1002", "OTHER");
                }
            }

        } catch (Exception e) {
            // Exceptions are printed and not passed back to the caller.
            e.printStackTrace();
        }
    }
}
