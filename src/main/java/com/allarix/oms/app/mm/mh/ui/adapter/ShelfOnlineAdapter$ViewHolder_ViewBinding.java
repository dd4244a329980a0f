/*
 * Binds the views of one online-shelf list row into the fields of a ShelfOnlineAdapter.ViewHolder,
 * and later releases them. The constructor looks each view up by id under the row's root view and
 * assigns it, so the holder's fields can be used only after the constructor has run. unbind clears
 * the stored target before it nulls every field, so a second unbind fails instead of quietly
 * repeating. Both construction and unbinding are marked for the UI thread, and subclasses that
 * override unbind must call through to it.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class ShelfOnlineAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ShelfOnlineAdapter.ViewHolder target;

  @UiThread
  public ShelfOnlineAdapter$ViewHolder_ViewBinding(ShelfOnlineAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or if the view is not of the given
    // class. The quoted field name only feeds that error message, so a layout change that drops or
    // retypes a view fails here, at bind time.
    target.mRecyclerviewItemShelfOnlineImg = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_shelf_online_img, "field 'mRecyclerviewItemShelfOnlineImg'", ImageView.class);
    target.mRecyclerviewItemShelfOnlineName = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_shelf_online_name, "field 'mRecyclerviewItemShelfOnlineName'", TextView.class);
    target.mRecyclerviewItemShelfOnlineDes = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_shelf_online_des, "field 'mRecyclerviewItemShelfOnlineDes'", TextView.class);
    target.mRecyclerviewItemShelfOnlineTime = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_shelf_online_time, "field 'mRecyclerviewItemShelfOnlineTime'", TextView.class);
    target.mRecyclerviewItemShelfOnlineMoveToLocal = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_shelf_online_move_to_local, "field 'mRecyclerviewItemShelfOnlineMoveToLocal'", TextView.class);
    target.mRecyclerviewItemShelfOnlineBook = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_shelf_online_book, "field 'mRecyclerviewItemShelfOnlineBook'", LinearLayout.class);
    target.mRecyclerviewItemShelfOnlineDel = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_shelf_online_del, "field 'mRecyclerviewItemShelfOnlineDel'", TextView.class);
    target.mRecyclerviewItemShelfOnlineHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_shelf_online_HorizontalScrollView, "field 'mRecyclerviewItemShelfOnlineHorizontalScrollView'", HorizontalScrollView.class);
    target.item_shelf_online_player_img = Utils.findRequiredViewAsType(source, R.id.item_shelf_online_player_img, "field 'item_shelf_online_player_img'", ImageView.class);
    target.mListAdViewLayout = Utils.findRequiredViewAsType(source, R.id.list_ad_view_layout, "field 'mListAdViewLayout'", FrameLayout.class);
    // The divider is bound as a plain View, so any view type in the layout is accepted for this
    // id.
    target.public_list_line_id = Utils.findRequiredView(source, R.id.public_list_line_id, "field 'public_list_line_id'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfOnlineAdapter.ViewHolder target = this.target;
    // A second call to unbind ends here with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the row's views be released even while the holder object itself is
    // still referenced.
    target.mRecyclerviewItemShelfOnlineImg = null;
    target.mRecyclerviewItemShelfOnlineName = null;
    target.mRecyclerviewItemShelfOnlineDes = null;
    target.mRecyclerviewItemShelfOnlineTime = null;
    target.mRecyclerviewItemShelfOnlineMoveToLocal = null;
    target.mRecyclerviewItemShelfOnlineBook = null;
    target.mRecyclerviewItemShelfOnlineDel = null;
    target.mRecyclerviewItemShelfOnlineHorizontalScrollView = null;
    target.item_shelf_online_player_img = null;
    target.mListAdViewLayout = null;
    target.public_list_line_id = null;
  }
}
