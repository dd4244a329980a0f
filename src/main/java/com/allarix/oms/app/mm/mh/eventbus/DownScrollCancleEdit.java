/*
 * Carries a product type and a long id, both supplied to the constructor.
 */
package com.allarix.oms.app.mm.mh.eventbus;

public class DownScrollCancleEdit {

    public DownScrollCancleEdit(int product, long product_id) {
        this.productType = product;
        this.id = product_id;
    }

    public int productType;
    public long id;
}
