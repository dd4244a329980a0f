// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk, not served by Maven Central):
// the settings its ads answer from, for running without the SDK's servers. System properties:
// csj.price.<codeId> gives that slot's price in cents (default 100); csj.nofill lists code ids
// (comma separated, "*" for all) that get no fill; csj.noecpm lists code ids whose mediation
// manager reports no best eCPM (the price then stays only in the loaded results the ad holds);
// csj.express lists code ids whose GroMore feed ads are templates rather than self-rendered.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

final class StandIn {

    static final String TAG = "CSJ";
    /** The SDK's no-fill code. */
    static final int NO_FILL = 20001;
    static final Handler HANDLER = new Handler(Looper.getMainLooper());

    static double price(String codeId) {
        return Double.parseDouble(System.getProperty("csj.price." + codeId, "100"));
    }

    static boolean listed(String property, String codeId) {
        String list = System.getProperty(property, "");
        return list.equals("*") || Arrays.asList(list.split(",")).contains(codeId);
    }

    private StandIn() {
    }
}
