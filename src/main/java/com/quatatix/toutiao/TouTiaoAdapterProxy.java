package com.quatatix.toutiao;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WMAdConfig;
import com.quatatix.vivatb.WMCustomController;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMInitManager;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adapter proxy of the CSJ network: starts its SDK once for all CSJ adapters (without the
 * mediation layer), with the app's privacy choices, and holds the TTAdNative they load through.
 */
public class TouTiaoAdapterProxy extends WMCustomAdapterProxy {

    /**
     * Static, so one TTAdNative serves every CSJ adapter; it is null until an initializeADN call
     * gets past createAdNative.
     */
    private static TTAdNative adNative;
    private TTAdConfig adConfig;

    public static TTAdNative getTTAdNative() {
        return adNative;
    }

    /** The first number after "reason:" in an SDK error message, "" when there is none. */
    public static String getReason(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Only spaces may sit between "reason:" and the digits. For example, "load error,
            // reason: 20001" gives "20001".
            Matcher m = Pattern.compile("reason:[\\ ]*(\\d+)").matcher(message);
            if (m.find()) {
                return m.group(1);
            }
        }
        return "";
    }

    /**
     * The mediation's bidding result (WMBidUtil keys) in the SDK's terms: on a win the price to beat
     * (the highest loser's, else the own), on a loss the winner's price, the reason and the winner.
     */
    public static Map<String, Object> castBiddingInfo(boolean isWin, Map<String, ?> bidding) {
        Map<String, Object> result = new HashMap<>();
        // A null map gives an empty result, so every key the adapters read back is null.
        if (bidding == null) {
            return result;
        }
        if (isWin) {
            Object lossEcpm = bidding.get(WMBidUtil.LOSS_ECPM);
            // A loser price counts only if it parses to a number above zero. For example, "0",
            // "abc" or null all fall back to WIN_ECPM.
            result.put("auctionBidToWin", isPrice(lossEcpm) ? lossEcpm : bidding.get(WMBidUtil.WIN_ECPM));
        } else {
            result.put("auctionPrice", bidding.get(WMBidUtil.ECPM));
            result.put("lossReason", bidding.get(WMBidUtil.REASON));
            result.put("winBidder", bidding.get(WMBidUtil.ADN));
        }
        return result;
    }

    private static boolean isPrice(Object value) {
        try {
            return value != null && Double.parseDouble(String.valueOf(value)) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        return TTAdSdk.getAdManager().getSDKVersion();
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    /**
     * This is a JSON list with one entry. It is built on each call, so it follows the current
     * setting: "1" when personalized ads are on, "0" otherwise.
     */
    private static String personalData() {
        return "[{\"name\":\"personal_ads_type\",\"value\":\"" + (WindMillAd.sharedAds().isPersonalizedAdvertisingOn() ? "1" : "0") + "\"}]";
    }

    @Override
    public void notifyPrivacyStatusChange() {
        // This only applies once initializeADN has built a config. Before that, the current
        // setting is read by personalData() at init.
        if (adConfig != null) {
            adConfig.setData(personalData());
            TTAdSdk.updateAdConfig(adConfig);
        }
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> serverExtra) {
        try {
            // A missing appId entry, a null map or a non-String value throws here and is reported
            // as an init failure by the catch below.
            String appId = (String) serverExtra.get("appId");
            SigmobLog.i(getClass().getSimpleName() + " initializeADN " + appId);
            WMAdConfig wmAdConfig = WindMillAd.sharedAds().getAdConfig();
            // With no mediation controller, each privacy hook below falls back to the SDK default
            // (super).
            final WMCustomController controller = wmAdConfig != null ? wmAdConfig.getCustomController() : null;
            TTAdConfig.Builder builder = new TTAdConfig.Builder()
                    .appId(appId)
                    .allowShowNotify(true)
                    .data(personalData())
                    .supportMultiProcess(WindMillAd.sharedAds().isSupportMultiProcess())
                    .customController(new TTCustomController() {
                        @Override
                        public boolean alist() {
                            return controller != null ? controller.isCanUseAppList() : super.alist();
                        }

                        @Override
                        public boolean isCanUseLocation() {
                            return controller != null ? controller.isCanUseLocation() : super.isCanUseLocation();
                        }

                        @Override
                        public boolean isCanUsePhoneState() {
                            return controller != null ? controller.isCanUsePhoneState() : super.isCanUsePhoneState();
                        }

                        @Override
                        public boolean isCanUseAndroidId() {
                            return controller != null ? controller.isCanUseAndroidId() : super.isCanUseAndroidId();
                        }

                        @Override
                        public String getDevImei() {
                            return controller != null ? controller.getDevImei() : super.getDevImei();
                        }

                        @Override
                        public String getDevOaid() {
                            return controller != null ? controller.getDevOaid() : super.getDevOaid();
                        }

                        @Override
                        public String getAndroidId() {
                            return controller != null ? controller.getAndroidId() : super.getAndroidId();
                        }
                    });
            // Runs before build(), so changes made to the builder here reach adConfig.
            callInitBefore(builder);
            adConfig = builder.build();
            // There are three paths: the SDK was already started by an earlier adapter; another
            // adapter's start is in progress, so this one waits for its result; or the SDK is
            // started here.
            if (TTAdSdk.isSdkReady()) {
                callInitSuccess();
            } else if (WMInitManager.sharedInstance().isInitiating()) {
                WMInitManager.sharedInstance().addInitListener(this, new WMInitManager.InitListener() {
                    @Override
                    public void onSuccess() {
                        callInitSuccess();
                    }

                    @Override
                    public void onError(int code, String message) {
                        callInitFail(code, message);
                    }
                });
            } else {
                // Set before init and start, so adapters initializing meanwhile take the listener
                // path instead of starting the SDK a second time.
                WMInitManager.sharedInstance().setInitiating(true);
                TTAdSdk.init(context, adConfig);
                TTAdSdk.start(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        callInitSuccess();
                        // This adapter's callback fires first, then the adapters queued on
                        // WMInitManager.
                        WMInitManager.sharedInstance().callInitSuccess();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        callInitFail(code, msg);
                        WMInitManager.sharedInstance().callInitFail(code, msg);
                    }
                });
            }
            // Runs on every path, even while start is still pending. It uses the application
            // context, so the static field holds no Activity.
            adNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
        } catch (Throwable e) {
            // Any throw, including from init or start, is reported as an init failure with the
            // adapter-load code.
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }
}
