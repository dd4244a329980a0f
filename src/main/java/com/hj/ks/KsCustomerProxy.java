/*
 * Sets up KsAdSDK for the custom adapters and reports the network SDK version to the mediation
 * layer. initializeADN parses the app id from the custom_info JSON string and stores it in the
 * process-wide Storage singleton, which KsCustomerInterstitial and KsCustomerReward read on each
 * load. It then initializes and starts the SDK, and the start callback reports init success or
 * failure.
 */
package com.hj.ks;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONObject;

public class KsCustomerProxy extends WMCustomAdapterProxy {
    private String TAG = getClass().getSimpleName();

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public String getNetworkSdkVersion() {
        return KsAdSDK.getSDKVersion();
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> map) {
        try {
            String customInfo = (String) map.get("custom_info");
            String appid = new JSONObject(customInfo).optString("appid");
            // Stored before SDK init; the adapters' load methods read it through
            // Storage.getInstance().
            Storage.getInstance().setAppId(appid);
            SdkConfig config = new SdkConfig.Builder()
                    .appId(appid)
                    .showNotification(true)
                    .debug(true)
                    .setStartCallback(new KsInitCallback() {
                        @Override
                        public void onFail(int code, String msg) {
                            callInitFail(code, msg);
                        }

                        @Override
                        public void onSuccess() {
                            callInitSuccess();
                        }
                    })
                    .build();
            KsAdSDK.init(context, config);
            // init takes the config and start begins startup, whose outcome arrives in the
            // KsInitCallback set above.
            KsAdSDK.start();
        } catch (Throwable e) {
            // Any throwable from parsing or SDK setup becomes an init failure carrying the adapter
            // load error code.
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }

    }

    @Override
    public void notifyPrivacyStatusChange() {

    }

    public static class Storage {
        private static volatile Storage mInstance = null;
        private String appId;

        /**
         * Double-checked locking: the volatile field lets callers skip the lock once the instance
         * exists, and the inner null check stops two racing threads from each creating one.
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

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }
}
