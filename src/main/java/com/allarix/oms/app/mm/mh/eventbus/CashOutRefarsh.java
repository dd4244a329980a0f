/*
 * Has no fields or methods; an instance conveys only its class.
 */
package com.allarix.oms.app.mm.mh.eventbus;

public class CashOutRefarsh {///滑动测试确认提现按钮
}
