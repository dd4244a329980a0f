/*
 * Binds the TeenModeActivity layout, back image, description text and button from the window, and
 * sends clicks on the button to the activity's event method. unbind nulls those four fields,
 * removes the listener and may be called only once.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

public class TeenModeActivity_ViewBinding implements Unbinder {
  private TeenModeActivity target;

  /**
   * Held so that unbind can detach the click listener after target.teenButton has been nulled.
   */
  private View teenButtonView;

  @UiThread
  public TeenModeActivity_ViewBinding(TeenModeActivity target) {
    // Uses the decor view, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeenModeActivity_ViewBinding(final TeenModeActivity target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_teen_mode_layout, "field 'layout'", LinearLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    target.teenText = Utils.findRequiredViewAsType(source, R.id.activity_teen_mode_text, "field 'teenText'", TextView.class);
    // One lookup serves both the Button field and the click handler. castView throws if the view
    // is not a Button.
    view = Utils.findRequiredView(source, R.id.activity_teen_button, "field 'teenButton' and method 'event'");
    target.teenButton = Utils.castView(view, R.id.activity_teen_button, "field 'teenButton'", Button.class);
    teenButtonView = view;
    // The debouncing listener drops repeated clicks until the main thread re-enables them, so a
    // double tap starts the password screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.event(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeenModeActivity target = this.target;
    // Fails on a repeated call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.backImg = null;
    target.teenText = null;
    target.teenButton = null;

    // Removed through the kept view, since target.teenButton is already null by this point.
    teenButtonView.setOnClickListener(null);
    teenButtonView = null;
  }
}
