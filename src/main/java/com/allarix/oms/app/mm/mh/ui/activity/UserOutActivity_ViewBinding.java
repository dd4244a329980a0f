/*
 * Looks up each view UserOutActivity needs from a root view, stores them in the activity's fields
 * and sends clicks on four views to its single onViewClicked method. The constructor does every
 * lookup at once, so a missing id or a wrong view type fails immediately rather than later. The
 * four clickable views are also kept in this object's own fields, because two of them have no
 * dedicated field in the activity and unbind must reach all four to detach their listeners. Call
 * unbind at most once; after that the binding holds nothing.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class UserOutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as already released.
   */
  private UserOutActivity target;

  private View xieyiView;

  private View applyView;

  private View imgLayoutView;

  private View textView;

  @UiThread
  public UserOutActivity_ViewBinding(UserOutActivity target) {
    // Uses the window's decor view as the search root, so each id may sit anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserOutActivity_ViewBinding(final UserOutActivity target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_user_out_layout, "field 'layout'", FrameLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    target.activityUseroutLayout = Utils.findRequiredViewAsType(source, R.id.activity_userout_layout, "field 'activityUseroutLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_user_out_title, "field 'title'", TextView.class);
    target.activityUseroutImg = Utils.findRequiredViewAsType(source, R.id.activity_userout_img, "field 'activityUseroutImg'", ImageView.class);
    // The view is fetched once as a plain View so the same object can fill the TextView field and
    // receive the click listener; castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.activity_userout_xieyi, "field 'activityUseroutXieyi' and method 'onViewClicked'");
    target.activityUseroutXieyi = Utils.castView(view, R.id.activity_userout_xieyi, "field 'activityUseroutXieyi'", TextView.class);
    xieyiView = view;
    // All four listeners forward to one onViewClicked, which must tell the source apart by the
    // view passed in; the debouncing base drops a click that arrives before an earlier one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_userout_apply, "field 'activityUseroutApply' and method 'onViewClicked'");
    target.activityUseroutApply = Utils.castView(view, R.id.activity_userout_apply, "field 'activityUseroutApply'", TextView.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view only gets a click listener; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.activity_userout_img_layout, "method 'onViewClicked'");
    imgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_userout_text, "method 'onViewClicked'");
    textView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup is required and throws when an id is missing, so the list keeps all three images
    // in the order safe, status, list.
    target.imageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.activity_user_out_safe_img, "field 'imageViews'", ImageView.class)
        , Utils.findRequiredViewAsType(source, R.id.activity_user_out_status_img, "field 'imageViews'", ImageView.class)
        , Utils.findRequiredViewAsType(source, R.id.activity_user_out_list_img, "field 'imageViews'", ImageView.class)
    );
    // The fourth entry is the same activity_userout_text view that got a click listener above, so
    // it is both clickable and part of this list.
    target.textViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.activity_user_out_safe_title, "field 'textViews'", TextView.class)
        , Utils.findRequiredViewAsType(source, R.id.activity_user_out_status_title, "field 'textViews'", TextView.class)
        , Utils.findRequiredViewAsType(source, R.id.activity_user_out_list_title, "field 'textViews'", TextView.class)
        , Utils.findRequiredViewAsType(source, R.id.activity_userout_text, "field 'textViews'", TextView.class)
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    UserOutActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.backImg = null;
    target.activityUseroutLayout = null;
    target.title = null;
    target.activityUseroutImg = null;
    target.activityUseroutXieyi = null;
    target.activityUseroutApply = null;
    target.imageViews = null;
    target.textViews = null;

    // Removing the listeners stops the views from holding references back to the activity through
    // the anonymous classes.
    xieyiView.setOnClickListener(null);
    xieyiView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    imgLayoutView.setOnClickListener(null);
    imgLayoutView = null;
    textView.setOnClickListener(null);
    textView = null;
  }
}
