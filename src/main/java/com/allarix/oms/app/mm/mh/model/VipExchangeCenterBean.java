package com.allarix.oms.app.mm.mh.model;

/**
 * The VIP exchange center: a pay center whose items cost coins (coin_num) and carry no pay
 * channels.
 */
public class VipExchangeCenterBean extends PayBeen {
}
