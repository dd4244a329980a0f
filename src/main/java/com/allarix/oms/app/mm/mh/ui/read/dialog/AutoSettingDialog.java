package com.allarix.oms.app.mm.mh.ui.read.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.read.activity.ReadActivity;
import com.allarix.oms.app.mm.mh.ui.read.manager.ReadSettingManager;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

/**
 * Shown while auto-reading when the page is tapped: the speed (slower / faster) and the button
 * that ends auto-read. Closing it goes on reading.
 */
public class AutoSettingDialog extends Dialog {

    private final TextView speedText;

    public AutoSettingDialog(ReadActivity activity) {
        super(activity, R.style.NormalDialogStyle);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, e.g. 32 px at density 2.0.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        LinearLayout speedRow = new LinearLayout(activity);
        speedRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView slower = button(activity, LanguageUtil.getString(activity, R.string.read_auto_slower));
        speedText = new TextView(activity);
        speedText.setGravity(Gravity.CENTER);
        TextView faster = button(activity, LanguageUtil.getString(activity, R.string.read_auto_faster));
        speedRow.addView(slower);
        speedRow.addView(speedText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        speedRow.addView(faster);
        TextView exit = button(activity, LanguageUtil.getString(activity, R.string.read_auto_exit));
        exit.setId(R.id.dialog_auto_read_exit);
        layout.addView(speedRow);
        layout.addView(exit);
        setContentView(layout);
        showSpeed();
        slower.setOnClickListener(v -> {
            // No bound is checked here. The new speed applies from the next tick, because
            // interval() reads the setting each time.
            ReadSettingManager.getInstance().setAutoSpeed(ReadSettingManager.getInstance().getAutoSpeed() - 1);
            showSpeed();
        });
        faster.setOnClickListener(v -> {
            ReadSettingManager.getInstance().setAutoSpeed(ReadSettingManager.getInstance().getAutoSpeed() + 1);
            showSpeed();
        });
        exit.setOnClickListener(v -> {
            // Stop must come before dismiss: the dismiss listener calls restart, which returns at
            // once after a stop.
            AutoProgress.getInstance().stop();
            // Clears the activity's handle so no later tap reuses this closed dialog.
            activity.mAutoSettingDialog = null;
            dismiss();
        });
        // Any other dismissal, such as back, resumes reading with an empty bar.
        setOnDismissListener(d -> AutoProgress.getInstance().restart());
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Shared with ReadHeadMoreDialog for its menu entries.
     */
    static TextView button(ReadActivity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(ContextCompat.getColor(activity, R.color.black_1b));
        return view;
    }

    private void showSpeed() {
        speedText.setText(LanguageUtil.getString(getContext(), R.string.read_auto_speed) + " " + ReadSettingManager.getInstance().getAutoSpeed());
    }
}
