/*
 * Holds one pooled ad: a destroyable banner or feed ad together with its position flag, plus an
 * optional BaseAd, book and chapter ids and a view. Equality and hashCode use positionFlag alone,
 * so any two entries with the same flag are equal, and List.removeAll in the pool relies on that.
 */
package com.allarix.oms.app.mm.mh.ui.bwad;

import android.view.View;

import androidx.annotation.Nullable;

public class AdPoolBeen {

    public interface DestroyableAd {
        void destroy();
    }
    public BaseAd baseAd;
    public DestroyableAd bannerAd;
    public DestroyableAd feedAd;
    public int positionFlag;
    public long book_id;
    public long chapter_id;
    public View view;

    public AdPoolBeen(DestroyableAd bannerAd,int positionFlag){
        this.positionFlag = positionFlag;
        this.bannerAd = bannerAd;
    }

    /**
     * The boolean only selects this overload, so the ad is stored as feedAd instead of bannerAd;
     * its value is never read.
     */
    public AdPoolBeen(DestroyableAd unifiedBannerView, int uexFlag, boolean unused) {
        this.feedAd = unifiedBannerView;
        this.positionFlag = uexFlag;
    }

    public AdPoolBeen(BaseAd baseAd, DestroyableAd bannerAd, int positionFlag) {
        this.baseAd = baseAd;
        this.positionFlag = positionFlag;
        this.bannerAd = bannerAd;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // A null obj fails on the field access and any other type fails the cast, and both
        // exceptions make the result false.
        try {
            AdPoolBeen adPoolBeen = (AdPoolBeen) obj;
            return this.positionFlag == adPoolBeen.positionFlag;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return positionFlag;
    }
}
