// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not served by Maven Central): the position,
// price and bidding reports every ad object shares. Reports are only logged.
package com.kwad.sdk.api;

import android.util.Log;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.HashMap;
import java.util.Map;

public abstract class KsAd {

    final long posId;
    private final long llsid = System.nanoTime();

    KsAd(long posId) {
        this.posId = posId;
    }

    public int getECPM() {
        return Placeholder.price(posId);
    }

    /** Tells the ad it won at bidEcpm, against the highest losing price. */
    public void setBidEcpm(long bidEcpm, long highestLossEcpm) {
        // This stub only logs the win notice, where the real SDK sends it to its ad servers.
        Log.i(Placeholder.TAG, "win notice " + posId + " " + bidEcpm + " " + highestLossEcpm);
    }

    /** Tells the ad it was not shown (lost the bidding, for code 2). */
    public void reportAdExposureFailed(int code, AdExposureFailedReason reason) {
        Log.i(Placeholder.TAG, "loss notice " + posId + " " + code);
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("llsid", llsid);
        return info;
    }
}
