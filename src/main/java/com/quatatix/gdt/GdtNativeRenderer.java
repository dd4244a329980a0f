package com.quatatix.gdt;

import android.content.Context;

import com.quatatix.vivatb.custom.Native2OtherManger;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.Map;

/**
 * Serves a splash (type 1), interstitial (2) or banner (3) slot with a GDT native ad rendered in
 * the mediation's templates: a GDTNativeAdAdapter loads it on behalf of the slot's adapter.
 */
public class GdtNativeRenderer extends Native2OtherManger {

    /**
     * subType picks the template: 1 splash, 2 interstitial, 3 banner.
     */
    public GdtNativeRenderer(int subType) {
        this.subType = subType;
    }

    public void load(Context context, WMAdBaseAdapter baseAdapter, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        GDTNativeAdAdapter nativeAdapter = new GDTNativeAdAdapter();
        // The adapters are linked before loading starts, so the native adapter's callbacks already
        // find the slot adapter.
        loadAd(nativeAdapter, baseAdapter, context, localExtra, serverExtra);
        nativeAdapter.loadAd(context, localExtra, serverExtra);
    }

    /** The loaded ad's SDK object, or null before a load succeeds. */
    public NativeUnifiedADData getAd() {
        // Null when nothing has loaded or when the held data is not GDT's.
        return nativeAdData instanceof GdtNativeAdData ? ((GdtNativeAdData) nativeAdData).nativeAdData : null;
    }
}
