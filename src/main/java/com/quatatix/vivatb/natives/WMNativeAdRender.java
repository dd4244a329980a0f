package com.quatatix.vivatb.natives;

import android.content.Context;
import android.view.View;

/**
 * Page side of WMNativeAdData.connectAdToView: creates the view for an ad pattern and fills it
 * with the ad's contents.
 */
public interface WMNativeAdRender {
    /**
     * adPatternType uses the values of WMNativeAdData.getAdPatternType: 1 to 3 for images, 4 for
     * video.
     */
    View createView(Context context, int adPatternType);

    void renderAdView(View view, WMNativeAdData nativeAdData);
}
