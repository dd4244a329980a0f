package com.allarix.oms.app.mm.mh.eventbus;

/**
 * 刷新网页
 */
public class WebPageRefresh {
}
