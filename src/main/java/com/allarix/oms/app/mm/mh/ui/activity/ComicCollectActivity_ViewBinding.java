/*
 * Binds the list view with id comic_collect_recyclerView onto ComicCollectActivity's
 * publicRecycleview and clears that field in unbind. The one-argument constructor searches from
 * the window's decor view. The lookup throws if the id is missing or the view is not an
 * SCRecyclerView.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;

public class ComicCollectActivity_ViewBinding implements Unbinder {
  private ComicCollectActivity target;

  @UiThread
  public ComicCollectActivity_ViewBinding(ComicCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComicCollectActivity_ViewBinding(ComicCollectActivity target, View source) {
    this.target = target;

    target.publicRecycleview = Utils.findRequiredViewAsType(source, R.id.comic_collect_recyclerView, "field 'publicRecycleview'", SCRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicCollectActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.publicRecycleview = null;
  }
}
