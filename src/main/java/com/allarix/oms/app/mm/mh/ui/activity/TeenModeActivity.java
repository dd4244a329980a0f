/*
 * Shows whether teen mode is on and offers one button to switch it. initContentView reads the
 * saved teen_state flag and chooses the title from it. initView depends on that flag having been
 * read, and uses it to label the button open or close and to fill in the description. A click
 * opens TeenModePasswordActivity with option set_password when the mode is off, or close_teen_mode
 * when it is on, so the actual change happens on that password screen.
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

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.utils.StatusBarUtil;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;

/**
 * 未成年人模式状态选择界面
 */
@SuppressLint("NonConstantResourceId")
public class TeenModeActivity extends BaseActivity {

    @BindView(R.id.activity_teen_mode_layout)
    LinearLayout layout;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;

    @BindView(R.id.activity_teen_mode_text)
    TextView teenText;//描述

    @BindView(R.id.activity_teen_button)
    Button teenButton;//应用

    /**
     * Read only once, in initContentView; nothing in this class reads it again. The default is
     * false, so a missing preference counts as the mode being off.
     */
    private boolean teenState = false;

    @Override
    public int initContentView() {
        fullScreen = false;
        showTopBar = true;
        // Read here, before the layout is returned, because the title choice and initView both
        // depend on it.
        teenState = ShareUitls.getBoolean(activity, "teen_state", false);
        if (teenState) {
            titleResId = R.string.teen_mode_title_opened;
        } else {
            titleResId = R.string.teen_mode_title_closed;
        }
        return R.layout.activity_teen_mode;
    }

    @OnClick({R.id.activity_teen_button})
    public void event(View v) {
        Intent intent = new Intent(activity, TeenModePasswordActivity.class);
        Bundle bundle = new Bundle();
        // Both branches use the same "option" key; the password screen chooses its whole behaviour
        // from this value.
        if (teenState) {
            bundle.putString("option", "close_teen_mode");
        } else {
            bundle.putString("option", "set_password");
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void initView() {
        // Gives the button a main-colour background with a corner value of 10, whatever the mode.
        teenButton.setBackground(MyShape.setMyShape(activity, 10, ContextCompat.getColor(this, R.color.main_color)));
        if (teenState) {
            teenButton.setText(R.string.teen_mode_close);
        } else {
            teenButton.setText(R.string.teen_mode_open);
        }
        String tstr = LanguageUtil.getString(activity, R.string.appName);
        // The app name is passed for both format arguments, so the teen_mode_text string can show
        // it in two places.
        tstr = String.format(LanguageUtil.getString(activity, R.string.teen_mode_text), tstr, tstr);
        teenText.setText(tstr);
    }

    @Override
    public void initInfo(String info) {

    }

    @Override
    public void initData() {
    }

    @Override
    public void onThemeChanged() {
        // The theme is applied again and these views are recoloured by hand. The status bar is set
        // to fit system windows only when the app is not in dark mode.
        activity.setTheme(SystemUtil.getTheme(this));
        StatusBarUtil.setFitsSystemWindows(activity, !SystemUtil.isAppDarkMode(activity));
        refreshThemeViews(activity);
        layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        topBarLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(backImg, ColorsUtil.getFontWhiteOrBlackColor(activity));
        topBarTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
    }
}
