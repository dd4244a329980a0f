/*
 * Connects the fragment's four top-level views to its fields and clears them on unbind(). Each
 * lookup is required, so a layout that lacks one of these ids fails as soon as the binding is
 * created. A second unbind() throws because target is already null.
 */
package com.allarix.oms.app.mm.mh.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;

public class WelfareCenterFragment_ViewBinding implements Unbinder {
  private WelfareCenterFragment target;

  @UiThread
  public WelfareCenterFragment_ViewBinding(WelfareCenterFragment target, View source) {
    this.target = target;

    target.welfareLayout = Utils.findRequiredViewAsType(source, R.id.fragment_welfare_layout, "field 'welfareLayout'", FrameLayout.class);
    target.fragment_relative_title = Utils.findRequiredViewAsType(source, R.id.fragment_relative_title, "field 'fragment_relative_title'", TextView.class);
    target.welfareRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_welfare_recyclerView, "field 'welfareRecyclerView'", SCRecyclerView.class);
    // The title bar is kept as a plain View because setTopBg only changes its background colour.
    target.fragment_relative_layout = Utils.findRequiredView(source, R.id.fragment_relative_layout, "field 'fragment_relative_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareCenterFragment target = this.target;
    // This check makes unbind() single-use. The first call sets target to null, so any repeated
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welfareLayout = null;
    target.fragment_relative_title = null;
    target.welfareRecyclerView = null;
    target.fragment_relative_layout = null;
  }
}
