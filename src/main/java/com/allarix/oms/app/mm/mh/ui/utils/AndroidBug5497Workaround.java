package com.allarix.oms.app.mm.mh.ui.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps the content above the soft keyboard on screens where adjustResize has no effect: the
 * content's height follows the visible part of the window. With withStatusBar the area under the
 * status bar counts as content.
 */
public class AndroidBug5497Workaround {

    private final View child;
    private final ViewGroup.LayoutParams params;
    private final boolean withStatusBar;
    private int lastUsableHeight;

    /**
     * The instance lives on as the layout listener. Call this once per activity, since each call
     * adds another listener.
     */
    public static void assistActivity(Activity activity, boolean withStatusBar) {
        new AndroidBug5497Workaround(activity, withStatusBar);
    }

    private AndroidBug5497Workaround(Activity activity, boolean withStatusBar) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The activity's content view must already be set, or there is no first child to resize.
        this.child = content.getChildAt(0);
        this.params = child.getLayoutParams();
        this.withStatusBar = withStatusBar;
        child.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    private void resize() {
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        // With withStatusBar the visible bottom is used as is, measured from the top of the
        // screen. Otherwise the status bar height (r.top) is taken off.
        int usableHeight = withStatusBar ? r.bottom : r.bottom - r.top;
        // requestLayout below causes another global layout. This check on an unchanged height ends
        // that loop.
        if (usableHeight == lastUsableHeight) {
            return;
        }
        lastUsableHeight = usableHeight;
        int fullHeight = child.getRootView().getHeight();
        // A quarter of the screen or more hidden means the keyboard is up.
        params.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        child.requestLayout();
    }
}
