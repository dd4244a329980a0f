package com.allarix.oms.app.mm.mh.ui.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.dialog.ZToast;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

/**
 * Toasts shown as a top ToastDialog through ZToast, and the app's log helper.
 */
public class MyToash {

    private static final long DEFAULT_DURATION = 2000;

    public interface ToastDismissListener {
        void onDismiss();
    }

    public static void Log(String tag, String msg) {
        // Log.d does not take a null message, so null is logged as the text "null".
        Log.d(tag, msg == null ? "null" : msg);
    }

    public static void ToashError(Activity activity, String msg) {
        ToashError(activity, msg, DEFAULT_DURATION);
    }

    public static void ToashError(Activity activity, int resId) {
        ToashError(activity, LanguageUtil.getString(activity, resId));
    }

    public static void ToashError(Activity activity, String msg, long duration) {
        show(activity, msg, duration, R.drawable.icon_toast_error, null);
    }

    public static void ToashSuccess(Activity activity, String msg) {
        show(activity, msg, DEFAULT_DURATION, R.drawable.icon_toast_success, null);
    }

    public static void ToashSuccess(Activity activity, int resId) {
        ToashSuccess(activity, LanguageUtil.getString(activity, resId));
    }

    /**
     * Success toast whose listener runs once the toast is gone.
     */
    public static void ToastSuccess(Activity activity, String msg, ToastDismissListener listener) {
        show(activity, msg, DEFAULT_DURATION, R.drawable.icon_toast_success, listener);
    }

    /**
     * Success toast, then the activity finishes when it is dismissed.
     */
    public static void setDelayedFinash(Activity activity, int resId) {
        // The activity finishes only if the toast shows. An empty text or a finishing activity
        // skips both the toast and the finish.
        ToastSuccess(activity, LanguageUtil.getString(activity, resId), activity::finish);
    }

    /**
     * Nothing shows for an empty text or a finishing activity.
     */
    private static void show(Activity activity, String msg, long duration, int icon, ToastDismissListener listener) {
        // When nothing shows, the dismiss listener never runs, so callers cannot count on it.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(msg)) {
            return;
        }
        ZToast.getInstance().MakeText(activity, msg, duration, icon, listener).show();
    }
}
