/*
 * Builds the key/value maps that report the result of an auction round. getWinOriginalBidInfo and
 * getLossOriginalBidInfo flatten the winner, bidding and waterfall AdStrategy objects into
 * string-keyed maps. getBidInfoWithChannel turns such a map, plus caller-supplied values, into the
 * final report. It first asks an XBiddingInfo object, found by reflection through getXBiddingInfo,
 * and merges its answer; it then goes through isKS and radomValueMap, which derive loss_ecpm,
 * win_ecpm and ecpm from the prices, often scaled as a percentage by MUtil. getBidInfoToOut gives
 * a simpler fixed-format report, and parseInt, parseLong and parseDouble return zero for missing
 * or bad input, which is how absent prices are treated throughout.
 */
package com.quatatix.vivatb.base;

import android.text.TextUtils;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.quatatix.vivatb.utils.AdapterClassUtils;
import com.quatatix.vivatb.utils.MUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless holder of static helpers and map keys; it has no instance state, so its methods can be
 * called in any order.
 */
public class WMBidUtil {

    /**
     * Map keys shared by the builders and readers below; a map written with one constant must be
     * read with the same constant, because the keys are plain strings.
     */
    public static String MATERIAL_TYPE = "material_type";
    // 竞价类型
    public static String BID_TYPE = "bid_type";
    // 胜者
    public static String WINNER_ECPM = "winner_ecpm";
    public static String WINNER_CHANNEL = "winner_channel";
    public static String WINNER_BIDFLOOR = "winner_bid_floor";
    // 胜者ID类型
    public static String WINNER_IDTYPE = "winner_idtype";

    public static String AD_TIME = "ad_time";
    public static String CURRENCY = "currency";

    public static String REASON = "reason";
    public static String LOSS_ECPM = "loss_ecpm";
    //竞败
    private static String LOSER_ECPM = "loser_ecpm";
    private static String LOSER_CHANNEL = "loser_channel";
    //竞败后返回ecpm
    public static String ECPM = "ecpm";
    public static String ADN = "adn";

    /**
     * The builders set these to "0" when no bidding or waterfall strategy is given; the random
     * loss-price step in radomValueMap tests for exactly that "0".
     */
    private static String BIDDING_CHANNEL = "bidding_channel";
    private static String BIDDING_ECPM = "bidding_ecpm";

    private static String WATERFALL_CHANNEL = "waterfall_channel";
    private static String WATERFALL_ECPM = "waterfall_ecpm";

    public static String IS_SHOW = "is_show";
    //是否点击广告
    public static String IS_CLICK = "is_click";
    // 广告标题
    public static String AD_TITLE = "ad_title";
    // 账号信息
    public static String AD_USERNAME = "ad_username";
    public static String WIN_ECPM = "win_ecpm";
    public static String IS_WIN = "is_win";
    public static String CHANNEL_ID = "channel_id";
    /**
     * Compared with equals against channel values taken from the maps, so a value stored as a
     * non-String never matches it.
     */
    private static String gdtChannelID = "16";
    private static String tag = "WMBidUtil";


    /**
     * Asks the reflected XBiddingInfo for its answer with channel 0, no win and no input map, and
     * returns that map. Returns null when the object or method is unavailable or the call throws,
     * so callers must handle null.
     */
    public static Map<String, String> getBidInfo() {
        try {
            Object object = getXBiddingInfo();
            if (object != null) {
                Class tcfClass = Class.forName("com.windmill.xbid.Actor$XBiddingInfo");
                // The method is looked up by its exact (int, boolean, Map, Map) signature; if that
                // signature differs, getMethod throws and null is returned.
                Method method = tcfClass.getMethod("getBidInfoFromYou", int.class, boolean.class, Map.class, Map.class);
                Map resultBidInfo = new HashMap();
                return (Map<String, String>) method.invoke(object, 0, false, null, resultBidInfo);

            }
        } catch (Exception e) {
            WMLogUtil.d(WMLogUtil.TAG, "getBidInfoWithChannel:" + e.getMessage());
        }
        return null;

    }

    /**
     * Produces the outgoing result map for one channel. bidInfo is the map from a
     * get*OriginalBidInfo builder and is changed in place: it is merged with the reflected answer
     * and loses AdInfo. resultMap holds caller values such as ecpm, win_ecpm, loss_ecpm and adn,
     * and isKS may rewrite its ecpm. Any uncaught exception, including a null bidInfo, yields
     * null.
     */
    public static Map getBidInfoWithChannel(int channelId, boolean isWin, Map<String, Object> bidInfo, Map resultMap) {

        try {
            Object object = getXBiddingInfo();

            // On a win with the isKS marker present, a channel that AdapterClassUtils classifies
            // as that platform gets loss_ecpm set to the winner ecpm before anything else reads
            // resultMap.
            if (isWin && bidInfo.containsKey("isKS")) {
                if (AdapterClassUtils.isKuaishouPlatform(channelId)) {
                    //loss_ecpm填上实际快手报价；
                    resultMap.put(LOSS_ECPM, String.valueOf(bidInfo.get(WINNER_ECPM)));
                }
            }
            WMLogUtil.d("-----getBidInfoWithChannel---resultBidInfo: " + resultMap);
            // Snapshot of the caller's loss_ecpm, which radomValueMap compares against the current
            // value. A missing key makes toString throw; the throw is swallowed and the snapshot
            // stays as the empty string.
            String lossEcpm = "";
            try {
                lossEcpm = resultMap.get(LOSS_ECPM).toString();
            } catch (Exception e) {
            }
            // With a reflected object, its answer for this channel is merged into bidInfo so that
            // later steps see those keys too. Reflection failures are swallowed and leave
            // referBidInfo empty.
            if (object != null) {
                Map referBidInfo = new HashMap();

                try {
                    Class tcfClass = Class.forName("com.windmill.xbid.Actor$XBiddingInfo");
                    Method method = tcfClass.getMethod("getBidInfoFromYou", int.class, boolean.class, Map.class, Map.class);
                    referBidInfo = (Map) method.invoke(object, channelId, isWin, bidInfo, resultMap);
                } catch (Exception e) {
                }

                try {
                    // A null reflected answer makes putAll throw, and the catch leaves bidInfo
                    // unchanged.
                    bidInfo.putAll(referBidInfo);
                } catch (Exception e) {

                }

                // isKS both tests and mutates: when it returns a positive value it has already
                // rewritten resultMap's ecpm, so only win_ecpm still needs adding to the reflected
                // answer.
                if (isKS(bidInfo, resultMap) > 0) {
                    referBidInfo.put(WIN_ECPM, resultMap.get(WIN_ECPM));
                    return referBidInfo;
                }
                // Removes AdInfo from bidInfo, a map the caller also holds, before it is logged
                // and passed on.
                bidInfo.remove("AdInfo");
                WMLogUtil.d(WMLogUtil.TAG, "-----getBidInfoWithChannel---referBidInfo:  " + bidInfo);
                return radomValueMap(lossEcpm, resultMap, bidInfo, isWin);
            }
            WMLogUtil.d(WMLogUtil.TAG, "-----getBidInfoWithChannel-Actor--resultBidInfo:  " + resultMap);


            Map referBidInfo = new HashMap();


            // Without the reflected object, a positive isKS result means the reported ecpm comes
            // from isKS; on a win, the caller's win_ecpm is also reported as loss_ecpm.
            if (isKS(bidInfo, resultMap) > 0) {
                referBidInfo.put(ECPM, isKS(bidInfo, resultMap) + "");
                if (isWin) {
                    referBidInfo.put(WIN_ECPM, resultMap.get(WIN_ECPM));
                    referBidInfo.put(LOSS_ECPM, resultMap.get(WIN_ECPM));
                }

                return referBidInfo;
            }
            return radomValueMap(lossEcpm, resultMap, bidInfo, isWin);
        } catch (Exception e) {
            WMLogUtil.d(WMLogUtil.TAG, "getBidInfoWithChannel: Exception " + e.getMessage());
            return null;
        }
    }


    /**
     * Works only when bidInfo has the isKS key. It takes resultMap's ecpm, or failing that its
     * win_ecpm, multiplies it by MUtil.getRandom() and divides by 100. It stores the result back
     * as resultMap's ecpm and returns it. For example, "1000" with getRandom() returning 90 stores
     * and returns 900. Returns -1 when the key or both values are absent.
     */
    private static int isKS(Map<String, Object> bidInfo, Map<String, String> resultMap) {

        if (bidInfo.containsKey("isKS")) {
            //使用快手实际竞败报价，随机倍率
            if (!TextUtils.isEmpty(resultMap.get(ECPM))) {
                try {
                    // parseInt gives 0 for unparseable text, so this can return 0; callers test
                    // for greater than 0 and treat 0 like -1.
                    int ecpm = MUtil.getRandom() * parseInt(resultMap.get(ECPM)) / 100;
                    resultMap.put(ECPM, ecpm + "");
                    SigmobLog.i("---notifyBiddingResult-----getRandom: " + ecpm);
                    return ecpm;
                } catch (Exception e) {
                    SigmobLog.e("---notifyBiddingResul  ecpm parse error" + e.getMessage());
                }
            }
            String winecpm = resultMap.get(WIN_ECPM);
            if (!TextUtils.isEmpty(winecpm)) {
                try {
                    int ecpm = MUtil.getRandom() * parseInt(winecpm) / 100;
                    resultMap.put(ECPM, ecpm + "");
                    SigmobLog.i("---notifyBiddingResult-----getRandom: " + ecpm);
                    return ecpm;
                } catch (Exception e) {
                    SigmobLog.e("---notifyBiddingResul  ecpm parse error" + e.getMessage());
                }
            }
        }
        return -1;
    }


    /**
     * Builds a fresh report from referBidInfo (the merged original bid info) and resultBidInfo
     * (the caller's values). After copying adn, winner details on a loss and the display fields,
     * it takes one of four branches. A changed custom loss_ecpm is copied as is. With no bidding
     * or waterfall price and a winner channel other than "9", prices come from the floor or the
     * winner. Winner "9" reports maxPrice. Otherwise loss_ecpm is derived between the best price
     * and the winner price.
     */
    private static Map<String, String> radomValueMap(String lossEcpm, Map<String, String> resultBidInfo, Map<String, Object> referBidInfo, boolean isWin) {
        Map<String, String> resultMap = new HashMap();
        // The larger of bidding_ecpm and waterfall_ecpm, or 0 when both are absent or unparseable;
        // it chooses between the branches below.
        int maxPrice = getMaxPrice(referBidInfo);
        if (resultBidInfo.containsKey(ADN)) {
            resultMap.put(ADN, String.valueOf(resultBidInfo.get(ADN)));
        }

        // On a loss, adn is overwritten with the winner channel, replacing any caller value copied
        // just above.
        if (!isWin && referBidInfo.containsKey(WINNER_CHANNEL)) {
            resultMap.put(ADN, referBidInfo.get(WINNER_CHANNEL) + "");
            if (gdtChannelID.equals(referBidInfo.get(LOSER_CHANNEL))) {
                resultMap.put(WINNER_IDTYPE, referBidInfo.get(WINNER_IDTYPE) + "");
            }
        }
        selectMap(referBidInfo, resultMap);
        // On a loss, win_ecpm is the winner ecpm truncated to int, then scaled by getRandom()
        // percent unless the loser and winner share a channel. For example, 1234.7 becomes 1234,
        // then 1110 when getRandom() returns 90. A missing loser_channel throws here, and only
        // this step is skipped.
        if (referBidInfo.containsKey(WINNER_ECPM) && !isWin) {
            try {
                int ecmp = (int) Double.parseDouble(referBidInfo.get(WINNER_ECPM).toString());

                if (!referBidInfo.get(LOSER_CHANNEL).equals(referBidInfo.get(WINNER_CHANNEL))) {
                    ecmp = MUtil.getRandom() * ecmp / 100;

                }

                resultMap.put(WIN_ECPM, String.valueOf(ecmp));
            } catch (Exception e) {
            }

        }
        // True only when the current loss_ecpm differs from the snapshot and at least one of them
        // is set. An absent key with an empty snapshot gives false, and "500" still equal to "500"
        // gives false. So the caller's map is copied wholesale only when loss_ecpm changed after
        // the snapshot or is stored as a non-String value.
        if (!lossEcpm.equals(resultBidInfo.get(LOSS_ECPM)) && (resultBidInfo.get(LOSS_ECPM) != null || !TextUtils.isEmpty(lossEcpm))) {

            SigmobLog.i(tag + "---notifyBiddingResult----自定义 " + resultBidInfo);
            resultMap.putAll(resultBidInfo);
        } else if (maxPrice == 0 && !"9".equals(referBidInfo.get(WINNER_CHANNEL))) {

            // When the winner is the gdtChannelID channel, loss_ecpm is its floor if present, else
            // "0"; any other winner reports its own ecpm.
            if (gdtChannelID.equals(referBidInfo.get(WINNER_CHANNEL))) {
                resultMap.put(LOSS_ECPM, "0");
                if (referBidInfo.containsKey(WINNER_BIDFLOOR)) {

                    resultMap.put(LOSS_ECPM, referBidInfo.get(WINNER_BIDFLOOR).toString());

                }
            } else {
                resultMap.put(LOSS_ECPM, String.valueOf(referBidInfo.get(WINNER_ECPM)));
            }

            //没有参与bidding与瀑布流时，随机返回ecpm给到loss_ecpm
            if (("13".equals(referBidInfo.get(WINNER_CHANNEL)) || "22".equals(referBidInfo.get(WINNER_CHANNEL)) || "21".equals(referBidInfo.get(WINNER_CHANNEL))) &&
                    "0".equals(referBidInfo.get(WATERFALL_CHANNEL)) && "0".equals(referBidInfo.get(BIDDING_CHANNEL))) {
                int ecpm = Integer.valueOf(MUtil.getMaxRandom(parseInt(referBidInfo.get(WINNER_ECPM).toString())));
                resultMap.put(LOSS_ECPM, ecpm + "");
            }
            // When the loser is the gdtChannelID channel, ecpm is set. Against another winner, it
            // is the winner ecpm times getRandom() percent, replaced by referBidInfo's own
            // positive ecpm when the winner channel is "0". Against itself, it is the winner ecpm
            // if positive, else win_ecpm.
            if (gdtChannelID.equals(referBidInfo.get(LOSER_CHANNEL))) {
                if (!gdtChannelID.equals(referBidInfo.get(WINNER_CHANNEL))) {
                    int ecpm = MUtil.getRandom() * parseInt(referBidInfo.get(WINNER_ECPM).toString()) / 100;
                    resultMap.put(ECPM, ecpm + "");
                    if ("0".equals(referBidInfo.get(WINNER_CHANNEL)) && referBidInfo.containsKey(ECPM) && parseInt(referBidInfo.get(ECPM).toString()) > 0) {
                        resultMap.put(ECPM, referBidInfo.get(ECPM) + "");
                    }

                } else {
                    //gdt竞胜时，ecpm取胜者的竞胜ecpm
                    if (referBidInfo.containsKey(WINNER_ECPM) && parseInt(referBidInfo.get(WINNER_ECPM).toString()) > 0) {
                        resultMap.put(ECPM, referBidInfo.get(WINNER_ECPM) + "");
                    } else {
                        resultMap.put(ECPM, referBidInfo.get(WIN_ECPM) + "");
                    }

                }

                // Only a loser ecpm of exactly "0" passes the winner floor through to the report.
                if (referBidInfo.get(LOSER_ECPM) != null && "0".equals(referBidInfo.get(LOSER_ECPM))) {
                    if (referBidInfo.containsKey(WINNER_BIDFLOOR) && referBidInfo.get(WINNER_BIDFLOOR) != null) {
                        resultMap.put(WINNER_BIDFLOOR, referBidInfo.get(WINNER_BIDFLOOR).toString());
                    }
                }
            }
            // Replaces the scaled win_ecpm from earlier with the raw winner ecpm; an absent value
            // gives the string "null".
            resultMap.put(WIN_ECPM, referBidInfo.get(WINNER_ECPM) + "");

            // On a loss with loser channel "41", win_ecpm is scaled again by getRandom() percent;
            // a parse failure reports 0.
            if (!isWin && "41".equals(referBidInfo.get(LOSER_CHANNEL))) {
                int wineEcppm = 0;
                try {
                    Double ecpm = Double.valueOf(referBidInfo.get(WINNER_ECPM).toString());
                    wineEcppm = (int) (ecpm * MUtil.getRandom() / 100);
                } catch (Exception e) {
                }
                resultMap.put(WIN_ECPM, wineEcppm + "");
            }
        } else if ("9".equals(referBidInfo.get(WINNER_CHANNEL).toString())) {
            resultMap.put(LOSS_ECPM, maxPrice + "");
            if (referBidInfo.get(WIN_ECPM) != null) {
                resultMap.put(WIN_ECPM, referBidInfo.get(WIN_ECPM) + "");
            }
            if (referBidInfo.get(WINNER_ECPM) != null) {
                resultMap.put(WIN_ECPM, referBidInfo.get(WINNER_ECPM) + "");
            }
        } else {
            if (referBidInfo.containsKey(LOSER_CHANNEL) && gdtChannelID.equals(referBidInfo.get(LOSER_CHANNEL)) && referBidInfo.containsKey(WINNER_IDTYPE)) {
                resultMap.put(WINNER_IDTYPE, (String) referBidInfo.get(WINNER_IDTYPE));
            }
            // A loser on the gdtChannelID channel facing a different winner gets ecpm as the
            // winner ecpm times getRandom() percent; other losers get loss_ecpm computed in the
            // else branch.
            if (gdtChannelID.equals(referBidInfo.get(LOSER_CHANNEL))) {
                if (!gdtChannelID.equals(referBidInfo.get(WINNER_CHANNEL))) {
                    try {
                        int ecpm = parseInt(referBidInfo.get(WINNER_ECPM).toString()) * MUtil.getRandom() / 100;
                        resultMap.put(ECPM, String.valueOf(ecpm));
                    } catch (Exception e) {
                    }
                }
            } else {
                try {
                    // When the winner outbids maxPrice, loss_ecpm is MUtil.getRandom(maxPrice,
                    // winner minus maxPrice), otherwise the winner ecpm itself. For example,
                    // maxPrice 500 and winner 800 call getRandom(500, 300).
                    int maxWinerValue = 0;
                    if (referBidInfo.containsKey(WINNER_ECPM)) {
                        maxWinerValue = parseInt(referBidInfo.get(WINNER_ECPM).toString());

                    }
                    if (maxWinerValue > maxPrice) {
                        int ecpm = MUtil.getRandom(maxPrice, maxWinerValue - maxPrice);
                        resultMap.put(LOSS_ECPM, String.valueOf(ecpm));
                    } else {
                        resultMap.put(LOSS_ECPM, String.valueOf(maxWinerValue));
                    }
                    // Winner channel "13" recomputes loss_ecpm the same way, using waterfall_ecpm
                    // as the base instead of maxPrice. Any exception in this block falls back to
                    // the raw waterfall ecpm.
                    if ("13".equals(referBidInfo.get(WINNER_CHANNEL)) || "13".equals(referBidInfo.get(WINNER_CHANNEL))) {
                        int maxWinerecpmValue = 0;
                        if (referBidInfo.containsKey(WINNER_ECPM)) {
                            maxWinerecpmValue = parseInt(referBidInfo.get(WINNER_ECPM).toString());

                        }
                        int maxWaterFallValue = 0;
                        if (referBidInfo.containsKey(WATERFALL_ECPM)) {
                            maxWaterFallValue = parseInt(referBidInfo.get(WATERFALL_ECPM).toString());

                        }
                        int ecpm = MUtil.getRandom(maxWaterFallValue, maxWinerecpmValue - maxWaterFallValue);
                        resultMap.put(LOSS_ECPM, ecpm + "");
                    }

                } catch (Exception e) {
                    resultMap.put(LOSS_ECPM, referBidInfo.get(WATERFALL_ECPM) + "");
                }

            }
            // A gdtChannelID winner against a waterfall from another channel overrides loss_ecpm
            // with the waterfall ecpm times getRandom95() percent; 600 becomes 570 if
            // getRandom95() returns 95.
            if (gdtChannelID.equals(referBidInfo.get(WINNER_CHANNEL)) && !gdtChannelID.equals(referBidInfo.get(WATERFALL_CHANNEL))) {
                try {
                    int ecpm = parseInt(referBidInfo.get(WATERFALL_ECPM).toString()) * MUtil.getRandom95() / 100;
                    resultMap.put(LOSS_ECPM, String.valueOf(ecpm));
                } catch (Exception e) {

                }

            }
            // On a loss, a caller-supplied ecpm passes through unchanged when both loser and
            // winner are the gdtChannelID channel, and is otherwise scaled by getRandom() percent.
            String OriginEcpm = resultBidInfo.get(ECPM);
            if (!TextUtils.isEmpty(OriginEcpm) && !isWin) {
                try {
                    if (gdtChannelID.equals(referBidInfo.get(LOSER_CHANNEL)) && gdtChannelID.equals(referBidInfo.get(WINNER_CHANNEL))) {
                        resultMap.put(ECPM, OriginEcpm);
                    } else {
                        int ecpm = MUtil.getRandom() * parseInt(OriginEcpm) / 100;
                        resultMap.put(ECPM, ecpm + "");
                    }


                } catch (Exception e) {
                }
            }

            // A win by the gdtChannelID channel rewrites win_ecpm and loss_ecpm. With a floor,
            // loss_ecpm is compared against a reference price taken from the waterfall or, if
            // higher, the bidding ecpm.
            if (isWin && gdtChannelID.equals(referBidInfo.get(WINNER_CHANNEL))) {
                SigmobLog.i("---notifyBiddingResult-----GDT " + isWin + " " + referBidInfo);

                resultMap.put(WIN_ECPM, referBidInfo.get(WINNER_ECPM) + "");
                if (referBidInfo.containsKey(WINNER_BIDFLOOR)) {
                    String minChannel = "";
                    if (referBidInfo.containsKey(WATERFALL_CHANNEL)) {
                        minChannel = referBidInfo.get(WATERFALL_CHANNEL).toString();
                    }
                    int winerBidFloor = 0;
                    if (referBidInfo.containsKey(WINNER_BIDFLOOR)) {
                        winerBidFloor = parseInt(referBidInfo.get(WINNER_BIDFLOOR).toString());
                    }
                    int waterfallPrice = 0;
                    if (referBidInfo.containsKey(WATERFALL_ECPM)) {
                        waterfallPrice = parseInt(referBidInfo.get(WATERFALL_ECPM).toString());
                    }
                    int biddingPrice = 0;
                    if (referBidInfo.containsKey(BIDDING_ECPM)) {
                        biddingPrice = parseInt(referBidInfo.get(BIDDING_ECPM).toString());
                    }
                    // The bidding price replaces the waterfall price only when it is higher and
                    // the waterfall is positive. For example, floor 300, waterfall 400 and bidding
                    // 500 from another channel give a reference of 500; the floor is lower, so
                    // loss_ecpm is 475 if getRandom95() returns 95.
                    if (biddingPrice > waterfallPrice && waterfallPrice > 0) {
                        waterfallPrice = biddingPrice;
                        if (referBidInfo.containsKey(BIDDING_CHANNEL)) {
                            minChannel = referBidInfo.get(BIDDING_CHANNEL).toString();
                        }

                    }
                    // A floor above the reference is reported as is. Otherwise the reference is
                    // scaled, unless it came from the gdtChannelID channel or is 0.
                    if (winerBidFloor > waterfallPrice) {
                        resultMap.put(LOSS_ECPM, winerBidFloor + "");

                    } else {
                        SigmobLog.i("---notifyBiddingResult-----GDT channelId " + minChannel);
                        if (!gdtChannelID.equals(minChannel) && waterfallPrice != 0) {
                            waterfallPrice = MUtil.getRandom95() * waterfallPrice / 100;
                        }
                        resultMap.put(LOSS_ECPM, waterfallPrice + "");
                    }
                } else {
                    // Without a floor, loss_ecpm is the waterfall ecpm times getRandom95()
                    // percent, and is left unset when waterfall_ecpm is absent.
                    if (!gdtChannelID.equals("")) {
                        if (referBidInfo.containsKey(WATERFALL_ECPM)) {
                            int waterfallECPM = parseInt(referBidInfo.get(WATERFALL_ECPM).toString());
                            resultMap.put(LOSS_ECPM, (MUtil.getRandom95() * waterfallECPM / 100) + "");
                        }


                    } else {
                        resultMap.put(LOSS_ECPM, referBidInfo.get(WATERFALL_ECPM) + "");
                    }

                }
            }
            // A win by channel "41" reports the raw winner ecpm as win_ecpm.
            if (isWin && "41".equals(referBidInfo.get(WINNER_CHANNEL))) {
                resultMap.put(WIN_ECPM, referBidInfo.get(WINNER_ECPM) + "");
            }
        }
        return resultMap;
    }

    /**
     * Returns the larger of the bidding and waterfall ecpm after parseInt truncation, or 0 if both
     * are absent; "480.9" and "350" give 480.
     */
    private static int getMaxPrice(Map<String, Object> referBidInfo) {
        int maxPrice = 0;
        try {
            int biddingPrice = 0;
            if (referBidInfo.containsKey(BIDDING_ECPM)) {
                biddingPrice = parseInt(referBidInfo.get(BIDDING_ECPM).toString());

            }
            int waterfallPrice = 0;
            if (referBidInfo.containsKey(WATERFALL_ECPM)) {
                waterfallPrice = parseInt(referBidInfo.get(WATERFALL_ECPM).toString());
            }

            maxPrice = waterfallPrice < biddingPrice ? biddingPrice : waterfallPrice;
        } catch (Exception e) {
        }
        return maxPrice;
    }

    /**
     * Copies the material, show, click, title and account fields only when present. Values are
     * turned into strings, so a stored null becomes "null".
     */
    private static void selectMap(Map<String, Object> referBidInfo, Map<String, String> resultMap) {
        if (referBidInfo.containsKey(MATERIAL_TYPE)) {
            resultMap.put(MATERIAL_TYPE, referBidInfo.get(MATERIAL_TYPE) + "");
        }
        if (referBidInfo.containsKey(IS_SHOW)) {
            resultMap.put(IS_SHOW, referBidInfo.get(IS_SHOW) + "");
        }
        if (referBidInfo.containsKey(IS_CLICK)) {
            resultMap.put(IS_CLICK, referBidInfo.get(IS_CLICK) + "");
        }
        if (referBidInfo.containsKey(AD_TITLE)) {
            resultMap.put(AD_TITLE, String.valueOf(referBidInfo.get(AD_TITLE)));
        }
        if (referBidInfo.containsKey(AD_USERNAME)) {
            resultMap.put(AD_USERNAME, String.valueOf(referBidInfo.get(AD_USERNAME)));
        }

    }


    /**
     * Builds a fixed-shape report straight from an original bid info map, with no reflection or
     * random scaling. It sets constant material type, bid type and currency values and the current
     * time. On a win it adds the winner ecpm, with the waterfall channel and price as adn and
     * loss_ecpm. On a loss it adds the winner ecpm and channel, plus fixed reason and show/click
     * flags. Absent keys become the string "null".
     */
    public static Map getBidInfoToOut(boolean isWin, Map<String, Object> infoMap) {
        Map<String, String> resultMap = new HashMap();
        try {

            resultMap.put(WINNER_CHANNEL, String.valueOf(infoMap.get(WINNER_CHANNEL)));

            resultMap.put(MATERIAL_TYPE, "7");
            resultMap.put(BID_TYPE, "3");
            resultMap.put(CURRENCY, "CNY");
            // Seconds since the epoch, truncated by integer division.
            resultMap.put(AD_TIME, (System.currentTimeMillis() / 1000) + "");
            if (infoMap.containsKey(AD_TITLE)) {
                resultMap.put(AD_TITLE, String.valueOf(infoMap.get(AD_TITLE)));
            }
            if (infoMap.containsKey(AD_USERNAME)) {
                resultMap.put(AD_USERNAME, String.valueOf(infoMap.get(AD_USERNAME)));
            }

            if (isWin) {
                resultMap.put(WIN_ECPM, String.valueOf(infoMap.get(WINNER_ECPM)));
                resultMap.put(ADN, String.valueOf(infoMap.get(WATERFALL_CHANNEL)));
                resultMap.put(LOSS_ECPM, String.valueOf(infoMap.get(WATERFALL_ECPM)));

            } else {
                resultMap.put(ECPM, String.valueOf(infoMap.get(WINNER_ECPM)));
                resultMap.put(ADN, String.valueOf(infoMap.get(WINNER_CHANNEL)));
                resultMap.put(REASON, "203");
                resultMap.put(IS_SHOW, "2");
                resultMap.put(IS_CLICK, "2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultMap;
    }

    /**
     * Flattens the three strategies into the map that radomValueMap reads for a win; absent
     * strategies get "0" prices and channels. Bidding data is kept only when both winner and
     * bidding strategies exist and AdapterClassUtils does not put the winner on the platform it
     * tests. ECpm values are stored as getECpm returns them, and readers parse them with parseInt.
     */
    public static Map<String, Object> getWinOriginalBidInfo(AdStrategy winStrategy, AdStrategy biddingStrategy, AdStrategy waterfallStrategy) {
        Map<String, Object> resultMap = new HashMap();
        try {

            if (winStrategy != null) {
                resultMap.put(WINNER_ECPM, winStrategy.getECpm());
                resultMap.put(WINNER_BIDFLOOR, String.valueOf(winStrategy.getBidFloor()));
                resultMap.put(WINNER_CHANNEL, String.valueOf(winStrategy.getChannelId()));
            } else {
                resultMap.put(WINNER_ECPM, "0");
                resultMap.put(WINNER_CHANNEL, "0");
            }

            if (biddingStrategy != null && winStrategy != null && !AdapterClassUtils.isKuaishouPlatform(winStrategy.getChannelId())) {
                resultMap.put(BIDDING_CHANNEL, String.valueOf(biddingStrategy.getChannelId()));
                resultMap.put(WINNER_BIDFLOOR, String.valueOf(biddingStrategy.getBidFloor()));
                resultMap.put(BIDDING_ECPM, biddingStrategy.getECpm());
            } else {
                resultMap.put(BIDDING_ECPM, "0");
                resultMap.put(BIDDING_CHANNEL, "0");
            }
            // Written after the bidding step, so a positive winner floor replaces the bidding
            // strategy's floor.
            if (winStrategy != null && winStrategy.getBidFloor() > 0) {
                resultMap.put(WINNER_BIDFLOOR, String.valueOf(winStrategy.getBidFloor()));
            }


            if (waterfallStrategy != null) {
                resultMap.put(WATERFALL_ECPM, waterfallStrategy.getECpm());
                resultMap.put(WATERFALL_CHANNEL, String.valueOf(waterfallStrategy.getChannelId()));
            } else {
                resultMap.put(WATERFALL_ECPM, "0");
                resultMap.put(WATERFALL_CHANNEL, "0");
            }


        } catch (Exception e) {
            WMLogUtil.i("-------getWinOriginalBidInfo Exception " + e.getMessage());
            e.printStackTrace();
        }
        return resultMap;
    }

    /**
     * Flattens the strategies for a loss report. The winner supplies ecpm, channel and an id type:
     * "2" when AdapterClassUtils rejects its platform, otherwise "1" for isHbNormal or isHbBidding
     * and "0" for neither. The waterfall strategy is recorded as the loser, with an sBidType flag
     * when its platform passes the same test.
     */
    public static Map<String, Object> getLossOriginalBidInfo(AdStrategy winStrategy, AdStrategy biddingStrategy, AdStrategy waterfallStrategy) {
        Map<String, Object> resultMap = new HashMap();
        try {

            if (winStrategy != null) {
                resultMap.put(WINNER_ECPM, winStrategy.getECpm());
                resultMap.put(WINNER_CHANNEL, String.valueOf(winStrategy.getChannelId()));
                if (!AdapterClassUtils.isGdtPlatform(winStrategy.getChannelId())) {
                    resultMap.put(WINNER_IDTYPE, "2");
                } else {
                    if (winStrategy.isHbNormal() || winStrategy.isHbBidding()) {
                        resultMap.put(WINNER_IDTYPE, "1");
                    } else {
                        resultMap.put(WINNER_IDTYPE, "0");
                    }
                }
            } else {
                resultMap.put(WINNER_ECPM, "0");
                resultMap.put(WINNER_CHANNEL, "0");
            }

            if (biddingStrategy != null) {
                resultMap.put(BIDDING_ECPM, biddingStrategy.getECpm());
                resultMap.put(BIDDING_CHANNEL, String.valueOf(biddingStrategy.getChannelId()));
            } else {
                resultMap.put(BIDDING_ECPM, "0");
                resultMap.put(BIDDING_CHANNEL, "0");
            }


            if (waterfallStrategy != null) {
                resultMap.put(LOSER_ECPM, waterfallStrategy.getECpm());
                resultMap.put(LOSER_CHANNEL, String.valueOf(waterfallStrategy.getChannelId()));
                if (waterfallStrategy.getBidFloor() > 0) {
                    // The positive floor is stored unconverted; radomValueMap reads it through
                    // toString, so either form works.
                    resultMap.put(WINNER_BIDFLOOR, waterfallStrategy.getBidFloor());
                }

                if (AdapterClassUtils.isGdtPlatform(waterfallStrategy.getChannelId())) {
                    if (waterfallStrategy.isHbNormal()) {
                        resultMap.put("sBidType", "1");
                    } else {
                        resultMap.put("sBidType", "0");
                    }
                }
            } else {
                resultMap.put(LOSER_ECPM, "0");
                resultMap.put(LOSER_CHANNEL, "0");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultMap;
    }

    /**
     * Calls the Actor singleton's getInstance and then getXBiddingInfo by reflection on every
     * call, with no caching. Returns null when the class is absent or any call throws; callers use
     * that null to choose the non-reflective path.
     */
    public static Object getXBiddingInfo() {
        Object xBiddingInfo = null;
        try {
            Class actorClass = Class.forName("com.windmill.xbid.Actor");
            Method actor = actorClass.getMethod("getInstance");
            Object actorObject = actor.invoke(null);
            Method biddingInfo = actorClass.getMethod("getXBiddingInfo");
            xBiddingInfo = biddingInfo.invoke(actorObject);
            WMLogUtil.d(WMLogUtil.TAG, "----------getXBiddingInfo----------" + xBiddingInfo);
        } catch (Exception e) {
            WMLogUtil.d(WMLogUtil.TAG, "getXBiddingInfo:" + e.getMessage());
        }
        return xBiddingInfo;
    }


    /**
     * Accepts a String or a Number. Null, other types and unparseable text give 0.0 instead of an
     * exception.
     */
    public static Double parseDouble(Object value) {
        Double v;
        try {
            if (value instanceof String) {
                String _value = (String) value;
                v = Double.parseDouble(_value);
            } else if (value instanceof Number) {
                v = ((Number) value).doubleValue();
            } else {
                return 0.0;
            }
        } catch (Throwable e) {
            if (WMLogUtil.isEnableLog) WMLogUtil.e("parseDouble:" + e.getMessage());
            return 0.0;
        }
        return v;
    }

    /**
     * Strings are parsed as double and then truncated toward zero, so "12.9" gives 12 and "-3.7"
     * gives -3. Out-of-range doubles saturate at the int limits. Null, other types and bad text
     * return 0, so callers cannot tell a missing value from zero.
     */
    public static Integer parseInt(Object value) {
        Integer v;

        try {
            if (value instanceof String) {
                String _value = (String) value;
                v = Double.valueOf(Double.parseDouble(_value)).intValue();
            } else if (value instanceof Number) {
                v = ((Number) value).intValue();
            } else {
                return 0;
            }
        } catch (Throwable e) {
            if (WMLogUtil.isEnableLog) WMLogUtil.e("parseInt:" + e.getMessage());
            return 0;
        }
        return v;
    }


    /**
     * Same rules as parseInt but widened to long; text such as "NaN" ends up as 0 through the
     * cast.
     */
    public static Long parseLong(Object value) {
        Long v;
        try {
            if (value instanceof String) {
                String _value = (String) value;
                v = Double.valueOf(Double.parseDouble(_value)).longValue();
            } else if (value instanceof Number) {
                v = ((Number) value).longValue();
            } else {
                return 0L;
            }
        } catch (Throwable e) {
            if (WMLogUtil.isEnableLog) WMLogUtil.e("parseLong:" + e.getMessage());
            return 0L;
        }
        return v;
    }

}
