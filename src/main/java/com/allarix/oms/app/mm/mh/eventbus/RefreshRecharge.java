/*
 * Carries one int, resp, given to the constructor.
 */
package com.allarix.oms.app.mm.mh.eventbus;

/**
 * 充值成功eventBus
 */

public class RefreshRecharge {

    public int resp;

    public RefreshRecharge(int resp) {

        this.resp = resp;
    }

}
