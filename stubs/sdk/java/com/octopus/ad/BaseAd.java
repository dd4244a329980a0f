// Stand-in for the part every Octopus ad SDK ad class shares (not served by Maven Central): the
// "load" answers on the main looper a moment later with a fill (or a no-fill), a price and a
// request id. No network is asked. Settings (System properties), for running without the SDK's
// servers: octopus.price.<placementId> gives that placement's price in cents (default 100);
// octopus.nofill lists placement ids (comma separated, "*" for all) that get no fill.
package com.octopus.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.UUID;

abstract class BaseAd {

    /** The SDK's no-fill code. */
    static final int NO_FILL = 40001;

    final Context context;
    final String placementId;
    final Handler handler = new Handler(Looper.getMainLooper());
    private final String requestId = UUID.randomUUID().toString();
    boolean loaded;
    boolean destroyed;

    BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                String noFill = System.getProperty("octopus.nofill", "");
                if (noFill.equals("*") || Arrays.asList(noFill.split(",")).contains(placementId)) {
                    Log.i(Octopus.TAG, "no fill " + placementId);
                    onNoFill(NO_FILL);
                } else {
                    Log.i(Octopus.TAG, "fill " + placementId);
                    loaded = true;
                    onFill();
                }
            }
        });
    }

    abstract void onFill();

    abstract void onNoFill(int code);

    public int getPrice() {
        return Integer.parseInt(System.getProperty("octopus.price." + placementId, "100"));
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isValid() {
        return loaded && !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public void openAdInNativeBrowser(boolean nativeBrowser) {
    }

    public void sendWinNotice(int price) {
        Log.i(Octopus.TAG, "win notice " + placementId + " " + price);
    }

    public void sendLossNotice(int winPrice, String reason, String winner) {
        Log.i(Octopus.TAG, "loss notice " + placementId + " " + winPrice + " " + reason + " " + winner);
    }
}
