/*
 * Butter Knife binding for AdFreeDayActivity. The constructor finds seven views by id, namely the
 * root layout, back image, summary card, three text views and the task container, and assigns them
 * to the activity's fields. It throws if any of them is missing or has the wrong type. unbind
 * nulls the same fields, and it may run only once.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class AdFreeDayActivity_ViewBinding implements Unbinder {
  private AdFreeDayActivity target;

  @UiThread
  public AdFreeDayActivity_ViewBinding(AdFreeDayActivity target) {
    // The one-argument form searches the activity's whole window, so every id must be present in
    // the inflated layout or the top bar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdFreeDayActivity_ViewBinding(AdFreeDayActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error message if the lookup fails.
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_ad_free_day_layout, "field 'layout'", LinearLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    target.summaryCard = Utils.findRequiredViewAsType(source, R.id.activity_ad_free_day_summary_card, "field 'summaryCard'", LinearLayout.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.activity_ad_free_day_status, "field 'statusTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.activity_ad_free_day_desc, "field 'descTv'", TextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.activity_ad_free_day_tips, "field 'tipsTv'", TextView.class);
    target.taskContainer = Utils.findRequiredViewAsType(source, R.id.activity_ad_free_day_task_container, "field 'taskContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdFreeDayActivity target = this.target;
    // target is cleared after the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbinding. Any later use of
    // them in the activity would then throw.
    target.layout = null;
    target.backImg = null;
    target.summaryCard = null;
    target.statusTv = null;
    target.descTv = null;
    target.tipsTv = null;
    target.taskContainer = null;
  }
}
