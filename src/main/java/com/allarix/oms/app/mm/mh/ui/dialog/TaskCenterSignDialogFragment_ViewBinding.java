/*
 * Connects a TaskCenterSignDialogFragment to its layout by filling four view fields by id and
 * routing clicks on the no and add views to signClick through debouncing listeners. unbind clears
 * the fields and listeners and throws on a repeat call.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class TaskCenterSignDialogFragment_ViewBinding implements Unbinder {
    private TaskCenterSignDialogFragment target;

    /**
     * These views have click handlers but no fields, and are kept only so unbind can remove their
     * listeners.
     */
    private View noView;
    private View addView;

    @UiThread
    public TaskCenterSignDialogFragment_ViewBinding(final TaskCenterSignDialogFragment target, View source) {
        this.target = target;

        target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_sign_layout, "field 'dialogLayout'", LinearLayout.class);
        target.signGolds = Utils.findRequiredViewAsType(source, R.id.dialog_sign_golds, "field 'signGolds'", TextView.class);
        target.signGoldsTomorrow = Utils.findRequiredViewAsType(source, R.id.dialog_sign_golds_tomorrow, "field 'signGoldsTomorrow'", TextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.dialog_sign_gridView, "field 'gridView'", GridView.class);
        // Both views call the same signClick and pass the clicked view as the argument.
        View view = Utils.findRequiredView(source, R.id.dialog_sign_no, "method 'signClick'");
        this.noView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_sign_add, "method 'signClick'");
        this.addView = view;
        // DebouncingOnClickListener ignores a click that arrives right after another, so a double
        // tap runs signClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskCenterSignDialogFragment target = this.target;
        // Throws on a second unbind, since target is nulled just below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.dialogLayout = null;
        target.signGolds = null;
        target.signGoldsTomorrow = null;
        target.gridView = null;

        // Each listener is removed while its view reference is still held, and the reference is
        // dropped afterwards.
        this.noView.setOnClickListener(null);
        this.noView = null;
        this.addView.setOnClickListener(null);
        this.addView = null;
    }
}
