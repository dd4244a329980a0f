package com.allarix.oms.app.mm.mh.eventbus;

/**
 * 第三方授权登录
 */
public class TripartiteAuthRefresh {
}
