// Stand-in for the GDT ad SDK's com.qq.e.ads.LiteAbstractAD (not served by Maven Central): the
// placement, price and bidding notices its ad classes share. Notices are only logged.
package com.qq.e.ads;

import android.util.Log;

import com.qq.e.comm.Placeholder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class LiteAbstractAD {

    protected final String placementId;
    protected final String requestId = UUID.randomUUID().toString();
    protected boolean loaded;
    private int bidEcpm = -1;

    protected LiteAbstractAD(String placementId) {
        this.placementId = placementId;
    }

    public int getECPM() {
        return Placeholder.price(placementId);
    }

    public void setBidECPM(int price) {
        bidEcpm = price;
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", requestId);
        return info;
    }

    public void sendWinNotification(Map<String, Object> info) {
        Log.i(Placeholder.TAG, "win notice " + placementId + " " + info);
    }

    public void sendLossNotification(Map<String, Object> info) {
        Log.i(Placeholder.TAG, "loss notice " + placementId + " " + info);
    }
}
