/*
 * Pairs a FrameLayout with an isPageView flag; the constructor takes the flag first.
 */
package com.allarix.oms.app.mm.mh.eventbus;

import android.widget.FrameLayout;

public class AdPoolBeenEven {
    public FrameLayout frameLayout;
    public boolean isPageView;

    public AdPoolBeenEven(boolean isPageView ,FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
        this.isPageView = isPageView;
    }


}
