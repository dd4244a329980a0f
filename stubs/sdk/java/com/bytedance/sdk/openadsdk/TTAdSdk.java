// Stand-in for the CSJ / GroMore ad SDK's com.bytedance.sdk.openadsdk.TTAdSdk (not served by
// Maven Central): keeps the config, starts at once (no network), hands out the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;
    private static boolean ready;

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        Log.i(StandIn.TAG, "init " + adConfig.getAppId());
    }

    public static void start(Callback callback) {
        if (config == null) {
            callback.fail(4000, "init first");
            return;
        }
        ready = true;
        callback.success();
    }

    public static boolean isInitSuccess() {
        return ready;
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        config = adConfig;
    }

    private TTAdSdk() {
    }
}
