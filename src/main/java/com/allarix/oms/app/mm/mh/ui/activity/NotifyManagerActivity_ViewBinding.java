/*
 * Butter Knife binding for NotifyManagerActivity: the constructors find six views by id under a
 * root view and assign them to the activity's fields. The switch container also gets a debounced
 * click listener that calls onViewClicked. unbind nulls the fields, clears the stored target and
 * detaches that listener.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class NotifyManagerActivity_ViewBinding implements Unbinder {
  private NotifyManagerActivity target;

  /**
   * Keeps the clickable view after binding so unbind can remove its listener once the field on the
   * target is nulled.
   */
  private View view7f0a020b;

  @UiThread
  public NotifyManagerActivity_ViewBinding(NotifyManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyManagerActivity_ViewBinding(final NotifyManagerActivity target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_notify_cation_manager_layout, "field 'layout'", LinearLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    // Found as a plain View and then cast, because the same view serves as both the
    // switchContainer field and the click source.
    View view = Utils.findRequiredView(source, R.id.activity_switch_container_layout, "field 'switchContainer' and method 'onViewClicked'");
    target.switchContainer = Utils.castView(view, R.id.activity_switch_container_layout, "field 'switchContainer'", LinearLayout.class);
    view7f0a020b = view;
    // DebouncingOnClickListener drops clicks that follow too closely on the one just handled, so
    // onViewClicked does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_switch_container_title, "field 'title'", TextView.class);
    target.activitySettingsAuto = Utils.findRequiredViewAsType(source, R.id.activity_notify_auto, "field 'activitySettingsAuto'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.activity_notify_list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.backImg = null;
    target.switchContainer = null;
    target.title = null;
    target.activitySettingsAuto = null;
    target.listView = null;

    // Removing the listener drops its reference to the activity; the second unbind never reaches
    // here because of the guard above.
    view7f0a020b.setOnClickListener(null);
    view7f0a020b = null;
  }
}
