package com.allarix.oms.app.mm.mh.eventbus;

/**
 * 主界面->我的； 充值的后 或者 登陆 刷新 UI 界面
 *
 */

public class RefreshMine {

    public int type;

    /**
     * type is stored as given, with no range check.
     */
    public RefreshMine(int type) {
        this.type = type;
    }


}
