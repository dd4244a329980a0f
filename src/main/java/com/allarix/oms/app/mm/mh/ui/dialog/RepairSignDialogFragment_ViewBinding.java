package com.allarix.oms.app.mm.mh.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

/**
 * Binds the repair-sign dialog's views into the fragment's fields and wires the cancel view to
 * repairSignClick; unbind reverses both.
 */
public class RepairSignDialogFragment_ViewBinding implements Unbinder {
    private RepairSignDialogFragment target;

    private View cancelView;

    @UiThread
    public RepairSignDialogFragment_ViewBinding(final RepairSignDialogFragment target, View source) {
        this.target = target;

        target.repairLayout = Utils.findRequiredViewAsType(source, R.id.dialog_repair_sign_layout, "field 'repairLayout'", LinearLayout.class);
        target.repairTitle = Utils.findRequiredViewAsType(source, R.id.dialog_repair_sign_title, "field 'repairTitle'", TextView.class);
        target.repairDesc = Utils.findRequiredViewAsType(source, R.id.dialog_repair_sign_desc, "field 'repairDesc'", TextView.class);
        target.repairWays = Utils.findRequiredViewAsType(source, R.id.dialog_repair_sign_ways, "field 'repairWays'", LinearLayout.class);
        // The cancel view is kept only so unbind can detach its listener from it.
        View view = Utils.findRequiredView(source, R.id.dialog_repair_sign_cancel, "method 'repairSignClick'");
        this.cancelView = view;
        // The debouncing listener drops a tap that follows another too closely, so one tap makes
        // one repairSignClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.repairSignClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RepairSignDialogFragment target = this.target;
        // A second unbind throws instead of passing silently, because the first unbind cleared
        // target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind fails at the check above.
        this.target = null;

        target.repairLayout = null;
        target.repairTitle = null;
        target.repairDesc = null;
        target.repairWays = null;

        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
    }
}
