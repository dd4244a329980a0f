/*
 * Connects the fragment's annotated view fields to the inflated views and later releases them,
 * following the Butterknife binding pattern. The constructor looks up each view by id in the
 * source view, with a type check where a concrete class is given, and stores it on the target;
 * unbind nulls every one of those fields. Construction must come before unbind, and a second
 * unbind throws.
 */
package com.allarix.oms.app.mm.mh.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class ExchangeVipFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private ExchangeVipFragment target;

  @UiThread
  public ExchangeVipFragment_ViewBinding(ExchangeVipFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent or the view has another type, so a layout lacking any of these ids fails at bind
    // time rather than later.
    target.activityUserImg = Utils.findRequiredViewAsType(source, R.id.activity_user_img, "field 'activityUserImg'", ImageView.class);
    target.activityUserName = Utils.findRequiredViewAsType(source, R.id.activity_user_name, "field 'activityUserName'", TextView.class);
    target.acitivityVipImg = Utils.findRequiredViewAsType(source, R.id.acitivity_vip_img, "field 'acitivityVipImg'", ImageView.class);
    target.activityVipTime = Utils.findRequiredViewAsType(source, R.id.activity_vip_time, "field 'activityVipTime'", TextView.class);
    target.activityCoinRemain = Utils.findRequiredViewAsType(source, R.id.activity_coin_remain, "field 'activityCoinRemain'", TextView.class);
    target.activityRechargeHeadLayout = Utils.findRequiredViewAsType(source, R.id.activity_recharge_head_layout, "field 'activityRechargeHeadLayout'", LinearLayout.class);
    // The same view is assigned here and again as the first entry of textViews, so the rule text
    // and theme recoloring act on one TextView.
    target.exchangeRuleTitle = Utils.findRequiredViewAsType(source, R.id.fragment_recharge_vip_male_title, "field 'exchangeRuleTitle'", TextView.class);
    target.payTitle = Utils.findRequiredViewAsType(source, R.id.fragment_recharge_vip_pay_title, "field 'payTitle'", TextView.class);
    target.privilegeTitle = Utils.findRequiredViewAsType(source, R.id.fragment_recharge_vip_privilege_title, "field 'privilegeTitle'", TextView.class);
    target.exchangeDescTitle = Utils.findRequiredViewAsType(source, R.id.fragment_recharge_vip_info_title, "field 'exchangeDescTitle'", TextView.class);
    target.activityHeadBarRcy = Utils.findRequiredViewAsType(source, R.id.activity_head_bar_rcy, "field 'activityHeadBarRcy'", RecyclerView.class);
    target.activityPayChannelRcy = Utils.findRequiredViewAsType(source, R.id.activity_pay_channel_rcy, "field 'activityPayChannelRcy'", RecyclerView.class);
    target.framgentTequanRcy = Utils.findRequiredViewAsType(source, R.id.framgent_tequan_rcy, "field 'framgentTequanRcy'", RecyclerView.class);
    target.activityRechargeInstructions = Utils.findRequiredViewAsType(source, R.id.activity_recharge_instructions, "field 'activityRechargeInstructions'", LinearLayout.class);
    target.appInstallDesc = Utils.findRequiredViewAsType(source, R.id.MineNewFragment_app_install_desc, "field 'appInstallDesc'", TextView.class);
    // listFilteringNull builds an immutable list that skips nulls; since required lookups throw
    // instead of returning null, both titles end up in the list in this order.
    target.textViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.fragment_recharge_vip_male_title, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.fragment_recharge_vip_info_title, "field 'textViews'", TextView.class));
    // Dividers are bound as plain View with no type cast; initView only sets their visibility.
    target.lines = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.fragment_recharge_vip_male_line, "field 'lines'"), Utils.findRequiredView(source, R.id.activity_pay_channel_line, "field 'lines'"), Utils.findRequiredView(source, R.id.fragment_recharge_vip_privilege_line, "field 'lines'"), Utils.findRequiredView(source, R.id.fragment_recharge_vip_info_line, "field 'lines'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeVipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second call hits the check above.
    this.target = null;

    // Nulling each field drops the fragment's hold on the destroyed views; any later use of these
    // fields in the fragment throws a NullPointerException.
    target.activityUserImg = null;
    target.activityUserName = null;
    target.acitivityVipImg = null;
    target.activityVipTime = null;
    target.activityCoinRemain = null;
    target.activityRechargeHeadLayout = null;
    target.exchangeRuleTitle = null;
    target.payTitle = null;
    target.privilegeTitle = null;
    target.exchangeDescTitle = null;
    target.activityHeadBarRcy = null;
    target.activityPayChannelRcy = null;
    target.framgentTequanRcy = null;
    target.activityRechargeInstructions = null;
    target.appInstallDesc = null;
    target.textViews = null;
    target.lines = null;
  }
}
