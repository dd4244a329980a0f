/*
 * Pairs an OptionItem list with ranking tabs; each Cank_tab carries a rank_type key, a label, tips
 * and update time text.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class NewRankingBean {

    public OptionItem list;
    public List<Cank_tab> rank_tab;

    public OptionItem getList() {
        return list;
    }

    public void setList(OptionItem list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so building an instance in code needs an enclosing NewRankingBean.
     */
    public class Cank_tab {
        public String rank_type;
        public String label;
        public String tips;
        public String update_time;
    }
}
