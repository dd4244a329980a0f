package com.quatatix.vivatb.natives;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view a native ad is connected to; WMNativeAdData.connectAdToView fills it with the view a
 * WMNativeAdRender creates.
 */
public class WMNativeAdContainer extends FrameLayout {

    /**
     * With no (Context, AttributeSet) constructor, this view cannot be inflated from XML.
     */
    public WMNativeAdContainer(Context context) {
        super(context);
    }
}
