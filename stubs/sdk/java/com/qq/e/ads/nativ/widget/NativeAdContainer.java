// Stand-in for the GDT ad SDK's com.qq.e.ads.nativ.widget.NativeAdContainer (not served by Maven
// Central): the frame a self-rendered native ad is bound into.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context) {
        super(context);
    }
}
