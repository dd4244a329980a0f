/*
 * One ticket option, with isChose kept as a selection flag next to enabled, num and title.
 */
package com.allarix.oms.app.mm.mh.model;

public class MonthTicketListBean {
    public int enabled;
    public int num;
    public String title;
    public boolean isChose;
}
