package com.allarix.oms.app.mm.mh.ui.view.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * One page of a BannerView: makes its view once, then shows an item in it.
 */
public interface Holder<T> {
    /**
     * size is the number of pages in the banner.
     */
    View createView(Context context, int size);

    /**
     * Called right after createView with the page's index and its item.
     */
    void UpdateUI(Context context, int position, T data);
}
