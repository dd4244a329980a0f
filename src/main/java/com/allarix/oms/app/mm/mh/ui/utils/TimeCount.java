package com.allarix.oms.app.mm.mh.ui.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The one countdown of the verification-code button: while it runs the button is disabled and
 * shows the seconds left; at the end it gets its own text back.
 */
public class TimeCount {

    /**
     * One countdown for the whole app; a later setActivity moves it to another button.
     */
    private static TimeCount instance;
    private Activity activity;
    private TextView textView;
    private CharSequence text;
    private CountDownTimer timer;

    public static TimeCount getInstance() {
        if (instance == null) {
            instance = new TimeCount();
        }
        return instance;
    }

    public void setActivity(Activity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
        // This text comes back at the end, so call this before the countdown starts, not while it
        // shows "Ns".
        this.text = textView.getText();
    }

    /**
     * Restarts the countdown from millis.
     */
    public void startCountTimer(long millis) {
        if (timer != null) {
            // Cancelled first so two timers never write to the button.
            timer.cancel();
        }
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Skips the update once the screen is finishing; the timer itself keeps running.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                textView.setEnabled(false);
                // Rounds up: 59400 ms left shows "60s", and the last tick shows "1s", not "0s".
                textView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                textView.setEnabled(true);
                textView.setText(text);
            }
        }.start();
    }
}
