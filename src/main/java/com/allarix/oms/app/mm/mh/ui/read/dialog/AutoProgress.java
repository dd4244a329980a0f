package com.allarix.oms.app.mm.mh.ui.read.dialog;

import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.allarix.oms.app.mm.mh.ui.read.activity.ReadActivity;
import com.allarix.oms.app.mm.mh.ui.read.animation.HorizonPageAnim;
import com.allarix.oms.app.mm.mh.ui.read.manager.ReadSettingManager;
import com.allarix.oms.app.mm.mh.ui.read.page.PageMode;

/**
 * Auto-read: in the page modes a page turns each time the bar fills (faster at higher speeds); in
 * scroll mode the list scrolls on its own. Paused while a menu or dialog is up, stopped on leaving.
 */
public class AutoProgress {

    /**
     * A page turns after this many ticks, and the bar counts them.
     */
    private static final int STEPS = 100;
    private static AutoProgress instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ReadActivity activity;
    private ProgressBar progressBar;
    private boolean started, paused;
    private int step;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started || paused || activity == null) {
                return;
            }
            step++;
            if (progressBar != null) {
                progressBar.setProgress(step);
            }
            if (step >= STEPS) {
                // The step resets first, so the next page starts with an empty bar.
                step = 0;
                if (activity.mPageView != null && activity.mPageView.mPageAnim instanceof HorizonPageAnim
                        && !((HorizonPageAnim) activity.mPageView.mPageAnim).nextPage(true)) {
                    stop();
                    activity.openEndActivity(true);
                    return;
                }
                activity.mPageView.drawCurPage(false);
            }
            handler.postDelayed(this, interval());
        }
    };

    public static AutoProgress getInstance() {
        if (instance == null) {
            instance = new AutoProgress();
        }
        return instance;
    }

    /**
     * Speed 1 turns a page in 20 s, speed 10 in 2 s.
     */
    private long interval() {
        // This gives (22 - 2 × speed) seconds per page over 100 steps. Speed 1 gives 200 ms per
        // step and speed 10 gives 20 ms. At speed 11 the delay reaches 0.
        return (22 - ReadSettingManager.getInstance().getAutoSpeed() * 2) * 1000L / STEPS;
    }

    public void start(ReadActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
        started = true;
        paused = false;
        step = 0;
        if (progressBar != null) {
            progressBar.setMax(STEPS);
            progressBar.setProgress(0);
            // Scroll mode has no turns to count, so the bar is hidden.
            progressBar.setVisibility(activity.initPageMode == PageMode.SCROLL ? ProgressBar.GONE : ProgressBar.VISIBLE);
        }
        run();
    }

    private void run() {
        // Clearing first keeps a repeated start or restart from queueing two ticks, which would
        // double the pace.
        handler.removeCallbacks(tick);
        if (activity.initPageMode == PageMode.SCROLL) {
            if (activity.readBookVerAdapter != null) {
                // In the same way, only one message 0 stays in the adapter's queue.
                activity.readBookVerAdapter.autoHandler.removeMessages(0);
                activity.readBookVerAdapter.autoHandler.sendEmptyMessage(0);
            }
        } else {
            handler.postDelayed(tick, interval());
        }
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isStop() {
        return !started;
    }

    public void pause() {
        // started stays true, so restart can resume.
        paused = true;
        handler.removeCallbacks(tick);
        if (activity != null && activity.readBookVerAdapter != null) {
            activity.readBookVerAdapter.autoHandler.removeMessages(0);
        }
    }

    /**
     * Goes on from a fresh page (after a turn by hand or a pause).
     */
    public void restart() {
        if (!started) {
            return;
        }
        paused = false;
        // Resuming always begins with an empty bar.
        step = 0;
        run();
    }

    public void stop() {
        started = false;
        paused = false;
        handler.removeCallbacks(tick);
        if (progressBar != null) {
            progressBar.setVisibility(ProgressBar.GONE);
        }
        if (activity != null && activity.readBookVerAdapter != null && activity.readBookVerAdapter.autoHandler != null) {
            activity.readBookVerAdapter.autoHandler.removeMessages(0);
        }
    }
}
