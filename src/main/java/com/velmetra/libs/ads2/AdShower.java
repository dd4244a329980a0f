package com.velmetra.libs.ads2;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Random;

/**
 * Checks made right before the facade shows an ad.
 */
public class AdShower {

    private static final Random RANDOM = new Random();

    /**
     * Rolls whether this turn goes to another ad instead of the follow-up one: true with
     * `percent` percent when the activity is usable; `adType` is the type the follow-up would have.
     */
    public static boolean showRandomAd(Activity activity, int adType, int percent) {
        if (activity == null || activity.isFinishing()) return false;
        // nextInt(100) gives 0..99, so percent 30 is true about 30 times in 100. Zero or less is
        // never true, 100 or more always.
        return RANDOM.nextInt(100) < percent;
    }

    /**
     * True when the ad cannot be shown: no usable activity or no container.
     */
    public static boolean isBlocked(Activity activity, ViewGroup container) {
        return activity == null || activity.isFinishing() || container == null;
    }
}
