package com.quatatix.vivatb.widget;

import android.view.View;

import com.quatatix.vivatb.base.WMAdapterError;

/**
 * Template events of a banner, which is rendered before it is shown.
 */
public interface BannerViewInteractionListener extends ViewInteractionListener {
    /**
     * One of these two reports the render's outcome before any show.
     */
    void onAdRenderSuccess(View view);

    void onAdRenderError(WMAdapterError error);
}
