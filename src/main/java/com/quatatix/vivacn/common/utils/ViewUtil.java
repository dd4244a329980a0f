package com.quatatix.vivacn.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * View helpers.
 */
public class ViewUtil {

    /**
     * The activity a view lives in, found through its context chain, or null.
     */
    public static Activity getActivityFromView(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        // Activity is itself a ContextWrapper, so it is found inside the loop. A chain that ends
        // in a non-wrapper context, such as a view made with the application context, gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
