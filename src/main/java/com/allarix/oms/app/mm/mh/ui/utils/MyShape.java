package com.allarix.oms.app.mm.mh.ui.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * Rounded-rectangle backgrounds built in code. Radii and stroke widths taking a Context are in
 * dp; the others are in px.
 */
public class MyShape {

    public static GradientDrawable setMyShape(Context context, int radiusDp, int bgColor) {
        // The radius is converted from dp first. For example, 8 dp at density 3 gives 24 px.
        return setMyshape(ImageUtil.dp2px(context, radiusDp), bgColor);
    }

    public static GradientDrawable setMyshape(int radiusPx, int bgColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radiusPx);
        drawable.setColor(bgColor);
        return drawable;
    }

    /**
     * Corners given one by one: top-left, top-right, bottom-right, bottom-left.
     */
    public static GradientDrawable setMyShapeRadiusWithBg(Context context, int topLeft, int topRight, int bottomRight, int bottomLeft, int bgColor) {
        float tl = ImageUtil.dp2px(context, topLeft), tr = ImageUtil.dp2px(context, topRight);
        float br = ImageUtil.dp2px(context, bottomRight), bl = ImageUtil.dp2px(context, bottomLeft);
        GradientDrawable drawable = new GradientDrawable();
        // GradientDrawable takes an x and a y radius per corner, in this order, so each value
        // appears twice.
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        drawable.setColor(bgColor);
        return drawable;
    }

    /**
     * Transparent inside, only the stroke.
     */
    public static GradientDrawable setMyshapeStroke(Context context, int radiusDp, int strokeDp, int strokeColor) {
        // A background colour of 0 is fully transparent.
        return setMyshapeStroke(context, radiusDp, strokeDp, strokeColor, 0);
    }

    public static GradientDrawable setMyshapeStroke(Context context, int radiusDp, int strokeDp, int strokeColor, int bgColor) {
        GradientDrawable drawable = setMyShape(context, radiusDp, bgColor);
        // The stroke width is in dp as well, converted the same way as the radius.
        drawable.setStroke(ImageUtil.dp2px(context, strokeDp), strokeColor);
        return drawable;
    }

    /**
     * Left-to-right gradient; a stroke above 0 (px) is drawn in the end colour.
     */
    public static GradientDrawable setGradient(int startColor, int endColor, int radiusPx, int stroke) {
        // LEFT_RIGHT puts startColor at the left edge and endColor at the right.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        drawable.setCornerRadius(radiusPx);
        if (stroke > 0) {
            drawable.setStroke(stroke, endColor);
        }
        return drawable;
    }
}
