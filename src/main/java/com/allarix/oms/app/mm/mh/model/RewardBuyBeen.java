/*
 * Pairs an int status with a PurchaseOption held in alter.
 */
package com.allarix.oms.app.mm.mh.model;

public class RewardBuyBeen {
    public int status;
    public PurchaseOption alter;
}
