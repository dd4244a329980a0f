/*
 * Carries one isVip flag supplied to the constructor.
 */
package com.allarix.oms.app.mm.mh.eventbus;

/**
 * 刷新Vip对应UI
 *
 */
public class RefreshVipStatus {


    public boolean isVip;


    public RefreshVipStatus(boolean isVip) {
        this.isVip = isVip;
    }

}
