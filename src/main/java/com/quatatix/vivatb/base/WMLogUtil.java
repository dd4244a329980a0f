package com.quatatix.vivatb.base;

import android.util.Log;

/**
 * Log of the mediation. Debug and info lines are written only while isEnableLog is set (see
 * WindMillAd.setDebugEnable); errors always are.
 */
public class WMLogUtil {

    public static final String TAG = "WindMill";

    /**
     * A plain static flag for the whole process; it switches d, dd and i together.
     */
    public static boolean isEnableLog = false;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf makes a null message log as "null".
        if (isEnableLog) Log.d(tag, String.valueOf(msg));
    }

    /**
     * Detail dump (requests, responses); same gate as d.
     */
    public static void dd(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isEnableLog) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // Not gated by isEnableLog: errors are always written.
        Log.e(tag, String.valueOf(msg));
    }
}
