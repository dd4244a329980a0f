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

/**
 * Binds RechargeVipFragment's fields from the inflated layout and clears them in unbind(). Each id
 * is required, and a missing one throws during binding.
 */
public class RechargeVipFragment_ViewBinding implements Unbinder {
  private RechargeVipFragment target;

  @UiThread
  public RechargeVipFragment_ViewBinding(RechargeVipFragment target, View source) {
    this.target = target;

    target.activityUserImg = Utils.findRequiredViewAsType(source, R.id.activity_user_img, "field 'activityUserImg'", ImageView.class);
    target.activityUserName = Utils.findRequiredViewAsType(source, R.id.activity_user_name, "field 'activityUserName'", TextView.class);
    target.acitivityVipImg = Utils.findRequiredViewAsType(source, R.id.acitivity_vip_img, "field 'acitivityVipImg'", ImageView.class);
    target.activityVipTime = Utils.findRequiredViewAsType(source, R.id.activity_vip_time, "field 'activityVipTime'", TextView.class);
    // Required in this layout even though initView() hides it.
    target.activityCoinRemain = Utils.findRequiredViewAsType(source, R.id.activity_coin_remain, "field 'activityCoinRemain'", TextView.class);
    target.activityHeadBarRcy = Utils.findRequiredViewAsType(source, R.id.activity_head_bar_rcy, "field 'activityHeadBarRcy'", RecyclerView.class);
    target.activityPayChannelRcy = Utils.findRequiredViewAsType(source, R.id.activity_pay_channel_rcy, "field 'activityPayChannelRcy'", RecyclerView.class);
    target.activityRechargeInstructions = Utils.findRequiredViewAsType(source, R.id.activity_recharge_instructions, "field 'activityRechargeInstructions'", LinearLayout.class);
    // Same order as the @BindViews ids: the male title, then the pay title, then the info title.
    target.textViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.fragment_recharge_vip_male_title, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.fragment_recharge_vip_pay_title, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.fragment_recharge_vip_info_title, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeVipFragment target = this.target;
    // Unbinding twice throws. The target reference is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityUserImg = null;
    target.activityUserName = null;
    target.acitivityVipImg = null;
    target.activityVipTime = null;
    target.activityCoinRemain = null;
    target.activityHeadBarRcy = null;
    target.activityPayChannelRcy = null;
    target.activityRechargeInstructions = null;
    target.textViews = null;
  }
}
