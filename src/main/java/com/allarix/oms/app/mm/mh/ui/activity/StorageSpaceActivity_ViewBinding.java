/*
 * Connects a StorageSpaceActivity to the views in its layout, and later releases them. The
 * constructor looks up each view by resource id under a root view and stores it in the matching
 * activity field. It also wires the cleanup and download action views to the activity's
 * onStorageSpaceClick handler. unbind undoes this: it nulls every field it set, removes both click
 * listeners and drops the target, so it can run only once per binding. The one-argument
 * constructor uses the window's decor view as the root, so the activity's content view must
 * already be set when it runs.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class StorageSpaceActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private StorageSpaceActivity target;

  /**
   * Kept so that unbind can still reach this view and remove its click listener after
   * target.cleanupActionTv has been nulled.
   */
  private View cleanupActionView;

  /**
   * Held for the same reason as cleanupActionView, for the download action view.
   */
  private View downloadActionView;

  @UiThread
  public StorageSpaceActivity_ViewBinding(StorageSpaceActivity target) {
    // Searches the whole window, so views outside the content area, such as the shared top-bar
    // back image, are found as well.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StorageSpaceActivity_ViewBinding(final StorageSpaceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source, and the quoted description
    // names the field in the error message. The AsType form also throws if the view is not of the
    // given class.
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_layout, "field 'layout'", LinearLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    target.summaryCard = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_summary_card, "field 'summaryCard'", LinearLayout.class);
    target.barContainer = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_bar_container, "field 'barContainer'", LinearLayout.class);
    // Bar segments and legend dots are bound as plain View, so no type check is made on them.
    target.appBarView = Utils.findRequiredView(source, R.id.activity_storage_space_bar_app, "field 'appBarView'");
    target.otherBarView = Utils.findRequiredView(source, R.id.activity_storage_space_bar_other, "field 'otherBarView'");
    target.freeBarView = Utils.findRequiredView(source, R.id.activity_storage_space_bar_free, "field 'freeBarView'");
    target.appLegendDot = Utils.findRequiredView(source, R.id.activity_storage_space_legend_app_dot, "field 'appLegendDot'");
    target.otherLegendDot = Utils.findRequiredView(source, R.id.activity_storage_space_legend_other_dot, "field 'otherLegendDot'");
    target.freeLegendDot = Utils.findRequiredView(source, R.id.activity_storage_space_legend_free_dot, "field 'freeLegendDot'");
    target.appLegendTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_legend_app, "field 'appLegendTv'", TextView.class);
    target.otherLegendTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_legend_other, "field 'otherLegendTv'", TextView.class);
    target.freeLegendTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_legend_free, "field 'freeLegendTv'", TextView.class);
    target.usedSizeTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_used_size, "field 'usedSizeTv'", TextView.class);
    target.usedPercentTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_used_percent, "field 'usedPercentTv'", TextView.class);
    target.contentCard = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_content_card, "field 'contentCard'", LinearLayout.class);
    target.cleanupLine = Utils.findRequiredView(source, R.id.activity_storage_space_cleanup_line, "field 'cleanupLine'");
    target.downloadLine = Utils.findRequiredView(source, R.id.activity_storage_space_download_line, "field 'downloadLine'");
    target.cleanupSizeTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_cleanup_size, "field 'cleanupSizeTv'", TextView.class);
    target.cleanupTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_cleanup_title, "field 'cleanupTitleTv'", TextView.class);
    target.cleanupDescTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_cleanup_desc, "field 'cleanupDescTv'", TextView.class);
    // One lookup serves both the TextView field and the click listener. The description names
    // both, so a missing id reports both bindings.
    view = Utils.findRequiredView(source, R.id.activity_storage_space_cleanup_action, "field 'cleanupActionTv' and method 'onStorageSpaceClick'");
    target.cleanupActionTv = Utils.castView(view, R.id.activity_storage_space_cleanup_action, "field 'cleanupActionTv'", TextView.class);
    cleanupActionView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables them, so a
    // fast double tap calls onStorageSpaceClick once. Both action views share this handler, which
    // receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStorageSpaceClick(p0);
      }
    });
    target.downloadTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_download_title, "field 'downloadTitleTv'", TextView.class);
    target.downloadDescTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_download_desc, "field 'downloadDescTv'", TextView.class);
    target.downloadSizeTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_download_size, "field 'downloadSizeTv'", TextView.class);
    // Same pattern as the cleanup action: one lookup for the field and for the shared
    // onStorageSpaceClick handler.
    view = Utils.findRequiredView(source, R.id.activity_storage_space_download_action, "field 'downloadActionTv' and method 'onStorageSpaceClick'");
    target.downloadActionTv = Utils.castView(view, R.id.activity_storage_space_download_action, "field 'downloadActionTv'", TextView.class);
    downloadActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStorageSpaceClick(p0);
      }
    });
    target.otherSizeTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_other_size, "field 'otherSizeTv'", TextView.class);
    target.otherTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_other_title, "field 'otherTitleTv'", TextView.class);
    target.otherDescTv = Utils.findRequiredViewAsType(source, R.id.activity_storage_space_other_desc, "field 'otherDescTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorageSpaceActivity target = this.target;
    // A repeated call fails here instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding stops holding the activity even if a later step
    // throws.
    this.target = null;

    // Every field set in the constructor is nulled, so any use of these views after unbind fails
    // with a NullPointerException.
    target.layout = null;
    target.backImg = null;
    target.summaryCard = null;
    target.barContainer = null;
    target.appBarView = null;
    target.otherBarView = null;
    target.freeBarView = null;
    target.appLegendDot = null;
    target.otherLegendDot = null;
    target.freeLegendDot = null;
    target.appLegendTv = null;
    target.otherLegendTv = null;
    target.freeLegendTv = null;
    target.usedSizeTv = null;
    target.usedPercentTv = null;
    target.contentCard = null;
    target.cleanupLine = null;
    target.downloadLine = null;
    target.cleanupSizeTv = null;
    target.cleanupTitleTv = null;
    target.cleanupDescTv = null;
    target.cleanupActionTv = null;
    target.downloadTitleTv = null;
    target.downloadDescTv = null;
    target.downloadSizeTv = null;
    target.downloadActionTv = null;
    target.otherSizeTv = null;
    target.otherTitleTv = null;
    target.otherDescTv = null;

    // The listeners are removed through the kept views because the activity fields are already
    // null. Without this, the views would still call into the activity.
    cleanupActionView.setOnClickListener(null);
    cleanupActionView = null;
    downloadActionView.setOnClickListener(null);
    downloadActionView = null;
  }
}
