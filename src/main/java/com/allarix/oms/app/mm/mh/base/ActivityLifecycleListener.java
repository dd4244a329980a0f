package com.allarix.oms.app.mm.mh.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.allarix.oms.app.mm.mh.ui.utils.FinishActivityManager;
import com.allarix.oms.app.mm.mh.ui.utils.TeenModeManager;
import com.bumptech.glide.Glide;

/**
 * Registered by BWNApplication.initApp. Keeps the resumed activity in BWNApplication and the open
 * ones in FinishActivityManager, times teen mode's daily use, and passes memory pressure on to
 * Glide's caches.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Every created activity is recorded here, and onActivityDestroyed removes it again, so
        // the two calls stay paired.
        FinishActivityManager.getManager().addActivity(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // When a resuming activity is not a FragmentActivity, the previously kept one stays in
        // place.
        if (activity instanceof FragmentActivity) {
            BWNApplication.applicationContext.setActivity((FragmentActivity) activity);
        }
        TeenModeManager.getInstance().onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        TeenModeManager.getInstance().onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    /**
     * Drops the kept activity when it is the one going away.
     */
    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        FinishActivityManager.getManager().removeActivity(activity);
        // This compares by identity because the next screen may already have resumed, and its
        // reference must outlive this one's destruction.
        if (BWNApplication.applicationContext.getActivity() == activity) {
            BWNApplication.applicationContext.setActivity(null);
        }
    }

    /**
     * Neither this nor onTrimMemory is a lifecycle callback, so each runs only when called
     * directly. The level reaches Glide unchanged.
     */
    public void onLowMemory() {
        Glide.get(BWNApplication.applicationContext).clearMemory();
    }

    public void onTrimMemory(int level) {
        Glide.get(BWNApplication.applicationContext).trimMemory(level);
    }
}
