/*
 * Bridges the host mediation layer to the TTAdSdk. initializeADN builds a TTAdConfig from host
 * settings and privacy switches, starts the SDK once across adapters through WMInitManager, and
 * stores a shared TTAdNative that ad adapters fetch with getTTAdNative. The built config is kept
 * so notifyPrivacyStatusChange can push a new personalization flag later; that method does nothing
 * until initializeADN has built the config. Static helpers translate between the two sides:
 * castBiddingInfo maps WMBidUtil bidding keys to the SDK's win and loss fields, getReason pulls a
 * numeric reason out of an error message, and getRequestId extracts the request id from an ad's
 * extra info. getPluginVersion caches the loaded plugin version across calls.
 */
package com.quatatix.gromore;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.TextUtils;

import com.bytedance.pangle.Zeus;
import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WMAdConfig;
import com.quatatix.vivatb.WMCustomController;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMInitManager;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroAdapterProxy extends WMCustomAdapterProxy {
    /**
     * Cached plugin version. "-1" means not yet read, and "", "0", "-1" and "-2" all make
     * getPluginVersion query the plugin again.
     */
    private static String pluginVersion = "-1";
    private String className = this.getClass().getSimpleName();
    /**
     * Shared by every adapter through getTTAdNative. It is static, so the last initializeADN to
     * reach its creation step replaces it, and it is null until then.
     */
    private static TTAdNative adNative;
    /**
     * Config built by this proxy's initializeADN and reused by notifyPrivacyStatusChange; it is
     * null before init.
     */
    private TTAdConfig adConfig;

    /**
     * 获取插件版本
     */
    public static String getPluginVersion() {
        // Sentinel values count as unknown and trigger a fresh plugin lookup, while any other
        // cached value is returned as is. Example: the first call sees "-1", reads version 5 from
        // the plugin, stores "5", and every later call returns "5" without a lookup.
        if (TextUtils.isEmpty(pluginVersion) || pluginVersion.equals("0") || pluginVersion.equals("-1") || pluginVersion.equals("-2")) {
            try {
                // Reads the version of the plugin registered under this package name; a null
                // plugin or a failed read throws and lands in the catch.
                int version = Zeus.getPlugin("com.byted.pangle").getVersion();
                WMLogUtil.i("GroAdapterProxy getPluginVersion version: " + version);
                pluginVersion = String.valueOf(version);
                return pluginVersion;
            } catch (Exception exception) {
                WMLogUtil.e("GroAdapterProxy getPluginVersion error: " + exception.getMessage());
            }
            // On failure "-2" is returned but not stored, so the field keeps its sentinel and the
            // next call retries the lookup.
            return "-2";
        } else {
            return pluginVersion;
        }
    }

    /**
     * The mediation's bidding result (WMBidUtil keys) in the SDK's terms: on a win the price to beat
     * (the highest loser's, else the own), on a loss the winner's price, the reason and the winner.
     */
    public static Map<String, Object> castBiddingInfo(boolean isWin, Map<String, ?> bidding) {
        HashMap<String, Object> resultMap = new HashMap<>();
        // Null bidding gives an empty map, so callers later find no prices in it.
        if (bidding == null) {
            return resultMap;
        }
        if (isWin) {
            Object lossEcpm = bidding.get(WMBidUtil.LOSS_ECPM);
            // Example: LOSS_ECPM "120" and WIN_ECPM "150" give auctionBidToWin "120". If LOSS_ECPM
            // is absent, "0" or not numeric, isPrice fails and "150" is used instead.
            resultMap.put("auctionBidToWin", isPrice(lossEcpm) ? lossEcpm : bidding.get(WMBidUtil.WIN_ECPM));
        } else {
            resultMap.put("auctionPrice", bidding.get(WMBidUtil.ECPM));
            resultMap.put("lossReason", bidding.get(WMBidUtil.REASON));
            resultMap.put("winBidder", bidding.get(WMBidUtil.ADN));
        }
        return resultMap;
    }

    /**
     * True only for a non-null value whose string form parses as a double above zero; "abc", "0"
     * and "-5" all give false.
     */
    private static boolean isPrice(Object value) {
        try {
            return value != null && Double.parseDouble(String.valueOf(value)) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    public static String getReason(String erro) {
        try {
            if (!TextUtils.isEmpty(erro)) {
                // Captures the digits after "reason:", allowing any spaces in between; for example
                // "load fail reason: 102" yields "102". Only the first match counts, and a null,
                // empty or unmatched message gives "".
                String regex = "reason:[\\ ]*(\\d+)";
                //建立正则表达式编译环境
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(erro);
                //取出第一个匹配的数字
                if (m.find()) {
                    return m.group(1);
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return "";
    }

    @Override
    public String getNetworkSdkVersion() {
        return TTAdSdk.getAdManager().getSDKVersion();
    }

    @Override
    public int getAdapterSdkVersion() {
        return 39000;
    }

    @Override
    public String getAdapterPluginVersion() {
        return getPluginVersion();
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public void notifyPrivacyStatusChange() {
        String methodName = "notifyPrivacyStatusChange";
        SigmobLog.i(className + " " + methodName);
        // Acts only after initializeADN has built adConfig. It rewrites the same JSON flag set at
        // init from the host's current personalization setting and pushes it to the running SDK
        // through updateAdConfig.
        if (adConfig != null) {
            String data;
            if (WindMillAd.sharedAds().isPersonalizedAdvertisingOn()) {
                //1表示打开, 0表示关闭
                data = "[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]";
            } else {
                data = "[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]";
            }
            adConfig.setData(data);

            TTAdSdk.updateAdConfig(adConfig);
        }
    }

    @Override
    public void initializeADN(final Context context, Map<String, Object> adapterSettings) {
        try {
            // Everything below needs the SDK's ad manager; if it is null, nothing is configured
            // and no init callback is fired.
            if (TTAdSdk.getAdManager() != null) {
                //聚合 Appid
                String appid = (String) adapterSettings.get("appId");
                String methodName = "initializeADN";
                SigmobLog.i(className + "---" + methodName + ":" + appid + ":" + TTAdSdk.isInitSuccess());

                // Falls back to "unknown" when the label can't be read. Any Throwable from the
                // package lookup or the String cast is swallowed so init continues.
                String appName = "unknown";
                try {
                    PackageManager packageManager = context.getPackageManager();
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                    appName = (String) packageManager.getApplicationLabel(applicationInfo);
                } catch (Throwable throwable) {
                }

                String data;
                if (WindMillAd.sharedAds().isPersonalizedAdvertisingOn()) {
                    //1表示打开, 0表示关闭
                    data = "[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]";
                } else {
                    data = "[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]";
                }

                // The host's privacy controller may be absent; it is copied to a final local so
                // the anonymous controller below can capture it.
                WMCustomController DskCustomController = null;
                WMAdConfig windmillAdConfig = WindMillAd.sharedAds().getAdConfig();
                if (windmillAdConfig != null) {
                    DskCustomController = windmillAdConfig.getCustomController();
                }
                final WMCustomController customController = DskCustomController;

                // Each TTCustomController override below asks the host controller when one exists
                // and otherwise falls back to the SDK's default from super. With no host
                // controller, the SDK's own privacy behavior applies unchanged.
                TTAdConfig.Builder builder = new TTAdConfig.Builder()
                        .appId(appid)
                        .appName(appName)
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .data(data)
                        .supportMultiProcess(WindMillAd.sharedAds().isSupportMultiProcess())
                        .directDownloadNetworkType(4, 6, 5, 3, 2, 1)
                        .customController(new TTCustomController() {
                            //是否使用AppList，false 禁止使用
                            @Override
                            public boolean alist() {
                                if (customController != null) {
                                    return customController.isCanUseAppList();
                                }

                                return super.alist();
                            }

                            @Override
                            public IMediationPrivacyConfig getMediationPrivacyConfig() {
                                return new MediationPrivacyConfig() {
                                    @Override
                                    public boolean isLimitPersonalAds() {
                                        // Inverts the host flag: personalization on means ads are
                                        // not limited.
                                        return !WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
                                    }

                                    @Override
                                    public boolean isCanUseOaid() {
                                        if (customController != null) {
                                            return customController.isCanUseOaid();
                                        }
                                        return super.isCanUseOaid();
                                    }
                                };
                            }

                            @Override
                            public String getDevImei() {
                                if (customController != null) {
                                    return customController.getDevImei();
                                }

                                return super.getDevImei();
                            }

                            @Override
                            public String getDevOaid() {
                                if (customController != null) {
                                    return customController.getDevOaid();
                                }

                                return super.getDevOaid();
                            }

                            @Override
                            public String getAndroidId() {
                                if (customController != null) {
                                    return customController.getAndroidId();
                                }

                                return super.getAndroidId();
                            }

                            @Override
                            public LocationProvider getTTLocation() {
                                // A location is passed only when the host supplies one, wrapped in
                                // LocationWrapper to fit the SDK's LocationProvider interface;
                                // otherwise the SDK default is used.
                                if (customController != null && customController.getLocation() != null) {
                                    return new LocationWrapper(customController.getLocation());
                                }

                                return super.getTTLocation();
                            }

                            //是否允许sdk主动使用地理位置信息 true可以获取 ，false禁止获取
                            @Override
                            public boolean isCanUseLocation() {
                                if (customController != null) {
                                    return customController.isCanUseLocation();
                                }
                                return super.isCanUseLocation();
                            }

                            @Override
                            public boolean isCanUseWifiState() {
                                if (customController != null) {
                                    return customController.isCanUseWifiState();
                                }
                                return super.isCanUseWifiState();
                            }

                            @Override
                            public boolean isCanUsePhoneState() {
                                if (customController != null) {
                                    return customController.isCanUsePhoneState();
                                }
                                return super.isCanUsePhoneState();
                            }

                            @Override
                            public boolean isCanUseWriteExternal() {
                                if (customController != null) {
                                    return customController.isCanUseWriteExternal();
                                }
                                return super.isCanUseWriteExternal();
                            }

                            @Override
                            public boolean isCanUsePermissionRecordAudio() {
                                if (customController != null) {
                                    return customController.isCanUsePermissionRecordAudio();
                                }
                                return super.isCanUsePermissionRecordAudio();
                            }

                            @Override
                            public boolean isCanUseAndroidId() {
                                if (customController != null) {
                                    return customController.isCanUseAndroidId();
                                }
                                return super.isCanUseAndroidId();
                            }

                            @Override
                            public String getMacAddress() {
                                if (customController != null) {
                                    return customController.getMacAddress();
                                }
                                return super.getMacAddress();
                            }

                        });
                // Enabling mediation sits in its own try, so a Throwable here is only printed and
                // the rest of the config is still built.
                try {
                    builder.useMediation(true);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }


                // Lets the base class adjust the builder before build freezes it into adConfig, so
                // this call must stay ahead of build.
                callInitBefore(builder);

                adConfig = builder.build();

                // There are three paths. If the SDK is already ready, success is reported at once.
                // If another adapter's init is in progress, a listener is queued on WMInitManager.
                // Otherwise this call marks init in progress, starts the SDK and forwards the
                // outcome both to itself and to WMInitManager, so queued listeners get the same
                // result.
                if (TTAdSdk.isSdkReady()) {
                    callInitSuccess();
                } else {
                    methodName = "initializeADN";
                    SigmobLog.i(className + " " + methodName + ":" + WMInitManager.sharedInstance().isInitiating());

                    boolean isInitiating = WMInitManager.sharedInstance().isInitiating();
                    if (isInitiating) {
                        WMInitManager.sharedInstance().addInitListener(this, new WMInitManager.InitListener() {
                            @Override
                            public void onSuccess() {
                                String methodName = "onSuccess";
                                SigmobLog.i(className + " WMInitManager " + methodName);
                                callInitSuccess();
                            }

                            @Override
                            public void onError(int code, String message) {
                                String methodName = "onError";
                                SigmobLog.i(className + " WMInitManager " + methodName + ":" + code + ":" + message);
                                callInitFail(code, message);
                            }
                        });
                    } else {
                        // Set before init so that a concurrent initializeADN takes the listener
                        // path instead of starting the SDK a second time.
                        WMInitManager.sharedInstance().setInitiating(true);
                        TTAdSdk.init(context, adConfig);
                        TTAdSdk.start(new TTAdSdk.Callback() {
                            @Override
                            public void success() {
                                String methodName = "success";
                                SigmobLog.i(className + " " + methodName);
                                callInitSuccess();
                                // Releases the adapters that queued on the shared manager while
                                // this init was running.
                                WMInitManager.sharedInstance().callInitSuccess();
                            }

                            @Override
                            public void fail(int code, String msg) {
                                String methodName = "fail";
                                SigmobLog.i(className + " " + methodName + ":" + code + ":" + msg);
                                callInitFail(code, msg);
                                WMInitManager.sharedInstance().callInitFail(code, msg);
                            }
                        });
                    }
                }

                // Created on every path once this line runs, even before start has called back, so
                // getTTAdNative is non-null from here on.
                adNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Any Throwable during setup is reported as an adapter load error carrying the
            // throwable's message.
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage());
        }
    }

    /**
     * Returns a new map holding only the request_id entry. It returns null when the extra info is
     * null or empty, lacks request_id, or throws on access.
     */
    public static Map<String, Object> getRequestId(Map<String, Object> extraInfo) {
        try {
            if (extraInfo != null && !extraInfo.isEmpty()) {
                Object o = extraInfo.get("request_id");
                WMLogUtil.i("-------getRequestId " + o);
                if (o != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("request_id", o);
                    return map;
                }
            } else {
                WMLogUtil.i("----GroAdapterProxy---getRequestId map null");
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Null until some initializeADN has reached its createAdNative step; banner loads call this
     * directly.
     */
    public static TTAdNative getTTAdNative() {
        return adNative;
    }

    /**
     * Adapts an android Location to the SDK's LocationProvider; each getter reads the wrapped
     * Location at call time.
     */
    final class LocationWrapper implements LocationProvider {
        private Location location;

        public LocationWrapper(Location location) {
            this.location = location;
        }

        @Override
        public double getLatitude() {
            return location.getLatitude();
        }

        @Override
        public double getLongitude() {
            return location.getLongitude();
        }
    }
}
