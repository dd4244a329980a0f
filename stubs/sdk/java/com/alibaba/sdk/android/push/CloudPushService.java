// Stand-in for Alibaba Cloud push's CloudPushService (com.alibaba.sdk.android.push). No push
// server is reached: register makes a device id once, keeps it in its own preferences and
// reports success on the main thread.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CloudPushService {

    private static final String PREFS = "cloud_push_stand_in";
    private static final String KEY_DEVICE_ID = "device_id";
    private String deviceId = "";

    public void register(Context context, final CommonCallback callback) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        deviceId = id;
        // Always reports success and never calls onFailed; the real service reports failures.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onSuccess("success");
            }
        });
    }

    /**
     * "" until register has run.
     */
    public String getDeviceId() {
        return deviceId;
    }
}
