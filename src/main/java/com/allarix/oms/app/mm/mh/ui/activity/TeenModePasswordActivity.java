/*
 * Collects a password and acts on it in one of four modes, chosen by the "option" extra. In
 * set_password mode, the first entry is passed to a new copy of this screen running in
 * confirm_password mode. That copy compares the second entry with the first and, if they match,
 * asks the server to turn the mode on, then saves teen_state as true along with the password.
 * close_teen_mode and teen_time_lock compare the entry with the saved teen_pwd, then either turn
 * the mode off through the server or lift the time lock. The input listener set in initView stores
 * each entry and enables the button only while the entry is complete.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.utils.AndroidBug5497Workaround;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.utils.SoftInputUtil;
import com.allarix.oms.app.mm.mh.ui.utils.StatusBarUtil;
import com.allarix.oms.app.mm.mh.ui.utils.TeenModeManager;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;

/**
 * 未成年人模式密码设置界面
 */
@SuppressLint("NonConstantResourceId")
public class TeenModePasswordActivity extends BaseActivity {

    @BindView(R.id.activity_teen_mode_password_layout)
    LinearLayout layout;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;

    @BindView(R.id.activity_teen_mode_password_text)
    TextView teenPasswordText;//描述
    @BindView(R.id.activity_teen_password_button)
    Button teenSetPasswordButton;//应用

    @BindView(R.id.teen_mode_password_input)
    MNPasswordEditText pwdInput;

    /**
     * One of set_password, confirm_password, close_teen_mode or teen_time_lock. Both switches have
     * no default branch, so any other value matches no case.
     */
    private String option;

    /**
     * The latest entry in every mode except confirm_password, where it holds the first entry
     * passed in from the previous screen.
     */
    private String code;

    /**
     * Set only in confirm_password mode, by the input listener.
     */
    private String secondCode;

    @Override
    public int initContentView() {
        fullScreen = false;
        showTopBar = true;
        // The caller must supply extras that include an "option" key. TeenModeActivity sends
        // set_password or close_teen_mode, and this class itself sends confirm_password.
        Bundle bundle = intent.getExtras();
        option = bundle.getString("option");
        switch (option) {
            case "set_password":
                titleResId = R.string.teen_mode_set_password_title1;
                break;
            case "confirm_password":
                titleResId = R.string.teen_mode_set_password_title2;
                // The first entry from the set_password screen. The extra is absent when that
                // entry was empty.
                code = bundle.getString("code");
                break;
            case "close_teen_mode":
                titleResId = R.string.teen_mode_set_password_title_close;
                break;
            case "teen_time_lock":
                titleResId = R.string.teen_time_lock_title;
                break;
        }
        return R.layout.activity_teen_mode_password;
    }

    @OnClick({R.id.activity_teen_password_button})
    public void event(View v) {
        // The keyboard is hidden before acting, in every mode.
        SoftInputUtil.hideSoftInput(activity, pwdInput);
        switch (option) {
            case "confirm_password":
                // Example: a first entry of 1234 and a second of 1234 turns the mode on. A second
                // entry of 1243 shows the mismatch error, and the user stays on this screen.
                if (code.equals(secondCode)) {
                    turnOnTeen();
                } else {
                    MyToash.ToashError(activity, "两次密码输入不一致", 3000);
                }
                break;
            case "close_teen_mode":
                String pwd = ShareUitls.getString(activity, "teen_pwd", "");
                // The same check as teen_time_lock below: the entry must equal the stored teen_pwd
                // exactly.
                if (pwd.equals(code)) {
                    turnOffTeen();
                } else {
                    MyToash.ToashError(activity, "密码错误", 3000);
                }
                break;
            case "teen_time_lock":
                String lockPwd = ShareUitls.getString(activity, "teen_pwd", "");
                if (lockPwd.equals(code)) {
                    unlockTimeLock();
                } else {
                    MyToash.ToashError(activity, "密码错误", 3000);
                }
                break;
            case "set_password":
                // Opens another copy of this screen instead of changing mode in place, so this
                // copy stays on the back stack underneath.
                Intent intent = new Intent(activity, TeenModePasswordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("option", "confirm_password");
                if (!code.isEmpty()) {
                    bundle.putString("code", code);
                }
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initView() {

        AndroidBug5497Workaround.assistActivity(activity, true);

        // Starts unpressable; the input listener then turns it on or off with every change.
        teenSetPasswordButton.setClickable(false);

        teenSetPasswordButton.setBackground(MyShape.setMyShape(activity, 10, ContextCompat.getColor(this, R.color.main_color)));

        switch (option) {
            case "set_password":
                teenPasswordText.setText(R.string.teen_mode_set_password_desc);
                teenSetPasswordButton.setText(R.string.teen_mode_set_password_step1);
                // The button follows isComplete on each change, so it can be pressed only while
                // the latest entry is complete.
                pwdInput.setOnTextChangeListener((text, isComplete) -> {
                    teenSetPasswordButton.setClickable(isComplete);
                    code = text;
                });
                break;
            case "confirm_password":
                teenPasswordText.setText(R.string.teen_mode_confirm_password_desc);
                teenSetPasswordButton.setText("确定");
                // In confirm mode the entry goes to secondCode, so code keeps the first entry for
                // the comparison in event.
                pwdInput.setOnTextChangeListener((text, isComplete) -> {
                    teenSetPasswordButton.setClickable(isComplete);
                    secondCode = text;
                });
                break;
            case "close_teen_mode":
                teenPasswordText.setText(R.string.teen_mode_close_desc);
                teenSetPasswordButton.setText("确定");
                pwdInput.setOnTextChangeListener((text, isComplete) -> {
                    teenSetPasswordButton.setClickable(isComplete);
                    code = text;
                });
                break;
            case "teen_time_lock":
                teenPasswordText.setText(R.string.teen_time_lock_desc);
                teenSetPasswordButton.setText("确定");
                pwdInput.setOnTextChangeListener((text, isComplete) -> {
                    teenSetPasswordButton.setClickable(isComplete);
                    code = text;
                });
                break;
        }
    }

    private void unlockTimeLock() {
        // Lifts the time lock through the manager, closes this screen, then opens MainActivity.
        TeenModeManager.getInstance().unlockIndulge(activity);
        finish();
        startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pwdInput must already be bound at this point. The keyboard is shown again in onRestart
        // when the user comes back to this screen.
        SoftInputUtil.showSoftInputFrom(pwdInput);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        SoftInputUtil.showSoftInputFrom(pwdInput);
    }

    //关闭青少年保护模式
    private void turnOffTeen() {
        // Only the base parameters are sent; the entry was compared with teen_pwd in event before
        // this method runs.
        readerParams = new ReaderParams(activity);
        httpUtils.sendRequestRequestParams(activity, "/user/teen-mode",
                readerParams.generateParamsJson(),
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String error) {
                        MyToash.ToashError(activity, error);
                    }

                    @Override
                    public void onResponse(String response) {
                        MyToash.ToashSuccess(activity, response);
                        // On success the flag is cleared, so TeenModeActivity shows the mode as
                        // off the next time it opens. teen_pwd is not changed.
                        ShareUitls.putBoolean(activity, "teen_state", false);
                        startActivity(new Intent(activity, MainActivity.class));
                        finish();
                    }
                });
    }

    //开启青少年保护模式
    private void turnOnTeen() {
        readerParams = new ReaderParams(activity);
        // The confirmed entry is sent as the code parameter. event has already checked that it
        // equals secondCode.
        readerParams.putExtraParams("code", code);
        httpUtils.sendRequestRequestParams(activity, "/user/teen-mode",
                readerParams.generateParamsJson(),
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String error) {
                        MyToash.ToashError(activity, error);
                    }

                    @Override
                    public void onResponse(String response) {
                        MyToash.ToashSuccess(activity, response);
                        ShareUitls.putBoolean(activity, "teen_state", true);
                        // secondCode is saved as the password for later close and time-lock
                        // checks; at this point it is equal to code.
                        ShareUitls.putString(activity, "teen_pwd", secondCode);
                        startActivity(new Intent(activity, MainActivity.class));
                        finish();
                    }
                });
    }

    @Override
    public void initInfo(String info) {

    }

    @Override
    public void initData() {
    }

    @Override
    public void onThemeChanged() {
        // Reapplies the theme and recolours the background, top bar, back icon and title for the
        // current day or dark mode.
        activity.setTheme(SystemUtil.getTheme(this));
        StatusBarUtil.setFitsSystemWindows(activity, !SystemUtil.isAppDarkMode(activity));
        refreshThemeViews(activity);
        layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        topBarLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(backImg, ColorsUtil.getFontWhiteOrBlackColor(activity));
        topBarTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
    }
}
