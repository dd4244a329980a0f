package com.allarix.oms.app.mm.mh.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * For screens drawn under the system bars: keeps the content above a device's navigation bar.
 */
public class AndroidWorkaround {

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // This reads the platform's own resource. It gives false when the device doesn't define it
        // (id 0).
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * Sizes the content's first child to the visible part of the window whenever that changes.
     */
    public static void assistActivity(View content) {
        View child = ((ViewGroup) content).getChildAt(0);
        // Runs on every global layout. The height check keeps requestLayout from retriggering it
        // endlessly.
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            child.getWindowVisibleDisplayFrame(visible);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params.height != visible.bottom) {
                // visible.bottom counts from the top of the screen, so the height includes the
                // area under the status bar.
                params.height = visible.bottom;
                child.requestLayout();
            }
        });
    }
}
