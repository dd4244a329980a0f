/*
 * Connects CheckSecurityCodeDialogFragment to its inflated layout. The constructor looks up the
 * required views, stores them in the fragment's fields and routes the close and forget clicks to
 * securityClick; unbind undoes all of this and may run only once per binding.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.view.PayPsdInputView;

public class CheckSecurityCodeDialogFragment_ViewBinding implements Unbinder {
  private CheckSecurityCodeDialogFragment target;

  /**
   * Kept so unbind can remove the listener even after the fragment's own field is cleared.
   */
  private View forgetPsdView;

  private View closeView;

  @UiThread
  public CheckSecurityCodeDialogFragment_ViewBinding(final CheckSecurityCodeDialogFragment fragment, View source) {
    target = fragment;

    View view;
    // These lookups throw if a view is missing or of another type, naming the field in the
    // message.
    fragment.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_security_code_layout, "field 'dialogLayout'", LinearLayout.class);
    fragment.payPsdInputView = Utils.findRequiredViewAsType(source, R.id.dialog_security_code_input, "field 'payPsdInputView'", PayPsdInputView.class);
    view = Utils.findRequiredView(source, R.id.dialog_security_code_forget_psd, "field 'dialog_security_code_forget_psd' and method 'securityClick'");
    fragment.dialog_security_code_forget_psd = view;
    forgetPsdView = view;
    // The debouncing listener drops a rapid second tap, so one tap reaches securityClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.securityClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_security_code_close, "method 'securityClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.securityClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckSecurityCodeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second call fails the check above and throws.
    this.target = null;

    target.dialogLayout = null;
    target.payPsdInputView = null;
    target.dialog_security_code_forget_psd = null;

    forgetPsdView.setOnClickListener(null);
    forgetPsdView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
