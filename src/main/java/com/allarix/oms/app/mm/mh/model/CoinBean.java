/*
 * Extends PublicPage with public coin and cash figures. It has two CoinDataBean sections, one for
 * cash details and one for coin details.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class CoinBean extends PublicPage {
    public String availableCash;
    public int availableCoin;
    public CoinDataBean cash_detail;
    public String coinExchangeRate;
    public String coinUnit;
    public CoinDataBean coin_detail;
    public List<String> coin_explain;
    public int coin_today;
    public String historyCash;
    public String historyCoin;

    /**
     * Non-static inner class that pairs a title with a PayGoldDetail list. Both cash_detail and
     * coin_detail use it.
     */
    public class CoinDataBean {
        public List<PayGoldDetail> list;
        public String title;
    }

}
