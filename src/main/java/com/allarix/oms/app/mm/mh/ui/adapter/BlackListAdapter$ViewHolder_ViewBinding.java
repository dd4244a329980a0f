/*
 * Binds six views of a blocked-user row onto a BlackListAdapter.ViewHolder and releases them again
 * on unbind. Five of the views are looked up and cast to their declared widget types, while the
 * divider is fetched as a plain View. Any unbind after the first one throws.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class BlackListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BlackListAdapter.ViewHolder target;

  @UiThread
  public BlackListAdapter$ViewHolder_ViewBinding(BlackListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mRecyclerviewItemBlackListImg = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_black_list_img, "field 'mRecyclerviewItemBlackListImg'", ImageView.class);
    target.mRecyclerviewItemBlackListName = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_black_list_name, "field 'mRecyclerviewItemBlackListName'", TextView.class);
    target.mRecyclerviewItemBlackListUser = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_black_list_user, "field 'mRecyclerviewItemBlackListUser'", LinearLayout.class);
    target.mRecyclerviewItemBlackListDel = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_black_list_del, "field 'mRecyclerviewItemBlackListDel'", TextView.class);
    target.mRecyclerviewItemBlackListHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_black_list_HorizontalScrollView, "field 'mRecyclerviewItemBlackListHorizontalScrollView'", HorizontalScrollView.class);
    // findRequiredView only requires that the id exists and does no cast, because the field is
    // declared as View.
    target.public_list_line_id = Utils.findRequiredView(source, R.id.public_list_line_id, "field 'public_list_line_id'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeat unbind stops at the null
    // check above.
    this.target = null;

    target.mRecyclerviewItemBlackListImg = null;
    target.mRecyclerviewItemBlackListName = null;
    target.mRecyclerviewItemBlackListUser = null;
    target.mRecyclerviewItemBlackListDel = null;
    target.mRecyclerviewItemBlackListHorizontalScrollView = null;
    target.public_list_line_id = null;
  }
}
