package com.quatatix.vivatb.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Closes a shown video ad by itself after the strategy's time (seconds) when the network never
 * reports the close; a click stops the timer.
 */
public class AutoCloseHelper {

    private final int channelId;
    private final String loadId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable closeTask;
    private boolean autoClosed;

    public AutoCloseHelper(int channelId, String loadId) {
        this.channelId = channelId;
        this.loadId = loadId;
    }

    public void schedule(int seconds, boolean played, final Runnable closeAction) {
        // Drops any earlier timer first, so at most one close is pending.
        cancel();
        // Zero or less, an already played video, or no action: no timer.
        if (seconds <= 0 || played || closeAction == null) {
            return;
        }
        closeTask = new Runnable() {
            @Override
            public void run() {
                // Set before the action, so a network close arriving during or after it is matched
                // by checkClose.
                autoClosed = true;
                closeAction.run();
            }
        };
        // Runs on the main thread; 5 seconds is posted as 5000 ms.
        handler.postDelayed(closeTask, seconds * 1000L);
    }

    public void onAdClick() {
        cancel();
    }

    public void onDownloadClick() {
        cancel();
    }

    public void onClose() {
        cancel();
    }

    /**
     * True when this ad was already closed here, so the network's late close is dropped.
     */
    public boolean checkClose(int channelId, String loadId) {
        return autoClosed && this.channelId == channelId && this.loadId != null && this.loadId.equals(loadId);
    }

    public boolean isAutoClosed() {
        return autoClosed;
    }

    private void cancel() {
        if (closeTask != null) {
            handler.removeCallbacks(closeTask);
            closeTask = null;
        }
    }
}
