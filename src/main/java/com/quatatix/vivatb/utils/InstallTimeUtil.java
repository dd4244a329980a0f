package com.quatatix.vivatb.utils;

import android.content.Context;

/**
 * When the app was first installed, in milliseconds since the epoch ("" when unknown).
 */
public class InstallTimeUtil {

    public static String getInstallTime(Context context) {
        // Any failure, including a missing package, gives "" rather than an exception.
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (Exception e) {
            return "";
        }
    }
}
