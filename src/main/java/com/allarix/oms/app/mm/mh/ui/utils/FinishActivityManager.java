package com.allarix.oms.app.mm.mh.ui.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities (kept by ActivityLifecycleListener), so that a screen can close
 * others, e.g. a comic's info and reading screens when another comic of its compilation opens.
 */
public class FinishActivityManager {
    private static final FinishActivityManager manager = new FinishActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static FinishActivityManager getManager() {
        return manager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Activity activity) {
        // A null or already finishing activity is left alone, so asking twice is harmless.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity of that class.
     */
    public void finishActivity(Class<?> cls) {
        // Iterates a copy, so the list may change while activities finish.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match only; subclasses of cls are not finished.
            if (activity.getClass() == cls) {
                finishActivity(activity);
            }
        }
    }
}
