// Stand-in for the GDT ad SDK's com.qq.e.ads.nativ.MediaView (not served by Maven Central): where
// a native video ad plays; the stand-in's ads have none, so it stays empty.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
