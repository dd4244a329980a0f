/*
 * Keeps one shared toast-like dialog and dismisses it after a set delay. MakeText stores the
 * activity, duration and dismiss callback, closes any dialog still open, and builds a new
 * ToastDialog. show displays that dialog and posts message 100, which the handler turns into a
 * dismissal after the stored duration. clear cancels the pending message, closes the dialog and
 * drops the singleton.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.allarix.oms.app.mm.mh.ui.utils.MyToash;

public class ZToast{

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100){
                if (toastDialog != null && toastDialog.isShowing()){
                    toastDialog.dismiss(mActivity, toastDialog);
                }
                toastDialog = null;
            }
        }
    };

    private static ZToast mToastInstance;
    private Activity mActivity;
    private long times;
    private ToastDialog toastDialog;

    private MyToash.ToastDismissListener listener;

    /**
     * Created lazily. After clear has nulled the instance, the next call builds a fresh one with a
     * new handler.
     */
    public static ZToast getInstance(){
        if (mToastInstance == null){
            mToastInstance = new ZToast();
        }
        return mToastInstance;
    }

    /**
     * Returns the shared instance so a call can chain straight into show. The callback runs on
     * every dismissal of the new dialog, whether the timer or clear caused it.
     */
    public ZToast MakeText(Activity activity, String msg, long duration, int icon, MyToash.ToastDismissListener listener){
        this.mActivity = activity;
        this.times = duration;
        this.listener = listener;
        if (toastDialog != null){
            toastDialog.dismiss(mActivity, toastDialog);
            toastDialog = null;
        }
        toastDialog = new ToastDialog(activity).setIcon(icon).setMsg(msg);
        toastDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null)
                    listener.onDismiss();
            }
        });
        return mToastInstance;
    }

    public void clear(){
        if (handler != null){
            handler.removeMessages(100);
            handler = null;
        }
        if (toastDialog != null){
            toastDialog.dismiss();
            toastDialog = null;
        }
        if (mActivity != null)
            mActivity = null;
        if (mToastInstance != null)
            mToastInstance = null;
    }

    /**
     * Does nothing until MakeText has supplied both an activity and a dialog. Calling show again
     * removes the earlier pending message first, so only one dismissal is queued. For a duration
     * of 2000, the dialog closes 2 s after the latest show call.
     */
    public ZToast show(){
        if (mActivity != null && toastDialog != null){
            if (!toastDialog.isShowing())
                toastDialog.show(mActivity, toastDialog);
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, times);
        }

        return mToastInstance;
    }

}
