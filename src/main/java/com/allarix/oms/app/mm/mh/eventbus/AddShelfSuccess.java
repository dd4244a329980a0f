/*
 * Carries a product type and id; the first constructor argument, though named productId, becomes
 * productType.
 */
package com.allarix.oms.app.mm.mh.eventbus;

public class AddShelfSuccess {
    public long productType_id;
    public int productType;

    public AddShelfSuccess(int productId, long productType_id) {
        this.productType = productId;
        this.productType_id = productType_id;
    }
}
