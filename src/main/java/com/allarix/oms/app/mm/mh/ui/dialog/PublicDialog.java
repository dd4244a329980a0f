package com.allarix.oms.app.mm.mh.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.R;

/**
 * A question with two answers (dialog_publicchoose); the listener hears which was chosen
 * (closing it counts as the first).
 */
public class PublicDialog {

    public interface OnPublicListener {
        void onClickConfirm(boolean isConfirm);
    }

    /**
     * An empty or null title hides the tips line. listener must not be null, since every answer
     * calls it. The dialog is returned already shown.
     */
    public static Dialog publicDialogVoid(Activity activity, String title, String content, String cancelText, String okText, OnPublicListener listener) {
        Dialog dialog = new Dialog(activity, R.style.NormalDialogStyle);
        View view = View.inflate(activity, R.layout.dialog_publicchoose, null);
        view.setBackgroundColor(activity.getResources().getColor(R.color.white, null));
        ((TextView) view.findViewById(R.id.public_dialog_tips)).setText(title);
        view.findViewById(R.id.public_dialog_tips).setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.title)).setText(content);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView confirm = view.findViewById(R.id.confirm);
        cancel.setText(cancelText);
        confirm.setText(okText);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClickConfirm(false);
        });
        // The close icon answers the same as cancel: false.
        view.findViewById(R.id.dialog_add_shelf_finish).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClickConfirm(false);
        });
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClickConfirm(true);
        });
        dialog.setContentView(view);
        // Since the dialog is not cancelable, back and outside taps do nothing. Every close goes
        // through one of the three buttons, so the listener always hears of it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
