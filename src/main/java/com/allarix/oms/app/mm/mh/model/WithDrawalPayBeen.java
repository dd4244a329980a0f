package com.allarix.oms.app.mm.mh.model;

/**
 * The payout account a withdrawal goes to: the account holder's name and the account.
 */
public class WithDrawalPayBeen {
    public String name;
    /**
     * Sent as entered; not checked here.
     */
    public String account;
}
