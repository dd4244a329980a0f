package com.allarix.oms.app.mm.mh.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.allarix.oms.app.mm.mh.constant.SharedPreferenceConstant;
import com.allarix.oms.app.mm.mh.ui.activity.TeenModePasswordActivity;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 青少年模式防沉迷：开启时累计当天使用时长，超过每日限额即上锁，任何页面回到前台都会先进入
 * 时间锁密码页（TeenModePasswordActivity "teen_time_lock"），输入青少年模式密码后解锁
 */
public class TeenModeManager {

    /**
     * Daily use allowed in teen mode.
     */
    public static final long DAILY_LIMIT = 40 * DateUtils.MINUTE_IN_MILLIS;

    /**
     * Created lazily with no locking, so the first call should come from one thread.
     */
    private static TeenModeManager instance;
    /**
     * elapsedRealtime at the last resume in teen mode; 0 means there is no open span to count.
     */
    private long resumedAt;

    public static TeenModeManager getInstance() {
        if (instance == null) {
            instance = new TeenModeManager();
        }
        return instance;
    }

    /**
     * Called when a screen comes to the front: starts timing, and opens the time lock once the
     * day's use is over the limit.
     */
    public void onActivityResumed(Activity activity) {
        if (!ShareUitls.getBoolean(activity, SharedPreferenceConstant.TEEN_STATE, false)) {
            return;
        }
        // Timing starts before the password-screen check, so time spent on the lock screen also
        // counts.
        resumedAt = SystemClock.elapsedRealtime();
        // The lock screen must not start itself again, or it would loop.
        if (activity instanceof TeenModePasswordActivity) {
            return;
        }
        // Once set, the lock flag holds even after the day changes, until unlockIndulge clears it.
        if (ShareUitls.getBoolean(activity, SharedPreferenceConstant.TEEN_INDULGE_LOCK, false)
                || getTodayUsage(activity) >= DAILY_LIMIT) {
            // Stored so the lock still holds on the next screen and after a restart.
            ShareUitls.putBoolean(activity, SharedPreferenceConstant.TEEN_INDULGE_LOCK, true);
            activity.startActivity(new Intent(activity, TeenModePasswordActivity.class)
                    .putExtra("option", "teen_time_lock"));
            activity.finish();
        }
    }

    /**
     * Called when a screen leaves the front: adds the time it was shown to the day's use.
     */
    public void onActivityPaused(Activity activity) {
        if (resumedAt == 0 || !ShareUitls.getBoolean(activity, SharedPreferenceConstant.TEEN_STATE, false)) {
            return;
        }
        // elapsedRealtime measures the span, so changes to the wall clock do not alter it. For
        // example, 30 stored minutes plus 15 shown gives 45, which is over the 40-minute limit.
        long usage = getTodayUsage(activity) + SystemClock.elapsedRealtime() - resumedAt;
        ShareUitls.putLong(activity, SharedPreferenceConstant.KEY_TODAY_TOTAL_USAGE, usage);
        // The pause time dates the stored total; getTodayUsage drops it once the day differs.
        ShareUitls.putLong(activity, SharedPreferenceConstant.KEY_LAST_PAUSE_TIME, System.currentTimeMillis());
        // Cleared so a second pause without a resume adds nothing.
        resumedAt = 0;
    }

    /**
     * Use counted so far today; a count from an earlier day no longer applies.
     */
    private long getTodayUsage(Context context) {
        long lastPause = ShareUitls.getLong(context, SharedPreferenceConstant.KEY_LAST_PAUSE_TIME, 0);
        // The day is compared in the default time zone. A session that runs past midnight is
        // counted whole on the new day.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        if (!day.format(new Date(lastPause)).equals(day.format(new Date()))) {
            return 0;
        }
        return ShareUitls.getLong(context, SharedPreferenceConstant.KEY_TODAY_TOTAL_USAGE, 0);
    }

    /**
     * The teen-mode password was given: lifts the lock and starts the day's count again.
     */
    public void unlockIndulge(Context context) {
        ShareUitls.putBoolean(context, SharedPreferenceConstant.TEEN_INDULGE_LOCK, false);
        ShareUitls.putLong(context, SharedPreferenceConstant.KEY_TODAY_TOTAL_USAGE, 0);
        ShareUitls.putLong(context, SharedPreferenceConstant.KEY_LAST_PAUSE_TIME, System.currentTimeMillis());
    }
}
