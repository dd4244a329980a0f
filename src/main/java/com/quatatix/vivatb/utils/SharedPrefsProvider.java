package com.quatatix.vivatb.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The mediation's preference file.
 */
public class SharedPrefsProvider {

    public static SharedPreferences getSharedPreferences(Context context) {
        // Private to the app. Every call names the same file.
        return context.getSharedPreferences("windmill_sdk", Context.MODE_PRIVATE);
    }
}
