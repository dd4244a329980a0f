/*
 * Carries a single isLoadSuccess flag supplied to its only constructor.
 */
package com.allarix.oms.app.mm.mh.eventbus;

public class ReadCenterAdRefresh {

    public boolean isLoadSuccess;//是否加载成功


    public ReadCenterAdRefresh(boolean isLoadSuccess) {
        this.isLoadSuccess = isLoadSuccess;
    }
}
