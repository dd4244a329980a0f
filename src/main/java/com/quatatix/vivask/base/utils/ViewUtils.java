package com.quatatix.vivask.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /** The activity a view is shown in, or null. */
    public static Activity findActivity(View view) {
        if (view == null) {
            return null;
        }
        View root = view.getRootView();
        // The view's own context is tried first, then the root view's. A view whose context is not
        // an activity may still reach it through its root.
        for (Context context : new Context[]{view.getContext(), root == null ? null : root.getContext()}) {
            // ContextWrapper chains are unwrapped until an Activity is found. The walk stops at
            // the first context that is not a wrapper.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }

    public static void removeFromParent(View view) {
        // Does nothing when the view is null or its parent is not a ViewGroup.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
