package com.allarix.oms.app.mm.mh.ui.view.reward;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * The reading reward ring: it fills over a minute of reading and starts again when full. It runs
 * only while the reader is touched now and then (positive); 30 s without a touch pause it
 * (negative) until the next touch.
 */
public class RewardProgressLayout extends View {

    /**
     * negative() is called when the ring pauses and positive() when it runs again; each fires only
     * on a real change of state.
     */
    public interface RewardProgressInterface {
        void negative();

        void positive();
    }

    private static final int FULL_SECONDS = 60;
    private static final long IDLE_MS = 30_000L;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardProgressInterface progressInterface;
    private int seconds;
    private boolean started, running;
    private long lastTouch;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // More than 30 s since the last touch pauses the ring, and no further tick is posted;
            // the next onClick or onResume starts it again.
            if (System.currentTimeMillis() - lastTouch > IDLE_MS) {
                setRunning(false);
                return;
            }
            // seconds climbs 0..60 and then wraps: at 60 the ring is drawn full, and the next tick
            // shows it empty at 0.
            seconds = (seconds + 1) % (FULL_SECONDS + 1);
            invalidate();
            handler.postDelayed(this, 1000);
        }
    };

    public RewardProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0xFFFF7E3E);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0x33000000);
    }

    public void setProgressInterface(RewardProgressInterface progressInterface) {
        this.progressInterface = progressInterface;
    }

    public int getProgress() {
        // Percent of a full ring, rounded down: 30 s gives 50 and 59 s gives 98.
        return seconds * 100 / FULL_SECONDS;
    }

    public void startProgress(boolean isRestart, Activity activity) {
        if (isRestart) {
            seconds = 0;
        }
        started = true;
        // Starting counts as a touch, so the first tick does not find the reader idle.
        lastTouch = System.currentTimeMillis();
        setRunning(true);
    }

    private void setRunning(boolean run) {
        // Repeated calls with the same state neither post a second tick chain nor tell the
        // listener again.
        if (run == running) {
            return;
        }
        running = run;
        // Any pending tick is removed first, so at most one tick chain is ever queued.
        handler.removeCallbacks(tick);
        if (run) {
            handler.postDelayed(tick, 1000);
        }
        if (progressInterface != null) {
            if (run) {
                progressInterface.positive();
            } else {
                progressInterface.negative();
            }
        }
    }

    /**
     * A touch on the page: reading goes on.
     */
    public void onClick(boolean accepted) {
        lastTouch = System.currentTimeMillis();
        // Before startProgress a touch only records the time; it never starts the ring.
        if (started && !running) {
            setRunning(true);
        }
    }

    public void onResume() {
        if (started) {
            // Time spent paused must not count as idle, or the first tick after resuming would
            // pause at once.
            lastTouch = System.currentTimeMillis();
            setRunning(true);
        }
    }

    public void onPause(Activity activity, boolean accepted) {
        setRunning(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 10f;
        ringPaint.setStrokeWidth(stroke);
        trackPaint.setStrokeWidth(stroke);
        // The oval is inset by one stroke width: a 100 px wide view gives a 10 px stroke and an
        // oval from 10 to 90.
        RectF oval = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // The arc starts at twelve o'clock; 15 s sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * seconds / FULL_SECONDS, false, ringPaint);
    }
}
