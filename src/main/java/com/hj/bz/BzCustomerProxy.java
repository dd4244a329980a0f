/*
 * Initializes the SDK for the mediation layer: initializeADN takes the app id from the custom_info
 * JSON, saves it in the Storage singleton, and calls BeiZis.init. Each ad adapter reads that saved
 * id to run init again before loading.
 */
package com.hj.bz;

import android.content.Context;

import com.dalrilor.fusion.BeiZis;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONObject;

import com.velmetra.libs.log.LogBuilder;

public class BzCustomerProxy extends WMCustomAdapterProxy {
    private String TAG = getClass().getSimpleName();

    @Override
    public void initializeADN(Context context, Map<String, Object> extra) {
        try {
            String customInfo = (String) extra.get("custom_info");
            JSONObject jsonObject = new JSONObject(customInfo);
            String hiId = jsonObject.optString("appid");

            // Stored before init, so a later load can retry init with the same id even if
            // BeiZis.init below fails.
            Storage.getInstance().setAppId(hiId);

            BeiZis.init(context, hiId);

            callInitSuccess();

        } catch (Throwable e) {
            String msg = LogBuilder.of("BzCustomerProxy initializeADN err: ").append(e.getMessage()).toString();
            // JSON parse errors and SDK init errors are both reported with the adapter load error
            // code.
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }


    @Override
    public String getNetworkSdkVersion() {
        return BeiZis.getSdkVersion();
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public void notifyPrivacyStatusChange() {

    }

    public static class Storage {

        private String appId;

        private static volatile Storage mInstance;

        /**
         * The volatile field makes the unlocked check see only a fully built instance, and the
         * lock stops two threads from each creating one.
         */
        public static Storage getInstance() {
            if (null == mInstance) {
                synchronized (Storage.class) {
                    if (null == mInstance) {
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
