// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: a plain
// container for the scrolling view it wraps; pull-to-refresh gestures are not rebuilt.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SmartRefreshLayout extends FrameLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
