package com.quatatix.vivatb.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * A countdown on the main looper that can be paused and started again where it stopped.
 */
public class CountDownHelper {

    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final long totalMillis;
    private final long intervalMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountDownListener listener;
    /**
     * Lowered by one interval after each tick. It can go below zero when the total is not a
     * multiple of the interval.
     */
    private long leftMillis;
    private boolean running;

    public CountDownHelper(long totalMillis, long intervalMillis) {
        this.totalMillis = totalMillis;
        this.intervalMillis = intervalMillis;
        this.leftMillis = totalMillis;
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * Stops a running countdown; start() then goes on from where it stopped.
     */
    public void prepare() {
        pause();
    }

    public void start() {
        // Ignored while running or once finished, so a second start never posts a second tick
        // chain.
        if (running || leftMillis <= 0) {
            return;
        }
        running = true;
        // The first tick runs at once with the full time left. Total 5000 and interval 1000 tick
        // 5000, 4000 ... 1000, then finish one interval later.
        handler.post(tick);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void release() {
        pause();
        // No onFinish is sent for a released countdown.
        listener = null;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (leftMillis <= 0) {
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(leftMillis);
            }
            leftMillis -= intervalMillis;
            handler.postDelayed(this, intervalMillis);
        }
    };
}
