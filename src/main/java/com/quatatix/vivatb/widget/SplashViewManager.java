package com.quatatix.vivatb.widget;

import android.view.ViewGroup;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.Map;

/**
 * Shows a native ad as a splash in the strategy's template (only "2002001" is built).
 */
public class SplashViewManager extends AdControl {

    private final int width;
    private final int height;

    public SplashViewManager(int width, int height, WMNativeAdData nativeAdData, Map<String, Object> options, ViewInteractionListener listener) {
        super(nativeAdData, options, listener);
        this.width = width;
        this.height = height;
    }

    public void show(ViewGroup container) {
        // Only this id renders. Any other id, null included, reports a play error and leaves the
        // container untouched.
        if ("2002001".equals(getNativeTemplateId())) {
            SplashView_2002001 splashView = new SplashView_2002001(container.getContext(), width, height, this);
            // Emptied first, so the splash becomes the container's only child.
            container.removeAllViews();
            container.addView(splashView, new ViewGroup.LayoutParams(width, height));
        } else if (listener != null) {
            listener.onAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "nativeTemplateId is not find"));
        }
    }
}
