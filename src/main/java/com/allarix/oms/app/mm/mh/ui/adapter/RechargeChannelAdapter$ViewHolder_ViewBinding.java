package com.allarix.oms.app.mm.mh.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class RechargeChannelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RechargeChannelAdapter.ViewHolder target;

  @UiThread
  public RechargeChannelAdapter$ViewHolder_ViewBinding(RechargeChannelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type throws here, so a layout change fails at bind time,
    // not later.
    target.channelTitle = Utils.findRequiredViewAsType(source, R.id.item_recharge_channel_title, "field 'channelTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeChannelAdapter.ViewHolder target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelTitle = null;
  }
}
