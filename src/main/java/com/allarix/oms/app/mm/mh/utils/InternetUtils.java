package com.allarix.oms.app.mm.mh.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state helpers.
 */
public class InternetUtils {

    /**
     * True when any network is connected.
     */
    public static boolean internet(Context context) {
        return getNetworkState(context) != -1;
    }

    /**
     * ConnectivityManager.TYPE_* of the active network, or -1 when there is none.
     */
    public static int getNetworkState(Context context) {
        // A null context, a missing service or no connected network all give -1, so internet()
        // returns false.
        if (context == null) return -1;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return -1;
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
