/*
 * Shared helpers for SDK ad requests. getLoadAdParams attaches extra developer info made of the
 * caller's class name and a composite id string built by getThrmei. noAdReplace fills the
 * placeholders in a no-ad report URL, choosing the auction price from several possible keys, and
 * then fires the request through WMGdtRequest. s2sMacroReplace fills the placeholders in a
 * server-to-server result URL and returns it without sending anything.
 */
package com.quatatix.gdt;

import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.strategy.WMGdtRequest;
import com.quatatix.vivatb.utils.EncodeUtil;
import com.quatatix.vivatb.utils.MUtil;
import com.qq.e.comm.constants.LoadAdParams;

import java.util.HashMap;
import java.util.Map;

public class GdtUtil {


    public static LoadAdParams getLoadAdParams(Class clazz, Map customers) {
        try {
            // A gdtRequestParam of "1" opts out, and the null return makes the caller skip
            // setLoadAdParams. A null map throws and also returns null.
            if (customers.containsKey("gdtRequestParam") && "1".equals(customers.get("gdtRequestParam"))) {
                return null;
            }
            LoadAdParams loadAdParams = new LoadAdParams();
            HashMap<String, String> map = new HashMap<>();
            map.put("staln", clazz.getName());
            map.put("thrmei", getThrmei(customers).toString());
            map.put("meSrc", "499");
            loadAdParams.setDevExtra(map);
            return loadAdParams;
        } catch (Exception e) {
            return null;
        }

    }
    /**
     * Joins tobidId, experimentId, strategyId and loadId with underscores, using 0 when strategyId
     * is missing. For example, tobidId "a", experimentId "e" and loadId "L" give "a_e_0_L". Null
     * extras give "_0".
     */
    public static String getThrmei(Map extras){
        StringBuilder buffer=new StringBuilder();
        if(extras!=null&&extras.containsKey("tobidId")){
            buffer.append(extras.get("tobidId"));
        }

        if(extras!=null&&extras.containsKey("experimentId")){
            buffer.append("_");
            buffer.append(extras.get("experimentId"));
        }
        if(extras!=null&&extras.containsKey("strategyId")){
            buffer.append("_");
            buffer.append(extras.get("strategyId"));
        }else {
            buffer.append("_");
            buffer.append(0);
        }

        if(extras!=null&&extras.containsKey("loadId")){
            buffer.append("_");
            buffer.append(extras.get("loadId"));
        }
        return buffer.toString();
    }
    public static void noAdReplace(String url,HashMap<String, Object> map) {
        try {
            if (map.containsKey("placementId")) {
                url = url.replace("__POSITION_ID__", map.get("placementId").toString());
            }
            // The price stays "0" unless one of the keys below is present. The keys are checked in
            // priority order: a positive winPrice, a positive winner_ecpm, winner_bid_floor,
            // expectCostPrice, then ecpm. For example, winPrice "0" and winner_ecpm "500" with no
            // winner channel give "500".
            String auctionPrice = "0";
            try {
                if (map.containsKey("winPrice") && WMBidUtil.parseInt(map.get("winPrice").toString()) > 0) {
                    auctionPrice = map.get("winPrice").toString();
                } else if (map.containsKey("winner_ecpm") && WMBidUtil.parseInt(map.get("winner_ecpm").toString()) > 0) {
                    // The winner's eCPM is used as-is when no winner channel is given or the
                    // channel is "16". Otherwise it is multiplied by MUtil.getRandom() and divided
                    // by 100.
                    if (!map.containsKey(WMBidUtil.WINNER_CHANNEL) || "16".equals(map.get(WMBidUtil.WINNER_CHANNEL))) {
                        auctionPrice = map.get("winner_ecpm").toString();
                    }else{
                        int winPrice = WMBidUtil.parseInt(map.get("winner_ecpm").toString());
                        auctionPrice = String.valueOf(MUtil.getRandom() * winPrice / 100);
                    }
                }else if(map.containsKey("winner_bid_floor") && map.get("winner_bid_floor") != null){
                    auctionPrice = map.get("winner_bid_floor").toString();
                }else if(map.containsKey("expectCostPrice") && map.get("expectCostPrice") != null){
                    auctionPrice = map.get("expectCostPrice").toString();
                }else if(map.containsKey("ecpm") && map.get("ecpm") != null){
                    if (!map.containsKey(WMBidUtil.WINNER_CHANNEL) || "16".equals(map.get(WMBidUtil.WINNER_CHANNEL))) {
                        auctionPrice = map.get("ecpm").toString();
                    }else{
                        int winPrice = WMBidUtil.parseInt(map.get("ecpm").toString());
                        auctionPrice = String.valueOf(MUtil.getRandom() * winPrice / 100);
                    }
                }
            } catch (Exception e) {
            }
            // When sBidType is "1", the price is encoded before it replaces the placeholder.
            if (map.containsKey("sBidType") && map.get("sBidType").
                    equals("1")) {
                auctionPrice = EncodeUtil.getEncodePrice(auctionPrice);
            }
            url = url.replace("__AUCTION_PRICE__", auctionPrice);
            if (map.containsKey("adnId")) {

                url = url.replace("__AUCTION_SEAT_ID__", map.get("adnId").toString());
            } else {
                url = url.replace("__AUCTION_SEAT_ID__", "2");
            }
            // The __THR_MEI__ placeholder is filled only when a non-null loadId is present.
            // getThrmei then reads the ids from this same map.
            if(map.containsKey("loadId")&&map.get("loadId")!=null){
                url=url.replace("__THR_MEI__",getThrmei(map));
            }
            if (map.containsKey("sBidType") && map.get("sBidType")!= null) {
                url = url.replace("__SERVER_BIDDING_TYPE__", map.get("sBidType").toString());
            }else{
                url = url.replace("__SERVER_BIDDING_TYPE__", "0");
            }
        } catch (Exception e) {
        }
        WMLogUtil.i("---------noAdReplace "+url);
        new WMGdtRequest(url).addRequest();

    }

    /**
     * Only placeholders whose keys are present are replaced, and the rest stay as literal text.
     * The winner eCPM is always encoded here, unlike noAdReplace. A null map or a null value under
     * a present key throws to the caller.
     */
    public static String s2sMacroReplace(String s2sBdurl, Map<String, Object> map) {
        String url = s2sBdurl;
        if (map.containsKey("placementId")) {
            url = url.replace("__POSITION_ID__", map.get("placementId").toString());
        }
        if (map.containsKey(WMBidUtil.WINNER_ECPM)) {
            String auctionPrice = EncodeUtil.getEncodePrice(map.get(WMBidUtil.WINNER_ECPM).toString());
            url = url.replace("__AUCTION_PRICE__", auctionPrice);
        }
        if (map.containsKey("adnId")) {
            url = url.replace("__AUCTION_SEAT_ID__", map.get("adnId").toString());
        }
        if (map.containsKey("lossReason")) {
            url = url.replace("__AUCTION_LOSS__", map.get("lossReason")
                    .toString());
        }
        if (map.containsKey("highest_loss_price")) {
            url = url.replace("__HIGHEST_LOSS_PRICE__",
                    map.get("highest_loss_price").toString());
        }
        return url;
    }

}
