/*
 * Starts the WindAds SDK for the mediation layer, reports that SDK's version and bidding token,
 * and converts mediation bid results into the map that the SDK's win and loss notices take. Before
 * starting, it copies WindMillAd's debug and privacy settings into the SDK. initializeADN must run
 * first, because it stores the mediation custom controller in a field that the privacy callbacks
 * it registers read on every query. notifyPrivacyStatusChange later resyncs the
 * personalized-advertising flag. castBiddingInfo is a static helper that SigNIAdapter calls when
 * it reports a bidding outcome.
 */
package com.quatatix.sigmob;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivasg.OnInitializationListener;
import com.quatatix.vivasg.OnStartListener;
import com.quatatix.vivasg.WindAdBiddingLossReason;
import com.quatatix.vivasg.WindAdOptions;
import com.quatatix.vivasg.WindAds;
import com.quatatix.vivasg.WindCustomController;
import com.quatatix.vivatb.WMAdConfig;
import com.quatatix.vivatb.WMCustomController;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class SigAdapterProxy extends WMCustomAdapterProxy {

    private static final String TAG = "SigAdapterProxy#";

    /**
     * Reports its outcome only through callInitSuccess or callInitFail. Any throwable ends in
     * callInitFail with the exception message, including a null extra map or a non-String appId.
     */
    @Override
    public void initializeADN(final Context context, final Map<String, Object> extra) {
        try {
            String appId = (String) extra.get("appId");
            String appKey = (String) extra.get("apiKey");
            String windMillConfigId = WindMillAd.sharedAds().getAppId();
            // If appId in extra is empty or missing, the app id already configured on WindMillAd
            // is used.
            appId = TextUtils.isEmpty(appId) ? windMillConfigId : appId;
            SigmobLog.i("" + appId);
            WindAds windAds = WindAds.sharedAds();
            // WindAds gets the same debug flag and user age, adult, age-restriction, GDPR and
            // personalization settings as WindMillAd before it starts, so both SDKs apply one
            // privacy state.
            windAds.setDebugEnable(WMLogUtil.isEnableLog);
            windAds.setUserAge(WindMillAd.sharedAds().getUserAge());
            windAds.setAdult(WindMillAd.sharedAds().isAdult());
            windAds.setIsAgeRestrictedUser(WindMillAd.sharedAds().getAgeRestrictedStatus().getValue());
            windAds.setUserGDPRConsentStatus(WindMillAd.sharedAds().getUserGDPRConsentStatus().getValue());
            windAds.setPersonalizedAdvertisingOn(WindMillAd.sharedAds().isPersonalizedAdvertisingOn());
            WMAdConfig config = WindMillAd.sharedAds().getAdConfig();
            // Stored in the field rather than a local, so the anonymous controller below reads
            // whatever the field holds at each query. A null config leaves it null.
            customController = config == null ? null : config.getCustomController();

            WindAdOptions options = new WindAdOptions(appId, appKey);
            // When no controller is set, each permission check returns true. Location then falls
            // back to null, and the OAID and Android ID fall back to an empty string.
            options.setCustomController(new WindCustomController() {
                @Override
                public boolean isCanUseAppList() {
                    return customController == null || customController.isCanUseAppList();
                }

                @Override
                public boolean isCanUseLocation() {
                    return customController == null || customController.isCanUseLocation();
                }

                @Override
                public boolean isCanUsePhoneState() {
                    return customController == null || customController.isCanUsePhoneState();
                }

                @Override
                public boolean isCanUseWifiState() {
                    return customController == null || customController.isCanUseWifiState();
                }

                @Override
                public Location getAndroidLocation() {
                    return customController == null ? null : customController.getLocation();
                }

                @Override
                public String getOAID() {
                    return customController == null ? "" : customController.getDevOaid();
                }

                @Override
                public String getAndroidId() {
                    return customController == null ? "" : customController.getAndroidId();
                }

                @Override
                public boolean isCanUseAndroidId() {
                    return customController == null || customController.isCanUseAndroidId();
                }
            });

            boolean useStartWithOptions = false;
            try {
                //优先使用 init + start 接口，不存在时回退到 startWithOptions
                Class<?> windAdsClass = windAds.getClass();
                // getMethod throws when init is absent, which sends control to the catch below.
                // Any throwable from init or start also lands there and triggers the fallback.
                Method method = windAdsClass.getMethod("init", Context.class, WindAdOptions.class, OnInitializationListener.class);
                WMLogUtil.i(TAG, "initializeADN: method = " + method.getName());
                callInitBefore(options);
                // The init listener only logs. The adapter's success or failure is reported from
                // the start listener once start completes.
                windAds.init(context, options, new OnInitializationListener() {
                    @Override
                    public final void onInitializationFail(String s) {
                        WMLogUtil.e(TAG, "onInitializationFail: error = " + s);
                    }

                    @Override
                    public final void onInitializationSuccess() {
                        WMLogUtil.i(TAG, "onInitializationSuccess");
                    }
                });
                windAds.start(new OnStartListener() {
                    @Override
                    public final void onStartFail(String s) {
                        callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), s);
                    }

                    @Override
                    public final void onStartSuccess() {
                        callInitSuccess();
                    }
                });
            } catch (Throwable e) {
                // On the fallback path, startWithOptions is called reflectively and has no
                // callback, so success is assumed afterwards. If this method is also missing, the
                // exception reaches the outer catch and becomes callInitFail.
                Class<?> windAdsClass = windAds.getClass();
                Method method = windAdsClass.getMethod("startWithOptions", Context.class, WindAdOptions.class);
                WMLogUtil.e(TAG, "initializeADN: method = " + method.getName() + ", error = " + e.getMessage());
                method.invoke(windAds, context, options);
                useStartWithOptions = true;
            }

            // Only the fallback path reports success here. On the init path, callInitSuccess comes
            // from onStartSuccess, and calling it here as well would report success twice.
            if (useStartWithOptions) {
                callInitSuccess();
            }
        } catch (Throwable e) {
            WMLogUtil.e(TAG, "initializeADN: error = " + e.getMessage());
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        return WindAds.getVersion();
    }

    @Override
    public int getAdapterSdkVersion() {
        return 39000;
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public void notifyPrivacyStatusChange() {
        SigmobLog.i("");
        try {
            //设置个性化广告
            WindAds windAds = WindAds.sharedAds();
            // Only the personalized-advertising flag is resynced, and nothing is set when the SDK
            // already matches WindMillAd. Any exception is logged and swallowed, so a failed
            // update leaves the old value in place.
            boolean isPersonalizedAdvertisingOn = windAds.isPersonalizedAdvertisingOn();
            boolean isPersonalizedAdvertisingOn2 = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
            if (isPersonalizedAdvertisingOn == isPersonalizedAdvertisingOn2) {
                return;
            }
            windAds.setPersonalizedAdvertisingOn(isPersonalizedAdvertisingOn2);
        } catch (Exception e) {
            SigmobLog.i("" + e.getMessage());
        }
    }

    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> extra, Map<String, Object> config) {
        SigmobLog.i("");
        // The returned map holds the SDK version and the current SDK token; context, extra and
        // config are not read. A null token is stored as a null value.
        Map<String, String> biddingParam = new HashMap<>();
        biddingParam.put("sdkVersion", WindAds.getVersion());
        String sdkToken = WindAds.sharedAds().getSDKToken();
        biddingParam.put("sdkToken", sdkToken);
        return biddingParam;
    }

    /**
     * Set by initializeADN and read by the WindCustomController registered there. Null means every
     * permission query answers true.
     */
    WMCustomController customController;

    /**
     * Returns an empty map when referBidInfo is null. Otherwise CURRENCY is always present. The
     * win branch adds AUCTION_PRICE and HIGHEST_LOSS_PRICE, and the loss branch adds LOSS_REASON,
     * an optional AUCTION_PRICE and a mapped platform code.
     */
    public static Map<String, Object> castBiddingInfo(boolean isWin, Map<String, String> referBidInfo) {
        Map<String, Object> mBidInfo = new HashMap<>();
        if (referBidInfo == null) {
            return mBidInfo;
        }

        String currency = referBidInfo.get(WMBidUtil.CURRENCY);
        currency = TextUtils.isEmpty(currency) || !currency.equals("") ? "" : "";
        mBidInfo.put("CURRENCY", currency);

        String key = "";
        String value = "";
        String win_ecpm = referBidInfo.get(WMBidUtil.WIN_ECPM);
        if (isWin) {
            // On a win, the auction price is the winning eCPM and the highest losing eCPM is
            // reported with it. Either can be null when referBidInfo lacks it.
            mBidInfo.put("AUCTION_PRICE", win_ecpm);
            key = "HIGHEST_LOSS_PRICE";
            value = referBidInfo.get(WMBidUtil.LOSS_ECPM);
        } else {
            String expm = referBidInfo.get(WMBidUtil.ECPM);
            // The bidder's own eCPM is written first and is overwritten by the winning eCPM when
            // one exists. For example, ECPM 120 with WIN_ECPM 150 leaves AUCTION_PRICE at 150,
            // while ECPM 120 alone leaves 120.
            if (expm != null) {
                mBidInfo.put("AUCTION_PRICE", expm);
            }
            if (win_ecpm != null) {
                mBidInfo.put("AUCTION_PRICE", win_ecpm);
            }

            Map<String, Integer> reasonMap = new HashMap<String, Integer>() {
                {
                    put("100", WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.getCode());
                    put("203", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                    put("900", WindAdBiddingLossReason.LOSS_REASON_RETURN_ERROR.getCode());
                }
            };
            // Unknown or missing reason strings default to the low-price code. For example, "100"
            // maps to the timeout code, "900" maps to the error code, and "500" falls through to
            // low price.
            int reason = WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode();
            String reason_str = referBidInfo.get(WMBidUtil.REASON);
            if (!TextUtils.isEmpty(reason_str)) {
                Integer integer = reasonMap.get(reason_str);
                if (integer != null) {
                    reason = integer;
                }
            }
            mBidInfo.put("LOSS_REASON", reason);

            key = "";
            String adn = referBidInfo.get(WMBidUtil.ADN);
            //WMBidUtil ADN 对应的 sigmob 平台编号映射
            Map<String, String> mSigPlatMap = new HashMap<String, String>() {
                {
                    put("9", "1");
                    put("13", "2");
                    put("16", "3");
                    put("19", "4");
                    put("21", "5");
                    put("1", "6");
                    put("4", "7");
                    put("15", "8");
                }
            };
            // An adn value that is empty or not in the map yields 10001. For example, adn "13"
            // yields "2" and adn "7" yields "10001".
            if (!TextUtils.isEmpty(adn)) {
                String sigAdn = mSigPlatMap.get(adn);
                if (TextUtils.isEmpty(sigAdn)) {
                    sigAdn = "10001";
                }
                value = sigAdn;
            } else {
                value = "10001";
            }
        }
        mBidInfo.put(key, value);
        return mBidInfo;
    }
}
