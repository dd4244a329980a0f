/*
 * Carries a single isRefresh flag from its constructor.
 */
package com.allarix.oms.app.mm.mh.eventbus;

public class RefreshTaskCenter {
    public boolean isRefresh;//刷新任务中心token

    public RefreshTaskCenter(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
