/*
 * Carries a product type, a scroll offset and a background-change flag; the constructor leaves
 * textView null and status false until they are assigned.
 */
package com.allarix.oms.app.mm.mh.eventbus;

import android.widget.TextView;

public class StoreScrollStatus {
    public int productType;
    public int scrollY;
    public boolean isChangeBg;
    public TextView textView;
    public boolean status;

    public StoreScrollStatus(int productType, boolean isChangeBg, int scrollY) {
        this.productType = productType;
        this.scrollY = scrollY;
        this.isChangeBg = isChangeBg;
    }
}
