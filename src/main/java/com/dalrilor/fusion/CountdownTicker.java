/*
 * Runs a pausable countdown whose ticks are delivered on the main thread by a Handler that reposts
 * a single message type to itself. start fixes the end time and posts the first tick. Each tick
 * computes the time left from that end time plus the pause time built up in remainingMillis, then
 * either calls onTick and reposts or calls onFinish. pause stops the repost chain, and resume adds
 * the paused span and posts a fresh tick. All state changes happen under the object's own monitor,
 * which the handler also takes.
 */
package com.dalrilor.fusion;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * 可暂停/恢复的倒计时器，在主线程按间隔回调 onTick，结束时回调 onFinish。
 * 暂停期间的时长会顺延到结束时刻，不计入倒计时。
 */
public abstract class CountdownTicker {

    /**
     * Only message type used, so removeMessages(MSG_TICK) clears every pending tick.
     */
    private static final int MSG_TICK = 1;

    /** 总时长（毫秒） */
    private final long totalMillis;
    /** 回调间隔（毫秒） */
    private final long intervalMillis;

    /** 倒计时的结束时刻（elapsedRealtime），不含暂停时长 */
    private long endTime;
    /** 累计暂停时长（毫秒），用于顺延结束时刻 */
    private long remainingMillis;
    /** 暂停时刻（ elapsedRealtime），仅 paused 时有效 */
    private long pausedAt;

    private boolean paused = false;
    private boolean cancelled = false;
    private boolean running = false;

    private final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            synchronized (CountdownTicker.this) {
                // Also drops a tick that was already taken off the queue when cancel ran.
                if (cancelled) {
                    return;
                }
                if (paused) {
                    // Returning without reposting ends the tick chain; resume restarts it with a
                    // new message.
                    return;
                }

                // Example: endTime 10000, 2000 ms paused so far, now 9500 gives 2500 ms left.
                final long millisLeft = endTime + remainingMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    running = false;
                    remainingMillis = 0;
                    onFinish();
                } else {
                    long tickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // 补偿回调自身耗时
                    // take into account user's onTick taking time to execute
                    long tickDuration = SystemClock.elapsedRealtime() - tickStart;
                    long delay = 0;

                    // Example: 400 ms left and an onTick of 50 ms gives a delay of 350, so the
                    // next tick lands at the end and calls onFinish.
                    if (millisLeft < intervalMillis) {
                        // 剩余时间不足一个间隔，直接等到结束
                        long millisNotConsumed = millisLeft - tickDuration;
                        if (millisNotConsumed >= 0) {
                            delay = millisNotConsumed;
                        }
                    } else {
                        // Example: an interval of 1000 and an onTick of 1200 ms gives -200, which
                        // the loop raises to 800, so the next tick stays on the interval grid.
                        delay = intervalMillis - tickDuration;
                        // special case: user's onTick took more than intervalMillis to
                        // execute. skip to next interval
                        while (delay < 0) {
                            delay += intervalMillis;
                        }
                    }

                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };

    /**
     * @param totalMillis 倒计时总时长（毫秒）
     * @param intervalMillis 回调间隔（毫秒），如 1000
     */
    public CountdownTicker(long totalMillis, long intervalMillis) {
        this.totalMillis = totalMillis;
        this.intervalMillis = intervalMillis;
    }

    public final synchronized void cancel() {
        cancelled = true;
        running = false;
        paused = false;
        // Removing queued ticks stops further callbacks; the cancelled flag covers a tick already
        // being handled.
        handler.removeMessages(MSG_TICK);
        onCancel();
    }

    public final boolean isRunning() {
        return running;
    }

    /**
     * 每到 interval 回调一次，millisRemaining 为距结束的剩余时间（毫秒）。
     */
    public abstract void onTick(long millisRemaining);

    /**
     * 倒计时完成时回调。
     */
    public abstract void onFinish();

    public abstract void onCancel();


    /**
     * 暂停倒计时，仅在运行中有效；暂停期间不会调用 onTick。
     */
    public final synchronized void pause() {
        if (running) {
            paused = true;
            pausedAt = SystemClock.elapsedRealtime();
        }
    }

    /**
     * 从暂停处恢复，暂停的时长顺延到结束时刻，并重新调度。
     */
    public final synchronized void resume() {
        if (paused) {
            paused = false;
            // Example: paused at 3000 and resumed at 5000 adds 2000, moving the effective end 2 s
            // later.
            remainingMillis = remainingMillis + (SystemClock.elapsedRealtime() - pausedAt);
            // Clears any pending tick before posting a new one, so two chains never run at once.
            handler.removeMessages(MSG_TICK);
            handler.sendMessage(handler.obtainMessage(MSG_TICK));
        }
    }

    /**
     * start the countdown.
     */
    public final synchronized CountdownTicker start() {
        remainingMillis = 0;
        if (running) {
            return this;
        }
        cancelled = false;
        running = true;
        // A zero or negative total finishes at once inside start, with no message posted.
        if (totalMillis <= 0) {
            running = false;
            onFinish();
            return this;
        }
        endTime = SystemClock.elapsedRealtime() + totalMillis;
        // The first tick is handled immediately, so onTick first sees nearly the full totalMillis.
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }
}
