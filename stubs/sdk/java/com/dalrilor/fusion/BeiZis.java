// Stand-in for the fusion ad SDK's com.dalrilor.fusion.BeiZis (an ad service, not rebuilt): the
// SDK's start, and each placement's ad policy (the project's AdConfig). Settings (System
// properties), for running without the SDK's servers: fusion.price.<placementId> gives that
// placement's bid in cents (default 100); fusion.nofill lists placement ids (comma separated,
// "*" for all) whose policy allows no load. Only the members callers use.
package com.dalrilor.fusion;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class BeiZis {

    static final String TAG = "Fusion";

    private static String appId;

    public static void init(Context context, String appId) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("app id is empty");
        }
        BeiZis.appId = appId;
        Log.i(TAG, "init " + appId);
    }

    public static String getSdkVersion() {
        return "4.90.4.26-standin";
    }

    static boolean isInited() {
        return appId != null;
    }

    /** The placement's settings as the SDK's server would give them. */
    static AdConfig configFor(String placementId) {
        String noFill = System.getProperty("fusion.nofill", "");
        boolean allowed = !noFill.equals("*") && !Arrays.asList(noFill.split(",")).contains(placementId);
        return new AdConfig.AdConfigBuilder(placementId).setSkippable(true).setPolicy(new AdPolicy(allowed)).build();
    }

    static int priceOf(String placementId) {
        return Integer.parseInt(System.getProperty("fusion.price." + placementId, "100"));
    }
}
