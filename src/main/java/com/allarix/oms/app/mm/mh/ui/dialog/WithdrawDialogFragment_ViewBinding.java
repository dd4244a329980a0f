/*
 * Connects the withdrawal dialog's layout to its fields and click handler. The constructor looks
 * up each view by id, assigns the six view fields, and attaches a debouncing listener to three of
 * them that forwards every click to the dialog's onClick. The three listener-bearing views are
 * also kept here so unbind can detach them. unbind must run once, after the views are no longer in
 * use.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class WithdrawDialogFragment_ViewBinding implements Unbinder {
    private WithdrawDialogFragment target;

    /**
     * Held separately from the target's fields because the close button has no field, and unbind
     * needs all three views to clear their listeners.
     */
    private View viewChangePay;
    private View viewSure;
    private View viewClose;

    @UiThread
    public WithdrawDialogFragment_ViewBinding(final WithdrawDialogFragment target, View source) {
        this.target = target;

        // A required lookup: if the id is absent from the inflated layout, the library throws an
        // exception that names the described field.
        target.dialogLayout = Utils.findRequiredView(source, R.id.dialog_withdrawal_pay_layout, "field 'dialogLayout'");
        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_withdrawal_pay_title, "field 'dialogTitle'", TextView.class);
        target.dialogDes = Utils.findRequiredViewAsType(source, R.id.dialog_withdrawal_pay_des, "field 'dialogDes'", TextView.class);
        target.dialogUser = Utils.findRequiredViewAsType(source, R.id.dialog_withdrawal_pay_user, "field 'dialogUser'", TextView.class);

        // One lookup serves both the field and the click binding, which is why the description
        // string mentions both.
        View viewChangePay = Utils.findRequiredView(source, R.id.dialog_withdrawal_pay_change_pay, "field 'dialogChangePay' and method 'onClick'");
        target.dialogChangePay = Utils.castView(viewChangePay, R.id.dialog_withdrawal_pay_change_pay, "field 'dialogChangePay'", TextView.class);
        this.viewChangePay = viewChangePay;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been released, so the dismiss-and-open steps in onClick are not run twice for one rapid
        // double tap.
        viewChangePay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View viewSure = Utils.findRequiredView(source, R.id.dialog_withdrawal_pay_sure, "field 'dialogSure' and method 'onClick'");
        target.dialogSure = Utils.castView(viewSure, R.id.dialog_withdrawal_pay_sure, "field 'dialogSure'", TextView.class);
        this.viewSure = viewSure;
        viewSure.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The close view is only bound for clicks; it is not stored on the dialog.
        View viewClose = Utils.findRequiredView(source, R.id.dialog_withdrawal_pay_close, "method 'onClick'");
        this.viewClose = viewClose;
        viewClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        WithdrawDialogFragment target = this.target;
        // A second unbind call fails here, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogLayout = null;
        target.dialogTitle = null;
        target.dialogDes = null;
        target.dialogUser = null;
        target.dialogChangePay = null;
        target.dialogSure = null;

        // Detaching the listeners removes the anonymous classes' reference to the dialog, so the
        // views no longer keep it reachable.
        viewChangePay.setOnClickListener(null);
        viewChangePay = null;

        viewSure.setOnClickListener(null);
        viewSure = null;

        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
