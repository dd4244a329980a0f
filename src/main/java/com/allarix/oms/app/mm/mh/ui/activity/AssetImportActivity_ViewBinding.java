/*
 * Looks up the asset-import screen's views by resource id and stores them in the activity's
 * fields, and sends clicks from eight of them to the activity's one onClick method. Both
 * constructors end in the two-argument one, which walks the fields in layout order. For each
 * clickable view it keeps a private reference and attaches a debouncing listener. unbind reverses
 * this once: it clears the activity's fields, detaches every listener it attached and drops its
 * own references, and a second call throws IllegalStateException.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class AssetImportActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here is how a repeated unbind is detected.
   */
  private AssetImportActivity target;

  /**
   * This and the seven View fields below hold the clickable views apart from the activity's typed
   * fields, because unbind nulls those fields before it removes the listeners.
   */
  private View scanBtnView;

  private View pasteBtnView;

  private View previewBtnView;

  private View confirmBtnView;

  private View rollbackBtnView;

  private View rechargeTabView;

  private View vipTabView;

  private View giftTabView;

  @UiThread
  public AssetImportActivity_ViewBinding(AssetImportActivity target) {
    // The decor view is the search root, so any id in the window can be found, including the
    // shared top-bar back image.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared at once, so a second call hits the
    // null check and throws instead of clearing twice.
    AssetImportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.backImg = null;
    target.transferTokenEdit = null;
    target.scanBtn = null;
    target.pasteBtn = null;
    target.previewBtn = null;
    target.confirmBtn = null;
    target.rollbackGroup = null;
    target.rollbackTaskIdEdit = null;
    target.rollbackBtn = null;
    target.statusText = null;
    target.summaryText = null;
    target.rechargeTabText = null;
    target.vipTabText = null;
    target.giftTabText = null;
    target.previewContentText = null;

    // Listeners are detached through the references held here, since the matching activity fields
    // were already set to null above.
    scanBtnView.setOnClickListener(null);
    scanBtnView = null;
    pasteBtnView.setOnClickListener(null);
    pasteBtnView = null;
    previewBtnView.setOnClickListener(null);
    previewBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    rollbackBtnView.setOnClickListener(null);
    rollbackBtnView = null;
    rechargeTabView.setOnClickListener(null);
    rechargeTabView = null;
    vipTabView.setOnClickListener(null);
    vipTabView = null;
    giftTabView.setOnClickListener(null);
    giftTabView = null;
  }

  @UiThread
  public AssetImportActivity_ViewBinding(final AssetImportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is of a different class;
    // the quoted text only names the field in that error message.
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_asset_import_layout, "field 'layout'", LinearLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    target.transferTokenEdit = Utils.findRequiredViewAsType(source, R.id.activity_asset_import_transfer_token, "field 'transferTokenEdit'", EditText.class);
    // The lookup and the cast are separate steps so the same View can be stored in the field, kept
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.activity_asset_import_scan_btn, "field 'scanBtn' and method 'onClick'");
    target.scanBtn = Utils.castView(view, R.id.activity_asset_import_scan_btn, "field 'scanBtn'", Button.class);
    scanBtnView = view;
    // ButterKnife's debouncing listener drops a click that arrives before its re-enable, posted to
    // the main thread, has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same onClick, so the activity must tell the views apart by
        // the id of p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_asset_import_paste_btn, "field 'pasteBtn' and method 'onClick'");
    target.pasteBtn = Utils.castView(view, R.id.activity_asset_import_paste_btn, "field 'pasteBtn'", Button.class);
    pasteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_asset_import_preview_btn, "field 'previewBtn' and method 'onClick'");
    target.previewBtn = Utils.castView(view, R.id.activity_asset_import_preview_btn, "field 'previewBtn'", Button.class);
    previewBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_asset_import_confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.activity_asset_import_confirm_btn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rollback group and its task-id field get no listener; only the rollback button below
    // reports clicks.
    target.rollbackGroup = Utils.findRequiredViewAsType(source, R.id.activity_asset_import_rollback_group, "field 'rollbackGroup'", LinearLayout.class);
    target.rollbackTaskIdEdit = Utils.findRequiredViewAsType(source, R.id.activity_asset_import_rollback_task_id, "field 'rollbackTaskIdEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_asset_import_rollback_btn, "field 'rollbackBtn' and method 'onClick'");
    target.rollbackBtn = Utils.castView(view, R.id.activity_asset_import_rollback_btn, "field 'rollbackBtn'", Button.class);
    rollbackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.statusText = Utils.findRequiredViewAsType(source, R.id.activity_asset_import_status, "field 'statusText'", TextView.class);
    target.summaryText = Utils.findRequiredViewAsType(source, R.id.activity_asset_import_summary, "field 'summaryText'", TextView.class);
    // The three tab labels are TextViews, but they are clickable and report to onClick like the
    // buttons.
    view = Utils.findRequiredView(source, R.id.activity_asset_import_tab_recharge, "field 'rechargeTabText' and method 'onClick'");
    target.rechargeTabText = Utils.castView(view, R.id.activity_asset_import_tab_recharge, "field 'rechargeTabText'", TextView.class);
    rechargeTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_asset_import_tab_vip, "field 'vipTabText' and method 'onClick'");
    target.vipTabText = Utils.castView(view, R.id.activity_asset_import_tab_vip, "field 'vipTabText'", TextView.class);
    vipTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_asset_import_tab_gift, "field 'giftTabText' and method 'onClick'");
    target.giftTabText = Utils.castView(view, R.id.activity_asset_import_tab_gift, "field 'giftTabText'", TextView.class);
    giftTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.previewContentText = Utils.findRequiredViewAsType(source, R.id.activity_asset_import_preview_content, "field 'previewContentText'", TextView.class);
  }
}
