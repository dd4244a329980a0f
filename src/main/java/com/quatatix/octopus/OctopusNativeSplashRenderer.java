package com.quatatix.octopus;

import android.content.Context;

import com.quatatix.vivatb.custom.Native2OtherManger;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;

import java.util.Map;

/**
 * Serves a splash (type 1), interstitial (2) or banner (3) slot with an Octopus native ad rendered
 * in the mediation's templates: an OctopusNativeAdAdapter loads it on behalf of the slot's adapter.
 */
public class OctopusNativeSplashRenderer extends Native2OtherManger {

    public OctopusNativeSplashRenderer(int subType) {
        this.subType = subType;
    }

    public void load(Context context, WMAdBaseAdapter baseAdapter, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        OctopusNativeAdAdapter nativeAdapter = new OctopusNativeAdAdapter();
        // The native adapter is linked to the slot's adapter before its own load starts, so its
        // answer has somewhere to go.
        loadAd(nativeAdapter, baseAdapter, context, localExtra, serverExtra);
        nativeAdapter.loadAd(context, localExtra, serverExtra);
    }
}
