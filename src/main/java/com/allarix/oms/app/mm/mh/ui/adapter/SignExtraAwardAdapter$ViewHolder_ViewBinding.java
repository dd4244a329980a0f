/*
 * Attaches the views of one extra-award row to the fields of a SignExtraAwardAdapter.ViewHolder,
 * and detaches them again. The constructor looks up each view by id inside the row's root view and
 * writes it into the holder's package-visible fields. unbind nulls those same fields and may run
 * only once per binding.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class SignExtraAwardAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind; null afterwards is what marks this binding as
   * already cleared.
   */
  private SignExtraAwardAdapter.ViewHolder target;

  @UiThread
  public SignExtraAwardAdapter$ViewHolder_ViewBinding(SignExtraAwardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The required lookup throws when the id is missing from the row layout or the view is not of
    // the given class, so a broken layout fails at bind time rather than later in onHolder.
    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.item_consecutive_sign_tips_layout, "field 'tipsLayout'", RelativeLayout.class);
    target.signStatusImage = Utils.findRequiredViewAsType(source, R.id.item_sign_award_image, "field 'signStatusImage'", ImageView.class);
    target.itemConsecutiveSignDay = Utils.findRequiredViewAsType(source, R.id.item_consecutive_sign_day, "field 'itemConsecutiveSignDay'", TextView.class);
    target.itemSignAwardTv = Utils.findRequiredViewAsType(source, R.id.item_sign_award_tv, "field 'itemSignAwardTv'", TextView.class);
    target.item_sign_extar_award_day = Utils.findRequiredViewAsType(source, R.id.item_sign_extar_award_day, "field 'item_sign_extar_award_day'", TextView.class);
    // Both lookups are required, so the filtered list always has exactly two entries: index 0 is
    // the first connector view and index 1 the second, which is the order the adapter relies on.
    target.line = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.item_sign_award_first_view, "field 'line'"),
        Utils.findRequiredView(source, R.id.item_sign_award_second_view, "field 'line'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    SignExtraAwardAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsLayout = null;
    target.signStatusImage = null;
    target.itemConsecutiveSignDay = null;
    target.itemSignAwardTv = null;
    target.item_sign_extar_award_day = null;
    target.line = null;
  }
}
