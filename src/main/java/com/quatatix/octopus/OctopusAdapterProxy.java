/*
 * Connects the Octopus SDK to the WindMillAd framework as a WMCustomAdapterProxy. initializeADN
 * reads the app id, takes the app-wide WMCustomController if one is configured, and starts Octopus
 * with a controller whose privacy and device getters defer to that custom controller or fall back
 * to the SDK defaults. It then applies the personalised-ads setting and reports init success or
 * failure, and later privacy changes re-apply the same setting. Static helpers turn an Android
 * Location's provider into a coordinate type, reshape bidding results into a price map and pull a
 * request id out of a media-extra map.
 */
package com.quatatix.octopus;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WMAdConfig;
import com.quatatix.vivatb.WMCustomController;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAdSdkController;
import com.octopus.ad.model.OctLocation;

import java.util.HashMap;
import java.util.Map;

public class OctopusAdapterProxy extends WMCustomAdapterProxy {
    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }
    private String logTag = "OctopusAdapterProxy";

    /**
     * Read by the Octopus controller each time the SDK calls one of its getters; it is assigned
     * only when the ad config carries a controller.
     */
    private WMCustomController customController;

    @Override
    public void initializeADN(Context context, Map<String, Object> adapterParams) {
        try {
            // A missing appId yields null, which goes to Octopus.init as is; a non-String value
            // throws and is reported through callInitFail.
            String appId = ((String) (adapterParams.get("appId")));

            WMLogUtil.i(logTag + "-----initializeADN:" + appId);
            // callInitBefore is signalled before any SDK work, while callInitSuccess follows only
            // after init and the personalised-ads setting have both run.
            callInitBefore(null);
            WMAdConfig config = WindMillAd.sharedAds().getAdConfig();
            if (config != null && config.getCustomController() != null) {
                customController = config.getCustomController();
            }
            // Each override returns the custom controller's answer when one was found and
            // otherwise the OctopusAdSdkController default.
            Octopus.init(context, appId, new OctopusAdSdkController() {

                @Override
                public boolean isCanUsePhoneState() {
                    if (customController != null) {
                        return customController.isCanUsePhoneState();
                    }
                    return super.isCanUsePhoneState();
                }

                @Override
                public boolean isCanUseLocation() {
                    if (customController != null) {
                        return customController.isCanUseLocation();
                    }
                    return super.isCanUseLocation();
                }

                @Override
                public String getImei() {
                    if (customController != null) {
                        return customController.getDevImei();
                    }
                    return super.getImei();
                }


                @Override
                public OctLocation getLocation() {
                    if (customController != null) {
                        Location location = customController.getLocation();
                        // A null location from the custom controller falls back to the default
                        // instead of building an OctLocation.
                        if (location != null) {
                            int coordinateType = getCoordinateType(location);
                            // Longitude is passed before latitude, followed by the coordinate type
                            // and the fix time from Location.getTime.
                            return new OctLocation(location.getLongitude(), location.getLatitude(), coordinateType, location.getTime());
                        }
                    }
                    return super.getLocation();
                }

                @Override
                public boolean isCanUseOaid() {
                    if (customController != null) {
                        return customController.isCanUseOaid();
                    }
                    return super.isCanUseOaid();
                }

                @Override
                public String getOaid() {
                    if (customController != null) {
                        return customController.getDevOaid();
                    }
                    return super.getOaid();
                }
            });
            // Personalised ads are limited exactly when the framework's personalised-advertising
            // switch is off.
            Octopus.setLimitPersonalAds(!WindMillAd.sharedAds().isPersonalizedAdvertisingOn());
            callInitSuccess();
        } catch (Throwable e) {
            e.printStackTrace();
            // Any Throwable, including one thrown by Octopus.init, is reported as
            // ERROR_AD_ADAPTER_LOAD with the exception's message.
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    @Override
    public void notifyPrivacyStatusChange() {
        try {
            // Re-applies the inverted personalised-advertising switch; exceptions are printed and
            // not passed to the caller.
            Octopus.setLimitPersonalAds(!WindMillAd.sharedAds().isPersonalizedAdvertisingOn());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        return Octopus.getSdkVersion();
    }

    @Override
    public int getAdapterSdkVersion() {
        return 39000;
    }

    // Maps the location provider name to a coordinate type: 0 WGS-84 (default), 1 GCJ-02, 2 BD-09
    static int getCoordinateType(Location location) {
        // Provider names are compared ignoring case, so "gps" and "GPS" both give 0.
        String provider = location.getProvider();
        // A null provider matches no name because equalsIgnoreCase(null) is false, so like any
        // unknown name it ends at 0.
        if (!"WGS-84".equalsIgnoreCase(provider) && !"GPS".equalsIgnoreCase(provider)) {
            // "amap" returns 1; each of the two groups also accepts one escaped non-ASCII name.
            if ("GCJ-02".equalsIgnoreCase(provider) || "AMAP".equalsIgnoreCase(provider)
                    || "GAODE".equalsIgnoreCase(provider) || "\u9ad8\u5fb7".equalsIgnoreCase(provider)) {
                return 1;
            }
            if ("BAIDU".equalsIgnoreCase(provider) || "BD09".equalsIgnoreCase(provider)
                    || "BD-09".equalsIgnoreCase(provider) || "\u767e\u5ea6".equalsIgnoreCase(provider)) {
                return 2;
            }
        }
        return 0;
    }


    public static Map<String,Object> castBiddingInfo(boolean isWin, Map<String, String> bid_data) {
        // A new map is built on each call; win and loss write different keys, bidEcpm and
        // auctionPrice, so a caller must read the key matching isWin.
        Map<String,Object> bidInfo = new HashMap<>();
        if (isWin) {
            String win_ecpm = bid_data.get(WMBidUtil.WIN_ECPM);
            // TextUtils.isEmpty treats null and "" alike, so WIN_ECPM "" with WINNER_ECPM "120"
            // yields bidEcpm "120"; if both are empty, WINNER_ECPM's value is stored.
            if (TextUtils.isEmpty(win_ecpm)) {
                win_ecpm = bid_data.get(WMBidUtil.WINNER_ECPM);
            }
            bidInfo.put("bidEcpm", win_ecpm);
            // The loss price is only logged here and is not put into the returned map.
            SigmobLog.i("---notifyBiddingResult---castBiddingInfo---isWin:"+bid_data.get(WMBidUtil.LOSS_ECPM));
        } else {
            String adn = bid_data.get(WMBidUtil.ADN);
            // the winning network id is matched but does not change the result
            if (!TextUtils.isEmpty(adn)) {
                switch (adn) {
                    case "9":
                    case "13":
                    case "16":
                    case "19":
                    case "21":
                    case "28":
                    default:
                        break;
                }
            }
            // On a loss the price comes from ECPM, falling back to WIN_ECPM when ECPM is null or
            // empty.
            String win_ecpm = bid_data.get(WMBidUtil.ECPM);
            if (TextUtils.isEmpty(win_ecpm)) {
                win_ecpm = bid_data.get(WMBidUtil.WIN_ECPM);
            }
            bidInfo.put("auctionPrice", win_ecpm);
        }
        return bidInfo;
    }

    /**
     * Returns a new map holding request_id as a String when the input has an llsid entry; the
     * value goes through toString, so a number 12345 becomes "12345".
     */
    public static Map<String,Object> getRequestId(Map<String,Object> map) {
        if (map != null) {
            Object request_id = map.get("llsid");
            WMLogUtil.i("KuaiShouAdapterProxy------getRequestId "+request_id);
            // A missing llsid, like a null map, yields null rather than an empty map, so callers
            // must check for null.
            if (request_id != null) {
                Map<String,Object> returnKV = new HashMap<>();
                returnKV.put("request_id",request_id.toString());
                WMLogUtil.i("KuaiShouAdapterProxy------option "+returnKV);
                return returnKV;
            }
        }else {
            WMLogUtil.i("KuaiShouAdapterProxy------getRequestId map null ");
        }
        return null;
    }
}
