package com.allarix.oms.app.mm.mh.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class RechargeVipAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RechargeVipAdapter.ViewHolder target;

  @UiThread
  public RechargeVipAdapter$ViewHolder_ViewBinding(RechargeVipAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.payItemDate = Utils.findRequiredViewAsType(source, R.id.pay_item_date, "field 'payItemDate'", TextView.class);
    target.payItemTitle = Utils.findRequiredViewAsType(source, R.id.pay_item_title, "field 'payItemTitle'", TextView.class);
    target.payItemDesc = Utils.findRequiredViewAsType(source, R.id.pay_item_desc, "field 'payItemDesc'", TextView.class);
    target.itemRechargeLayout = Utils.findRequiredViewAsType(source, R.id.item_recharge_layout, "field 'itemRechargeLayout'", LinearLayout.class);
    target.item_pay_head_layout = Utils.findRequiredViewAsType(source, R.id.item_pay_head_layout, "field 'item_pay_head_layout'", LinearLayout.class);
    target.payItemTag = Utils.findRequiredViewAsType(source, R.id.item_pay_head_tv, "field 'payItemTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeVipAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payItemDate = null;
    target.payItemTitle = null;
    target.payItemDesc = null;
    target.itemRechargeLayout = null;
    target.item_pay_head_layout = null;
    target.payItemTag = null;
  }
}
