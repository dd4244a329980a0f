package com.quatatix.vivatb.models;

/**
 * 渠道返回的竞价价格
 */
public class BidPrice {

    public static final String CNY = "CNY";
    public static final String USD = "USD";

    /**
     * Kept as the string the network gave; nothing here parses it.
     */
    private final String price;
    /**
     * 未指定时由策略按渠道补默认币种
     */
    private String currency;
    /**
     * 渠道给出的加密/描述价格，原样上报
     */
    public String pecpm;
    /**
     * is_pdb and pdb_priority are public and mutable, unlike price.
     */
    public boolean is_pdb;
    public int pdb_priority;

    public BidPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }
}
