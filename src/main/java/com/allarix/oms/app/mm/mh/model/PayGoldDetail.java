package com.allarix.oms.app.mm.mh.model;

/**
 * One line of a record list (gold detail, recharge orders, withdrawals, rewards): what it was, a
 * note, when, and the amount as shown ("+10金币", "¥6").
 */
public class PayGoldDetail {
    public String title;
    public String desc;
    public String date;
    /**
     * Display text with sign and unit already in it; it is not parsed as a number.
     */
    public String num;
}
