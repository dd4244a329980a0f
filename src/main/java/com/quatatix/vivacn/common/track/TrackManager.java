package com.quatatix.vivacn.common.track;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.quatatix.vivacn.common.network.Networking;
import com.quatatix.vivacn.common.network.SigmobRequestQueue;
import com.quatatix.vivacn.logger.SigmobLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Sends tracking urls. A url that fails is kept and sent again every retry interval until it
 * succeeds or is older than the retry expiry time (both in seconds).
 */
public class TrackManager {

    public interface Listener {
        void onSuccess(AdTracker request, NetworkResponse networkResponse);

        void onErrorResponse(AdTracker request, VolleyError error);
    }

    private static final TrackManager instance = new TrackManager();

    /**
     * Guarded by its own monitor, not by this; keep and retryFailed both lock it.
     */
    private final List<AdTracker> failed = new ArrayList<>();
    private Listener listener;
    private ScheduledExecutorService scheduler;
    private volatile int retryExpiredTime = 24 * 3600;
    private volatile int retryInterval = 180;

    public static TrackManager getInstance() {
        return instance;
    }

    public void setToBidTrackListener(Listener listener) {
        this.listener = listener;
    }

    public void setRetryExpiredTime(int seconds) {
        this.retryExpiredTime = seconds;
    }

    public void setRetryInterval(int seconds) {
        this.retryInterval = seconds;
    }

    public void sendTracking(AdTracker tracker) {
        SigmobRequestQueue queue = Networking.getRequestQueue();
        // With no request queue yet, the tracker waits in the failed list and goes out on the next
        // retry round.
        if (queue == null) {
            keep(tracker);
            return;
        }
        queue.add(tracker);
    }

    /**
     * Starts the periodic retry of failed urls; later calls do nothing.
     */
    public synchronized void startRetryTracking() {
        // One scheduler serves the whole process and is never shut down, so a second start must
        // not make another.
        if (scheduler != null) {
            return;
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                retryFailed();
                // retryInterval is read again every round, so a new interval applies from the next
                // round; anything below 10 s is raised to 10.
                scheduler.schedule(this, Math.max(retryInterval, 10), TimeUnit.SECONDS);
            }
        }, Math.max(retryInterval, 10), TimeUnit.SECONDS);
    }

    private void retryFailed() {
        List<AdTracker> pending;
        synchronized (failed) {
            // Copying and clearing under the lock means trackers that fail during this round's
            // sends wait for the next round rather than being resent at once.
            pending = new ArrayList<>(failed);
            failed.clear();
        }
        long now = System.currentTimeMillis();
        for (AdTracker tracker : pending) {
            // The 1000L keeps the product in long; in int it overflows above 2,147,483 s. The
            // default 86400 s is 86,400,000 ms.
            if (now - tracker.getCreateTime() > retryExpiredTime * 1000L) {
                SigmobLog.i("tracking expired " + tracker.getUrl());
                continue;
            }
            sendTracking(tracker.retry());
        }
    }

    private void keep(AdTracker tracker) {
        synchronized (failed) {
            failed.add(tracker);
        }
    }

    void onTrackSuccess(AdTracker tracker, NetworkResponse response) {
        if (listener != null) {
            listener.onSuccess(tracker, response);
        }
    }

    void onTrackFailed(AdTracker tracker, VolleyError error) {
        // The tracker is kept before the listener runs, so a listener that throws does not lose
        // the retry.
        keep(tracker);
        if (listener != null) {
            listener.onErrorResponse(tracker, error);
        }
    }
}
