/*
 * Connects the fields of ComicWeeklyListAdapter.ViewHolder to views found by id inside an inflated
 * item layout, and releases them again when unbound. The constructor looks up every id under the
 * given source view. Each lookup fails with an exception naming the field if the id is missing or
 * the view has the wrong type. unbind clears the target and every field, and it can succeed only
 * once per binding object.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

/**
 * Keeps a reference to the holder only until unbind; a null target marks this binding as already
 * released.
 */
public class ComicWeeklyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ComicWeeklyListAdapter.ViewHolder target;

  @UiThread
  public ComicWeeklyListAdapter$ViewHolder_ViewBinding(ComicWeeklyListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not the given
    // class. The quoted text names the field in that error, so any layout bound here must contain
    // all fifteen ids.
    target.itemStoreImg = Utils.findRequiredViewAsType(source, R.id.item_store_img, "field 'itemStoreImg'", ImageView.class);
    target.itemStorePlayer = Utils.findRequiredViewAsType(source, R.id.item_store_player, "field 'itemStorePlayer'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_store_name, "field 'name'", TextView.class);
    target.itemStoreText2 = Utils.findRequiredViewAsType(source, R.id.item_store_text2, "field 'itemStoreText2'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.item_store_label_male_horizontal_description, "field 'description'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.item_store_label_male_horizontal_author, "field 'author'", TextView.class);
    target.itemStoreLabelMaleHorizontalTag = Utils.findRequiredViewAsType(source, R.id.item_store_label_male_horizontal_tag, "field 'itemStoreLabelMaleHorizontalTag'", TextView.class);
    target.itemStoreLayout = Utils.findRequiredViewAsType(source, R.id.item_store_layout, "field 'itemStoreLayout'", LinearLayout.class);
    target.item_store_label_comic_flag_layout = Utils.findRequiredViewAsType(source, R.id.item_store_label_comic_flag_layout, "field 'item_store_label_comic_flag_layout'", FrameLayout.class);
    target.item_store_label_comic_flag_text = Utils.findRequiredViewAsType(source, R.id.item_store_label_comic_flag_text, "field 'item_store_label_comic_flag_text'", TextView.class);
    // These two fields are declared as plain View, so the untyped lookup is enough and no cast
    // check is made.
    target.public_list_line_id = Utils.findRequiredView(source, R.id.public_list_line_id, "field 'public_list_line_id'");
    target.mListAdViewLayout = Utils.findRequiredViewAsType(source, R.id.list_ad_view_layout, "field 'mListAdViewLayout'", FrameLayout.class);
    target.rankingImage = Utils.findRequiredViewAsType(source, R.id.item_store_rank_image, "field 'rankingImage'", ImageView.class);
    target.item_layout = Utils.findRequiredView(source, R.id.item_layout, "field 'item_layout'");
    target.item_store_rank_title = Utils.findRequiredViewAsType(source, R.id.item_store_rank_title, "field 'item_store_rank_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicWeeklyListAdapter.ViewHolder target = this.target;
    // A second unbind call reaches this check with a null target and fails here, before any field
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets its target first, so every later unbind call hits the guard above.
    this.target = null;

    // Nulling each field drops the holder's references to the views, so the holder no longer keeps
    // the old item layout reachable.
    target.itemStoreImg = null;
    target.itemStorePlayer = null;
    target.name = null;
    target.itemStoreText2 = null;
    target.description = null;
    target.author = null;
    target.itemStoreLabelMaleHorizontalTag = null;
    target.itemStoreLayout = null;
    target.item_store_label_comic_flag_layout = null;
    target.item_store_label_comic_flag_text = null;
    target.public_list_line_id = null;
    target.mListAdViewLayout = null;
    target.rankingImage = null;
    target.item_layout = null;
    target.item_store_rank_title = null;
  }
}
