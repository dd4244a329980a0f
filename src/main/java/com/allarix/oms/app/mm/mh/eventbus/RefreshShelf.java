package com.allarix.oms.app.mm.mh.eventbus;

/**
 * The shelf of one product type gains or loses the books in refreshBookSelf.
 */
public class RefreshShelf {

    public int productType;
    public RefreshBookSelf refreshBookSelf;

    /**
     * refreshBookSelf is stored by reference, not copied.
     */
    public RefreshShelf(int productType, RefreshBookSelf refreshBookSelf) {
        this.productType = productType;
        this.refreshBookSelf = refreshBookSelf;
    }
}
