// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsAdSDK (not served by Maven Central): SDK
// init under an app id; start succeeds once an app id is set and tells the config's callback.
package com.kwad.sdk.api;

import android.content.Context;
import android.util.Log;

public class KsAdSDK {

    private static SdkConfig config;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static void init(Context context, SdkConfig config) {
        KsAdSDK.config = config;
        Log.i(Placeholder.TAG, "init " + config.getAppId());
    }

    public static void start() {
        if (config == null) {
            return;
        }
        KsInitCallback callback = config.getStartCallback();
        if (callback == null) {
            return;
        }
        if (config.getAppId() == null || config.getAppId().isEmpty()) {
            callback.onFail(40001, "no app id");
        } else {
            callback.onSuccess();
        }
    }

    public static String getAppId() {
        return config != null ? config.getAppId() : null;
    }

    /**
     * The version is a fixed string in this stub, where the real SDK reports the version of the
     * library in use.
     */
    public static String getSDKVersion() {
        return "1.0.0-standin";
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
