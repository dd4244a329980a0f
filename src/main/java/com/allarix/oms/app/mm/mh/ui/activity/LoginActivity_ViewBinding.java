package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

/**
 * Binds LoginActivity's views and routes the clicks of its buttons, links and captcha to getEvent.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Each view with a click listener is kept in a field, so unbind can detach exactly those
   * listeners.
   */
  private LoginActivity target;
  private View closeView;
  private View phoneBtnView;
  private View phoneClearView;
  private View authorityLayoutView;
  private View authorityInfoLayoutView;
  private View privacyView;
  private View contractView;
  private View switchActionView;
  private View registerCaptchaImageView;
  private View registerCaptchaTipView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_login_layout, "field 'layout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_login_title, "field 'title'", TextView.class);
    target.closeImg = Utils.findRequiredViewAsType(source, R.id.activity_login_close_img, "field 'closeImg'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.activity_login_scroll_view, "field 'scrollView'", ScrollView.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.activity_login_phone_username, "field 'nameEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.activity_login_phone_message, "field 'passwordEdit'", EditText.class);
    target.authorityImage = Utils.findRequiredViewAsType(source, R.id.activity_login_authority_image, "field 'authorityImage'", ImageView.class);
    target.authorityInfoText = Utils.findRequiredViewAsType(source, R.id.activity_login_authority_info_text, "field 'authorityInfoText'", TextView.class);
    // These lines are bound as plain Views because only their visibility or colour is used, not a
    // subclass.
    target.usernameLine = Utils.findRequiredView(source, R.id.activity_login_phone_line, "field 'usernameLine'");
    target.usernameErrorText = Utils.findRequiredViewAsType(source, R.id.activity_login_phone_username_error, "field 'usernameErrorText'", TextView.class);
    target.passwordLine = Utils.findRequiredView(source, R.id.activity_login_phone_message_line, "field 'passwordLine'");
    target.passwordErrorText = Utils.findRequiredViewAsType(source, R.id.activity_login_phone_message_error, "field 'passwordErrorText'", TextView.class);
    target.confirmPasswordLayout = Utils.findRequiredViewAsType(source, R.id.activity_login_phone_confirm_container, "field 'confirmPasswordLayout'", LinearLayout.class);
    target.confirmPasswordEdit = Utils.findRequiredViewAsType(source, R.id.activity_login_phone_confirm, "field 'confirmPasswordEdit'", EditText.class);
    target.confirmPasswordLine = Utils.findRequiredView(source, R.id.activity_login_phone_confirm_line, "field 'confirmPasswordLine'");
    target.confirmPasswordErrorText = Utils.findRequiredViewAsType(source, R.id.activity_login_phone_confirm_error, "field 'confirmPasswordErrorText'", TextView.class);
    target.registerCaptchaLayout = Utils.findRequiredViewAsType(source, R.id.activity_login_register_captcha_container, "field 'registerCaptchaLayout'", LinearLayout.class);
    target.registerCaptchaEdit = Utils.findRequiredViewAsType(source, R.id.activity_login_register_captcha_edit, "field 'registerCaptchaEdit'", EditText.class);
    target.registerCaptchaLine = Utils.findRequiredView(source, R.id.activity_login_register_captcha_line, "field 'registerCaptchaLine'");
    target.registerCaptchaErrorText = Utils.findRequiredViewAsType(source, R.id.activity_login_register_captcha_error, "field 'registerCaptchaErrorText'", TextView.class);
    target.formErrorText = Utils.findRequiredViewAsType(source, R.id.activity_login_form_error, "field 'formErrorText'", TextView.class);
    target.registerTipText = Utils.findRequiredViewAsType(source, R.id.activity_login_register_tip, "field 'registerTipText'", TextView.class);
    // A view with only a click handler is looked up, but no field on the target is set for it.
    view = Utils.findRequiredView(source, R.id.activity_login_close, "method 'getEvent'");
    closeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // fast double tap on any of these views reaches getEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click goes to the single getEvent method, which has to tell the views apart
        // by id.
        target.getEvent(p0);
      }
    });
    // This view is both a target field and a click source, so it is found once and then cast to
    // Button for the field.
    view = Utils.findRequiredView(source, R.id.activity_login_phone_btn, "field 'loginBtn' and method 'getEvent'");
    target.loginBtn = Utils.castView(view, R.id.activity_login_phone_btn, "field 'loginBtn'", Button.class);
    phoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_phone_clear, "field 'clearImg' and method 'getEvent'");
    target.clearImg = Utils.castView(view, R.id.activity_login_phone_clear, "field 'clearImg'", ImageView.class);
    phoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_authority_layout, "method 'getEvent'");
    authorityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_authority_info_layout, "method 'getEvent'");
    authorityInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_privacy, "method 'getEvent'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_contract, "method 'getEvent'");
    contractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_switch_action, "field 'switchActionText' and method 'getEvent'");
    target.switchActionText = Utils.castView(view, R.id.activity_login_switch_action, "field 'switchActionText'", TextView.class);
    switchActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_register_captcha_image, "field 'registerCaptchaImage' and method 'getEvent'");
    target.registerCaptchaImage = Utils.castView(view, R.id.activity_login_register_captcha_image, "field 'registerCaptchaImage'", ImageView.class);
    registerCaptchaImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_register_captcha_tip, "field 'registerCaptchaTipText' and method 'getEvent'");
    target.registerCaptchaTipText = Utils.castView(view, R.id.activity_login_register_captcha_tip, "field 'registerCaptchaTipText'", TextView.class);
    registerCaptchaTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
  }

  /**
   * Unbind may run only once; a second call throws, because the target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field means the activity holds no view references after unbind. Code that
    // runs later must not touch these fields.
    target.layout = null;
    target.title = null;
    target.closeImg = null;
    target.scrollView = null;
    target.nameEdit = null;
    target.passwordEdit = null;
    target.loginBtn = null;
    target.clearImg = null;
    target.authorityImage = null;
    target.authorityInfoText = null;
    target.usernameLine = null;
    target.usernameErrorText = null;
    target.passwordLine = null;
    target.passwordErrorText = null;
    target.confirmPasswordLayout = null;
    target.confirmPasswordEdit = null;
    target.confirmPasswordLine = null;
    target.confirmPasswordErrorText = null;
    target.registerCaptchaLayout = null;
    target.registerCaptchaEdit = null;
    target.registerCaptchaImage = null;
    target.registerCaptchaTipText = null;
    target.registerCaptchaLine = null;
    target.registerCaptchaErrorText = null;
    target.formErrorText = null;
    target.registerTipText = null;
    target.switchActionText = null;

    // Removing the listeners breaks the link from the views back to the target, so a view that
    // outlives unbind cannot call getEvent.
    closeView.setOnClickListener(null);
    closeView = null;
    phoneBtnView.setOnClickListener(null);
    phoneBtnView = null;
    phoneClearView.setOnClickListener(null);
    phoneClearView = null;
    authorityLayoutView.setOnClickListener(null);
    authorityLayoutView = null;
    authorityInfoLayoutView.setOnClickListener(null);
    authorityInfoLayoutView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    contractView.setOnClickListener(null);
    contractView = null;
    switchActionView.setOnClickListener(null);
    switchActionView = null;
    registerCaptchaImageView.setOnClickListener(null);
    registerCaptchaImageView = null;
    registerCaptchaTipView.setOnClickListener(null);
    registerCaptchaTipView = null;
  }
}
