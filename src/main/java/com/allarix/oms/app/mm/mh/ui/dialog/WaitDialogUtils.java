/*
 * Keeps at most one WaitDialog in a static field: showing a new one first dismisses the previous
 * one, and dismissDialog closes and forgets it.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.app.Activity;

public class WaitDialogUtils {
    public static WaitDialog waitDialog;

    public static void dismissDialog() {

        if (waitDialog != null) {
            waitDialog.dismissDialog();
            waitDialog = null;
        }
    }

    public static WaitDialog showDialog(Activity context, int typeDialog) {
        // Same as the four-argument form with an empty message and cancelable true.
        return showDialog(context, typeDialog, "", true);
    }

    public static WaitDialog showDialog(Activity context, int typeDialog, String Message, boolean cancelable) {
        dismissDialog();
        waitDialog = new WaitDialog(context, typeDialog, Message, cancelable).showDialog();
        return waitDialog;
    }
}
