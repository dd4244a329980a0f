/*
 * Binds the five view fields of a ComicCollectAdapter.ViewHolder to views found by id under the
 * given root view, and clears them again on unbind. The constructor keeps the holder and fills
 * each field through findRequiredViewAsType, which throws if an id is absent or the view has
 * another type. unbind works only once per binding.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class ComicCollectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ComicCollectAdapter.ViewHolder target;

  @UiThread
  public ComicCollectAdapter$ViewHolder_ViewBinding(ComicCollectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each string names the field for the error message raised when its view cannot be found or
    // cast.
    target.img = Utils.findRequiredViewAsType(source, R.id.item_store_img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_store_name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.item_store_label_male_horizontal_description, "field 'description'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.item_store_label_male_horizontal_author, "field 'author'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.item_store_label_male_horizontal_tag, "field 'tag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicCollectAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the fields are cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.name = null;
    target.description = null;
    target.author = null;
    target.tag = null;
  }
}
