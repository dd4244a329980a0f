package com.allarix.oms.app.mm.mh.eventbus;

/**
 * 主界面->我的； 充值的后 或者 登陆 刷新 UI 界面
 *
 */

public class RefreshUserInfo {

    public boolean isRefresh;

    /**
     * Takes a boxed Boolean; passing null throws NullPointerException on unboxing.
     */
    public RefreshUserInfo(Boolean isRefresh) {
        this.isRefresh = isRefresh;
    }


}
