/*
 * Binds the views of a search screen to fields of SearchActivity and sends clicks on three of
 * those views to its onSearchClick method. The constructor finds each view by resource id under a
 * root view, casts it to the field's type and stores it on the activity. It also keeps the three
 * clickable views in fields of its own. unbind reverses all of this, clearing every field and
 * listener, and may run only once per instance.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.view.AdaptionGridViewNoMargin;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null once unbind has run, which is how a second call to
   * unbind is detected.
   */
  private SearchActivity target;

  /**
   * Kept so unbind can detach the click listener set on the delete icon. The next two fields do
   * the same for the cancel view and the go-search view.
   */
  private View view7f0a01a3;

  private View view7f0a01a2;

  private View view7f0a013a;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception when the id is missing under source or the view has the
    // wrong type. The quoted text names the field in that exception's message.
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_search_layout, "field 'layout'", LinearLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.activity_search_head_layout, "field 'searchLayout'", LinearLayout.class);
    target.activity_search_keywords = Utils.findRequiredViewAsType(source, R.id.activity_search_keywords, "field 'activity_search_keywords'", EditText.class);
    // Looked up as a plain View because it serves both the field and the click handler. The cast
    // to ImageView happens on the next line.
    view = Utils.findRequiredView(source, R.id.activity_search_delete, "field 'activity_search_delete' and method 'onSearchClick'");
    target.activity_search_delete = Utils.castView(view, R.id.activity_search_delete, "field 'activity_search_delete'", ImageView.class);
    view7f0a01a3 = view;
    // The debouncing listener drops clicks that arrive before it re-arms, so rapid taps don't call
    // onSearchClick twice. p0 is the clicked view, and it is the only thing that differs between
    // the three handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
    target.hotTitle = Utils.findRequiredViewAsType(source, R.id.activity_search_hot_title, "field 'hotTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_search_keywords_recyclerView, "field 'recyclerView'", SCRecyclerView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.activity_search_hotwords_grid, "field 'gridView'", AdaptionGridViewNoMargin.class);
    target.activity_search_book_grid = Utils.findRequiredViewAsType(source, R.id.activity_search_book_grid, "field 'activity_search_book_grid'", RecyclerView.class);
    target.noLayout = Utils.findRequiredViewAsType(source, R.id.activity_search_keywords_listview_noresult, "field 'noLayout'", LinearLayout.class);
    target.hotBookTv = Utils.findRequiredViewAsType(source, R.id.activity_search_hot_book_title, "field 'hotBookTv'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.activity_search_keywords_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.searchHistoryTitleLayout = Utils.findRequiredViewAsType(source, R.id.activity_search_history_title_layout, "field 'searchHistoryTitleLayout'", RelativeLayout.class);
    target.searchHistoryTitle = Utils.findRequiredViewAsType(source, R.id.activity_search_history_title, "field 'searchHistoryTitle'", TextView.class);
    target.delSearchHistory = Utils.findRequiredViewAsType(source, R.id.activity_del_search_history, "field 'delSearchHistory'", TextView.class);
    target.searchHistoryListLayout = Utils.findRequiredViewAsType(source, R.id.activity_search_history_list_layout, "field 'searchHistoryListLayout'", RelativeLayout.class);
    target.searchHistoryRadioGroup = Utils.findRequiredViewAsType(source, R.id.search_history_radio_group, "field 'searchHistoryRadioGroup'", RadioGroup.class);
    // Bound only for its click, so no field of the activity holds this view.
    view = Utils.findRequiredView(source, R.id.activity_search_cancel, "method 'onSearchClick'");
    view7f0a01a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_gosearch, "method 'onSearchClick'");
    view7f0a013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
  }

  /**
   * Because of CallSuper, subclasses that override unbind must still call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.searchLayout = null;
    target.activity_search_keywords = null;
    target.activity_search_delete = null;
    target.hotTitle = null;
    target.recyclerView = null;
    target.gridView = null;
    target.activity_search_book_grid = null;
    target.noLayout = null;
    target.hotBookTv = null;
    target.nestedScrollView = null;
    target.searchHistoryTitleLayout = null;
    target.searchHistoryTitle = null;
    target.delSearchHistory = null;
    target.searchHistoryListLayout = null;
    target.searchHistoryRadioGroup = null;

    // Removing the listeners drops the anonymous classes that capture the activity. Views that
    // outlive this binding then no longer keep the activity reachable through them.
    view7f0a01a3.setOnClickListener(null);
    view7f0a01a3 = null;
    view7f0a01a2.setOnClickListener(null);
    view7f0a01a2 = null;
    view7f0a013a.setOnClickListener(null);
    view7f0a013a = null;
  }
}
