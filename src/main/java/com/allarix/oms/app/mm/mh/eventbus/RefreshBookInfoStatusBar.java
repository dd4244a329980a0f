/*
 * Has no fields; an instance conveys only its class.
 */
package com.allarix.oms.app.mm.mh.eventbus;

/**
 * EventBus bean：用于监听 订阅状态变更
 *
 */

public class RefreshBookInfoStatusBar {

    public RefreshBookInfoStatusBar() {
    }
}
