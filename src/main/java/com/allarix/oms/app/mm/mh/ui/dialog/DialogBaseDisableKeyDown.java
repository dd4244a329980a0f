package com.allarix.oms.app.mm.mh.ui.dialog;

import android.content.Context;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

/**
 * A dialog that the back key does not close: it goes only through its own buttons.
 */
public class DialogBaseDisableKeyDown extends android.app.Dialog {

    public DialogBaseDisableKeyDown(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Consuming the back key here stops the default cancel. Every other key behaves as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
