/*
 * Builds a loading dialog with a progress indicator, a message and an optional close button. The
 * visible UI is an inner Dialog built with layout dialog_httping in the four-argument constructor.
 * showDialog and dismissDialog act on that inner dialog, not on this Dialog itself. With type 1 it
 * uses a translucent black style and default text app_waiting. Any other type follows the app's
 * dark or light mode and defaults to app_pay_waiting.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wang.avi.AVLoadingIndicatorView;
import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;

public class WaitDialog extends Dialog {
    /**
     * The dialog actually shown; dismissDialog sets it to null, after which showDialog does
     * nothing, so an instance cannot be shown again once dismissed.
     */
    private Dialog waitDialog = null;
    //  构造进度弹出对话框
    public WaitDialog(Context context, int type) {
        // An empty message and cancelable true, so the type's default text is used and the close
        // button is visible.
        this(context, type, "", true);
    }

    public void dismissDialog() {
        // Dismisses only while still showing; any exception from dismiss is dropped and the
        // reference is cleared either way.
        if (null != waitDialog && waitDialog.isShowing()) {
            try {
                waitDialog.dismiss();
            } catch (Exception e) {
            }
        }
        waitDialog = null;
    }

    public WaitDialog showDialog() {
        if (waitDialog != null) {
            try {
                waitDialog.show();
            } catch (Exception e) {
            }
        }
        // Returns this so construction and showing chain in one expression, as WaitDialogUtils
        // does.
        return this;
    }

    public WaitDialog(Context context, int type, String type2, boolean cancelable) {
        super(context);
        if (null == waitDialog) {
            waitDialog = new Dialog(context, R.style.NormalDialogStyle);
        }
        waitDialog.setContentView(R.layout.dialog_httping);
        // cancelable lets the back key close the inner dialog; touches outside it never do.
        waitDialog.setCancelable(cancelable);
        waitDialog.setCanceledOnTouchOutside(false);
        RelativeLayout layout = (RelativeLayout) waitDialog.findViewById(R.id.dialog_httping_layout);
        AVLoadingIndicatorView avLoadingIndicatorView = (AVLoadingIndicatorView) waitDialog.findViewById(R.id.dialog_httping_AVLoadingIndicatorView);
        TextView tv_loadingmsg = (TextView) waitDialog.findViewById(R.id.id_tv_loadingmsg);
        RelativeLayout dialog_httping_finish = (RelativeLayout) waitDialog.findViewById(R.id.dialog_httping_finish);
        // The three branches differ only in background radius and color, indicator and text color,
        // and default message; close-button visibility follows cancelable in all of them.
        if (type == 1) {
            layout.setBackground(MyShape.setMyShape(context, 10, ContextCompat.getColor(context, R.color.black_alpha_50)));
            dialog_httping_finish.setVisibility(cancelable ? View.VISIBLE : View.GONE);
            avLoadingIndicatorView.setIndicatorColor(ContextCompat.getColor(context, R.color.white));
            tv_loadingmsg.setTextColor(ContextCompat.getColor(context, R.color.white));
            // A null or empty message is replaced by the localized default; a non-empty one is
            // kept as given.
            if (TextUtils.isEmpty(type2)) {
                type2 = LanguageUtil.getString(context, R.string.app_waiting);
            }
        } else if (SystemUtil.isAppDarkMode(context)) {
            layout.setBackground(MyShape.setMyShape(context, 4, ContextCompat.getColor(context, R.color.black_bg)));
            dialog_httping_finish.setVisibility(cancelable ? View.VISIBLE : View.GONE);
            avLoadingIndicatorView.setIndicatorColor(ContextCompat.getColor(context, R.color.gray_a9));
            tv_loadingmsg.setTextColor(ContextCompat.getColor(context, R.color.gray_a9));
            if (TextUtils.isEmpty(type2)) {
                type2 = LanguageUtil.getString(context, R.string.app_pay_waiting);
            }
        } else {
            layout.setBackground(MyShape.setMyShape(context, 4, ContextCompat.getColor(context, R.color.gray_bg)));
            dialog_httping_finish.setVisibility(cancelable ? View.VISIBLE : View.GONE);
            avLoadingIndicatorView.setIndicatorColor(ContextCompat.getColor(context, R.color.gray_a9));
            tv_loadingmsg.setTextColor(ContextCompat.getColor(context, R.color.gray_a9));
            if (TextUtils.isEmpty(type2)) {
                type2 = LanguageUtil.getString(context, R.string.app_pay_waiting);
            }
        }
        tv_loadingmsg.setText(type2);
        // The close button goes through dismissDialog, so it also clears waitDialog.
        dialog_httping_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismissDialog();
                } catch (Throwable ex) {
                }
            }
        });
    }
}
