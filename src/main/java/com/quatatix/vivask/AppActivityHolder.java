package com.quatatix.vivask;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * The ad SDK's application context and the app's activity in front, followed from the moment the
 * SDK starts (init).
 */
public class AppActivityHolder {

    private static Context context;
    private static WeakReference<Activity> current = new WeakReference<>(null);

    public static synchronized void init(Context appContext) {
        Context application = appContext.getApplicationContext();
        // Calling init again with the same application does nothing, so the callbacks are
        // registered once.
        if (application == context) {
            return;
        }
        context = application;
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Only a resumed activity becomes current. An activity opened before init is
                    // unknown until it resumes again.
                    current = new WeakReference<>(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Only the current activity clears the reference. Destroying one in the
                    // background leaves the front activity in place.
                    if (current.get() == activity) {
                        current = new WeakReference<>(null);
                    }
                }
            });
        }
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Null before init, before any activity resumes, or once the activity is destroyed or
     * collected.
     */
    public static Activity getCurrentActivity() {
        return current.get();
    }
}
