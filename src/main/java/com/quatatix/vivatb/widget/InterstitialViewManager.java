package com.quatatix.vivatb.widget;

import android.app.Activity;
import android.content.Intent;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.Map;

/**
 * Shows a native ad as an interstitial: the template's activity (only "4102001" is built) reads
 * this control from getBaseControl(), as one interstitial shows at a time.
 */
public class InterstitialViewManager extends AdControl {

    /**
     * Static, so a second show before the first activity reads it replaces it. Nothing here clears
     * it.
     */
    private static AdControl baseControl;

    private final Activity activity;
    private String tips;

    public InterstitialViewManager(Activity activity, WMNativeAdData nativeAdData, Map<String, Object> options, ViewInteractionListener listener) {
        super(nativeAdData, options, listener);
        this.activity = activity;
    }

    public static AdControl getBaseControl() {
        return baseControl;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void show() {
        if ("4102001".equals(getNativeTemplateId())) {
            // Set before startActivity, so the new activity finds this control when it is created.
            baseControl = this;
            Intent intent = new Intent(activity, InterstitialView_4102001.class);
            intent.putExtra("tips", tips);
            activity.startActivity(intent);
        } else if (listener != null) {
            listener.onAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "nativeTemplateId is not find"));
        }
    }
}
