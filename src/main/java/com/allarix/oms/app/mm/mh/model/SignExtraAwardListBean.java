/*
 * One extra-award entry: award, day count, icon type, receive status, repair method, tips and
 * title.
 */
package com.allarix.oms.app.mm.mh.model;

public class SignExtraAwardListBean {
    public String award;
    public String days;
    /**
     * icon_type, repair_way and title have no accessors and are read or set only through the
     * public fields.
     */
    public int icon_type;
    public int receive_status;
    public String repair_way;
    public String sign_tips;
    public String title;

    public String getAward() {
        return award;
    }

    public String getDays() {
        return days;
    }

    public int getReceive_status() {
        return receive_status;
    }

    public String getSign_tips() {
        return sign_tips;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setReceive_status(int receive_status) {
        this.receive_status = receive_status;
    }

    public void setSign_tips(String sign_tips) {
        this.sign_tips = sign_tips;
    }
}
