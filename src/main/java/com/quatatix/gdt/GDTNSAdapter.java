package com.quatatix.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Splash slot served with a GDT native ad in the mediation's splash template.
 */
public class GDTNSAdapter extends WMCustomSplashAdapter {

    private GdtNativeRenderer renderer;

    @Override
    public void destroyAd() {
        renderer = null;
    }

    @Override
    public Object getChannelObject() {
        return renderer != null ? renderer.getAd() : null;
    }

    @Override
    public boolean isReady() {
        return renderer != null && renderer.isReady();
    }

    @Override
    public void gdtNoadNotify(String noAdUrl, HashMap<String, Object> map) {
        GdtUtil.noAdReplace(noAdUrl, map);
    }

    @Override
    public void loadAd(Context context, ViewGroup container, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        // A new renderer per load replaces any earlier ad. Subtype 1 selects the splash template.
        renderer = new GdtNativeRenderer(1);
        renderer.load(context, this, localExtra, serverExtra);
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String reason, Map<String, Object> bidInfo) {
        // Before a load or after destroyAd the result is still passed on, with a null ad.
        GdtNotifyBiddingResult.notifyNativeBiddingResult(isWin, bidInfo, renderer != null ? renderer.getAd() : null, this);
    }

    @Override
    public void showAd(Activity activity, ViewGroup container, Map<String, Object> serverExtra) {
        // Readiness is checked again here because showAd can be called without isReady. A missing
        // ad becomes a splash show error rather than an exception.
        if (renderer != null && renderer.isReady()) {
            renderer.showAd(activity, container, new HashMap<String, String>(), serverExtra);
        } else {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "ad is not ready"));
        }
    }
}
