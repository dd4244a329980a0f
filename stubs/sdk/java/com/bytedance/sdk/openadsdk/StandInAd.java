// Stand-in for what every CSJ / GroMore ad object shares (not served by Maven Central): its slot,
// price (csj.price.<codeId>, cents) and request id, the price it is told, the win and loss
// notices (logged under "CSJ"). No network is asked and nothing is paid.
package com.bytedance.sdk.openadsdk;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

abstract class StandInAd {

    final String codeId;
    final double price;
    private final String requestId = UUID.randomUUID().toString();

    StandInAd(String codeId) {
        this.codeId = codeId;
        this.price = StandIn.price(codeId);
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", (int) price);
        info.put("request_id", requestId);
        return info;
    }

    public void win(Double auctionPrice) {
        Log.i(StandIn.TAG, "win notice " + codeId + " " + auctionPrice);
    }

    public void loss(Double auctionPrice, String lossReason, String winBidder) {
        Log.i(StandIn.TAG, "loss notice " + codeId + " " + auctionPrice + " " + lossReason + " " + winBidder);
    }

    public void setPrice(Double auctionPrice) {
        Log.i(StandIn.TAG, "price " + codeId + " " + auctionPrice);
    }
}
