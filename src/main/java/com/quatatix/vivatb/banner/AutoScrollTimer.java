package com.quatatix.vivatb.banner;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.quatatix.vivatb.utils.ViewUtil;

/**
 * Watches on the main thread, once every interval, whether the banner can be seen, and tells its
 * callback each time. Starts stopped; start() runs the first check at once.
 */
class AutoScrollTimer extends Handler {

    private AutoScrollCallback callback;
    private final View view;
    private final long interval;
    /**
     * Starts true, so no tick runs until start() posts the first one.
     */
    private boolean stopped = true;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The callback is read once, so a setCallback(null) during the tick cannot clear it
            // between the check and the call.
            AutoScrollCallback cb = callback;
            // setStopped(true) or a null callback ends the chain here with no repost.
            // setStopped(false) alone does not restart the chain; only start() posts again.
            if (stopped || cb == null) {
                return;
            }
            // Both checks must pass to count as visible; if either fails, inVisible() is called.
            if (ViewUtil.isVisible(view) && cb.isViewAttached()) {
                cb.visible();
            } else {
                cb.inVisible();
            }
            // The repost happens after the callback returns, so ticks are interval ms apart plus
            // the time the callback takes.
            postDelayed(this, interval);
        }
    };

    AutoScrollTimer(AutoScrollCallback callback, View view, long interval) {
        super(Looper.getMainLooper());
        this.callback = callback;
        this.view = view;
        this.interval = interval;
    }

    public void start() {
        stopped = false;
        post(tick);
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void setCallback(AutoScrollCallback callback) {
        this.callback = callback;
    }

    interface AutoScrollCallback {
        boolean isViewAttached();

        void visible();

        void inVisible();
    }
}
