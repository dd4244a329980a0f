/*
 * Performs the same KsAdSDK setup as KsCustomerProxy but keeps the app id in its own nested
 * Storage singleton, which KsCustomerRewardC reads when loading. initializeADN reads appid from
 * the custom_info JSON and stores it. It then builds an SdkConfig whose start callback reports
 * init success or failure, and calls init and then start.
 */
package com.hj.ks;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//快手扩展适配器C
public class KsCustomerProxyC extends WMCustomAdapterProxy {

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
            // optString returns a value even when appid is absent, so a missing key does not
            // throw; only invalid JSON does.
            String appid = new JSONObject(customInfo).optString("appid");
            // This Storage is separate from KsCustomerProxy.Storage; the C splash and reward read it.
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
            KsAdSDK.start();
        } catch (JSONException e) {
            e.printStackTrace();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }

    }

    @Override
    public void notifyPrivacyStatusChange() {

    }

    public static class Storage {
        private static com.hj.ks.KsCustomerProxyC.Storage mInstance = null;
        private String appId;

        /**
         * Created lazily on first call; the inner null check under the class lock keeps two
         * threads that enter at once from each creating an instance.
         */
        public static com.hj.ks.KsCustomerProxyC.Storage getInstance() {
            if (mInstance == null) {
                synchronized (com.hj.ks.KsCustomerProxyC.Storage.class) {
                    if (mInstance == null) {
                        mInstance = new com.hj.ks.KsCustomerProxyC.Storage();
                    }
                }
            }
            return mInstance;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            // Written by initializeADN and read by KsCustomerRewardC.load, so a load before init
            // passes a null app id to ReLoadUtil.
            this.appId = appId;
        }
    }

}
