package com.quatatix.vivacn.common.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Density independent pixels to pixels.
 */
public class Dips {

    private static float dipsToFloatPixels(float dips, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, context.getResources().getDisplayMetrics());
    }

    public static int dipsToIntPixels(float dips, Context context) {
        return Math.round(dipsToFloatPixels(dips, context));
    }

    /**
     * Adds 0.5 and truncates. This matches dipsToIntPixels for positive sizes, but for -1.6 px it
     * gives -1 where Math.round gives -2.
     */
    public static int asIntPixels(float dips, Context context) {
        return (int) (dipsToFloatPixels(dips, context) + 0.5f);
    }
}
