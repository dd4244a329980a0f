package com.quatatix.vivatb.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.quatatix.vivatb.WindMillAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapters in use (loading or showing); they are told the activity lifecycle, which some network
 * SDKs need.
 */
public class AdapterPool implements Application.ActivityLifecycleCallbacks {

    public interface LifecycleCallback {
        void onCreate(Activity activity);

        void onStart(Activity activity);

        void onResume(Activity activity);

        void onPause(Activity activity);

        void onStop(Activity activity);

        void onDestroy(Activity activity);
    }

    /**
     * Created lazily under the class lock.
     */
    private static AdapterPool instance;
    private final List<LifecycleCallback> callbacks = new ArrayList<>();
    private boolean registered;

    public static synchronized AdapterPool getInstance() {
        if (instance == null) {
            instance = new AdapterPool();
        }
        return instance;
    }

    /**
     * Null and an already added callback are ignored. The pool registers itself with the
     * Application once, on the first add that finds an application context. If none is found, a
     * later add tries again.
     */
    public synchronized void add(LifecycleCallback callback) {
        if (callback == null || callbacks.contains(callback)) {
            return;
        }
        callbacks.add(callback);
        if (!registered) {
            Context context = WindMillAd.sharedAds().getContext();
            if (context != null && context.getApplicationContext() instanceof Application) {
                ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
                registered = true;
            }
        }
    }

    /**
     * Removing never unregisters the pool. It stays registered, even with an empty list.
     */
    public synchronized void remove(LifecycleCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Callbacks run on a copy taken under the lock. A callback may then add or remove itself
     * during the loop, and the callbacks run outside the lock.
     */
    private synchronized LifecycleCallback[] snapshot() {
        return callbacks.toArray(new LifecycleCallback[0]);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (LifecycleCallback callback : snapshot()) callback.onCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (LifecycleCallback callback : snapshot()) callback.onStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (LifecycleCallback callback : snapshot()) callback.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (LifecycleCallback callback : snapshot()) callback.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (LifecycleCallback callback : snapshot()) callback.onStop(activity);
    }

    /**
     * Not passed on: LifecycleCallback has no such event.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (LifecycleCallback callback : snapshot()) callback.onDestroy(activity);
    }
}
