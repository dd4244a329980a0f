package com.quatatix.vivacn.logger;

import android.util.Log;

import java.util.logging.Level;

/**
 * Log of the SDK, written to android.util.Log under one tag. setSdkHandlerLevel sets the lowest
 * level that is still written: INFO writes everything, SEVERE only errors.
 */
public class SigmobLog {

    private static final String TAG = "windmill";

    private static volatile Level level = Level.INFO;

    /**
     * Null is ignored and the previous level stays.
     */
    public static void setSdkHandlerLevel(Level newLevel) {
        if (newLevel != null) {
            level = newLevel;
        }
    }

    private static boolean enabled(Level messageLevel) {
        // INFO is 800, WARNING 900, SEVERE 1000. Level.OFF silences i and w.
        return messageLevel.intValue() >= level.intValue();
    }

    public static void i(String message) {
        if (enabled(Level.INFO)) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void w(String message) {
        if (enabled(Level.WARNING)) {
            Log.w(TAG, String.valueOf(message));
        }
    }

    /**
     * Errors skip the level check and are always written.
     */
    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }
}
