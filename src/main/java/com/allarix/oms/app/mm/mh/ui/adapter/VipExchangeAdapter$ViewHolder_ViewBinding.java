/*
 * Attaches the five views of one VIP recharge card to a VipExchangeAdapter.ViewHolder and clears
 * them again. The constructor resolves each view by id from the card's root view. unbind nulls
 * every field and rejects a second call.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class VipExchangeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VipExchangeAdapter.ViewHolder target;

  @UiThread
  public VipExchangeAdapter$ViewHolder_ViewBinding(VipExchangeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the card layout or has a different view
    // class.
    target.payItemDate = Utils.findRequiredViewAsType(source, R.id.pay_item_date, "field 'payItemDate'", TextView.class);
    target.payItemTitle = Utils.findRequiredViewAsType(source, R.id.pay_item_title, "field 'payItemTitle'", TextView.class);
    target.payItemDesc = Utils.findRequiredViewAsType(source, R.id.pay_item_desc, "field 'payItemDesc'", TextView.class);
    target.itemRechargeLayout = Utils.findRequiredViewAsType(source, R.id.item_recharge_layout, "field 'itemRechargeLayout'", LinearLayout.class);
    target.item_pay_head_layout = Utils.findRequiredViewAsType(source, R.id.item_pay_head_layout, "field 'item_pay_head_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipExchangeAdapter.ViewHolder target = this.target;
    // target becomes null after the first unbind, so a repeated call fails here before any field
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payItemDate = null;
    target.payItemTitle = null;
    target.payItemDesc = null;
    target.itemRechargeLayout = null;
    target.item_pay_head_layout = null;
  }
}
