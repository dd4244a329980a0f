/*
 * Keeps an ad-unlock status snapshot under fixed keys through ShareUitls and answers questions
 * about it later. applyStatus writes every value, clamping counts and times; the readers return
 * defaults when nothing was written, so before any applyStatus there is no popup free window, the
 * day is not unlocked, three ads are needed and the popup minutes are 30. Expiry checks compare
 * stored epoch-second timestamps with the current clock, so a status lapses by itself without
 * another write. shouldSkipUnlockPopup and buildMineDesc combine these checks into UI decisions.
 */
package com.allarix.oms.app.mm.mh.utils;

import android.app.Activity;
import android.text.TextUtils;

public class ComicAdUnlockManager {
    private static final String KEY_POPUP_FREE_ACTIVE = "COMIC_AD_POPUP_FREE_ACTIVE";
    private static final String KEY_POPUP_FREE_EXPIRE_AT = "COMIC_AD_POPUP_FREE_EXPIRE_AT";
    private static final String KEY_DAY_FREE_PROGRESS = "COMIC_AD_DAY_FREE_FINISHED_COUNT";
    private static final String KEY_DAY_FREE_UNLOCKED = "COMIC_AD_DAY_FREE_UNLOCKED";
    private static final String KEY_DAY_FREE_EXPIRE_AT = "COMIC_AD_DAY_FREE_EXPIRE_AT";
    private static final String KEY_DAY_RESET_AT = "COMIC_AD_DAY_RESET_AT";
    private static final String KEY_DAY_FREE_NUM = "COMIC_AD_DAY_FREE_NUM";
    private static final String KEY_POPUP_FREE_MINUTES = "COMIC_AD_UNLOCK_FREE_MINUTES";
    private static final String KEY_SKIP_UNLOCK_POPUP = "COMIC_AD_SKIP_UNLOCK_POPUP";

    private ComicAdUnlockManager() {
    }

    /**
     * Does nothing for a null activity. Int flags count as true only when exactly 1, so 2 is
     * stored as false. Negative counts and times become 0, and dayFreeNum is raised to at least 1
     * so the needed count is never zero. popupFreeExpireAt is stored as given.
     */
    public static void applyStatus(Activity activity,
                                   int popupFreeActive,
                                   long popupFreeExpireAt,
                                   int dayFreeFinishedCount,
                                   int dayFreeUnlocked,
                                   long dayFreeExpireAt,
                                   long dayResetAt,
                                   int dayFreeNum,
                                   int popupFreeMinutes,
                                   int skipUnlockPopup) {
        if (activity == null) {
            return;
        }
        ShareUitls.putBoolean(activity, KEY_POPUP_FREE_ACTIVE, popupFreeActive == 1);
        ShareUitls.putLong(activity, KEY_POPUP_FREE_EXPIRE_AT, popupFreeExpireAt);
        ShareUitls.putInt(activity, KEY_DAY_FREE_PROGRESS, Math.max(0, dayFreeFinishedCount));
        ShareUitls.putBoolean(activity, KEY_DAY_FREE_UNLOCKED, dayFreeUnlocked == 1);
        ShareUitls.putLong(activity, KEY_DAY_FREE_EXPIRE_AT, Math.max(0, dayFreeExpireAt));
        ShareUitls.putLong(activity, KEY_DAY_RESET_AT, Math.max(0, dayResetAt));
        ShareUitls.putInt(activity, KEY_DAY_FREE_NUM, Math.max(1, dayFreeNum));
        ShareUitls.putInt(activity, KEY_POPUP_FREE_MINUTES, Math.max(0, popupFreeMinutes));
        ShareUitls.putBoolean(activity, KEY_SKIP_UNLOCK_POPUP, skipUnlockPopup == 1);
    }

    /**
     * Returns true if either an unexpired popup free window or an unexpired day unlock exists; the
     * popup window is checked first.
     */
    public static boolean shouldSkipUnlockPopup(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (isPopupFreeActive(activity)) {
            return true;
        }
        return isDayFreeUnlocked(activity);
    }

    public static boolean isPopupFreeActive(Activity activity) {
        if (activity == null) {
            return false;
        }
        // expiry timestamps are stored in epoch seconds
        long expireAt = ShareUitls.getLong(activity, KEY_POPUP_FREE_EXPIRE_AT, 0);
        // The comparison is strict, so the window ends at the stored second itself. For example,
        // expireAt 1000 with a clock of 999500 ms gives 999 s, which is still active.
        return expireAt > System.currentTimeMillis() / 1000;
    }

    public static boolean isDayFreeUnlocked(Activity activity) {
        if (activity == null) {
            return false;
        }
        long expireAt = getDayFreeExpireAt(activity);
        // Needs both the stored flag and a future expiry; a true flag with the default expiry of 0
        // still gives false.
        return ShareUitls.getBoolean(activity, KEY_DAY_FREE_UNLOCKED, false)
                && expireAt > System.currentTimeMillis() / 1000;
    }

    public static int getDayFreeFinishedCount(Activity activity) {
        return ShareUitls.getInt(activity, KEY_DAY_FREE_PROGRESS, 0);
    }

    /**
     * Falls back to 3 when no value was stored.
     */
    public static int getDayFreeNeedCount(Activity activity) {
        return ShareUitls.getInt(activity, KEY_DAY_FREE_NUM, 3);
    }

    public static String buildMineDesc(Activity activity) {
        if (activity == null) {
            return "";
        }
        if (isDayFreeUnlocked(activity)) {
            return "\u4eca\u65e5\u5df2\u89e3\u9501";
        }
        // Clamped again so the description never shows a zero denominator. The finished count is
        // capped at the need, so 5 finished with 3 needed shows 3/3.
        int needCount = Math.max(1, getDayFreeNeedCount(activity));
        int finishedCount = Math.min(needCount, getDayFreeFinishedCount(activity));
        return finishedCount + "/" + needCount + " \u4e2a\u5e7f\u544a";
    }

    public static String formatExpireTime(Activity activity, long expireAt) {
        if (activity == null || expireAt <= 0) {
            return "";
        }
        // diff is the remaining time in seconds, and leftover seconds are dropped. For example,
        // 3725 gives 1 hour and 2 minutes, while 45 gives 0 hours and 0 minutes and is raised to 1
        // minute so a running timer never shows zero.
        long diff = expireAt - System.currentTimeMillis() / 1000;
        if (diff <= 0) {
            return "";
        }

        long hours = diff / 3600;
        long minutes = diff % 3600 / 60;

        if (hours > 0) {
            return hours + "\u5c0f\u65f6" + minutes + "\u5206\u949f";
        }
        if (minutes <= 0) {
            minutes = 1;
        }
        return minutes + "\u5206\u949f";
    }

    public static int getPopupFreeMinutes(Activity activity) {
        // Falls back to 30 when no value was stored.
        return ShareUitls.getInt(activity, KEY_POPUP_FREE_MINUTES, 30);
    }

    public static long getDayResetAt(Activity activity) {
        return ShareUitls.getLong(activity, KEY_DAY_RESET_AT, 0);
    }

    public static long getDayFreeExpireAt(Activity activity) {
        return ShareUitls.getLong(activity, KEY_DAY_FREE_EXPIRE_AT, 0);
    }


    /**
     * Null or zero-length text yields defaultValue, but whitespace-only text is returned
     * unchanged.
     */
    public static String emptyToDefault(String text, String defaultValue) {
        return TextUtils.isEmpty(text) ? defaultValue : text;
    }
}
