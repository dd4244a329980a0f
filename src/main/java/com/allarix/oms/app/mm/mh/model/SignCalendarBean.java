/*
 * One day cell of the sign-in calendar. It holds the award, date, day count, repair-sign title and
 * sign status, each exposed through plain getters and setters.
 */
package com.allarix.oms.app.mm.mh.model;

/**
 * 签到 日历展示
 */
public class SignCalendarBean {
    public String award;
    public String date;
    public String days;
    public String repair_sign_title;
    /**
     * Kept as a raw int with no range check.
     */
    public int sign_status;

    public String getAward() {
        return award;
    }

    public String getDate() {
        return date;
    }

    public String getDays() {
        return days;
    }

    public String getRepair_sign_title() {
        return repair_sign_title;
    }

    public int getSign_status() {
        return sign_status;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setRepair_sign_title(String repair_sign_title) {
        this.repair_sign_title = repair_sign_title;
    }

    public void setSign_status(int sign_status) {
        this.sign_status = sign_status;
    }
}
