/*
 * Binds NewRankingListAdapter.ViewHolder's fields to views and clears them again. The constructor
 * looks up eight views in source by resource ID and assigns each, cast to its declared type, to
 * the matching holder field. unbind() nulls those same eight fields and drops the holder
 * reference. Each binding object can therefore be unbound once. Calling unbind() a second time
 * throws IllegalStateException. A field added to the holder needs a line in both methods to be set
 * and cleared.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class NewRankingListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() uses null here to detect that it already
   * ran.
   */
  private NewRankingListAdapter.ViewHolder target;

  @UiThread
  public NewRankingListAdapter$ViewHolder_ViewBinding(NewRankingListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing ID or a view of another type fails here with an exception. The quoted text names
    // the field in that error message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_fenleipaihang_img, "field 'imageView'", ImageView.class);
    target.rankingMark = Utils.findRequiredViewAsType(source, R.id.item_new_ranking_mark, "field 'rankingMark'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_fenleipaihang_name, "field 'name'", TextView.class);
    target.item_fenleipaihang_tag = Utils.findRequiredViewAsType(source, R.id.item_fenleipaihang_tag, "field 'item_fenleipaihang_tag'", TextView.class);
    target.item_fenleipaihang_righttop_paihang = Utils.findRequiredViewAsType(source, R.id.item_fenleipaihang_righttop_paihang, "field 'item_fenleipaihang_righttop_paihang'", TextView.class);
    target.item_fenleipaihang_hot = Utils.findRequiredViewAsType(source, R.id.item_fenleipaihang_hot, "field 'item_fenleipaihang_hot'", TextView.class);
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", RelativeLayout.class);
    target.listAdLayout = Utils.findRequiredViewAsType(source, R.id.list_ad_view_layout, "field 'listAdLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRankingListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call sees the bindings as gone.
    this.target = null;

    target.imageView = null;
    target.rankingMark = null;
    target.name = null;
    target.item_fenleipaihang_tag = null;
    target.item_fenleipaihang_righttop_paihang = null;
    target.item_fenleipaihang_hot = null;
    target.item_layout = null;
    target.listAdLayout = null;
  }
}
