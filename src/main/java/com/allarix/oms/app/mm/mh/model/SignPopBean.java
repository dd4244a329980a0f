/*
 * Sign-in popup content. The only constructor takes a title and award, so action and ad_button
 * start as null and need_pop as 0 unless they are set directly.
 */
package com.allarix.oms.app.mm.mh.model;

public class SignPopBean {
    public String action;
    public String ad_button;
    public int need_pop;
    public String award;
    public String title;

    public String getAward() {
        return award;
    }

    public String getTitle() {
        return title;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Because no no-argument constructor is declared, any code creating this type must supply a
     * title and award.
     */
    public SignPopBean(String title, String award) {
        this.title = title;
        this.award = award;
    }
}
