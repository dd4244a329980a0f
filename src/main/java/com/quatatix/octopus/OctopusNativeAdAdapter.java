/*
 * Loads native ads from the SDK, either draw ads or ordinary native ads, and wraps each response
 * in a WMNativeAdData kept in adDataList. nativeType 2 creates a DrawAd and every other value
 * creates a NativeAd. Both listeners pass responses to callAdSuccess: type 3 is used for draw, 1
 * when nativeAdType is 0, and 2 otherwise, and the type selects the wrapper class. When
 * loadListener is set, success, and failure on the NativeAd path, go to it instead of the standard
 * callbacks. When baseAdapter is a splash or interstitial adapter, clicks and shows are reported
 * as that adapter's events.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.octopus.ad.DrawAd;
import com.octopus.ad.DrawAdListener;
import com.octopus.ad.NativeAd;
import com.octopus.ad.NativeAdListener;
import com.octopus.ad.NativeAdResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OctopusNativeAdAdapter extends WMCustomNativeAdapter {
    /**
     * SDK object for the non-draw path; callAdSuccess reads its price for bidding.
     */
    private NativeAd nativeAd;
    /**
     * Cleared at the start of each loadAd and in destroyAd, filled by callAdSuccess, and returned
     * as the same instance by getNativeAdDataList; isReady means it is non-empty.
     */
    private List<WMNativeAdData> adDataList = new ArrayList<>();
    private String logTag = "----OctopusNativeAdAdapter";

    @Override
    public void callNativeAdClick(WMNativeAdData nativeAdData) {
        WMAdBaseAdapter baseAdapter = this.baseAdapter;
        // A splash or interstitial baseAdapter gets its own click callback; any other value,
        // including null, falls through to the native click.
        if (baseAdapter instanceof WMCustomSplashAdapter) {
            ((WMCustomSplashAdapter) baseAdapter).callSplashAdClick();
        } else if(baseAdapter instanceof WMCustomInterstitialAdapter){
            ((WMCustomInterstitialAdapter) baseAdapter).callVideoAdClick();
        } else {
            super.callNativeAdClick(nativeAdData);
        }
    }

    @Override
    public void callNativeAdShow(WMNativeAdData nativeAdData) {
        WMAdBaseAdapter baseAdapter = this.baseAdapter;
        // Routes shows the same way clicks are routed: splash show, interstitial video show, or
        // the native default.
        if (baseAdapter instanceof WMCustomSplashAdapter) {
            ((WMCustomSplashAdapter) baseAdapter).callSplashAdShow();
        } else if(baseAdapter instanceof WMCustomInterstitialAdapter){
            ((WMCustomInterstitialAdapter) baseAdapter).callVideoAdShow();
        } else {
            super.callNativeAdShow(nativeAdData);
        }
    }

    @Override
    public void destroyAd() {
        // Either SDK object may exist, so both are destroyed. Clearing the list afterwards makes
        // isReady return false.
        if (drawAd != null) {
            drawAd.destroy();
            drawAd = null;
        }

        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        setAdapter(null);
        if (adDataList != null) {
            adDataList.clear();
        }
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        return null;
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return adDataList;
    }

    @Override
    public boolean isReady() {
        try {
            // True once any wrapper has been added; any throwable counts as not ready.
            if (!adDataList.isEmpty()) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // Clearing first keeps wrappers from an earlier load from making the new load look
            // ready.
            adDataList.clear();
            String placementId = (String) serverExtra.get("placementId");
            setAdapterServerExtra(serverExtra);
            int nativeType = getNativeType();
            int nativeAdType = getNativeAdType();
            SigmobLog.i(logTag + "---loadAd:" + placementId + ":" + nativeAdType + ": " + serverExtra.get("openAdInBrowser"));

            // Only nativeType 2 takes the draw branch; every other value loads an ordinary
            // NativeAd.
            if (nativeType == 2) {//draw
                SigmobLog.i(logTag + "---Loaded:DrawAd ");
                drawAd = new DrawAd(context, placementId,new DrawAdListener() {

                    @Override
                    public void onAdFailed(int code) {
                        SigmobLog.i(logTag + "---onAdLoaded:onAdFailed " + code);
                        callLoadFail(new WMAdapterError(code, ""));
                    }

                    @Override
                    public void onAdLoaded(NativeAdResponse responses) {
                        // Draw bids read their price from drawAd here, because callAdSuccess only
                        // reads a price from nativeAd.
                        if (drawAd != null && getBiddingType() == 1) {
                            callLoadBiddingSuccess(new BidPrice(String.valueOf(drawAd.getPrice())));
                        }

                        SigmobLog.i(logTag + "---onAdLoaded:DrawAd ");
                        // Type 3 makes callAdSuccess wrap the response as OctopusNativeDrawAdData.
                        int type = 3;
                        callAdSuccess(type, responses);
                    }
                });
                // Only the exact String "1" selects the native browser; any other value or an
                // absent key passes false.
                if ("1".equals(serverExtra.get("openAdInBrowser"))) {
                    drawAd.openAdInNativeBrowser(true);
                } else {
                    drawAd.openAdInNativeBrowser(false);
                }
                drawAd.loadAd();
            } else {
                nativeAd = new NativeAd(context, placementId, new NativeAdListener() {
                    @Override
                    public void onAdFailed(int code) {
                        SigmobLog.i(logTag + "---onAdLoaded:onAdFailed " + code);
                        // With a loadListener the failure goes to it with an empty message;
                        // otherwise it goes to the standard load failure.
                        if (loadListener != null) {
                            loadListener.onNativeAdResponseLoadFail(code, "");
                        } else {
                            callLoadFail(new WMAdapterError(code, ""));
                        }
                    }

                    @Override
                    public void onAdLoaded(NativeAdResponse responses) {
                        WMLogUtil.d("----nativeAd--onAdLoaded" + getBiddingType());
                        int type;
                        // nativeAdType 0 maps to type 1, the express wrapper, and any other value
                        // maps to type 2, the self-rendered wrapper.
                        if (nativeAdType == 0) {//模板渲染
                            type = 1;
                        } else {//原生渲染
                            type = 2;
                        }
                        callAdSuccess(type, responses);
                    }
                });
                if ("1".equals(serverExtra.get("openAdInBrowser"))) {
                    nativeAd.openAdInNativeBrowser(true);
                } else {
                    nativeAd.openAdInNativeBrowser(false);
                }
                nativeAd.loadAd();
            }
        } catch (Throwable throwable) {
            SigmobLog.i(logTag + "----catch throwable " + throwable);
            // Setup errors, including a non-String placementId, become load failures with the
            // adapter-load code.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage()));
        }
    }

    /**
     * Reports the bid price when nativeAd exists and bidding type is 1, then adds one wrapper for
     * type 1, 2 or 3. For example, type 2 adds an OctopusNativeAdData, so the list holds one
     * entry.
     */
    private void callAdSuccess(int type, NativeAdResponse responses) {
        if (nativeAd != null && getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice(String.valueOf(nativeAd.getPrice())));
        }
        WMLogUtil.i("---loadAd:callSuccess " + type + " " + (loadListener != null));
        WMNativeAdData adData;
        if (type == 1) {
            adData = new OctopusNativeExpressAdData(this, responses);
            adDataList.add(adData);
        } else if (type == 2) {
            adData = new OctopusNativeAdData(this, responses);
            adDataList.add(adData);
        } else if (type == 3) {
            adData = new OctopusNativeDrawAdData(this, responses);
            adDataList.add(adData);
        }
        // With a loadListener and a non-empty list, only the first wrapper and the response price
        // go to the listener; otherwise the whole list goes to callLoadSuccess.
        if (loadListener != null && adDataList.size() > 0) {
            loadListener.onNativeAdResponseLoadSuccess(adDataList.get(0), responses.getPrice());
        } else {
            callLoadSuccess(adDataList);
        }
    }


    @Override
    public void notifyBiddingResult(boolean isWin, String failReason, Map<String, Object> bidInfo) {
        try {
            // Converts the bid info to outgoing strings, then prefers the channel-specific map and
            // falls back to the local one when that is null.
            Map<String, String> biddingLocalExtra = WMBidUtil.getBidInfoToOut(isWin, bidInfo);
            SigmobLog.i(logTag + " notifyBiddingResult-----1:" + getChannelId() + ":" + isWin + ":" + bidInfo + ":" +biddingLocalExtra);
            Map<String, String> biddingInfo = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, bidInfo, biddingLocalExtra);
            SigmobLog.i(logTag + " notifyBiddingResult-----2:" + biddingInfo);
            if(biddingInfo != null){
                bidInfo = OctopusAdapterProxy.castBiddingInfo(isWin, biddingInfo);
            }else {
                bidInfo = OctopusAdapterProxy.castBiddingInfo(isWin, biddingLocalExtra);
            }
            SigmobLog.i(logTag + " notifyBiddingResult-----3:" + bidInfo);
            // drawAd is checked first, so if both SDK objects exist only the draw ad gets the
            // notice. A win sends bidEcpm; a loss sends auctionPrice with reason "1002" and winner
            // "OTHER".
            if (drawAd != null) {
                if (isWin) {
                    Object abidEcpm = bidInfo.get("bidEcpm");
                    drawAd.sendWinNotice(WMBidUtil.parseInt(abidEcpm));
                    return;
                }

                int price = WMBidUtil.parseInt(String.valueOf(bidInfo.get("auctionPrice")));
                drawAd.sendLossNotice(price, "1002", "OTHER");

            } else if (nativeAd != null) {
                if (isWin) {
                    Object abidEcpm = bidInfo.get("bidEcpm");
                    nativeAd.sendWinNotice(WMBidUtil.parseInt(abidEcpm));
                    return;
                }
                int price = WMBidUtil.parseInt(String.valueOf(bidInfo.get("auctionPrice")));
                nativeAd.sendLossNotice(price, "1002", "OTHER");
            }
        } catch (Exception e) {
            // Exceptions are printed and not passed back to the caller.
            e.printStackTrace();
        }
    }

    /**
     * SDK object for the draw path; it is created in loadAd, used for the draw bid price and
     * notices, and destroyed in destroyAd.
     */
    private DrawAd drawAd;

    @Override
    public void onResume(Activity activity) {
    }
}
