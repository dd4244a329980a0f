/*
 * Wires VoteTipsDialogFragment to its layout for ButterKnife. The constructor finds the four
 * required views by id, assigns them to the fragment's fields, and routes close-view clicks to
 * onClick. unbind clears those fields and the listener, and it works only once.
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

public class VoteTipsDialogFragment_ViewBinding implements Unbinder {
  private VoteTipsDialogFragment target;

  /**
   * Kept so unbind can detach the listener it installed.
   */
  private View closeView;

  @UiThread
  public VoteTipsDialogFragment_ViewBinding(final VoteTipsDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks the id or the view has another type; the
    // quoted name goes into that error message.
    target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_vote_tips_layout, "field 'dialogLayout'", FrameLayout.class);
    target.dialogTips = Utils.findRequiredViewAsType(source, R.id.dialog_vote_tips_tips, "field 'dialogTips'", TextView.class);
    target.dialogDes = Utils.findRequiredViewAsType(source, R.id.dialog_vote_tips_des, "field 'dialogDes'", LinearLayout.class);
    target.dialogButton = Utils.findRequiredViewAsType(source, R.id.dialog_vote_tips_buy, "field 'dialogButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog_vote_tips_close, "method 'onClick'");
    closeView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteTipsDialogFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogLayout = null;
    target.dialogTips = null;
    target.dialogDes = null;
    target.dialogButton = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
