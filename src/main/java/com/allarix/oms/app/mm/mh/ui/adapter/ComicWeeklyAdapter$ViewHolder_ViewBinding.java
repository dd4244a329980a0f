/*
 * Wires each view field of ComicWeeklyAdapter.ViewHolder to its widget inside an inflated item
 * view, and later releases those references. The constructor resolves nineteen fields from the
 * source view, one layout id per field. unbind clears the same nineteen fields and drops the
 * holder. Each instance therefore binds one holder once, and it can be unbound only once.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.view.CountDownView;

public class ComicWeeklyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set in the constructor and nulled by unbind, which treats null as
   * the sign of a repeat call.
   */
  private ComicWeeklyAdapter.ViewHolder target;

  /**
   * Must run on the UI thread. Each lookup finds the id within source and throws if the view is
   * absent or is not of the given class; the quoted field name is used only in that error message.
   * If a lookup fails partway, the fields assigned before it stay set.
   */
  @UiThread
  public ComicWeeklyAdapter$ViewHolder_ViewBinding(ComicWeeklyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.adapterLayout = Utils.findRequiredViewAsType(source, R.id.public_adapter_layout, "field 'adapterLayout'", RelativeLayout.class);
    target.adapterContentLayout = Utils.findRequiredViewAsType(source, R.id.public_adapter_content_layout, "field 'adapterContentLayout'", LinearLayout.class);
    target.adapterLabel = Utils.findRequiredViewAsType(source, R.id.public_adapter_label, "field 'adapterLabel'", ImageView.class);
    target.adapterTitle = Utils.findRequiredViewAsType(source, R.id.public_adapter_title, "field 'adapterTitle'", TextView.class);
    target.adapterCountTime = Utils.findRequiredViewAsType(source, R.id.public_adapter_countTime, "field 'adapterCountTime'", CountDownView.class);
    target.adapterTopMoreLayout = Utils.findRequiredViewAsType(source, R.id.public_adapter_top_more_layout, "field 'adapterTopMoreLayout'", LinearLayout.class);
    target.adapterTopChangeLayout = Utils.findRequiredViewAsType(source, R.id.public_adapter_top_change_layout, "field 'adapterTopChangeLayout'", LinearLayout.class);
    target.adapterTopChange = Utils.findRequiredViewAsType(source, R.id.public_adapter_top_change, "field 'adapterTopChange'", TextView.class);
    target.adapterTopChangeImg = Utils.findRequiredViewAsType(source, R.id.public_adapter_top_change_img, "field 'adapterTopChangeImg'", ImageView.class);
    target.adapterTopContractImg = Utils.findRequiredViewAsType(source, R.id.public_adapter_top_contract_img, "field 'adapterTopContractImg'", ImageView.class);
    target.adapterTopRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_adapter_top_recyclerView, "field 'adapterTopRecyclerView'", RecyclerView.class);
    target.adapterBottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_adapter_bottom_recyclerView, "field 'adapterBottomRecyclerView'", RecyclerView.class);
    target.adapterBottomLayout = Utils.findRequiredViewAsType(source, R.id.public_adapter_bottom_layout, "field 'adapterBottomLayout'", LinearLayout.class);
    target.adapterBottomMoreLayout = Utils.findRequiredViewAsType(source, R.id.public_adapter_bottom_more_layout, "field 'adapterBottomMoreLayout'", LinearLayout.class);
    target.adapterBottomChangeLayout = Utils.findRequiredViewAsType(source, R.id.public_adapter_bottom_change_layout, "field 'adapterBottomChangeLayout'", LinearLayout.class);
    target.adapterBottomChangeImg = Utils.findRequiredViewAsType(source, R.id.public_adapter_bottom_change_img, "field 'adapterBottomChangeImg'", ImageView.class);
    target.adapterBottomRankingTv = Utils.findRequiredViewAsType(source, R.id.public_adapter_bottom_ranking_tv, "field 'adapterBottomRankingTv'", TextView.class);
    target.list_ad_view_layout = Utils.findRequiredViewAsType(source, R.id.list_ad_view_layout, "field 'list_ad_view_layout'", FrameLayout.class);
    // Bound as a plain View, so no class check is made for this field.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  /**
   * Overrides must call this method. A second call throws IllegalStateException because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ComicWeeklyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later unbind hits the guard above.
    this.target = null;

    // Nulls every field the constructor assigned, so the holder no longer keeps the item's views
    // reachable.
    target.adapterLayout = null;
    target.adapterContentLayout = null;
    target.adapterLabel = null;
    target.adapterTitle = null;
    target.adapterCountTime = null;
    target.adapterTopMoreLayout = null;
    target.adapterTopChangeLayout = null;
    target.adapterTopChange = null;
    target.adapterTopChangeImg = null;
    target.adapterTopContractImg = null;
    target.adapterTopRecyclerView = null;
    target.adapterBottomRecyclerView = null;
    target.adapterBottomLayout = null;
    target.adapterBottomMoreLayout = null;
    target.adapterBottomChangeLayout = null;
    target.adapterBottomChangeImg = null;
    target.adapterBottomRankingTv = null;
    target.list_ad_view_layout = null;
    target.line = null;
  }
}
