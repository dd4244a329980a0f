/*
 * Wires the welfare header's views into a WelfareCenterFragment.ViewHolder and later releases
 * them. The constructor looks up every header view under source, stores each one in the holder's
 * fields and attaches the click listener for the sign-in area. unbind() reverses this and works
 * only once: a second call throws, because target has already been set to null.
 */
package com.allarix.oms.app.mm.mh.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.view.MyTextView;

public class WelfareCenterFragment$ViewHolder_ViewBinding implements Unbinder {
  private WelfareCenterFragment.ViewHolder target;

  /**
   * Holds the sign-in view separately from the holder so that unbind() can still remove its click
   * listener after the holder's fields have been set to null.
   */
  private View view7f0a0781;

  @UiThread
  public WelfareCenterFragment$ViewHolder_ViewBinding(final WelfareCenterFragment.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.headWelfareLayout = Utils.findRequiredViewAsType(source, R.id.fragment_welfare_top_layout, "field 'headWelfareLayout'", LinearLayout.class);
    target.headWelfareGold = Utils.findRequiredViewAsType(source, R.id.fragment_welfare_gold, "field 'headWelfareGold'", TextView.class);
    target.headWelfareGoldTv = Utils.findRequiredViewAsType(source, R.id.fragment_welfare_gold_tv, "field 'headWelfareGoldTv'", TextView.class);
    target.bottomWelfareLayout = Utils.findRequiredViewAsType(source, R.id.fragment_welfare_bottom_layout, "field 'bottomWelfareLayout'", LinearLayout.class);
    target.headWelfareTitle = Utils.findRequiredViewAsType(source, R.id.item_welfare_title, "field 'headWelfareTitle'", MyTextView.class);
    target.headWelfareContent = Utils.findRequiredViewAsType(source, R.id.item_welfare_content, "field 'headWelfareContent'", MyTextView.class);
    // A plain View is enough here because the fragment only changes this view's background. The
    // error text names both the field and onClick, since this one lookup serves both.
    view = Utils.findRequiredView(source, R.id.item_welfare_sign_layout, "field 'item_welfare_sign_layout' and method 'onClick'");
    target.item_welfare_sign_layout = view;
    view7f0a0781 = view;
    // Taps go through ButterKnife's debouncing listener, so a fast burst of taps does not reach
    // the holder's onClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.itemWelfareBtn = Utils.findRequiredViewAsType(source, R.id.item_welfare_btn, "field 'itemWelfareBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareCenterFragment.ViewHolder target = this.target;
    // The null check makes unbind() single-use: the first call sets target to null, and any later
    // call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headWelfareLayout = null;
    target.headWelfareGold = null;
    target.headWelfareGoldTv = null;
    target.bottomWelfareLayout = null;
    target.headWelfareTitle = null;
    target.headWelfareContent = null;
    target.item_welfare_sign_layout = null;
    target.itemWelfareBtn = null;

    // Removing the listener breaks the link from the view back to the holder, and through it to
    // the fragment.
    view7f0a0781.setOnClickListener(null);
    view7f0a0781 = null;
  }
}
