package com.allarix.oms.app.mm.mh.model;

/**
 * One coin movement in a history list: what it was, when, and the coins.
 */
public class PayGoldDetail {
    public String title;
    public String detail;
    public String time;
    public String gold;
}
