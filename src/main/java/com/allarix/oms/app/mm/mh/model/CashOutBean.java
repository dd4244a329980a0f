/*
 * Plain data holder for a withdrawal page. It keeps the cash and gold balances and a gold-to-cash
 * value as strings, two lists of rule text, and a list of selectable CashBean entries. There is no
 * logic beyond field access.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class CashOutBean {
    /**
     * This field is public and also has a getter and setter, so callers may read or write it
     * either way.
     */
    public int safe_info_check;
    /**
     * The amounts stay as strings, and nothing in the class parses them or checks their format.
     */
    private String cash_remain;
    private List<String> cash_rule;
    private List<String> coin_rule;
    private String gold_remain;
    private String gold_to_cash;
    /**
     * Nothing in the class initializes the list fields. They stay null until a setter or
     * deserializer fills them.
     */
    private List<CashBean> list;

    public String getCash_remain() {
        return cash_remain;
    }

    public List<String> getCash_rule() {
        return cash_rule;
    }

    public List<String> getCoin_rule() {
        return coin_rule;
    }

    public String getGold_remain() {
        return gold_remain;
    }

    public String getGold_to_cash() {
        return gold_to_cash;
    }

    public List<CashBean> getList() {
        return list;
    }

    public int getSafe_info_check() {
        return safe_info_check;
    }

    public void setCash_remain(String cash_remain) {
        this.cash_remain = cash_remain;
    }

    public void setCash_rule(List<String> cash_rule) {
        this.cash_rule = cash_rule;
    }

    public void setCoin_rule(List<String> coin_rule) {
        this.coin_rule = coin_rule;
    }

    public void setGold_remain(String gold_remain) {
        this.gold_remain = gold_remain;
    }

    public void setGold_to_cash(String gold_to_cash) {
        this.gold_to_cash = gold_to_cash;
    }

    public void setList(List<CashBean> list) {
        this.list = list;
    }

    public void setSafe_info_check(int safe_info_check) {
        this.safe_info_check = safe_info_check;
    }


    /**
     * CashBean is a non-static inner class, so each instance needs an enclosing CashOutBean to be
     * created with new.
     */
    public class CashBean {
        public String cash_id;
        public String coin_id;
        /**
         * coin_id and isChoose have no accessors, so they are read and written only as public
         * fields. Nothing in this class sets isChoose.
         */
        public boolean isChoose;
        public int is_withdrawable;
        public String name;
        public String sub_name;
        /**
         * tips is the only private field in CashBean and is reached only through its getter and
         * setter.
         */
        private String tips;

        public String getCash_id() {
            return cash_id;
        }

        public int getIs_withdrawable() {
            return is_withdrawable;
        }

        public String getName() {
            return name;
        }

        public String getSub_name() {
            return sub_name;
        }

        public String getTips() {
            return tips;
        }

        public void setCash_id(String cash_id) {
            this.cash_id = cash_id;
        }

        public void setIs_withdrawable(int is_withdrawable) {
            this.is_withdrawable = is_withdrawable;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSub_name(String sub_name) {
            this.sub_name = sub_name;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

    }
}
