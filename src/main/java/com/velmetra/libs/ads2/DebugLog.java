package com.velmetra.libs.ads2;

import android.util.Log;

import com.velmetra.openads.core.HJAdManger;

/**
 * Log of the HJ facade; debug and info lines only while its debug flag is on.
 */
public class DebugLog {

    private static final String TAG = "HJAdsSdk";

    public static void logDebug(String msg) {
        if (HJAdManger.getInstance().debug) Log.d(TAG, msg);
    }

    public static void logInfo(String msg) {
        if (HJAdManger.getInstance().debug) Log.i(TAG, msg);
    }

    public static void logWarning(String msg) {
        // Warnings are written whatever the debug flag says.
        Log.w(TAG, msg);
    }
}
