/*
 * Assigns ChangePasswordActivity's annotated view fields from the views found under a root view
 * and routes submit-button clicks to onSubmitClick through a debouncing listener. unbind reverses
 * this by nulling every field and detaching the listener. The instance is meant to be unbound
 * once; a second unbind throws.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks this binding as already cleared.
     */
    private ChangePasswordActivity target;

    /**
     * Kept separately so unbind can still detach the click listener after target.submitButton has
     * been nulled.
     */
    private View submitView;

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set;
        // otherwise the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;

        target.layout = Utils.findRequiredViewAsType(source, R.id.activity_change_password_layout, "field 'layout'", LinearLayout.class);
        target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
        target.tipText = Utils.findRequiredViewAsType(source, R.id.activity_change_password_tip, "field 'tipText'", TextView.class);
        target.usernameText = Utils.findRequiredViewAsType(source, R.id.activity_change_password_username, "field 'usernameText'", TextView.class);
        target.newPasswordEdit = Utils.findRequiredViewAsType(source, R.id.activity_change_password_new_edit, "field 'newPasswordEdit'", EditText.class);
        target.confirmPasswordEdit = Utils.findRequiredViewAsType(source, R.id.activity_change_password_confirm_edit, "field 'confirmPasswordEdit'", EditText.class);
        target.newPasswordErrorText = Utils.findRequiredViewAsType(source, R.id.activity_change_password_new_error, "field 'newPasswordErrorText'", TextView.class);
        target.confirmPasswordErrorText = Utils.findRequiredViewAsType(source, R.id.activity_change_password_confirm_error, "field 'confirmPasswordErrorText'", TextView.class);
        target.formErrorText = Utils.findRequiredViewAsType(source, R.id.activity_change_password_form_error, "field 'formErrorText'", TextView.class);
        target.newPasswordLine = Utils.findRequiredView(source, R.id.activity_change_password_new_line, "field 'newPasswordLine'");
        target.confirmPasswordLine = Utils.findRequiredView(source, R.id.activity_change_password_confirm_line, "field 'confirmPasswordLine'");
        // One lookup serves both the field and the click binding, and its description names both
        // for the failure message.
        View view = Utils.findRequiredView(source, R.id.activity_change_password_submit, "field 'submitButton' and method 'onSubmitClick'");
        target.submitButton = Utils.castView(view, R.id.activity_change_password_submit, "field 'submitButton'", Button.class);
        submitView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, which limits duplicate submits from rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // Calling unbind a second time is reported as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.backImg = null;
        target.tipText = null;
        target.usernameText = null;
        target.newPasswordEdit = null;
        target.confirmPasswordEdit = null;
        target.newPasswordErrorText = null;
        target.confirmPasswordErrorText = null;
        target.formErrorText = null;
        target.newPasswordLine = null;
        target.confirmPasswordLine = null;
        target.submitButton = null;

        // Detaching the listener drops the view's reference to the target activity.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
