/*
 * Connects a fragment to the views of its inflated layout and wires its two bottom text buttons to
 * the fragment's onViewClicked method. The constructor looks up each view by id under the source
 * view and assigns it to a fragment field. It also keeps references to the two clickable views.
 * unbind clears every field and both listeners, and it may run only once.
 */
package com.allarix.oms.app.mm.mh.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class DownMangerBookFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses null to mean the bindings are already cleared.
   */
  private DownMangerBookFragment target;

  /**
   * Kept here rather than read back from the fragment, because unbind nulls the fragment's fields
   * before it removes this view's listener.
   */
  private View bottom1Click;

  private View bottom2Click;

  @UiThread
  public DownMangerBookFragment_ViewBinding(final DownMangerBookFragment target, View source) {
    this.target = target;

    // Butter Knife's Utils throws if the id is absent under source or the view is not the given
    // class; the quoted text names the field in that error.
    target.layout = Utils.findRequiredViewAsType(source, R.id.fragment_down_manager_layout, "field 'layout'", FrameLayout.class);
    target.mFragmentBookshelfLoading = Utils.findRequiredViewAsType(source, R.id.mFragmentBookshelfLoading, "field 'mFragmentBookshelfLoading'", LinearLayout.class);
    target.mFragmentBookshelfNoresult = Utils.findRequiredViewAsType(source, R.id.mFragmentBookshelfNoresult, "field 'mFragmentBookshelfNoresult'", LinearLayout.class);
    target.mActivityDownmangerList = Utils.findRequiredViewAsType(source, R.id.mActivityDownmangerList, "field 'mActivityDownmangerList'", ListView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.public_recycleview_buttom, "field 'bottomLayout'", LinearLayout.class);
    // Fetched once as a plain View so the same instance can be cast into the field and used as the
    // click source.
    View view = Utils.findRequiredView(source, R.id.public_recycleview_buttom_1, "field 'bottom1' and method 'onViewClicked'");
    target.bottom1 = Utils.castView(view, R.id.public_recycleview_buttom_1, "field 'bottom1'", TextView.class);
    bottom1Click = view;
    // The debouncing listener ignores a click that comes before the previous one's reset runs on
    // the main thread, so a fast double tap calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call this same handler, so the fragment must tell them apart by the view
        // passed in.
        target.onViewClicked(p0);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.public_recycleview_buttom_line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.public_recycleview_buttom_2, "field 'bottom2' and method 'onViewClicked'");
    target.bottom2 = Utils.castView(view, R.id.public_recycleview_buttom_2, "field 'bottom2'", TextView.class);
    bottom2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownMangerBookFragment target = this.target;
    // A second unbind, or one after a failed clear, stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call hits the check above.
    this.target = null;

    target.layout = null;
    target.mFragmentBookshelfLoading = null;
    target.mFragmentBookshelfNoresult = null;
    target.mActivityDownmangerList = null;
    target.bottomLayout = null;
    target.bottom1 = null;
    target.line = null;
    target.bottom2 = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer holds onto it.
    bottom1Click.setOnClickListener(null);
    bottom1Click = null;
    bottom2Click.setOnClickListener(null);
    bottom2Click = null;
  }
}
