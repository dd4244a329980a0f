/*
 * Adds a list of PayGoldDetail entries to the inherited paging counters.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class RewardHistoryBean extends PublicPage {

   public List<PayGoldDetail> list;
}
