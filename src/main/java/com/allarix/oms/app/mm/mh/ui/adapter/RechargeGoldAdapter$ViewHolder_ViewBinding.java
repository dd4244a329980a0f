package com.allarix.oms.app.mm.mh.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class RechargeGoldAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RechargeGoldAdapter.ViewHolder target;

  @UiThread
  public RechargeGoldAdapter$ViewHolder_ViewBinding(RechargeGoldAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // All four views are required in item_recharge_gold; a missing id or a wrong type throws when
    // the binding is built.
    target.itemRechargeLayout = Utils.findRequiredViewAsType(source, R.id.item_recharge_layout, "field 'itemRechargeLayout'", LinearLayout.class);
    target.payItemTitle = Utils.findRequiredViewAsType(source, R.id.pay_item_title, "field 'payItemTitle'", TextView.class);
    target.payItemPrice = Utils.findRequiredViewAsType(source, R.id.pay_item_price, "field 'payItemPrice'", TextView.class);
    target.payItemDesc = Utils.findRequiredViewAsType(source, R.id.pay_item_desc, "field 'payItemDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeGoldAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws instead of running again.
    this.target = null;

    // Nulling the fields drops the holder's references to the views.
    target.itemRechargeLayout = null;
    target.payItemTitle = null;
    target.payItemPrice = null;
    target.payItemDesc = null;
  }
}
