/*
 * Initializes the ad SDK for the host mediation layer and records the credentials the ad adapters
 * use. initializeADN parses the JSON in the map entry custom_info for appid and key, stores them
 * in the Storage singleton, applies fixed user and consent settings to the shared WindAds
 * instance, then calls init and start. Init results go to callInitSuccess or callInitFail, and any
 * exception or error along the way is also reported through callInitFail. SigCustomerInterstitial
 * and SigCustomerReward read the appId from Storage when they load, so this method has to run
 * first for them to get a non-null appId.
 */
package com.hj.sig;

import android.content.Context;
import android.text.TextUtils;

import com.velmetra.libs.log.LogBuilder;
import com.quatatix.vivasg.OnInitializationListener;
import com.quatatix.vivasg.OnStartListener;
import com.quatatix.vivasg.WindAdOptions;
import com.quatatix.vivasg.WindAds;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;

public class SigCustomerProxy extends WMCustomAdapterProxy {
    private String TAG = getClass().getSimpleName();

    @Override
    public void initializeADN(Context context, Map<String, Object> map) {
        try {
            String channelInfo = (String) map.get("custom_info");
            JSONObject jsonObject = new JSONObject(channelInfo);
            // optString yields an empty string when a field is missing, so a missing appid or key
            // is stored and passed on as empty rather than failing here.
            String appId = jsonObject.optString("appid");
            String key = jsonObject.optString("key");
            // Stored before SDK init, so the adapters see these values even if init later fails.
            Storage.getInstance().setApp(appId, key);

            String tag = "SigCustomerProxy initializeADN:" + appId;
            String tagKey = "SigCustomerProxy initializeADN key:" + key;


            WindAds ads = WindAds.sharedAds();
            String lastAppId = ads.getAppId();
            // Runs only when the SDK already holds a non-empty appId that differs from the new
            // one, and then sets the private field b to false through reflection before init. If
            // that field does not exist, getDeclaredField throws and the catch reports an init
            // failure.
            if (!TextUtils.isEmpty(lastAppId) && !TextUtils.equals(appId, lastAppId)) {
                Field field = ads.getClass().getDeclaredField("b");
                field.setAccessible(true);
                field.set(ads, false);//上一次与此次appId不一致，需要重新初始化
            }
            // These fixed user and consent values are applied on every call, before init.
            ads.setUserAge(18);
            ads.setAdult(true);
            ads.setPersonalizedAdvertisingOn(true);
            ads.setIsAgeRestrictedUser(2);
            ads.setUserGDPRConsentStatus(1);
            ads.init(context, new WindAdOptions(appId, key), new OnInitializationListener() {
                @Override
                public void onInitializationSuccess() {
                    callInitSuccess();
                }

                @Override
                public void onInitializationFail(String error) {
                    callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), error);
                }
            });
            // start is called right after init without waiting for init's callback, and both start
            // callbacks are empty, so the outcome of start is never reported to the host.
            ads.start(new OnStartListener() {
                @Override
                public void onStartSuccess() {

                }

                @Override
                public void onStartFail(String error) {

                }
            });
        } catch (Exception e) {
            LogBuilder.of("SigCustomerProxy initializeADN err: ").append(e.getMessage()).toString();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        } catch (Throwable throwable) {
            LogBuilder.of("SigCustomerProxy initializeADN err: ").append(throwable.getMessage()).toString();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage());
        }
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public String getNetworkSdkVersion() {
        // The reported version comes straight from the SDK.
        return WindAds.getVersion();
    }

    @Override
    public void notifyPrivacyStatusChange() {

    }

    /**
     * Process-wide holder for the credentials from initializeADN; both fields stay null until
     * setApp is first called.
     */
    public static class Storage {
        private static volatile Storage mInstance;
        private String appId;
        private String appKey;

        /**
         * Double-checked locking: the volatile field makes an instance created by one thread
         * visible to others, and the second null check inside the lock stops two threads from each
         * creating one.
         */
        public static Storage getInstance() {
            if (mInstance == null) {
                synchronized (Storage.class) {
                    if (mInstance == null) {
                        mInstance = new Storage();
                    }
                }
            }
            return mInstance;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        /**
         * Overwrites both values together, so a later initializeADN replaces the earlier pair.
         */
        public void setApp(String appId, String appKey) {
            this.appId = appId;
            this.appKey = appKey;
        }
    }
}
