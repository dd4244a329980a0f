/*
 * Binds AuthorityDialogFragment's layout and two text fields, and sends clicks on both the cancel
 * and ok buttons to its authorityClick, which tells them apart by view id. Required lookups fail
 * with an error naming the field or method if an id is missing. unbind reverses the binding once,
 * nulling the fields and detaching both listeners.
 */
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

public class AuthorityDialogFragment_ViewBinding implements Unbinder {
  private AuthorityDialogFragment target;

  /**
   * Both buttons are kept so that unbind can detach their listeners.
   */
  private View view7f0a0454;

  private View view7f0a0457;

  @UiThread
  public AuthorityDialogFragment_ViewBinding(final AuthorityDialogFragment target, View source) {
    this.target = target;

    View view;
    target.authorityLayout = Utils.findRequiredViewAsType(source, R.id.dialog_authority_layout, "field 'authorityLayout'", LinearLayout.class);
    target.authorityTitle = Utils.findRequiredViewAsType(source, R.id.dialog_authority_title, "field 'authorityTitle'", TextView.class);
    target.authorityContent = Utils.findRequiredViewAsType(source, R.id.dialog_authority_content, "field 'authorityContent'", TextView.class);
    // Each button gets its own debouncing listener, but both call the same handler with the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.dialog_authority_cancel, "method 'authorityClick'");
    view7f0a0454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authorityClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_authority_ok, "method 'authorityClick'");
    view7f0a0457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authorityClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorityDialogFragment target = this.target;
    // Clearing this.target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authorityLayout = null;
    target.authorityTitle = null;
    target.authorityContent = null;

    view7f0a0454.setOnClickListener(null);
    view7f0a0454 = null;
    view7f0a0457.setOnClickListener(null);
    view7f0a0457 = null;
  }
}
