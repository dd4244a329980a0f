/*
 * Binds the views of the comic catalog layout onto the fields of ComicCatalogActivity and routes
 * clicks on three of them to the activity's getEvent, then undoes all of it in unbind. The
 * one-argument constructor searches from the window's decor view, and the two-argument one does
 * the lookups. Each required lookup fails when the id is missing or the view has the wrong type,
 * and the quoted description names the field or method in that error. The three clickable views
 * are also held here so unbind can detach their listeners. unbind works only once, and a second
 * call throws.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;

public class ComicCatalogActivity_ViewBinding implements Unbinder {
  private ComicCatalogActivity target;

  /**
   * This field and the next two hold the click-bound views so unbind can remove their listeners
   * later.
   */
  private View view7f0a05ae;

  private View view7f0a05ab;

  private View view7f0a05b2;

  @UiThread
  public ComicCatalogActivity_ViewBinding(ComicCatalogActivity target) {
    // Uses the whole window as the search root, so every id below must be somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComicCatalogActivity_ViewBinding(final ComicCatalogActivity target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_comic_catalog_layout, "field 'layout'", FrameLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_comic_catalog_recyclerView, "field 'recyclerView'", SCRecyclerView.class);
    target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult, "field 'noResultLayout'", LinearLayout.class);
    target.noResultText = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult_text, "field 'noResultText'", TextView.class);
    target.fragment_comicinfo_mulu_xu = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_xu, "field 'fragment_comicinfo_mulu_xu'", TextView.class);
    target.fragment_comicinfo_mulu_xu_img = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_xu_img, "field 'fragment_comicinfo_mulu_xu_img'", ImageView.class);
    // This id both fills a field and gets a click handler, so the view is found once as a plain
    // View and then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.fragment_comicinfo_mulu_layout, "field 'fragmentComicinfoMuluLayout' and method 'getEvent'");
    target.fragmentComicinfoMuluLayout = Utils.castView(view, R.id.fragment_comicinfo_mulu_layout, "field 'fragmentComicinfoMuluLayout'", RelativeLayout.class);
    view7f0a05ae = view;
    // The debounced listener collapses rapid repeat taps before they reach getEvent, so the
    // activity has to tell the three sources apart from the View argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    target.fragment_comicinfo_mulu_zhiding_img = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_zhiding_img, "field 'fragment_comicinfo_mulu_zhiding_img'", ImageView.class);
    // The same view is looked up again below as an element of linearLayouts, so one object serves
    // as both the click source and the list entry.
    view = Utils.findRequiredView(source, R.id.fragment_comicinfo_mulu_dangqian, "method 'getEvent'");
    view7f0a05ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_comicinfo_mulu_zhiding, "method 'getEvent'");
    view7f0a05b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    // Both lookups are required and throw if missing, so the list always holds exactly two
    // entries, in this order: the dangqian view and then the zhiding view.
    target.linearLayouts = Utils.listFilteringNull(
      Utils.<LinearLayout>findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_dangqian, "field 'linearLayouts'", LinearLayout.class), 
      Utils.<LinearLayout>findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_zhiding, "field 'linearLayouts'", LinearLayout.class));
    // The text views follow the same order as linearLayouts, so index 0 and index 1 pair up across
    // the two lists.
    target.textViews = Utils.listFilteringNull(
      Utils.<TextView>findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_dangqian_tv, "field 'textViews'", TextView.class), 
      Utils.<TextView>findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_zhiding_text, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicCatalogActivity target = this.target;
    // A second unbind has no target left to clear, so it is reported instead of ignored.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.layout = null;
    target.backImg = null;
    target.recyclerView = null;
    target.noResultLayout = null;
    target.noResultText = null;
    target.fragment_comicinfo_mulu_xu = null;
    target.fragment_comicinfo_mulu_xu_img = null;
    target.fragmentComicinfoMuluLayout = null;
    target.fragment_comicinfo_mulu_zhiding_img = null;
    target.linearLayouts = null;
    target.textViews = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    view7f0a05ae.setOnClickListener(null);
    view7f0a05ae = null;
    view7f0a05ab.setOnClickListener(null);
    view7f0a05ab = null;
    view7f0a05b2.setOnClickListener(null);
    view7f0a05b2 = null;
  }
}
