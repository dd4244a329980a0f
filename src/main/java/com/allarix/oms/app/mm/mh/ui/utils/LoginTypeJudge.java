/*
 * Opens the login screen from any activity, first dismissing the shared wait dialog so it does not
 * stay over the new screen.
 */
package com.allarix.oms.app.mm.mh.ui.utils;

import android.app.Activity;
import android.content.Intent;

import com.allarix.oms.app.mm.mh.ui.activity.LoginActivity;
import com.allarix.oms.app.mm.mh.ui.dialog.WaitDialogUtils;

/**
 * 登录类型判断类
 */

public class LoginTypeJudge {

    /**
     * 跳转登录页逻辑
     */
    public void gotoLogin(Activity activity) {
        WaitDialogUtils.dismissDialog();
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
