package com.allarix.oms.app.mm.mh.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.DisplayMetrics;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;

/**
 * Screen size of the device, read once, plus the clipboard copy used by several screens.
 */
public class ScreenSizeUtils {

    private static ScreenSizeUtils instance;
    private final int screenWidth;
    private final int screenHeight;

    private ScreenSizeUtils(Context context) {
        // Read once on first use; a later rotation or resize is not reflected.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static ScreenSizeUtils getInstance(Context context) {
        if (instance == null) {
            // The application context is used, so the singleton never holds an activity.
            instance = new ScreenSizeUtils(context.getApplicationContext());
        }
        return instance;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Puts the text on the clipboard; showToast tells the user it was copied.
     */
    public void copy(Context context, String text, boolean showToast) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        // Only an Activity context shows the toast; any other context copies silently.
        if (showToast && context instanceof Activity) {
            MyToash.ToashSuccess((Activity) context, R.string.AboutActivity_yetcopy);
        }
    }
}
