package com.quatatix.kuaishou;

import android.content.Context;

import com.quatatix.vivatb.custom.Native2OtherManger;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;

import java.util.Map;

/**
 * Serves a splash (type 1), interstitial (2) or banner (3) slot with a Kuaishou native ad rendered
 * in the mediation's templates: a KuaiShouNativeAdAdapter loads it on behalf of the slot's adapter.
 */
public class KsNativeRenderer extends Native2OtherManger {

    private KuaiShouNativeAdAdapter nativeAdapter;

    public KsNativeRenderer(int subType) {
        // 1 is splash, 2 interstitial, 3 banner.
        this.subType = subType;
    }

    public void load(Context context, WMAdBaseAdapter baseAdapter, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        nativeAdapter = new KuaiShouNativeAdAdapter();
        // The manager gets the native adapter and the slot adapter before the native request
        // starts.
        loadAd(nativeAdapter, baseAdapter, context, localExtra, serverExtra);
        nativeAdapter.loadAd(context, localExtra, serverExtra);
    }

    /** The loaded ad's SDK object, or null before a load succeeds. */
    public Object getAd() {
        return nativeAdData != null ? nativeAdData.getOriginNativeAdData() : null;
    }

    /** Tells the loaded ad the bidding result, in the mediation's terms. */
    public void notifyBiddingResult(boolean isWin, String reason, Map<String, Object> result) {
        // Nothing happens before load, because there is no native adapter yet.
        if (nativeAdapter != null) {
            nativeAdapter.notifyBiddingResult(isWin, reason, result);
        }
    }
}
