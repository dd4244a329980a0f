// Stand-in for the Octopus ad SDK's com.octopus.ad.Octopus (not served by Maven Central): SDK start
// and settings. Only the members callers use.
package com.octopus.ad;

import android.content.Context;
import android.util.Log;

public class Octopus {

    static final String TAG = "Octopus";

    private static String appId;
    private static OctopusAdSdkController controller;
    private static boolean limitPersonalAds;

    public static void init(Context context, String appId, OctopusAdSdkController controller) {
        Octopus.appId = appId;
        Octopus.controller = controller;
        Log.i(TAG, "init " + appId);
    }

    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }

    public static String getSdkVersion() {
        return "1.0.0-standin";
    }
}
