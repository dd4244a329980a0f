package com.allarix.oms.app.mm.mh.ui.read.util;

import android.app.Activity;
import android.view.WindowManager;

import com.allarix.oms.app.mm.mh.base.BWNApplication;

/**
 * The reader window's brightness, 0..255; -1 follows the system setting.
 */
public class BrightnessUtil {

    /**
     * The brightest a page gets at night.
     */
    public static final int DefNightBrightness = 60;

    /**
     * This is -1 while the window follows the system setting. Otherwise it is the value last set,
     * 0..255.
     */
    private static int current = -1;

    /**
     * The window's brightness, or the system's when the window follows it.
     */
    public static int getScreenBrightness() {
        if (current >= 0) {
            return current;
        }
        try {
            return android.provider.Settings.System.getInt(BWNApplication.applicationContext.getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            // Full brightness is used when the system setting cannot be read.
            return 255;
        }
    }

    public static void setBrightness(Activity activity, int brightness) {
        // Any negative value clears the override; values above 255 are capped at 255.
        current = brightness < 0 ? -1 : Math.min(brightness, 255);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 0 is raised to 1, so the darkest override is 1/255. For example, 128 gives about 0.5.
        lp.screenBrightness = current < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : Math.max(current, 1) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
