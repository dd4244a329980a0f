// Stand-in for the GDT ad SDK's com.qq.e.comm.managers.GDTAdSdk (not served by Maven Central):
// SDK start under an app id; the start succeeds once an app id is set.
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

import com.qq.e.comm.Placeholder;

public class GDTAdSdk {

    private static String appId;

    public interface OnStartListener {
        void onStartFailed(Exception e);

        void onStartSuccess();
    }

    public static void initWithoutStart(Context context, String appId) {
        GDTAdSdk.appId = appId;
        Log.i(Placeholder.TAG, "init " + appId);
    }

    public static void start(OnStartListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onStartFailed(new IllegalStateException("no app id"));
        } else {
            listener.onStartSuccess();
        }
    }

    public static String getAppId() {
        return appId;
    }
}
