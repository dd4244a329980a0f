/*
 * Holds the current sign-in state as a status code plus tip and wording text, with plain getters
 * and setters for each field.
 */
package com.allarix.oms.app.mm.mh.model;

/**
 * 签到-日期
 */
public class SignDateBean {
    /**
     * Any int value is accepted; nothing here limits its range.
     */
    public int sign_status;
    public String sign_tips;
    public String sign_word;

    public int getSign_status() {
        return sign_status;
    }

    public String getSign_tips() {
        return sign_tips;
    }

    public String getSign_word() {
        return sign_word;
    }

    public void setSign_status(int sign_status) {
        this.sign_status = sign_status;
    }

    public void setSign_tips(String sign_tips) {
        this.sign_tips = sign_tips;
    }

    public void setSign_word(String sign_word) {
        this.sign_word = sign_word;
    }
}
