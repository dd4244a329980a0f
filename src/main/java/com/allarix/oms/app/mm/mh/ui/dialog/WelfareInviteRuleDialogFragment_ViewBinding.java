/*
 * Wires WelfareInviteRuleDialogFragment to its layout for ButterKnife. The constructor looks up
 * three required views and the dismiss view by id, fills the fragment's fields, and sends dismiss
 * clicks to onWelfareDialogClick. unbind nulls those fields and detaches the listener, and it can
 * run only once.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class WelfareInviteRuleDialogFragment_ViewBinding implements Unbinder {
  private WelfareInviteRuleDialogFragment target;

  /**
   * Held so unbind can remove the listener set on it.
   */
  private View dismissView;

  @UiThread
  public WelfareInviteRuleDialogFragment_ViewBinding(
      final WelfareInviteRuleDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not the stated class,
    // naming the field in the message.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.dialog_welfare_invite_rule_layout, "field 'frameLayout'", FrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.dialog_welfare_invite_rule_title, "field 'title'", TextView.class);
    target.ruleDescLayout = Utils.findRequiredViewAsType(source, R.id.dialog_welfare_invite_rule_desc_layout, "field 'ruleDescLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog_welfare_invite_rule_dismiss, "method 'onWelfareDialogClick'");
    dismissView = view;
    // The debouncing listener ignores rapid repeat taps, so a burst calls onWelfareDialogClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWelfareDialogClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareInviteRuleDialogFragment target = this.target;
    // A cleared target means unbind already ran; calling it again throws instead of touching null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.title = null;
    target.ruleDescLayout = null;

    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
