package com.allarix.oms.app.mm.mh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.eventbus.RefreshMine;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置：通知管理、青少年模式、屏蔽列表、存储空间与退出登录
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int initContentView() {
        showTopBar = true;
        titleResId = R.string.SettingsActivity_title;
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        findViewById(R.id.activity_setting_notify).setOnClickListener(v ->
                startActivity(new Intent(activity, NotifyManagerActivity.class)));
        findViewById(R.id.activity_setting_teen).setOnClickListener(v ->
                startActivity(new Intent(activity, TeenModeActivity.class)));
        findViewById(R.id.activity_setting_black_list).setOnClickListener(v ->
                startActivity(new Intent(activity, BaseOptionActivity.class)
                        .putExtra("OPTION", Constant.BLACK_LIST)
                        .putExtra("title", LanguageUtil.getString(activity, R.string.SettingsActivity_black_list))));
        findViewById(R.id.activity_setting_clear).setOnClickListener(v ->
                startActivity(new Intent(activity, StorageSpaceActivity.class)));
        TextView logout = findViewById(R.id.activity_setting_logout);
        // Logout is shown only when logged in.
        logout.setVisibility(UserUtils.isLogin(activity) ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(v -> {
            // Runs before finish so the session is already cleared when the previous screen comes
            // back.
            exitUser(activity);
            finish();
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String json) {
    }

    @Override
    public void onThemeChanged() {
        refreshThemeViews(activity);
    }

    /**
     * Logs out: tells the server without waiting, clears the local session and refreshes the
     * screens that show the login state.
     */
    public static void exitUser(Activity activity) {
        // The request is built before the token and UID are cleared. The null listener means its
        // outcome is ignored.
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/logout", new ReaderParams(activity).generateParamsJson(), null);
        Constant.USER_IS_VIP = false;
        // Token and UID are emptied, not removed.
        UserUtils.putToken(activity, "");
        UserUtils.putUID(activity, "");
        EventBus.getDefault().post(new RefreshMine(1));
    }
}
