/*
 * Shows a centered report form with the chosen category as a read-only label and a free-text
 * detail box. show builds a fresh Dialog each time, wires cancel, close and submit, and after
 * showing opens the keyboard on the detail field. Submit hands the trimmed text to
 * OnSubmitListener.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.utils.SoftInputUtil;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;

/**
 * 举报弹窗
 */
public class CommentReportDialog {

    private final Activity activity;
    /**
     * Replaced on each show call; the click handlers dismiss the dialog that is current when they
     * run.
     */
    private Dialog dialog;

    public CommentReportDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String category, OnSubmitListener listener) {
        dialog = new Dialog(activity, R.style.NormalDialogStyle);
        View view = View.inflate(activity, R.layout.dialog_comment_report, null);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 85% of the screen width, truncated to an int; a 1080px screen gives 918px.
        params.width = (int) (0.85f * ScreenSizeUtils.getInstance(activity).getScreenWidth());
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);

        view.setBackground(MyShape.setMyShape(activity, 5, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));

        TextView tvCategory = view.findViewById(R.id.dialog_comment_report_reason);
        EditText etDetail = view.findViewById(R.id.dialog_comment_report_detail);
        TextView tvCancel = view.findViewById(R.id.cancel);
        TextView tvSubmit = view.findViewById(R.id.confirm);
        View finish = view.findViewById(R.id.dialog_add_shelf_finish);

        // A null or empty category is shown as an empty label.
        tvCategory.setText(TextUtils.isEmpty(category) ? "" : category);

        tvCancel.setOnClickListener(v -> dialog.dismiss());
        finish.setOnClickListener(v -> dialog.dismiss());
        // Submit passes the trimmed detail, which may be empty, and closes the dialog even when no
        // listener was given.
        tvSubmit.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSubmit(etDetail.getText().toString().trim());
            }
            dialog.dismiss();
        });

        dialog.show();
        // Posting defers the keyboard request until the work already queued after show has run.
        etDetail.post(() -> SoftInputUtil.showSoftInput(activity, etDetail));
    }

    public interface OnSubmitListener {
        void onSubmit(String detail);
    }
}
