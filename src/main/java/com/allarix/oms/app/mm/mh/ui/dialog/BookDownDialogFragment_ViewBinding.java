/*
 * Looks up the dialog fragment's views in a source hierarchy, stores them in its fields and sends
 * clicks on one view to its onBookDownDialog handler. The constructor sets everything up and
 * unbind undoes it, which may happen only once.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class BookDownDialogFragment_ViewBinding implements Unbinder {
  private BookDownDialogFragment target;

  private View bookDownMangerView;

  @UiThread
  public BookDownDialogFragment_ViewBinding(final BookDownDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong class, and the
    // quoted text names the field in that error.
    target.bookDownBgLayout = Utils.findRequiredViewAsType(source, R.id.dialog_book_down_bg_layout, "field 'bookDownBgLayout'", LinearLayout.class);
    target.bookDownListLayout = Utils.findRequiredViewAsType(source, R.id.dialog_book_down_list_layout, "field 'bookDownListLayout'", RelativeLayout.class);
    target.bookDownList = Utils.findRequiredViewAsType(source, R.id.dialog_book_down_list, "field 'bookDownList'", ListView.class);
    bookDownMangerView = Utils.findRequiredView(source, R.id.dialog_book_down_manger, "method 'onBookDownDialog'");
    // The debouncing listener ignores rapid repeat clicks, so the handler is not run several times
    // for one tap.
    bookDownMangerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookDownDialog(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDownDialogFragment target = this.target;
    // A second unbind fails here because the previous call nulled target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookDownBgLayout = null;
    target.bookDownListLayout = null;
    target.bookDownList = null;

    // Clearing the listener drops its captured reference to the fragment.
    bookDownMangerView.setOnClickListener(null);
    bookDownMangerView = null;
  }
}
