/*
 * One gift entry with id, icon, title, flag, price and a chose field.
 */
package com.allarix.oms.app.mm.mh.model;

public class GiftListBean {
    public int gift_id;
    public String icon;
    public String title;
    public String flag;
    public String gift_price;
    /**
     * Has no getter or setter; code reads and writes the public field directly, and it starts
     * false.
     */
    public boolean chose;

    /**
     * Returns gift_price under the name award_money; setAward_money writes the same field, so both
     * names refer to one stored value.
     */
    public String getAward_money() {
        return gift_price;
    }

    public String getFlag() {
        return flag;
    }

    public int getGift_id() {
        return gift_id;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setAward_money(String award_money) {
        this.gift_price = award_money;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
