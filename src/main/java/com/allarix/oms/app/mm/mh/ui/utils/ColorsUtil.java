package com.allarix.oms.app.mm.mh.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.allarix.oms.app.mm.mh.utils.SystemUtil;

/**
 * Theme colours: each getter gives its light or dark value by the current dark mode.
 */
public class ColorsUtil {

    /**
     * The colour is parsed from a #RRGGBB string on each call. A dark-mode change shows on the
     * next call with nothing cached.
     */
    private static int pick(Context context, String light, String dark) {
        return Color.parseColor(SystemUtil.isAppDarkMode(context) ? dark : light);
    }

    /**
     * Main text colour.
     */
    public static int getFontWhiteOrBlackColor(Context context) {
        return pick(context, "#222222", "#E6E6E6");
    }

    /**
     * Background of bars, cards and dialogs.
     */
    public static int getAppBgWhiteOrBlackColor(Context context) {
        return pick(context, "#FFFFFF", "#1E1E1E");
    }

    /**
     * Page background behind cards.
     */
    public static int getAppBackGroundColor(Context context) {
        return pick(context, "#F5F5F5", "#121212");
    }

    public static int getAppLineBgColor(Context context) {
        return pick(context, "#EEEEEE", "#2C2C2C");
    }

    /**
     * Background of an answer marked right.
     */
    public static int getAppLineCorrectBgColor(Context context) {
        return pick(context, "#E3F6EA", "#1F3A2A");
    }

    /**
     * Background of an answer marked wrong.
     */
    public static int getAppLineErrorBgColor(Context context) {
        return pick(context, "#FDE8E8", "#3E2323");
    }

    /**
     * Background of an answer not chosen yet.
     */
    public static int getComfitBgColor(Context context) {
        return pick(context, "#F5F5F5", "#2A2A2A");
    }

    /**
     * Same as the main text colour in both modes.
     */
    public static int getComfitTextBgColor(Context context) {
        return getFontWhiteOrBlackColor(context);
    }

    /**
     * Background of input fields on the login screen.
     */
    public static int getLoginBgColor(Context context) {
        return pick(context, "#F5F5F5", "#2A2A2A");
    }

    public static int getPayBgColor(Context context) {
        return pick(context, "#FFF5EE", "#2A2420");
    }

    public static int getPayTitleColor(Context context) {
        return pick(context, "#333333", "#EEEEEE");
    }

    public static int getPayTextColor(Context context) {
        return pick(context, "#999999", "#888888");
    }

    public static int getPayChooseLineBgColor(Context context) {
        // The same accent colour in both modes.
        return pick(context, "#FF6B3D", "#FF6B3D");
    }

    public static int getPayNoChooseLineBgColor(Context context) {
        return pick(context, "#E5E5E5", "#3A3A3A");
    }

    /**
     * The colour with its alpha replaced by alpha (0..1), e.g. 0.5f of 0xFF222222 gives
     * 0x80222222.
     */
    public static int getAlphaColor(float alpha, int color) {
        // The given colour's own alpha is dropped. A value of 1f gives full opacity, 255.
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static void setTintColor(ImageView imageView, int color) {
        // SRC_IN keeps the image's shape and transparency and paints every visible pixel in the
        // colour.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
