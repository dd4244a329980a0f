/*
 * Collects a new password and its confirmation, checks them locally, posts the new password to the
 * server, and on success signs the user out and restarts at the login screen. Inline error state
 * lives in three visibility flags and three message overrides. The PasswordWatcher wipes that
 * state on every keystroke, submitForm sets it when a local check fails, and handleSubmitFailure
 * sets it from the server's error string, which is split at the first colon into a numeric code
 * and a message. The update*Error methods turn that state into label visibility and underline
 * colors, so state must be set before they are called.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.eventbus.RefreshMine;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.LoginUtils;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.utils.StatusBarUtil;
import com.allarix.oms.app.mm.mh.ui.view.MyTextWatcher;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.RegularUtlis;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NonConstantResourceId")
public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.activity_change_password_layout)
    LinearLayout layout;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.activity_change_password_tip)
    TextView tipText;
    @BindView(R.id.activity_change_password_username)
    TextView usernameText;
    @BindView(R.id.activity_change_password_new_edit)
    EditText newPasswordEdit;
    @BindView(R.id.activity_change_password_confirm_edit)
    EditText confirmPasswordEdit;
    @BindView(R.id.activity_change_password_new_error)
    TextView newPasswordErrorText;
    @BindView(R.id.activity_change_password_confirm_error)
    TextView confirmPasswordErrorText;
    @BindView(R.id.activity_change_password_form_error)
    TextView formErrorText;
    @BindView(R.id.activity_change_password_new_line)
    View newPasswordLine;
    @BindView(R.id.activity_change_password_confirm_line)
    View confirmPasswordLine;
    @BindView(R.id.activity_change_password_submit)
    Button submitButton;

    /**
     * A visibility flag keeps its field's error label shown until a keystroke or another submit
     * clears it.
     */
    private boolean newPasswordErrorVisible;
    private boolean confirmPasswordErrorVisible;
    private boolean formErrorVisible;
    /**
     * A non-empty value is a server-supplied message that takes precedence over the locally
     * computed one; null means compute it from the current input.
     */
    private String newPasswordErrorMessage;
    private String confirmPasswordErrorMessage;
    private String formErrorMessage;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleResId = R.string.change_password_title;
        return R.layout.activity_change_password;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Fills the username placeholder of the formatted string with the stored login name.
        usernameText.setText(activity.getString(R.string.change_password_username, getDisplayUsername()));
        newPasswordEdit.addTextChangedListener(new PasswordWatcher());
        confirmPasswordEdit.addTextChangedListener(new PasswordWatcher());
        // Every flag starts false, so these calls hide all error labels and paint both underlines
        // in the normal color.
        updateNewPasswordError(false);
        updateConfirmPasswordError(false);
        updateFormError(false, null);
        setSubmitUI(canSubmit());
    }

    @Override
    public void initInfo(String response) {
    }

    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(ChangePasswordActivity.this));
        StatusBarUtil.setFitsSystemWindows(activity, !SystemUtil.isAppDarkMode(activity));
        refreshThemeViews(activity);
        layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        topBarLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        topBarTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(backImg, ColorsUtil.getFontWhiteOrBlackColor(activity));
        tipText.setTextColor(ContextCompat.getColor(activity, R.color.gray_b0));
        usernameText.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        newPasswordEdit.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        confirmPasswordEdit.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        newPasswordErrorText.setTextColor(ContextCompat.getColor(activity, R.color.red));
        confirmPasswordErrorText.setTextColor(ContextCompat.getColor(activity, R.color.red));
        formErrorText.setTextColor(ContextCompat.getColor(activity, R.color.red));
        // The underline color depends on both theme and error state, and the button colors depend
        // on the theme, so both are recomputed here.
        updateInputLineColors();
        setSubmitUI(canSubmit());
    }

    @OnClick(R.id.activity_change_password_submit)
    public void onSubmitClick(View view) {
        submitForm();
    }

    /**
     * Validates the new password first, then the confirmation, and stops at the first failing
     * field, showing its error and focusing it. Example: new "abc" fails isAccountPassword and
     * confirm is empty, so only the new-password error shows; the confirm error appears on a later
     * submit once the new password passes.
     */
    private void submitForm() {
        if (!TextUtils.isEmpty(getNewPasswordErrorMessage())) {
            updateNewPasswordError(true);
            newPasswordEdit.requestFocus();
            return;
        }
        // Passing false re-renders an already shown error; because the field now validates, the
        // recomputed message is null and the label hides.
        updateNewPasswordError(false);

        if (!TextUtils.isEmpty(getConfirmPasswordErrorMessage())) {
            updateConfirmPasswordError(true);
            confirmPasswordEdit.requestFocus();
            return;
        }
        updateConfirmPasswordError(false);
        // Clears any server error left from an earlier attempt before sending again.
        updateFormError(false, null);

        ReaderParams reader = new ReaderParams(activity);
        // Only the new password is sent; the confirmation is checked locally and never leaves the
        // device.
        reader.putExtraParams("newPassword", newPasswordEdit.getText().toString());
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/set-password", reader.generateParamsJson(),
                "inline_form_error", new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String error) {
                        handleSubmitFailure(error);
                        // handleSubmitFailure does not touch the button, so it is restyled here.
                        setSubmitUI(canSubmit());
                    }

                    @Override
                    public void onResponse(String response) {
                        // The sign-out and redirect run only after the success toast is dismissed.
                        MyToash.ToastSuccess(activity, LanguageUtil.getString(activity, R.string.change_password_success),
                                new MyToash.ToastDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        logoutAndGoToLogin();
                                    }
                                });
                    }
                });
    }

    /**
     * True only when both fields are non-empty; it decides the button's look, not whether it
     * accepts clicks.
     */
    private boolean canSubmit() {
        return !TextUtils.isEmpty(newPasswordEdit.getText()) && !TextUtils.isEmpty(confirmPasswordEdit.getText());
    }

    private void setSubmitUI(boolean can) {
        // The button stays enabled in both states, so a tap with empty fields still reaches
        // submitForm, which then shows the matching empty-field message.
        submitButton.setEnabled(true);
        if (can) {
            submitButton.setBackground(MyShape.setMyShape(activity, 20,
                    ContextCompat.getColor(activity, R.color.red)));
            submitButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            submitButton.setBackground(MyShape.setMyShape(activity, 20,
                    ColorsUtil.getLoginBgColor(activity)));
            submitButton.setTextColor(ContextCompat.getColor(activity, R.color.gray_9));
        }
    }

    /**
     * Resets state only; views change when the update methods run next.
     */
    private void clearInlineErrorState() {
        newPasswordErrorVisible = false;
        confirmPasswordErrorVisible = false;
        formErrorVisible = false;
        newPasswordErrorMessage = null;
        confirmPasswordErrorMessage = null;
        formErrorMessage = null;
    }

    /**
     * Returns null when the input is valid. Emptiness is checked first, so an empty field gets its
     * own message rather than the format message.
     */
    private String getNewPasswordErrorMessage() {
        String password = newPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            return LanguageUtil.getString(activity, R.string.change_password_new_empty);
        }
        if (!RegularUtlis.isAccountPassword(password)) {
            return LanguageUtil.getString(activity, R.string.LoginActivity_password_error);
        }
        return null;
    }

    private String getConfirmPasswordErrorMessage() {
        String password = confirmPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            return LanguageUtil.getString(activity, R.string.change_password_confirm_empty);
        }
        // Compares against the new-password text at call time, so editing either field changes the
        // result.
        if (!TextUtils.equals(newPasswordEdit.getText().toString(), password)) {
            return LanguageUtil.getString(activity, R.string.LoginActivity_password_confirm_error);
        }
        return null;
    }

    /**
     * true raises the flag, but false never lowers it; false only re-renders. A stored server
     * message wins over the computed one, and when neither exists the flag is dropped so the
     * underline returns to normal.
     */
    private void updateNewPasswordError(boolean visible) {
        if (visible) {
            newPasswordErrorVisible = true;
        }
        if (!newPasswordErrorVisible) {
            newPasswordErrorText.setVisibility(View.GONE);
            updateInputLineColors();
            return;
        }
        String message = !TextUtils.isEmpty(newPasswordErrorMessage)
                ? newPasswordErrorMessage : getNewPasswordErrorMessage();
        if (TextUtils.isEmpty(message)) {
            newPasswordErrorVisible = false;
            newPasswordErrorText.setVisibility(View.GONE);
            updateInputLineColors();
            return;
        }
        newPasswordErrorText.setText(message);
        newPasswordErrorText.setVisibility(View.VISIBLE);
        updateInputLineColors();
    }

    /**
     * Same rules as updateNewPasswordError, applied to the confirmation field.
     */
    private void updateConfirmPasswordError(boolean visible) {
        if (visible) {
            confirmPasswordErrorVisible = true;
        }
        if (!confirmPasswordErrorVisible) {
            confirmPasswordErrorText.setVisibility(View.GONE);
            updateInputLineColors();
            return;
        }
        String message = !TextUtils.isEmpty(confirmPasswordErrorMessage)
                ? confirmPasswordErrorMessage : getConfirmPasswordErrorMessage();
        if (TextUtils.isEmpty(message)) {
            confirmPasswordErrorVisible = false;
            confirmPasswordErrorText.setVisibility(View.GONE);
            updateInputLineColors();
            return;
        }
        confirmPasswordErrorText.setText(message);
        confirmPasswordErrorText.setVisibility(View.VISIBLE);
        updateInputLineColors();
    }

    /**
     * A non-empty message replaces the stored one, and null keeps it. The label shows only when
     * the flag is set and a message is stored; otherwise the flag is forced back to false, so a
     * call of (true, null) with nothing stored hides it.
     */
    private void updateFormError(boolean visible, String message) {
        if (!TextUtils.isEmpty(message)) {
            formErrorMessage = message;
        }
        if (visible) {
            formErrorVisible = true;
        }
        if (!formErrorVisible || TextUtils.isEmpty(formErrorMessage)) {
            formErrorVisible = false;
            formErrorText.setVisibility(View.GONE);
        } else {
            formErrorText.setText(formErrorMessage);
            formErrorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Colors follow the flags alone, so this must run after a flag changes.
     */
    private void updateInputLineColors() {
        int normalColor = ColorsUtil.getAppLineBgColor(activity);
        int errorColor = ContextCompat.getColor(activity, R.color.red);
        newPasswordLine.setBackgroundColor(newPasswordErrorVisible ? errorColor : normalColor);
        confirmPasswordLine.setBackgroundColor(confirmPasswordErrorVisible ? errorColor : normalColor);
    }

    private void handleSubmitFailure(String error) {
        // Earlier errors are wiped and hidden first, so only the new server error is shown.
        clearInlineErrorState();
        updateNewPasswordError(false);
        updateConfirmPasswordError(false);
        updateFormError(false, null);
        String message = parseErrorMessage(error);
        int errorCode = parseErrorCode(error);
        // Code 346 is shown under the new password field, everything else as a form error
        if (errorCode == 346) {
            // The override and flag are set before the call because a call with false alone would
            // neither raise the flag nor use the server text; a locally valid password would
            // recompute to null and hide the label.
            newPasswordErrorMessage = message;
            newPasswordErrorVisible = true;
            updateNewPasswordError(false);
            newPasswordEdit.requestFocus();
        } else {
            // Example: "12:Bad input" gives code 12, so "Bad input" appears as the form error.
            updateFormError(true, message);
        }
    }

    /**
     * Parses the text before the first colon as an integer. Returns -1 for empty input, for input
     * without a colon such as "no_net", and for a prefix that is not a number such as "abc:x" or
     * ":x".
     */
    private int parseErrorCode(String error) {
        if (TextUtils.isEmpty(error) || !error.contains(":")) {
            return -1;
        }
        try {
            return Integer.parseInt(error.substring(0, error.indexOf(":")));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * "no_net" maps to the no-network string; otherwise the text after the first colon is
     * returned, so "12:Bad input" gives "Bad input". Input without a colon, or ending in one such
     * as "12:", falls back to the generic failure text.
     */
    private String parseErrorMessage(String error) {
        if (TextUtils.isEmpty(error)) {
            return LanguageUtil.getString(activity, R.string.change_password_failed);
        }
        if (TextUtils.equals(error, "no_net")) {
            return LanguageUtil.getString(activity, R.string.splashactivity_nonet);
        }
        int colonIndex = error.indexOf(":");
        if (colonIndex >= 0 && colonIndex + 1 < error.length()) {
            return error.substring(colonIndex + 1);
        }
        return LanguageUtil.getString(activity, R.string.change_password_failed);
    }

    private String getDisplayUsername() {
        return LoginUtils.getLoginUsername(activity);
    }

    /**
     * The logout request is sent with empty callbacks, and local session data is cleared right
     * away without waiting for the reply.
     */
    private void logoutAndGoToLogin() {
        ReaderParams reader = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/logout", reader.generateParamsJson(),
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String error) {
                    }

                    @Override
                    public void onResponse(String response) {
                    }
                });
        Constant.USER_IS_VIP = false;
        UserUtils.putToken(activity, "");
        UserUtils.putUID(activity, "");
        // Posts RefreshMine(1) so EventBus subscribers can refresh now that the token and UID are
        // empty.
        EventBus.getDefault().post(new RefreshMine(1));

        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("open_main_after_login", true);
        // NEW_TASK with CLEAR_TASK, together with finishAffinity, removes the existing back stack,
        // so Back cannot return to screens that were opened while signed in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishAffinity();
    }

    /**
     * Both fields share this watcher. Any edit clears every error, including server overrides, and
     * because the flags are cleared first, the update calls with false only hide the labels before
     * the button is restyled.
     */
    private class PasswordWatcher extends MyTextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            clearInlineErrorState();
            updateNewPasswordError(false);
            updateConfirmPasswordError(false);
            updateFormError(false, null);
            setSubmitUI(canSubmit());
        }
    }
}
