/*
 * Sends bidding win and loss results back to SDK ad objects. When no ad is ready, it fires a no-ad
 * report URL instead. notifyBiddingResult serves ads based on LiteAbstractAD, and
 * notifyNativeBiddingResult serves native ads. Both build their parameters through notifyMap,
 * which converts the raw bidding values with WMBidUtil and GDTAdapterProxy. Any exception inside
 * either notifier is caught and ignored, so callers never see a failure.
 */
package com.quatatix.gdt;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdtNotifyBiddingResult {


    public static void notifyBiddingResult(boolean isWin, Map<String, Object> biddingPrice, LiteAbstractAD lite,
                                           WMAdBaseAdapter adapter) {
        try {
            // The detailed log is written only when logging is enabled and the adapter has server
            // extras.
            if (WMLogUtil.isEnableLog&&adapter.getServerExtra()!=null) {
                SigmobLog.i(adapter.getClass().getSimpleName() + "-----notifyBiddingResult id:" + 1 + "  isReady:" + adapter.isReady() + " isWin:" + isWin + ": " + biddingPrice);
            }

            // A win is always sent to the SDK, whether or not the ad is still ready.
            if (isWin) {
                HashMap<String, Object> map = notifyMap(isWin, biddingPrice, adapter);
                SigmobLog.i(adapter.getClass().getSimpleName()+adapter.getServerExtra().get("placementId")+"---notifyBiddingResult:2 map "+map);
                lite.sendWinNotification(map);
            } else {
                // A loss is sent to the SDK only while the ad is ready. With no ready ad, the loss
                // is reported through the no-ad URL instead.
                if (adapter.isReady()) {
                    HashMap<String, Object> map = notifyMap(isWin, biddingPrice, adapter);
                    SigmobLog.i(adapter.getClass().getSimpleName()+adapter.getServerExtra().get("placementId")+"---notifyBiddingResult:2 map "+map);
                    if (isWin) {
                        lite.sendWinNotification(map);
                    } else {
                        lite.sendLossNotification(map);
                    }
                } else {
                    WMLogUtil.i("---------notifyBiddingResult NoAd ");
                    HashMap<String, Object> map = notifyMap(false, biddingPrice, adapter);
                    // The raw bidding values are merged over the converted map so that noAdReplace
                    // can read keys such as winPrice and winner_ecpm. The puts that follow then
                    // override placementId, the win flag and loadId.
                    map.putAll(biddingPrice);
                    if(adapter.getServerExtra()!=null)
                    map.put("placementId",adapter.getServerExtra().get("placementId"));
                    // The no-ad report always carries a not-won flag.
                    map.put(WMBidUtil.IS_WIN, "0");
                    map.put("loadId", adapter.getLoadId());

                    // Without a noAdUrl, nothing is sent and only a log line is written.
                    if (biddingPrice.get("noAdUrl") != null) {
                        WMLogUtil.i("---------notifyBiddingResult  noAdUrl 000"+biddingPrice.get("noAdUrl").toString());
                        GdtUtil.noAdReplace(biddingPrice.get("noAdUrl").toString(),
                                map);
                    }else{
                        WMLogUtil.i("---------notifyBiddingResult Map noAdUrl ");
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static HashMap<String, Object> notifyMap(boolean isWin, Map<String, Object> biddingPrice,
                                                    WMAdBaseAdapter adapter) {
        // getBidInfoToOut gives the base info. getBidInfoWithChannel may refine it for this
        // adapter's channel, and that refined map is preferred when it is not null. The casts
        // assume both calls return a HashMap.
        HashMap<String, String> biddinginfo = (HashMap<String, String>) WMBidUtil.getBidInfoToOut(isWin, biddingPrice);
        HashMap<String, String> out = (HashMap<String, String>) WMBidUtil.getBidInfoWithChannel(adapter.getChannelId()
                , isWin, biddingPrice, biddinginfo);
        if (out != null) {
            return (HashMap<String, Object>) GDTAdapterProxy.castBiddingInfo(isWin,out);
        } else {
            return (HashMap<String, Object>) GDTAdapterProxy.castBiddingInfo(isWin,biddinginfo);
        }
    }


    public static void notifyNativeBiddingResult(boolean isWin, Map<String, Object> biddingPrice, NativeUnifiedADData lite,
                                                 WMAdBaseAdapter adapter) {
        try {
            if (WMLogUtil.isEnableLog) {
                String id="";
                if(adapter.getServerExtra()!=null)
                    id = (String)adapter.getServerExtra().get("placementId");
                SigmobLog.i(adapter.getClass().getSimpleName() + "---notifyNativeResult:1 "+id+" isReady:" + adapter.isReady() + " isWin:" + isWin + ": " + biddingPrice);
            }
            if (adapter.isReady()) {
                HashMap<String, Object> map = notifyMap(isWin, biddingPrice, adapter);
                if(adapter.getServerExtra()!=null)
                    SigmobLog.i(adapter.getClass().getSimpleName()+" "+adapter.getServerExtra().get("placementId")+"---notifyNativeResult: 2 "+map);
                // When no native object is passed in, the first entry of the adapter's native ad
                // list is used. Any failure during that lookup leaves lite as null.
                if(lite==null)
                    try {
                        List<WMNativeAdData> nativeAdDataList = adapter.getNativeAdDataList();
                        if(nativeAdDataList!=null&&!nativeAdDataList.isEmpty()){
                            lite=(NativeUnifiedADData)nativeAdDataList.get(0).getOriginNativeAdData();
                        }
                    }catch (Throwable e){

                    }
                // With no native object at all, only an error is logged and no notification is
                // sent.
                if (lite == null) {
                    WMLogUtil.e("--------notifyNativeResult  NativeUnifiedADData is null");
                }else{
                    if (isWin) {
                        lite.sendWinNotification(map);
                    } else {
                        lite.sendLossNotification(map);
                    }
                }

            } else {
                // Unlike the splash path, the raw bidding values are not merged in here. The map
                // carries only the converted info plus placementId, the not-won flag and loadId.
                HashMap<String, Object> map = notifyMap(isWin, biddingPrice, adapter);
                if(adapter.getServerExtra()!=null)
                    map.put("placementId",adapter.getServerExtra().get("placementId"));
                map.put(WMBidUtil.IS_WIN, "0");
                WMLogUtil.i("--------notifyNativeResult noad  "+adapter.getServerExtra());
                map.put("loadId", adapter.getLoadId());

                if (biddingPrice.get("noAdUrl") != null) {
                    GdtUtil.noAdReplace(biddingPrice.get("noAdUrl").toString(), map);
                }else{
                    WMLogUtil.i("--------notifyNativeResult noAdUrl  "+adapter.getServerExtra());
                }
            }
        } catch (Exception e) {
        }
    }
}
