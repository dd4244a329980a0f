/*
 * Drives one screen that serves as both the username/password login form and the registration
 * form, chosen by the "isRegister" intent extra. Text watchers and focus listeners revalidate the
 * fields as they change, and they keep a set of per-field error flags and override messages that
 * the update*Error methods turn into inline red or green hints. In register mode, the typed
 * username is checked for availability against the server after a debounce, and a captcha image is
 * fetched through LoginUtils. submitForm validates the fields in order and then calls LoginUtils
 * to log in or register; failures are mapped back onto fields by their numeric code. Success
 * arrives as a LoginRefreshShelf event handled by refreshSelf.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.eventbus.LoginRefreshShelf;
import com.allarix.oms.app.mm.mh.ui.dialog.WaitDialogUtils;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.LoginUtils;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.utils.PublicCallBackSpan;
import com.allarix.oms.app.mm.mh.ui.utils.StatusBarUtil;
import com.allarix.oms.app.mm.mh.ui.view.MyTextWatcher;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.RegularUtlis;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * getEvent switches on R.id values as case labels; this annotation silences lint's warning about
 * resource ids that are not constants.
 */
@SuppressLint("NonConstantResourceId")
public class LoginActivity extends BaseActivity {

    /**
     * Intent extra read by shouldOpenMainAfterLogin; when it is true, a successful login restarts
     * MainActivity in a fresh task instead of simply finishing this screen.
     */
    public static final String EXTRA_OPEN_MAIN_AFTER_LOGIN = "open_main_after_login";
    /**
     * Delay between the last username keystroke and the availability request, so a burst of typing
     * sends a single request 450 ms after the final key.
     */
    private static final long USERNAME_CHECK_DEBOUNCE_MS = 450L;

    @BindView(R.id.activity_login_layout)
    LinearLayout layout;

    @BindView(R.id.activity_login_title)
    TextView title;

    @BindView(R.id.activity_login_close_img)
    ImageView closeImg;

    @BindView(R.id.activity_login_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.activity_login_phone_username)
    EditText nameEdit;

    @BindView(R.id.activity_login_phone_message)
    EditText passwordEdit;

    @BindView(R.id.activity_login_phone_btn)
    Button loginBtn;

    @BindView(R.id.activity_login_phone_clear)
    ImageView clearImg;

    @BindView(R.id.activity_login_authority_image)
    ImageView authorityImage;

    @BindView(R.id.activity_login_authority_info_text)
    TextView authorityInfoText;

    @BindView(R.id.activity_login_phone_line)
    View usernameLine;

    @BindView(R.id.activity_login_phone_username_error)
    TextView usernameErrorText;

    @BindView(R.id.activity_login_phone_message_line)
    View passwordLine;

    @BindView(R.id.activity_login_phone_message_error)
    TextView passwordErrorText;

    @BindView(R.id.activity_login_phone_confirm_container)
    LinearLayout confirmPasswordLayout;

    @BindView(R.id.activity_login_phone_confirm)
    EditText confirmPasswordEdit;

    @BindView(R.id.activity_login_phone_confirm_line)
    View confirmPasswordLine;

    @BindView(R.id.activity_login_phone_confirm_error)
    TextView confirmPasswordErrorText;

    @BindView(R.id.activity_login_register_captcha_container)
    LinearLayout registerCaptchaLayout;

    @BindView(R.id.activity_login_register_captcha_edit)
    EditText registerCaptchaEdit;

    @BindView(R.id.activity_login_register_captcha_image)
    ImageView registerCaptchaImage;

    @BindView(R.id.activity_login_register_captcha_tip)
    TextView registerCaptchaTipText;

    @BindView(R.id.activity_login_register_captcha_line)
    View registerCaptchaLine;

    @BindView(R.id.activity_login_register_captcha_error)
    TextView registerCaptchaErrorText;

    @BindView(R.id.activity_login_form_error)
    TextView formErrorText;

    @BindView(R.id.activity_login_register_tip)
    TextView registerTipText;

    @BindView(R.id.activity_login_switch_action)
    TextView switchActionText;

    /**
     * Created in initView with this activity; performs the network calls for login, registration,
     * captcha fetch and username availability.
     */
    private LoginUtils loginUtils;

    /**
     * Fixed for the life of the activity; switching modes starts a new LoginActivity instead of
     * flipping this flag.
     */
    private boolean isRegisterMode;
    /**
     * True from setSubmitting(true) until a failure callback or refreshSelf clears it; it disables
     * the button and blocks both resubmission and scheduled username checks.
     */
    private boolean isSubmitting;
    /**
     * Starts false, so the first submit always passes through the agreement dialog unless the user
     * ticks the checkbox first.
     */
    private boolean agreePrivacy;

    /**
     * Per-field messages from the server; when set, they take priority over the locally computed
     * validation text in the matching update*Error method.
     */
    private String usernameErrorMessage;
    private String passwordErrorMessage;
    private String confirmPasswordErrorMessage;
    private String registerCaptchaErrorMessage;
    private String formErrorMessage;
    /**
     * Key returned with the captcha image; it is empty or null when no captcha is loaded, which
     * makes canSubmit false in register mode.
     */
    private String registerCaptchaKey;
    /**
     * Visibility flags for the inline errors; updateInputLineColors also reads them to paint the
     * underline of each field red.
     */
    private boolean usernameErrorVisible;
    private boolean passwordErrorVisible;
    private boolean confirmPasswordErrorVisible;
    private boolean registerCaptchaErrorVisible;
    private boolean formErrorVisible;
    /**
     * True while the username hint is showing the green "available" text instead of an error.
     */
    private boolean usernameAvailableVisible;
    /**
     * Username whose availability result is cached in checkedUsernameAvailable; it is reset to
     * empty whenever the username text changes.
     */
    private String checkedUsername = "";
    // null while the availability of checkedUsername is unknown
    private Boolean checkedUsernameAvailable;
    /**
     * Username whose availability request is in flight; it is used to avoid sending a duplicate
     * request for the same name.
     */
    private String checkingUsername = "";
    /**
     * Debounced check posted on usernameCheckHandler; it is kept so a newer keystroke or onDestroy
     * can remove it.
     */
    private Runnable pendingUsernameCheckRunnable;
    /**
     * Action to run once the in-flight check reports the name as available, for example a deferred
     * submitForm.
     */
    private Runnable pendingUsernameCheckSuccessAction;

    /**
     * Bound to the main looper, so debounced checks run on the UI thread and may touch views
     * directly.
     */
    private final Handler usernameCheckHandler = new Handler(Looper.getMainLooper());

    @Override
    public int initContentView() {
        // Marks this activity as an EventBus user; refreshSelf depends on receiving
        // LoginRefreshShelf events to learn of success.
        useEventBus = true;
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        loginUtils = new LoginUtils(activity);
        // Defaults to login mode; the switch action in getEvent relaunches with this extra
        // inverted.
        isRegisterMode = getIntent().getBooleanExtra("isRegister", false);

        initPageMode();
        initListener();
        updateCaptchaAppearance();

        // Loads the first captcha quietly; a failure here leaves the captcha empty without showing
        // an error until the user submits or taps the image.
        if (isRegisterMode) {
            refreshRegisterCaptcha(false);
        }

        // A username passed by the mode switch wins; otherwise the name stored by
        // saveLoginUsername on an earlier submit is used.
        String prefillUserName = getIntent().getStringExtra("prefill_username");
        if (TextUtils.isEmpty(prefillUserName)) {
            prefillUserName = LoginUtils.getLoginUsername(activity);
        }
        if (!TextUtils.isEmpty(prefillUserName)) {
            // This fires UsernameWatcher, which resets the availability state and may schedule a
            // debounced check in register mode.
            nameEdit.setText(prefillUserName);
            // Places the cursor after the prefilled text.
            nameEdit.setSelection(prefillUserName.length());
        }

        // All error flags are still false here, so these calls hide every hint and reset the
        // underline colors rather than show errors on a fresh screen.
        updateUsernameError(false);
        updatePasswordError(false);
        updateConfirmPasswordError(false);
        updateRegisterCaptchaError(false, null);
        updateFormError(false, null);
        setLoginUI(canSubmit());
    }

    @Override
    protected void onDestroy() {
        // Removes the debounced check and any other queued handler work, and drops the deferred
        // action so a late check result cannot run submitForm on a destroyed screen.
        cancelPendingUsernameCheck();
        usernameCheckHandler.removeCallbacksAndMessages(null);
        pendingUsernameCheckSuccessAction = null;
        // Closes the shared wait dialog in case the activity is destroyed mid-submit.
        dismissLoginLoading();
        super.onDestroy();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String str) {
    }

    /**
     * Sets every mode-dependent text and shows the confirm-password, captcha and register-tip rows
     * only in register mode.
     */
    private void initPageMode() {
        title.setText(LanguageUtil.getString(activity, isRegisterMode
                ? R.string.LoginActivity_register
                : R.string.LoginActivity_title));
        loginBtn.setText(LanguageUtil.getString(activity, isRegisterMode
                ? R.string.LoginActivity_register
                : R.string.LoginActivity_denglu));
        registerTipText.setVisibility(isRegisterMode ? View.VISIBLE : View.GONE);
        confirmPasswordLayout.setVisibility(isRegisterMode ? View.VISIBLE : View.GONE);
        registerCaptchaLayout.setVisibility(isRegisterMode ? View.VISIBLE : View.GONE);
        switchActionText.setText(LanguageUtil.getString(activity, isRegisterMode
                ? R.string.LoginActivity_has_account
                : R.string.LoginActivity_no_account));
        // The agreement string is a format with one placeholder, which is filled with the app name
        // resource.
        authorityInfoText.setText(String.format(
                LanguageUtil.getString(activity, isRegisterMode
                        ? R.string.LoginActivity_register_agree
                        : R.string.LoginActivity_agree),
                BWNApplication.applicationContext.getMyResources().getString(R.string.appName)));
    }

    private void initListener() {
        // The username field gets the watcher that also resets the cached availability; the other
        // fields only revalidate.
        nameEdit.addTextChangedListener(new UsernameWatcher());
        passwordEdit.addTextChangedListener(new SimpleWatcher());
        confirmPasswordEdit.addTextChangedListener(new SimpleWatcher());
        registerCaptchaEdit.addTextChangedListener(new SimpleWatcher());

        // Focus changes show or hide the clear icon; leaving the username field in register mode
        // starts an immediate availability check that shows errors but does not pull focus back.
        nameEdit.setOnFocusChangeListener((v, hasFocus) -> {
            updateClearIcon(hasFocus);
            if (hasFocus) {
                scrollFieldIntoView(nameEdit);
            } else if (isRegisterMode) {
                checkUsernameAvailability(true, false, null);
            }
        });
        passwordEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                scrollFieldIntoView(passwordEdit);
            }
        });
        confirmPasswordEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                scrollFieldIntoView(confirmPasswordEdit);
            }
        });
        registerCaptchaEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                scrollFieldIntoView(registerCaptchaEdit);
            }
        });
    }

    /**
     * Reads the extra on every call, so it reflects whatever intent started this instance.
     */
    private boolean shouldOpenMainAfterLogin() {
        return getIntent().getBooleanExtra(EXTRA_OPEN_MAIN_AFTER_LOGIN, false);
    }

    private void openMainAfterLogin() {
        // Guards against opening MainActivity from a toast callback that arrives after the screen
        // started closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK wipes the back stack, so Back from MainActivity cannot
        // return to this login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isDefaultOpen", true);
        startActivity(intent);
        finish();
    }

    /**
     * Checks only that fields are non-empty (and in register mode that a captcha key exists);
     * format, matching and availability are checked later in submitForm, so an enabled button does
     * not mean the input is valid.
     */
    private boolean canSubmit() {
        return !TextUtils.isEmpty(nameEdit.getText())
                && !TextUtils.isEmpty(passwordEdit.getText())
                && (!isRegisterMode || (!TextUtils.isEmpty(confirmPasswordEdit.getText())
                && !TextUtils.isEmpty(registerCaptchaEdit.getText())
                && !TextUtils.isEmpty(registerCaptchaKey)));
    }

    /**
     * Called on every username edit: it drops the pending debounce, the inline username hint, the
     * cached result, the in-flight marker and any deferred action tied to the old text.
     */
    private void resetUsernameCheckState() {
        cancelPendingUsernameCheck();
        clearUsernameInlineState();
        checkedUsername = "";
        checkedUsernameAvailable = null;
        checkingUsername = "";
        pendingUsernameCheckSuccessAction = null;
    }

    private void clearUsernameInlineState() {
        usernameErrorMessage = null;
        usernameErrorVisible = false;
        usernameAvailableVisible = false;
    }

    /**
     * Safe to call repeatedly; it does nothing when no check is pending.
     */
    private void cancelPendingUsernameCheck() {
        if (pendingUsernameCheckRunnable != null) {
            usernameCheckHandler.removeCallbacks(pendingUsernameCheckRunnable);
            pendingUsernameCheckRunnable = null;
        }
    }

    /**
     * Posts a delayed availability check only in register mode, when not submitting and when the
     * trimmed name matches RegularUtlis.isUsername; any earlier pending check is removed first, so
     * only the latest text is checked.
     */
    private void scheduleUsernameAvailabilityCheck() {
        cancelPendingUsernameCheck();
        if (!isRegisterMode || isSubmitting) {
            return;
        }
        String userName = nameEdit.getText().toString().trim();
        if (!RegularUtlis.isUsername(userName)) {
            return;
        }
        // Skips the request when the same name already has a cached result.
        if (TextUtils.equals(userName, checkedUsername) && checkedUsernameAvailable != null) {
            return;
        }
        // The runnable clears its own reference before running so cancelPendingUsernameCheck does
        // not try to remove a callback that has already fired.
        pendingUsernameCheckRunnable = () -> {
            pendingUsernameCheckRunnable = null;
            checkUsernameAvailability(false, false, null);
        };
        usernameCheckHandler.postDelayed(pendingUsernameCheckRunnable, USERNAME_CHECK_DEBOUNCE_MS);
    }

    /**
     * showError decides whether local format errors and general failures are displayed;
     * focusOnError moves focus to the field on an error; onAvailable runs only once the name is
     * confirmed free, either at once from the cache or after the server replies.
     */
    private void checkUsernameAvailability(boolean showError, boolean focusOnError, Runnable onAvailable) {
        cancelPendingUsernameCheck();
        // Login mode needs no availability check, so the continuation runs immediately.
        if (!isRegisterMode) {
            if (onAvailable != null) {
                onAvailable.run();
            }
            return;
        }

        String userName = nameEdit.getText().toString().trim();
        // An empty name never reaches the server; with showError it displays the "empty" message
        // from getUsernameErrorMessage.
        if (TextUtils.isEmpty(userName)) {
            if (showError) {
                updateUsernameError(true);
            }
            return;
        }

        if (!RegularUtlis.isUsername(userName)) {
            if (showError) {
                updateUsernameError(true);
            }
            if (focusOnError) {
                nameEdit.requestFocus();
                scrollFieldIntoView(nameEdit);
            }
            return;
        }

        // A cached result for this exact name answers without a request: available runs the
        // action, unavailable shows the stored error message.
        if (TextUtils.equals(userName, checkedUsername)) {
            if (Boolean.TRUE.equals(checkedUsernameAvailable)) {
                if (onAvailable != null) {
                    onAvailable.run();
                }
            } else {
                // Sets the flag directly and calls with false so the saved server message in
                // usernameErrorMessage is shown rather than recomputed.
                usernameErrorVisible = true;
                updateUsernameError(false);
                if (focusOnError) {
                    nameEdit.requestFocus();
                    scrollFieldIntoView(nameEdit);
                }
            }
            return;
        }

        // A request for this name is already in flight, so instead of sending another, the newest
        // non-null action replaces the deferred one.
        if (TextUtils.equals(userName, checkingUsername)) {
            if (onAvailable != null) {
                pendingUsernameCheckSuccessAction = onAvailable;
            }
            return;
        }

        // Marks the request in flight and stores the continuation before the call, because the
        // callback may come back at any time after it is sent.
        checkingUsername = userName;
        pendingUsernameCheckSuccessAction = onAvailable;
        loginUtils.checkUsernameAvailable(userName, new LoginUtils.ActionCallback() {
            @Override
            public void onSuccess(String data) {
                // Clears the in-flight marker only if no newer request has replaced it.
                if (TextUtils.equals(checkingUsername, userName)) {
                    checkingUsername = "";
                }
                // Ignores a reply for a name the user has since changed; the newer text has its
                // own state.
                if (!TextUtils.equals(userName, nameEdit.getText().toString().trim())) {
                    return;
                }
                checkedUsername = userName;
                checkedUsernameAvailable = true;
                usernameErrorMessage = null;
                usernameErrorVisible = false;
                usernameAvailableVisible = true;
                updateUsernameError(false);
                setLoginUI(canSubmit());
                // The action is taken and cleared before it runs because it may be submitForm,
                // which can re-enter this method and set a new deferred action.
                Runnable action = pendingUsernameCheckSuccessAction;
                pendingUsernameCheckSuccessAction = null;
                if (action != null) {
                    action.run();
                }
            }

            @Override
            public void onFailure(String e) {
                if (TextUtils.equals(checkingUsername, userName)) {
                    checkingUsername = "";
                }
                if (!TextUtils.equals(userName, nameEdit.getText().toString().trim())) {
                    return;
                }
                // Only codes 344 and 345 are cached as "unavailable"; any other failure leaves the
                // name unchecked so a later submit asks again, and it is shown as a form-level
                // error only when showError is set.
                int errorCode = parseRegisterErrorCode(e);
                if (errorCode == 344 || errorCode == 345) {
                    checkedUsername = userName;
                    checkedUsernameAvailable = false;
                    usernameErrorMessage = parseRegisterErrorMessage(e);
                    usernameErrorVisible = true;
                    usernameAvailableVisible = false;
                    updateUsernameError(false);
                    if (focusOnError) {
                        nameEdit.requestFocus();
                        scrollFieldIntoView(nameEdit);
                    }
                } else if (showError) {
                    updateFormError(true, parseRegisterErrorMessage(e));
                }
                // A failed check never runs the deferred action, so a submit waiting on it simply
                // stops.
                pendingUsernameCheckSuccessAction = null;
                setLoginUI(canSubmit());
            }
        });
    }

    /**
     * True in register mode for a well-formed name that has no cached result; submitForm uses it
     * to decide whether to wait for the server.
     */
    private boolean needsUsernameAvailabilityCheck() {
        String userName = nameEdit.getText().toString().trim();
        return isRegisterMode
                && RegularUtlis.isUsername(userName)
                && (!TextUtils.equals(userName, checkedUsername) || checkedUsernameAvailable == null);
    }

    /**
     * True only when the server has already reported this exact name as unavailable.
     */
    private boolean isCurrentUsernameKnownUnavailable() {
        String userName = nameEdit.getText().toString().trim();
        return isRegisterMode
                && TextUtils.equals(userName, checkedUsername)
                && Boolean.FALSE.equals(checkedUsernameAvailable);
    }

    /**
     * The green hint needs register mode, no visible error, and a cached "available" result for
     * the exact non-empty text now in the field.
     */
    private boolean shouldShowUsernameAvailableHint() {
        String userName = nameEdit.getText().toString().trim();
        return isRegisterMode
                && !usernameErrorVisible
                && Boolean.TRUE.equals(checkedUsernameAvailable)
                && TextUtils.equals(userName, checkedUsername)
                && !TextUtils.isEmpty(userName);
    }

    /**
     * Three states: submitting shows the red button with a progress label; submittable shows the
     * red button with the normal label; otherwise it shows a muted background with grey text. Only
     * the submittable state is enabled.
     */
    private void setLoginUI(boolean canSubmit) {
        boolean enable = canSubmit && !isSubmitting;
        int bgColor;
        int textColor;
        int textRes;

        if (isSubmitting) {
            bgColor = ContextCompat.getColor(activity, R.color.red);
            textColor = ContextCompat.getColor(activity, R.color.white);
            textRes = isRegisterMode
                    ? R.string.LoginActivity_registering
                    : R.string.LoginActivity_logging_in;
        } else if (canSubmit) {
            bgColor = ContextCompat.getColor(activity, R.color.red);
            textColor = ContextCompat.getColor(activity, R.color.white);
            textRes = isRegisterMode
                    ? R.string.LoginActivity_register
                    : R.string.LoginActivity_denglu;
        } else {
            bgColor = ColorsUtil.getLoginBgColor(activity);
            textColor = ContextCompat.getColor(activity, R.color.gray_9);
            textRes = isRegisterMode
                    ? R.string.LoginActivity_register
                    : R.string.LoginActivity_denglu;
        }

        loginBtn.setEnabled(enable);
        loginBtn.setText(LanguageUtil.getString(activity, textRes));
        loginBtn.setTextColor(textColor);
        // The background is rebuilt each time so the ripple is present only while the button is
        // enabled.
        loginBtn.setBackground(createLoginButtonBackground(bgColor, enable));
    }

    /**
     * Keeps the flag and the checkbox image in step; it is called by the checkbox toggle and by
     * the dialog confirm button.
     */
    private void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
        authorityImage.setImageResource(agree ? R.mipmap.book_checked : R.mipmap.cancel_unselected);
    }

    /**
     * The clear icon shows only while the username field is focused and holds text.
     */
    private void updateClearIcon(boolean hasFocus) {
        clearImg.setVisibility(hasFocus && !TextUtils.isEmpty(nameEdit.getText()) ? View.VISIBLE : View.GONE);
    }

    /**
     * forceShow turns the error on; the text comes from usernameErrorMessage, or else from local
     * validation. When neither yields text, the error flag is cleared and the green "available"
     * hint is shown if it applies; otherwise the hint row is hidden.
     */
    private void updateUsernameError(boolean forceShow) {
        if (forceShow) {
            usernameErrorVisible = true;
        }
        if (!usernameErrorVisible) {
            if (shouldShowUsernameAvailableHint()) {
                usernameAvailableVisible = true;
                usernameErrorText.setText(LanguageUtil.getString(activity, R.string.LoginActivity_username_available));
                usernameErrorText.setTextColor(ContextCompat.getColor(activity, R.color.app_green));
                usernameErrorText.setVisibility(View.VISIBLE);
                updateInputLineColors();
                return;
            }
            usernameAvailableVisible = false;
            usernameErrorText.setVisibility(View.GONE);
            updateInputLineColors();
            return;
        }
        // A server message set by a failed check or login takes priority over the local format
        // message.
        String message = !TextUtils.isEmpty(usernameErrorMessage) ? usernameErrorMessage : getUsernameErrorMessage();
        // A name that is now valid turns off the forced error instead of showing an empty red
        // line.
        if (TextUtils.isEmpty(message)) {
            usernameErrorVisible = false;
            if (!shouldShowUsernameAvailableHint()) {
                usernameAvailableVisible = false;
                usernameErrorText.setVisibility(View.GONE);
                updateInputLineColors();
                return;
            }
            usernameAvailableVisible = true;
            usernameErrorText.setText(LanguageUtil.getString(activity, R.string.LoginActivity_username_available));
            usernameErrorText.setTextColor(ContextCompat.getColor(activity, R.color.app_green));
            usernameErrorText.setVisibility(View.VISIBLE);
            updateInputLineColors();
            return;
        }
        usernameErrorText.setText(message);
        // The same TextView carries both green and red states, so its color is reset on every
        // error display.
        usernameErrorText.setTextColor(ContextCompat.getColor(activity, R.color.red));
        usernameErrorText.setVisibility(View.VISIBLE);
        updateInputLineColors();
    }

    /**
     * Same pattern as the username hint without the green state; the error switches itself off
     * once local validation passes and no server message remains.
     */
    private void updatePasswordError(boolean forceShow) {
        if (forceShow) {
            passwordErrorVisible = true;
        }
        if (!passwordErrorVisible) {
            passwordErrorText.setVisibility(View.GONE);
            updateInputLineColors();
            return;
        }
        String message = !TextUtils.isEmpty(passwordErrorMessage) ? passwordErrorMessage : getPasswordErrorMessage();
        if (TextUtils.isEmpty(message)) {
            passwordErrorVisible = false;
            passwordErrorText.setVisibility(View.GONE);
            updateInputLineColors();
            return;
        }
        passwordErrorText.setText(message);
        passwordErrorText.setVisibility(View.VISIBLE);
        updateInputLineColors();
    }

    /**
     * In login mode, the confirm-password row is hidden and its flag forced false, so a stale flag
     * cannot paint the line red.
     */
    private void updateConfirmPasswordError(boolean forceShow) {
        if (!isRegisterMode) {
            confirmPasswordErrorVisible = false;
            confirmPasswordErrorText.setVisibility(View.GONE);
            updateInputLineColors();
            return;
        }
        if (forceShow) {
            confirmPasswordErrorVisible = true;
        }
        if (!confirmPasswordErrorVisible) {
            confirmPasswordErrorText.setVisibility(View.GONE);
            updateInputLineColors();
            return;
        }
        String message = !TextUtils.isEmpty(confirmPasswordErrorMessage)
                ? confirmPasswordErrorMessage
                : getConfirmPasswordErrorMessage();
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
     * A non-empty message is stored and survives later calls until clearInlineErrorState; a null
     * message keeps whatever is stored.
     */
    private void updateRegisterCaptchaError(boolean forceShow, String message) {
        if (!isRegisterMode) {
            registerCaptchaErrorVisible = false;
            registerCaptchaErrorText.setVisibility(View.GONE);
            updateInputLineColors();
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            registerCaptchaErrorMessage = message;
        }
        if (forceShow) {
            registerCaptchaErrorVisible = true;
        }
        if (!registerCaptchaErrorVisible) {
            registerCaptchaErrorText.setVisibility(View.GONE);
            updateInputLineColors();
            return;
        }
        // getRegisterCaptchaErrorMessage returns the stored message if there is one, otherwise the
        // "empty" text for a blank captcha field.
        String resolved = getRegisterCaptchaErrorMessage();
        if (TextUtils.isEmpty(resolved)) {
            registerCaptchaErrorVisible = false;
            registerCaptchaErrorText.setVisibility(View.GONE);
            updateInputLineColors();
            return;
        }
        registerCaptchaErrorText.setText(resolved);
        registerCaptchaErrorText.setVisibility(View.VISIBLE);
        updateInputLineColors();
    }

    /**
     * The form error stays until a visible flag and a message both exist; passing false with null
     * only redraws the current state.
     */
    private void updateFormError(boolean forceShow, String message) {
        if (!TextUtils.isEmpty(message)) {
            formErrorMessage = message;
        }
        if (forceShow) {
            formErrorVisible = true;
        }
        // A visible flag without any message is treated as hidden and reset.
        if (!formErrorVisible || TextUtils.isEmpty(formErrorMessage)) {
            formErrorVisible = false;
            formErrorText.setVisibility(View.GONE);
            return;
        }
        formErrorText.setText(formErrorMessage);
        formErrorText.setVisibility(View.VISIBLE);
    }

    /**
     * Repaints all four underlines from the visibility flags, so every update*Error method ends
     * here after changing a flag.
     */
    private void updateInputLineColors() {
        int normalColor = ColorsUtil.getAppLineBgColor(activity);
        int errorColor = ContextCompat.getColor(activity, R.color.red);
        usernameLine.setBackgroundColor(usernameErrorVisible ? errorColor : normalColor);
        passwordLine.setBackgroundColor(passwordErrorVisible ? errorColor : normalColor);
        confirmPasswordLine.setBackgroundColor(confirmPasswordErrorVisible ? errorColor : normalColor);
        registerCaptchaLine.setBackgroundColor(registerCaptchaErrorVisible ? errorColor : normalColor);
    }

    /**
     * Returns null for a non-empty name matching RegularUtlis.isUsername; the text is trimmed
     * first, so leading and trailing spaces never count.
     */
    private String getUsernameErrorMessage() {
        String userName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            return LanguageUtil.getString(activity, R.string.LoginActivity_username_empty);
        }
        if (!RegularUtlis.isUsername(userName)) {
            return LanguageUtil.getString(activity, R.string.LoginActivity_username_error);
        }
        return null;
    }

    /**
     * The password is not trimmed, so spaces are passed to RegularUtlis.isAccountPassword as
     * typed.
     */
    private String getPasswordErrorMessage() {
        String message = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(message)) {
            return LanguageUtil.getString(activity, R.string.LoginActivity_password_empty);
        }
        if (!RegularUtlis.isAccountPassword(message)) {
            return LanguageUtil.getString(activity, R.string.LoginActivity_password_error);
        }
        return null;
    }

    /**
     * Compares against the raw password text; for example "abc" against "abc " is a mismatch.
     */
    private String getConfirmPasswordErrorMessage() {
        if (!isRegisterMode) {
            return null;
        }
        String confirmText = confirmPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(confirmText)) {
            return LanguageUtil.getString(activity, R.string.LoginActivity_password_confirm_empty);
        }
        if (!TextUtils.equals(passwordEdit.getText().toString(), confirmText)) {
            return LanguageUtil.getString(activity, R.string.LoginActivity_password_confirm_error);
        }
        return null;
    }

    /**
     * Does not check the captcha against the server; it only reports a stored message or an empty
     * field.
     */
    private String getRegisterCaptchaErrorMessage() {
        if (!isRegisterMode) {
            return null;
        }
        if (!TextUtils.isEmpty(registerCaptchaErrorMessage)) {
            return registerCaptchaErrorMessage;
        }
        String captchaText = registerCaptchaEdit.getText().toString().trim();
        if (TextUtils.isEmpty(captchaText)) {
            return LanguageUtil.getString(activity, R.string.LoginActivity_register_captcha_empty);
        }
        return null;
    }

    /**
     * Leaves usernameErrorMessage alone; that one is cleared only by clearUsernameInlineState when
     * the username itself changes, so editing another field keeps a server username error visible.
     */
    private void clearInlineErrorState() {
        passwordErrorMessage = null;
        confirmPasswordErrorMessage = null;
        registerCaptchaErrorMessage = null;
        formErrorMessage = null;
        formErrorVisible = false;
    }

    /**
     * Runs the action at once when agreement is already given; otherwise defers it to the dialog's
     * confirm button.
     */
    private void ensureAgreementThen(Runnable action) {
        if (agreePrivacy) {
            if (action != null) {
                action.run();
            }
            return;
        }
        showAgreementConfirmDialog(action);
    }

    /**
     * Builds a centered dialog from a shared layout; only confirm records the agreement and runs
     * the action, while cancel, the close view and an outside touch just dismiss it.
     */
    private void showAgreementConfirmDialog(Runnable action) {
        Dialog myDialog = new Dialog(activity, R.style.NormalDialogStyle);
        View dialogView = View.inflate(activity, R.layout.dialog_publicchoose, null);
        myDialog.setContentView(dialogView);

        Window window = myDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Sized to 80% of the screen width, for example 864 px on a 1080 px wide screen.
            params.width = (int) (ScreenSizeUtils.getInstance(activity).getScreenWidth() * 0.8f);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        myDialog.setCanceledOnTouchOutside(true);

        dialogView.setBackground(MyShape.setMyShape(activity, 5, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));

        TextView cancel = dialogView.findViewById(R.id.cancel);
        TextView confirm = dialogView.findViewById(R.id.confirm);
        TextView tips = dialogView.findViewById(R.id.public_dialog_tips);
        TextView dialogTitle = dialogView.findViewById(R.id.title);
        View finish = dialogView.findViewById(R.id.dialog_add_shelf_finish);

        tips.setText(LanguageUtil.getString(activity, R.string.LoginActivity_agreement_dialog_tips));
        dialogTitle.setGravity(Gravity.START);
        // LinkMovementMethod is needed for the clickable spans in the text to receive taps; the
        // transparent highlight hides the press tint.
        dialogTitle.setMovementMethod(LinkMovementMethod.getInstance());
        dialogTitle.setHighlightColor(ContextCompat.getColor(activity, R.color.transparent));
        dialogTitle.setText(buildAgreementDialogContent());

        confirm.setText(LanguageUtil.getString(activity, R.string.LoginActivity_agreement_dialog_confirm));
        cancel.setText(LanguageUtil.getString(activity, R.string.app_cancle));

        cancel.setOnClickListener(v -> myDialog.dismiss());
        finish.setOnClickListener(v -> myDialog.dismiss());
        confirm.setOnClickListener(v -> {
            myDialog.dismiss();
            setAgreePrivacy(true);
            if (action != null) {
                action.run();
            }
        });

        myDialog.show();
    }

    /**
     * Turns two phrases inside the localized dialog text into colored clickable links; a phrase
     * that does not appear in the text stays plain.
     */
    private CharSequence buildAgreementDialogContent() {
        String content = LanguageUtil.getString(activity, R.string.LoginActivity_agreement_dialog_content);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int linkColor = ContextCompat.getColor(activity, R.color.main_color);

        applyAgreementLink(builder, content,
                LanguageUtil.getString(activity, R.string.AboutActivity_xieyi2),
                new PublicCallBackSpan(activity, 5, false),
                linkColor);
        applyAgreementLink(builder, content,
                LanguageUtil.getString(activity, R.string.AboutActivity_PRIVACY2),
                new PublicCallBackSpan(activity, 2, false),
                linkColor);
        return builder;
    }

    /**
     * Links only the first occurrence of linkText; nothing is applied if either string is empty or
     * the phrase is absent.
     */
    private void applyAgreementLink(SpannableStringBuilder builder, String content, String linkText,
                                    PublicCallBackSpan callBackSpan, int linkColor) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(linkText)) {
            return;
        }
        int start = content.indexOf(linkText);
        if (start < 0) {
            return;
        }
        int end = start + linkText.length();
        builder.setSpan(callBackSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(linkColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Rounds to the nearest pixel; for example 72 dp at density 2.625 gives 189 px.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Each call asks for a new captcha; showError controls whether a load failure is shown under
     * the captcha field.
     */
    private void refreshRegisterCaptcha(boolean showError) {
        loginUtils.fetchRegisterCaptcha(new LoginUtils.RegisterCaptchaCallback() {
            @Override
            public void onSuccess(String captchaKey, Bitmap bitmap) {
                // Storing the key can make canSubmit true, so the button is refreshed at once.
                registerCaptchaKey = captchaKey;
                registerCaptchaImage.setImageBitmap(bitmap);
                updateRegisterCaptchaError(false, null);
                setLoginUI(canSubmit());
            }

            @Override
            public void onFailure(String e) {
                // Clearing the key disables submit in register mode until a captcha loads.
                registerCaptchaKey = "";
                registerCaptchaImage.setImageDrawable(null);
                updateRegisterCaptchaError(showError,
                        showError ? LanguageUtil.getString(activity, R.string.LoginActivity_register_captcha_load_error) : null);
                setLoginUI(canSubmit());
            }
        });
    }

    /**
     * Validation runs in this order: agreement, username format, password, confirm password,
     * cached unavailability, server availability, captcha, captcha key. Each failing step shows
     * its error, focuses its field and stops. The agreement and availability steps call submitForm
     * again once they are resolved.
     */
    private void submitForm() {
        if (isSubmitting) {
            return;
        }
        // The agreement dialog reruns submitForm on confirm, so the user does not need to tap the
        // button a second time.
        if (!agreePrivacy) {
            ensureAgreementThen(this::submitForm);
            return;
        }

        String userName = nameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();

        String usernameError = getUsernameErrorMessage();
        if (!TextUtils.isEmpty(usernameError)) {
            updateUsernameError(true);
            nameEdit.requestFocus();
            scrollFieldIntoView(nameEdit);
            return;
        }
        // Clears a previous forced format error now that the name is valid.
        updateUsernameError(false);

        String passwordError = getPasswordErrorMessage();
        if (!TextUtils.isEmpty(passwordError)) {
            updatePasswordError(true);
            passwordEdit.requestFocus();
            scrollFieldIntoView(passwordEdit);
            return;
        }
        updatePasswordError(false);

        // The name is saved before the register-only checks, so even an attempt that fails later
        // is prefilled next time.
        LoginUtils.saveLoginUsername(activity, userName);

        if (isRegisterMode) {
            String confirmError = getConfirmPasswordErrorMessage();
            if (!TextUtils.isEmpty(confirmError)) {
                updateConfirmPasswordError(true);
                confirmPasswordEdit.requestFocus();
                scrollFieldIntoView(confirmPasswordEdit);
                return;
            }
        }
        // Also runs in login mode, where it keeps the confirm row hidden.
        updateConfirmPasswordError(false);

        // Stops early on a name the server has already rejected, without sending another request.
        if (isCurrentUsernameKnownUnavailable()) {
            usernameErrorVisible = true;
            updateUsernameError(false);
            nameEdit.requestFocus();
            scrollFieldIntoView(nameEdit);
            return;
        }

        // Waits for the server: on "available", the check runs submitForm again, and this time
        // needsUsernameAvailabilityCheck is false.
        if (needsUsernameAvailabilityCheck()) {
            checkUsernameAvailability(true, true, this::submitForm);
            return;
        }

        if (isRegisterMode) {
            String captchaError = getRegisterCaptchaErrorMessage();
            if (!TextUtils.isEmpty(captchaError)) {
                updateRegisterCaptchaError(true, null);
                registerCaptchaEdit.requestFocus();
                scrollFieldIntoView(registerCaptchaEdit);
                return;
            }
            updateRegisterCaptchaError(false, null);
            updateFormError(false, null);
            // With no captcha key, a new captcha is requested and a load error shown, and the user
            // must submit again after it arrives.
            if (TextUtils.isEmpty(registerCaptchaKey)) {
                refreshRegisterCaptcha(true);
                updateRegisterCaptchaError(true, LanguageUtil.getString(activity, R.string.LoginActivity_register_captcha_load_error));
                return;
            }
            // Set before the request so a second tap is ignored while it runs.
            setSubmitting(true);
            loginUtils.usernameRegister(userName, password, registerCaptchaKey, registerCaptchaEdit.getText().toString().trim(), new LoginUtils.ActionCallback() {
                // Success is not handled here; isSubmitting stays true until refreshSelf receives
                // a finished LoginRefreshShelf event.
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onFailure(String e) {
                    setSubmitting(false);
                    handleRegisterFailure(e);
                }
            });
        } else {
            updateFormError(false, null);
            setSubmitting(true);
            loginUtils.usernamePasswordLogin(userName, password, new LoginUtils.ActionCallback() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onFailure(String e) {
                    setSubmitting(false);
                    handleLoginFailure(e);
                }
            });
        }
    }

    /**
     * Maps the failure code to a field: 300, 344 and 345 go to the username, 336 and 346 to the
     * password, and anything else, including -1 from an unparsable string, to the form error.
     */
    private void handleLoginFailure(String e) {
        clearInlineErrorState();
        String message = parseLoginErrorMessage(e);
        int errorCode = parseLoginErrorCode(e);
        switch (errorCode) {
            case 300:
            case 344:
            case 345:
                usernameErrorMessage = message;
                usernameErrorVisible = true;
                updateUsernameError(false);
                nameEdit.requestFocus();
                scrollFieldIntoView(nameEdit);
                break;
            case 336:
            case 346:
                passwordErrorMessage = message;
                passwordErrorVisible = true;
                updatePasswordError(false);
                passwordEdit.requestFocus();
                scrollFieldIntoView(passwordEdit);
                break;
            default:
                updateFormError(true, message);
                break;
        }
    }

    /**
     * Every registration failure discards the captcha: the key and typed text are cleared and a
     * new image is fetched quietly. Codes 344 and 345 go to the username, 346 to the password, 347
     * to the captcha, and the rest to the form error.
     */
    private void handleRegisterFailure(String e) {
        clearInlineErrorState();
        registerCaptchaKey = "";
        registerCaptchaEdit.setText("");
        refreshRegisterCaptcha(false);

        String message = parseRegisterErrorMessage(e);
        switch (parseRegisterErrorCode(e)) {
            case 344:
            case 345:
                usernameErrorMessage = message;
                usernameErrorVisible = true;
                updateUsernameError(false);
                nameEdit.requestFocus();
                scrollFieldIntoView(nameEdit);
                break;
            case 346:
                passwordErrorMessage = message;
                passwordErrorVisible = true;
                updatePasswordError(false);
                passwordEdit.requestFocus();
                scrollFieldIntoView(passwordEdit);
                break;
            case 347:
                registerCaptchaErrorMessage = message;
                registerCaptchaErrorVisible = true;
                updateRegisterCaptchaError(false, null);
                registerCaptchaEdit.requestFocus();
                scrollFieldIntoView(registerCaptchaEdit);
                break;
            default:
                updateFormError(true, message);
                break;
        }
    }

    // Error strings have the form "<code>:<message>".
    private int parseLoginErrorCode(String e) {
        // For example "344:Name taken" gives 344, while "no_net", "abc:x" or an empty string give
        // -1.
        if (TextUtils.isEmpty(e) || !e.contains(":")) {
            return -1;
        }
        try {
            return Integer.parseInt(e.substring(0, e.indexOf(":")));
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }

    private String parseLoginErrorMessage(String e) {
        if (TextUtils.isEmpty(e)) {
            return LanguageUtil.getString(activity, R.string.LoginActivity_error);
        }
        // "no_net" has no code, so it maps to the no-network string instead of being split.
        if (TextUtils.equals(e, "no_net")) {
            return LanguageUtil.getString(activity, R.string.splashactivity_nonet);
        }
        int index = e.indexOf(":");
        // For example "336:Wrong password" yields "Wrong password"; "336:" has nothing after the
        // colon and falls back to the generic error string.
        if (index >= 0 && index + 1 < e.length()) {
            return e.substring(index + 1);
        }
        return LanguageUtil.getString(activity, R.string.LoginActivity_error);
    }

    /**
     * Same parsing as parseLoginErrorCode, used for registration and availability failures.
     */
    private int parseRegisterErrorCode(String e) {
        if (TextUtils.isEmpty(e) || !e.contains(":")) {
            return -1;
        }
        try {
            return Integer.parseInt(e.substring(0, e.indexOf(":")));
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }

    /**
     * Same splitting as parseLoginErrorMessage, with the registration-failed string as the
     * fallback.
     */
    private String parseRegisterErrorMessage(String e) {
        if (TextUtils.isEmpty(e)) {
            return LanguageUtil.getString(activity, R.string.LoginActivity_register_failed);
        }
        if (TextUtils.equals(e, "no_net")) {
            return LanguageUtil.getString(activity, R.string.splashactivity_nonet);
        }
        int index = e.indexOf(":");
        if (index >= 0 && index + 1 < e.length()) {
            return e.substring(index + 1);
        }
        return LanguageUtil.getString(activity, R.string.LoginActivity_register_failed);
    }

    /**
     * Keeps the flag, the wait dialog and the button state together; every change to submitting
     * should go through here.
     */
    private void setSubmitting(boolean submitting) {
        isSubmitting = submitting;
        if (submitting) {
            showLoginLoading();
        } else {
            dismissLoginLoading();
        }
        setLoginUI(canSubmit());
    }

    private void showLoginLoading() {
        // Avoids showing a dialog on a finishing activity.
        if (activity != null && !activity.isFinishing()) {
            WaitDialogUtils.showDialog(activity, 1,
                    LanguageUtil.getString(activity, isRegisterMode
                            ? R.string.LoginActivity_registering
                            : R.string.LoginActivity_logging_in), false);
        }
    }

    private void dismissLoginLoading() {
        WaitDialogUtils.dismissDialog();
    }

    /**
     * Rounded background with radius 20; an enabled button wraps it in a ripple of white at 20%
     * alpha, and a disabled one gets the plain shape with no touch feedback.
     */
    private Drawable createLoginButtonBackground(int bgColor, boolean enable) {
        GradientDrawable drawable = MyShape.setMyShape(activity, 20, bgColor);
        if (!enable) {
            return drawable;
        }

        int rippleColor = ColorsUtil.getAlphaColor(0.2f, ContextCompat.getColor(activity, R.color.white));
        return new RippleDrawable(
                ColorStateList.valueOf(rippleColor),
                drawable,
                null);
    }

    /**
     * Scrolls the field to 72 dp below the top of the scroll view. The task is posted once for the
     * next frame and again after 120 ms so the position is recomputed if the layout moves in
     * between.
     */
    private void scrollFieldIntoView(View targetView) {
        if (targetView == null) {
            return;
        }
        Runnable task = () -> {
            Rect rect = new Rect();
            targetView.getDrawingRect(rect);
            scrollView.offsetDescendantRectToMyCoords(targetView, rect);
            // For example a field at top 500 px with density 2.0 scrolls to 500 - 144 = 356; a
            // field near the top clamps to 0.
            int offset = Math.max(rect.top - dpToPx(72), 0);
            scrollView.smoothScrollTo(0, offset);
        };
        scrollView.post(task);
        scrollView.postDelayed(task, 120L);
    }

    /**
     * Captcha frame is tinted from the font color, with a stronger fill and stroke in dark mode
     * (14% and 30%) than in light mode (5% and 14%).
     */
    private void updateCaptchaAppearance() {
        int color = ColorsUtil.getFontWhiteOrBlackColor(activity);
        int fillColor = ColorsUtil.getAlphaColor(SystemUtil.isAppDarkMode(activity) ? 0.14f : 0.05f, color);
        int strokeColor = ColorsUtil.getAlphaColor(SystemUtil.isAppDarkMode(activity) ? 0.30f : 0.14f, color);
        registerCaptchaImage.setBackground(MyShape.setMyshapeStroke(activity, 10, 1, strokeColor, fillColor));
    }

    /**
     * Only an event with isFinish acts: it ends the submitting state and shows a success toast for
     * the current mode, then either restarts MainActivity or lets MyToash finish this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSelf(LoginRefreshShelf event) {
        if (event.isFinish) {
            setSubmitting(false);
            if (shouldOpenMainAfterLogin()) {
                MyToash.ToastSuccess(activity,
                        LanguageUtil.getString(activity, isRegisterMode
                                ? R.string.LoginActivity_register_success
                                : R.string.LoginActivity_success),
                        this::openMainAfterLogin);
            } else {
                MyToash.setDelayedFinash(activity, isRegisterMode
                        ? R.string.LoginActivity_register_success
                        : R.string.LoginActivity_success);
            }
        }
    }

    /**
     * One click handler for all bound views; the view id selects the action.
     */
    @OnClick({R.id.activity_login_close, R.id.activity_login_phone_btn, R.id.activity_login_phone_clear,
            R.id.activity_login_authority_layout, R.id.activity_login_authority_info_layout,
            R.id.activity_login_privacy, R.id.activity_login_contract,
            R.id.activity_login_switch_action, R.id.activity_login_register_captcha_image,
            R.id.activity_login_register_captcha_tip})
    public void getEvent(View view) {
        switch (view.getId()) {
            case R.id.activity_login_close:
                finish();
                break;
            case R.id.activity_login_phone_btn:
                submitForm();
                break;
            case R.id.activity_login_phone_clear:
                // Clearing the text goes through UsernameWatcher, so the availability state is
                // reset too.
                nameEdit.setText("");
                break;
            case R.id.activity_login_authority_layout:
            case R.id.activity_login_authority_info_layout:
                // The checkbox row and its text both toggle the same agreement flag.
                setAgreePrivacy(!agreePrivacy);
                break;
            case R.id.activity_login_privacy:
                startActivity(new Intent(activity, WebViewActivity.class)
                        .putExtra("url", ShareUitls.getString(activity, "app_privacy", PublicCallBackSpan.PRIVACY))
                        .putExtra("title", LanguageUtil.getString(activity, R.string.AboutActivity_PRIVACY))
                        .putExtra("isCanUseDarkMode", true));
                break;
            case R.id.activity_login_contract:
                startActivity(new Intent(activity, WebViewActivity.class)
                        .putExtra("url", ShareUitls.getString(activity, "app_user", PublicCallBackSpan.USER))
                        .putExtra("title", LanguageUtil.getString(activity, R.string.AboutActivity_xieyi))
                        .putExtra("isCanUseDarkMode", true));
                break;
            case R.id.activity_login_switch_action:
                // Mode switch starts a new LoginActivity with the opposite mode and carries the
                // trimmed username over, then closes this one.
                startActivity(new Intent(activity, LoginActivity.class)
                        .putExtra("isRegister", !isRegisterMode)
                        .putExtra("prefill_username", nameEdit.getText().toString().trim()));
                finish();
                break;
            case R.id.activity_login_register_captcha_image:
            case R.id.activity_login_register_captcha_tip:
                // Tapping the image or the tip asks for a new captcha and shows an error if it
                // fails.
                refreshRegisterCaptcha(true);
                break;
            default:
                break;
        }
    }

    /**
     * Reapplies the theme and recolors the views by hand, then reruns each update method so hints,
     * underlines and the button take the new colors.
     */
    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(this));
        StatusBarUtil.setFitsSystemWindows(activity, !SystemUtil.isAppDarkMode(activity));
        refreshThemeViews(activity);

        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(closeImg, ColorsUtil.getFontWhiteOrBlackColor(activity));
        nameEdit.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        passwordEdit.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        confirmPasswordEdit.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        registerCaptchaEdit.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // Every error text is reset to red; updateUsernameError below turns the username hint back
        // to green if the available state still applies.
        usernameErrorText.setTextColor(ContextCompat.getColor(activity, R.color.red));
        passwordErrorText.setTextColor(ContextCompat.getColor(activity, R.color.red));
        confirmPasswordErrorText.setTextColor(ContextCompat.getColor(activity, R.color.red));
        registerCaptchaErrorText.setTextColor(ContextCompat.getColor(activity, R.color.red));
        formErrorText.setTextColor(ContextCompat.getColor(activity, R.color.red));
        registerCaptchaTipText.setTextColor(ContextCompat.getColor(activity, R.color.gray_b0));
        updateInputLineColors();
        updateCaptchaAppearance();
        updateUsernameError(false);
        updatePasswordError(false);
        updateConfirmPasswordError(false);
        updateRegisterCaptchaError(false, null);
        updateFormError(false, null);
        if (isRegisterMode) {
            // Register mode fetches a new captcha, which replaces the current key and image.
            refreshRegisterCaptcha(false);
        }
        setLoginUI(canSubmit());
    }

    /**
     * Used for the password, confirm and captcha fields, and as the base of UsernameWatcher: any
     * edit drops server messages and the form error, then revalidates every field without forcing
     * errors on.
     */
    private class SimpleWatcher extends MyTextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon depends on the username text, so it is refreshed on every field's
            // edit.
            updateClearIcon(nameEdit.hasFocus());
            clearInlineErrorState();
            updateUsernameError(false);
            updatePasswordError(false);
            updateConfirmPasswordError(false);
            updateRegisterCaptchaError(false, null);
            updateFormError(false, null);
            setLoginUI(canSubmit());
        }
    }

    /**
     * Order matters: the old availability state is reset before the shared revalidation, so no
     * stale green hint is drawn, and the debounce is scheduled last against the new text.
     */
    private class UsernameWatcher extends SimpleWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            resetUsernameCheckState();
            super.onTextChanged(s, start, before, count);
            scheduleUsernameAvailabilityCheck();
        }
    }
}
