package com.quatatix.vivatb.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows an ad's privacy page over its template. The template's countdown waits meanwhile: showing
 * calls onPrivacyClose (the template pauses), dismissing calls onPrivacyOpen (it goes on).
 */
public class PrivacyDialog extends Dialog {

    public interface DialogActionListener {
        void onPrivacyOpen();

        void onPrivacyClose();
    }

    private DialogActionListener listener;

    /**
     * Any former parent must let go of contentView first, because adding a view that still has a
     * parent throws IllegalStateException.
     */
    public PrivacyDialog(Context context, View contentView) {
        super(context);
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        setContentView(contentView);
        // Cancel also ends in dismiss, so this resumes the template however the dialog goes away.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onPrivacyOpen();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null silences both callbacks.
     */
    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // The listener hears only after super.show(); one set later misses this pause.
        super.show();
        if (listener != null) {
            listener.onPrivacyClose();
        }
    }
}
