/*
 * Carries one public int, product, supplied to the constructor.
 */
package com.allarix.oms.app.mm.mh.eventbus;

public class DownOver {

    public DownOver(int product) {
        this.product = product;
    }

    public int product;
}
