/*
 * Groups sign-in screen data: calendar days, today's status, extra and repair awards, a popup and
 * rule lines.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class SignBean {
    public List<SignCalendarBean> sign_calendar;
    public SignDateBean sign;
    public SignExtraAwardBean sign_extra_award;
    public SignExtraAwardBean repair_info;
    public SignPopBean sign_pop;

    public List<String> sign_rule;

}
