/*
 * Carries two public flags, isFinish and isFinishAll, set from the constructor in that order.
 */
package com.allarix.oms.app.mm.mh.eventbus;

public class BookEndRecommendRefresh {
    public boolean isFinish;//是否配置强制退出app
    public boolean isFinishAll;//是否配置退回书城

    public BookEndRecommendRefresh(boolean isFinish, boolean isFinishAll) {
        this.isFinish = isFinish;
        this.isFinishAll = isFinishAll;
    }
}
