package com.allarix.oms.app.mm.mh.ui.bwad.hj;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.velmetra.openads.HJAdsSdk;
import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BWNApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * @name HjAdManagerHolder
 */
public final class HjAdManagerHolder {
    /**
     * Set only after startWithAppId returns without throwing and never cleared, so every later
     * init call succeeds at once.
     */
    private static boolean sInit;
    /**
     * True while a start is underway; both the success path and notifyFail reset it, so a failed
     * start can be retried.
     */
    private static boolean sInitializing;

    private HjAdManagerHolder() {
    }

    public interface InitCallback {
        void onSuccess();

        void onFail(int errorCode, String message);
    }

    /**
     * Callbacks waiting on the current start, guarded by the class lock. Whichever notify method
     * runs empties it.
     */
    private static final List<InitCallback> PENDING_CALLBACKS = new ArrayList<>();

    /**
     * Starts the third-party ad SDK once and reports the result to each caller that asked while it
     * was starting. doInit runs on the caller's thread under the class lock, so the callbacks fire
     * before init returns. Success is remembered and answered at once; a failure clears the
     * in-progress flag so the next call retries.
     */
    public static synchronized void init(Context context, InitCallback callback) {
        if (sInit) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        // A null context fails only this caller; callbacks already queued are left untouched.
        if (context == null) {
            if (callback != null) {
                callback.onFail(-1, "context is null");
            }
            return;
        }

        // Queued before the in-progress check, so a caller arriving during a start gets that
        // start's result.
        if (callback != null) {
            PENDING_CALLBACKS.add(callback);
        }

        if (sInitializing) {
            return;
        }

        sInitializing = true;
        // Passes the application context so the SDK is not tied to an Activity; the cast in doInit
        // then takes the Application branch.
        doInit(context.getApplicationContext());
    }

    private static synchronized void doInit(Context context) {
        try {
            Application application = context instanceof Application
                    ? (Application) context
                    : (Application) BWNApplication.applicationContext;
            // An empty app id in resources fails every waiting caller without touching the SDK.
            String appId = context.getString(R.string.HJ_AD_APP_ID);
            if (TextUtils.isEmpty(appId)) {
                notifyFail(-1, "gray whale appId is empty");
                return;
            }
            if (application == null) {
                notifyFail(-1, "application is null");
                return;
            }

            HJAdsSdk hjAdsSdk = HJAdsSdk.sharedAds();
            hjAdsSdk.setSupportMultiProcess(false);
            hjAdsSdk.setAdult(true);
            hjAdsSdk.setDebugEnable(false);
            hjAdsSdk.setPersonalizedAdvertisingOn(true);
            hjAdsSdk.startWithAppId(application, appId);

            // Success is reported as soon as startWithAppId returns; nothing here waits for a
            // completion signal from the SDK.
            sInit = true;
            sInitializing = false;
            notifySuccess();
        } catch (Throwable e) {
            // Any throwable, including a failed cast of the fallback context, becomes error -1.
            // The message may be null, and notifyFail also clears sInitializing.
            notifyFail(-1, e.getMessage());
        }
    }

    private static void notifySuccess() {
        // Copies and clears before calling out, so a callback that calls init again adds to a
        // fresh list rather than the one being iterated.
        List<InitCallback> callbacks = new ArrayList<>(PENDING_CALLBACKS);
        PENDING_CALLBACKS.clear();
        for (InitCallback callback : callbacks) {
            callback.onSuccess();
        }
    }

    private static void notifyFail(int errorCode, String message) {
        // Cleared before the callbacks run, so one that calls init starts a new attempt.
        sInitializing = false;
        List<InitCallback> callbacks = new ArrayList<>(PENDING_CALLBACKS);
        PENDING_CALLBACKS.clear();
        for (InitCallback callback : callbacks) {
            callback.onFail(errorCode, message);
        }
    }
}
