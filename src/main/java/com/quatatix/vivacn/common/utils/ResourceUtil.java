package com.quatatix.vivacn.common.utils;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's package (0 when there is none).
 */
public class ResourceUtil {

    private static int get(Context context, String name, String type) {
        // Looked up in the app's package, so the resource must be merged into the app under this
        // exact name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }
}
