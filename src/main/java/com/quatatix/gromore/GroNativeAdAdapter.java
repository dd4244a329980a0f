/*
 * Adapts a native ad request to the mediation framework by handing the actual load to a loader
 * chosen from the native type. The loader reports back through the AdLoadListener callbacks, which
 * turn into the base class's load-fail or load-success calls, with a bid price first when the
 * bidding type is 1. The loader kept in nativeAd is shared state: it is set only by loadAd and is
 * read afterwards for readiness, the ad list, request ids, win/loss notices and release.
 */
package com.quatatix.gromore;

import android.content.Context;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public class GroNativeAdAdapter extends WMCustomNativeAdapter implements BaseNativeAdapter.AdLoadListener {

    /**
     * Stays null until loadAd meets a supported native type, so each method that uses it checks
     * for null first.
     */
    private BaseNativeAdapter nativeAd;
    /**
     * Holds the result of EcpmUtil.parseOnlyBidding for the current request and is handed to the
     * loader's constructor.
     */
    private int loadMode = 0;

    @Override
    public void destroyAd() {
        if (nativeAd != null) {
            nativeAd.release();
        }
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        try {
            // Only the first ad in the list is inspected, and its media extra info supplies the
            // request id. If it is none of the three known classes, its class is logged and null
            // is returned.
            if (nativeAd != null && nativeAd.getAds() != null && nativeAd.getAds().size() > 0) {
                if (nativeAd.getAds().get(0) instanceof FeedExpressNativeAd) {
                    return GroAdapterProxy.getRequestId(((FeedExpressNativeAd) nativeAd.getAds().get(0)).feedAd.getMediaExtraInfo());
                } else if (nativeAd.getAds().get(0) instanceof DrawExpressNativeAd) {
                    return GroAdapterProxy.getRequestId(((DrawExpressNativeAd) nativeAd.getAds().get(0)).drawFeedAd.getMediaExtraInfo());
                } else if (nativeAd.getAds().get(0) instanceof GroMoreNativeAdData) {
                    return GroAdapterProxy.getRequestId(((GroMoreNativeAdData) nativeAd.getAds().get(0)).feedAd.getMediaExtraInfo());
                }
                WMLogUtil.i(getClass().getSimpleName() + "-------getMediaExtraOption clz: " + nativeAd.getAds().get(0).getClass());
            }
        } catch (Exception e) {
            // Any exception while reading the ads is printed and logged, and the method then
            // returns null.
            e.printStackTrace();
            WMLogUtil.e(getClass().getSimpleName() + "-------getMediaExtraOption exception: " + e.getMessage());
        }
        return null;
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        if (nativeAd != null) {
            return nativeAd.getAds();
        }
        return null;
    }

    @Override
    public boolean isReady() {
        try {
            // A Throwable from hasAds is swallowed and treated as not ready.
            return nativeAd != null && nativeAd.hasAds();
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            String placementId = (String) serverExtra.get("placementId");
            loadMode = EcpmUtil.parseOnlyBidding(serverExtra);
            int nativeType = getNativeType();

            SigmobLog.i(getClass().getSimpleName() + " loadAd:" + placementId + ":" + nativeType);
            // Type 1 builds a FeedAdLoader and type 2 builds a DrawFeedAdLoader. Any other value
            // reports a load failure and returns without replacing nativeAd.
            if (nativeType == 1) {
                nativeAd = new FeedAdLoader(this, loadMode);
            } else if (nativeType == 2) {
                nativeAd = new DrawFeedAdLoader(this, loadMode);
            } else {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "not support nativeType"));
                return;
            }
            // The adapter is both the listener given to the constructor and the second argument
            // here, so results come back through onNativeAdLoadSuccess or onNativeAdFailToLoad.
            // Any Throwable, such as a non-String placementId, becomes a load failure.
            nativeAd.loadAd(context, this, placementId, localExtra);
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean success, String content, Map<String, Object> extra) {
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult:" + success + ":" + content);
        try {
            if (nativeAd != null) {
                Map<String, Object> map;
                Map<String, Object> result = WMBidUtil.getBidInfoToOut(success, extra);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----1:" + getChannelId() + ":" + success + ":" + extra + ":" + result);
                Map<String, String> bidInfoWithChannel = WMBidUtil.getBidInfoWithChannel(getChannelId(), success, extra, result);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----2:" + bidInfoWithChannel);
                // Channel-specific bid info is preferred, and the generic result map is used only
                // when it is null.
                if (bidInfoWithChannel != null) {
                    map = GroAdapterProxy.castBiddingInfo(success, bidInfoWithChannel);
                } else {
                    map = GroAdapterProxy.castBiddingInfo(success, result);
                }
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----3:" + map);
                // The values come from the converted map as strings. If a key is missing,
                // String.valueOf gives "null", parseDouble throws, the catch prints it and neither
                // win nor loss reaches the loader.
                if (success) {
                    //竞胜
                    nativeAd.notifyWin(Double.parseDouble(String.valueOf(map.get("auctionBidToWin"))));
                } else {
                    //竞败
                    nativeAd.notifyLoss(Double.parseDouble(String.valueOf(map.get("auctionPrice"))), String.valueOf(map.get("lossReason")), String.valueOf(map.get("winBidder")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError error) {
        SigmobLog.i(getClass().getSimpleName() + " onNativeAdFailToLoad:" + error.toString());
        callLoadFail(error);
    }

    /**
     * Public field holding the last PriceReport received while the bidding type is 1. It is
     * untouched when obj is not a PriceReport.
     */
    public PriceReport reflectionGetPriceEntity;
    @Override
    public void onNativeAdLoadSuccess(List<WMNativeAdData> ads, Object obj) {
        SigmobLog.i(getClass().getSimpleName() + " onNativeAdLoadSuccess:" + obj);
        // With bidding type 1 the bid is reported before load success. For example, obj = null
        // gives a bid of "0.0" and no C2S price info is set.
        if (getBiddingType() == 1) {
            //竞价逻辑
            BidPrice bidPrice;
            if (obj != null && obj instanceof PriceReport) {
                reflectionGetPriceEntity = (PriceReport) obj;
                bidPrice = new BidPrice(String.valueOf(reflectionGetPriceEntity.highestPrice));
                setGroC2sPriceInfo(reflectionGetPriceEntity.highestPrice, reflectionGetPriceEntity.gmVersion, reflectionGetPriceEntity.pluginVersion, reflectionGetPriceEntity.priceSource, reflectionGetPriceEntity.rootObjectClasspath, reflectionGetPriceEntity.priceSourcePkg);
            } else {
                bidPrice = new BidPrice("0.0");
            }
            callLoadBiddingSuccess(bidPrice);
        }
        // Load success is reported whatever the bidding type, after any bid report.
        callLoadSuccess(ads);
    }
}
