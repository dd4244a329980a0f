package com.allarix.oms.app.mm.mh.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;

/**
 * Binds MineFragment's view fields to the views in the given source view.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_mine_recyclerView, "field 'recyclerView'", SCRecyclerView.class);
    target.mineFragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_mine_layout, "field 'mineFragmentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views after unbinding.
    target.recyclerView = null;
    target.mineFragmentLayout = null;
  }
}
