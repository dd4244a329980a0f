package com.quatatix.vivatb.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View helpers of the ad views.
 */
public class ViewUtil {

    /**
     * Whether the view is shown and has a visible part on screen.
     */
    public static boolean isVisible(View view) {
        // isShown needs the view and every parent visible and attached. getGlobalVisibleRect is
        // false when no part is on screen.
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    public static void removeChildFromParent(View child) {
        if (child == null) {
            return;
        }
        ViewParent parent = child.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(child);
        }
    }
}
