package com.allarix.oms.app.mm.mh.ui.activity;

import com.allarix.oms.app.mm.mh.ui.bwad.AdReadCachePool;
import com.allarix.oms.app.mm.mh.ui.bwad.BaseAd;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;

/**
 * Load listener for one bottom-banner request, tagged with the requestVersion captured when it was
 * created.
 */
class ComicLookActivity$21 implements AdReadCachePool.OnAdLoadListener {
    final ComicLookActivity activity;
    final int requestVersion;

    ComicLookActivity$21(final ComicLookActivity activity, final int requestVersion) {
        this.activity = activity;
        this.requestVersion = requestVersion;
    }

    @Override
    public void onAdLoadResult(BaseAd baseAd) {
        // The stale check comes before the null check, so an outdated callback never renders, even
        // when it carries an ad.
        if (!this.activity.canRenderComicBottomBanner(this.requestVersion)) {
            this.activity.comicBottomBannerLoading = false;
            MyToash.Log("READ_BANNER", "ignore stale banner callback: " + this.activity.getComicBottomBannerLabel() + ", requestVersion=" + this.requestVersion + ", currentVersion=" + this.activity.comicBottomBannerRequestVersion);
            this.activity.hideComicBottomBannerContainerIfEmpty();
            return;
        }

        if (baseAd == null) {
            this.activity.comicBottomBannerLoading = false;
            this.activity.hideComicBottomBannerContainerIfEmpty();
            MyToash.Log("READ_BANNER", "banner request empty: " + this.activity.getComicBottomBannerLabel());
            return;
        }

        MyToash.Log("READ_BANNER", "request banner: " + this.activity.getComicBottomBannerLabel() + ", adType=" + baseAd.ad_type + ", advertId=" + baseAd.advert_id);
        // The render result goes to ComicLookActivity$21$1, which checks requestVersion a second
        // time.
        baseAd.setAd(this.activity.activity, this.activity.adLayout, 9, new ComicLookActivity$21$1(this));
    }
}
