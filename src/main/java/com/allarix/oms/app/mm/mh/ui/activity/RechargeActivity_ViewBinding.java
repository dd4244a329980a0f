/*
 * Binds RechargeActivity's annotated view fields and its onClick handler for ButterKnife. The
 * constructor finds each required view by id under the source view, casts it to the field's type
 * and stores it on the target. It also gives the four clickable views debouncing listeners that
 * all forward to target.onClick, which switches on the view id. unbind reverses this by nulling
 * the fields and removing the listeners, and it can succeed only once per binding.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; null marks the bindings as cleared.
   */
  private RechargeActivity target;

  /**
   * The clickable views are kept in these fields so unbind can remove their listeners later.
   */
  private View rightLayoutView;

  private View bottomLayoutView;

  private View payTvView;

  private View backLayoutView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is absent or of the wrong type makes the lookup throw, with the quoted
    // field description in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_viewpager, "field 'viewPager'", ViewPager.class);
    target.pay_recharge_tv = Utils.findRequiredViewAsType(source, R.id.pay_recharge_tv, "field 'pay_recharge_tv'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_recharge_title, "field 'title'", TextView.class);
    // Clickable views are first found as plain views and then cast, because the same view also
    // receives a listener.
    view = Utils.findRequiredView(source, R.id.activity_recharge_right_layout, "field 'rightLayout' and method 'onClick'");
    target.rightLayout = Utils.castView(view, R.id.activity_recharge_right_layout, "field 'rightLayout'", RelativeLayout.class);
    rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.activity_recharge_right_tv, "field 'rightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_recharge_tv_layout, "field 'bottomLayout' and method 'onClick'");
    target.bottomLayout = Utils.castView(view, R.id.pay_recharge_tv_layout, "field 'bottomLayout'", LinearLayout.class);
    bottomLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomTitle = Utils.findRequiredViewAsType(source, R.id.pay_recharge_tv_layout_tv, "field 'bottomTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_pay_tv, "field 'activity_pay_tv' and method 'onClick'");
    target.activity_pay_tv = Utils.castView(view, R.id.activity_pay_tv, "field 'activity_pay_tv'", TextView.class);
    payTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back layout has no field, only a click handler, so it is found but not cast.
    view = Utils.findRequiredView(source, R.id.activity_recharge_back_layout, "method 'onClick'");
    backLayoutView = view;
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
    RechargeActivity target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pay_recharge_tv = null;
    target.title = null;
    target.rightLayout = null;
    target.rightTv = null;
    target.bottomLayout = null;
    target.bottomTitle = null;
    target.activity_pay_tv = null;

    // Removing the listeners stops these views from calling into an activity whose fields are now
    // null.
    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;
    bottomLayoutView.setOnClickListener(null);
    bottomLayoutView = null;
    payTvView.setOnClickListener(null);
    payTvView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
