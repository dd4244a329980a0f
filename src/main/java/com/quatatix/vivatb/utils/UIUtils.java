package com.quatatix.vivatb.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes of the screen and conversions between dp and px.
 */
public class UIUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to nearest: 10 dp at density 2.75 is
        // 27.5, giving 28 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // Same rounding: 81 px at density 2.75 is 29.45, giving 29 dp.
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static float getScreenWidthPx(Context context) {
        return metrics(context).widthPixels;
    }

    public static float getScreenHeightPx(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        // Same value as getScreenHeightPx, as an int.
        return metrics(context).heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return metrics(context).widthPixels / metrics(context).density;
    }

    public static float getScreenHeightDp(Context context) {
        return metrics(context).heightPixels / metrics(context).density;
    }

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no params yet gets plain ViewGroup.LayoutParams. Otherwise its own params
        // keep their type and other fields.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
