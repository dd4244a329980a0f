package com.allarix.oms.app.mm.mh.utils;

import android.content.Context;

import com.allarix.oms.app.mm.mh.base.BWNApplication;

/**
 * Reads app strings. A null context falls back to the application.
 */
public class LanguageUtil {

    public static String getString(Context context, int resId) {
        if (context == null) {
            // BWNApplication.applicationContext must be set before a call with a null context.
            context = BWNApplication.applicationContext;
        }
        return context.getResources().getString(resId);
    }
}
