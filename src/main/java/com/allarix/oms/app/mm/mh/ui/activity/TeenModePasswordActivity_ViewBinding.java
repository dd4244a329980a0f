/*
 * Looks up the teen-mode password screen's views by id under a root view and stores them in the
 * activity's fields. It also sends clicks on the set-password button to the activity's event
 * method. The constructor fills the fields and attaches the listener. unbind nulls the fields
 * again, removes that listener and may run only once per binding.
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

import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.allarix.oms.app.mm.mh.R;

public class TeenModePasswordActivity_ViewBinding implements Unbinder {
  private TeenModePasswordActivity target;

  private View teenSetPasswordButtonView;

  @UiThread
  public TeenModePasswordActivity_ViewBinding(TeenModePasswordActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeenModePasswordActivity_ViewBinding(final TeenModePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_teen_mode_password_layout, "field 'layout'", LinearLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    target.teenPasswordText = Utils.findRequiredViewAsType(source, R.id.activity_teen_mode_password_text, "field 'teenPasswordText'", TextView.class);
    // The button needs both a field and a click handler, so it is looked up as a plain View first
    // and cast afterwards.
    view = Utils.findRequiredView(source, R.id.activity_teen_password_button, "field 'teenSetPasswordButton' and method 'event'");
    target.teenSetPasswordButton = Utils.castView(view, R.id.activity_teen_password_button, "field 'teenSetPasswordButton'", Button.class);
    // Keeps the button view here so unbind can still reach it to remove the listener after the
    // activity's field is nulled.
    teenSetPasswordButtonView = view;
    // The debouncing listener suppresses rapid repeat clicks, so event is not called several times
    // for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.event(p0);
      }
    });
    target.pwdInput = Utils.findRequiredViewAsType(source, R.id.teen_mode_password_input, "field 'pwdInput'", MNPasswordEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeenModePasswordActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.backImg = null;
    target.teenPasswordText = null;
    target.teenSetPasswordButton = null;
    target.pwdInput = null;

    // Removing the listener ends the listener's reference to the old activity.
    teenSetPasswordButtonView.setOnClickListener(null);
    teenSetPasswordButtonView = null;
  }
}
