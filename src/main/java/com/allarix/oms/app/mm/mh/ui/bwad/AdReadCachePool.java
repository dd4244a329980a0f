/*
 * Singleton pool of ads waiting to be destroyed, kept in one list and tagged by position flag,
 * which also requests ad configs for the reader screens. Screens register ads with
 * addDiscardBannerAd or addDiscardFeedAd. destroyAd maps the closing activity's class name to the
 * flags it owns, and destroyBanner or destroyFeedAds then destroy and remove the matching entries.
 * The request methods check a Constant switch, call AdHttp.getWebViewAD with a request type and
 * server position, and forward the BaseAd to an OnAdLoadListener.
 */
package com.allarix.oms.app.mm.mh.ui.bwad;

import android.app.Activity;

import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdReadCachePool {
    private static final String TAG = "AD_CACHE";
    public Activity activity;
    private static final int AD_REQUEST_TYPE_NOVEL = 1;
    private static final int AD_REQUEST_TYPE_COMIC = 2;
    private static final int AD_POSITION_NOVEL_BOTTOM_BANNER = 12;
    private static final int AD_POSITION_NOVEL_CENTER_FEED = 14;
    private static final int AD_POSITION_COMIC_BOTTOM_BANNER = 25;
    /**
     * The only pool state. Entries, duplicates included, stay here until a destroy method removes
     * them.
     */
    private final List<AdPoolBeen> AdDiscardList = new ArrayList<>();
    private static volatile AdReadCachePool adReadCachePool;


    /**
     * Double-checked locking on a volatile field, so threads racing on the first call still share
     * one instance.
     */
    public static AdReadCachePool getInstance(){
        if (adReadCachePool == null) {
            synchronized (AdReadCachePool.class) {
                if (adReadCachePool == null) {
                    adReadCachePool = new AdReadCachePool();
                }
            }
        }
        return adReadCachePool;
    }

    private List<AdPoolBeen> collectBannerEntries(int positionFlag){
        List<AdPoolBeen> result = new ArrayList<>();
        for (AdPoolBeen i : AdDiscardList){
            if (i.positionFlag == positionFlag && i.bannerAd != null){
                result.add(i);
            }
        }
        return result;
    }

    private List<AdPoolBeen> collectFeedEntries(int positionFlag){
        List<AdPoolBeen> result = new ArrayList<>();
        for (AdPoolBeen i : AdDiscardList){
            if (i.positionFlag == positionFlag && i.feedAd != null){
                result.add(i);
            }
        }
        return result;
    }

    /**
     * Destroys and nulls each feed ad at the flag, logs itemLog once per entry when it is
     * non-empty, then removes the batch. Because equality is by flag alone, removeAll also drops
     * banner entries with the same flag without destroying them.
     */
    private void destroyFeedAds(int positionFlag, String startLog, String remainingLog, String itemLog){
        List<AdPoolBeen> batch = collectFeedEntries(positionFlag);
        for (AdPoolBeen i : batch){
            if (itemLog != null && itemLog.length() > 0){
                MyToash.Log(TAG, itemLog);
            }
            if (i.feedAd != null){
                i.feedAd.destroy();
                i.feedAd = null;
            }
        }
        MyToash.Log(TAG, startLog + batch.size());
        AdDiscardList.removeAll(batch);
        MyToash.Log(TAG, remainingLog + AdDiscardList.size());
    }

    private void logBannerDestroyState(int positionFlag, int targetCount, String reason){
        String posStr = BaseAd.getPositionLabel(positionFlag);
        MyToash.Log(TAG, posStr + " banner待销毁数量:" + targetCount + ", reason=" + reason);
        MyToash.Log(TAG, posStr + " 剩余待销毁广告数量:" + AdDiscardList.size());
    }

    /**
     * Matches on the flag plus reference identity, and removes only the first such entry. Returns
     * false when the ad was never pooled under that flag.
     */
    private boolean removeBannerReferenceInternal(AdPoolBeen.DestroyableAd bannerAd, int positionFlag, String action, String reason){
        Iterator<AdPoolBeen> iterator = AdDiscardList.iterator();
        while (iterator.hasNext()) {
            AdPoolBeen pool = iterator.next();
            if (pool.positionFlag == positionFlag && pool.bannerAd == bannerAd){
                pool.bannerAd = null;
                iterator.remove();
                MyToash.Log(TAG, action + ": position=" + BaseAd.getPositionLabel(positionFlag)
                        + ", reason=" + reason
                        + ", adHash=" + System.identityHashCode(bannerAd));
                return true;
            }
        }
        return false;
    }

    /**
     * Null ads are ignored, so every pooled banner entry holds a non-null bannerAd when it is
     * added.
     */
    public void addDiscardBannerAd(AdPoolBeen.DestroyableAd banner, int positionFlag) {
        if (banner == null) return;
        AdDiscardList.add(new AdPoolBeen(banner, positionFlag));
    }

    public void addDiscardFeedAd(AdPoolBeen.DestroyableAd feedAd, int positionFlag) {
        if (feedAd == null) return;
        AdDiscardList.add(new AdPoolBeen(feedAd, positionFlag,true));
    }

    /**
     * getLocalClassName gives the name relative to the app package. For example, ReadActivity
     * clears feed flag 0 and banner flag 3, and any class not listed leaves the pool untouched. An
     * empty pool returns before the class name is read.
     */
    public void destroyAd(Activity activity) {
        if (activity == null) {
            MyToash.Log(TAG, "activity is null");
            return;
        }
        if (AdDiscardList.size() < 1) {
            MyToash.Log(TAG, "No advert can be destroyed!");
            return;
        }
        MyToash.Log(TAG, "all will discard advert count:" + AdDiscardList.size());
        String className = activity.getLocalClassName();
        MyToash.Log(TAG, className);
        // Release the cached ads that belong to the activity being destroyed
        switch (className){
            case "ui.read.activity.ReadActivity":
                destroyReadPageEndAd();
                destroyBanner(3,"base_activity_onDestroy");
                break;
            case "ui.activity.ComicLookActivity":
                destroyBanner(9,"base_activity_onDestroy");
                destroyComicBottomFeedAd();
                break;
            case "ui.activity.ComicInfoActivity":
                destroyIntroFeedAd();
                break;
        }
    }

    /**
     * The ad is destroyed whether or not it was pooled. Taking the entry out first keeps a later
     * destroyBanner from calling destroy on it a second time.
     */
    public void destroyAndRemoveBannerReference(AdPoolBeen.DestroyableAd bannerAd, int positionFlag, String reason) {
        if (bannerAd == null) {
            return;
        }
        if (removeBannerReferenceInternal(bannerAd, positionFlag, "destroy closed banner reference", reason)) {
            bannerAd.destroy();
            return;
        }

        MyToash.Log(TAG, "destroy banner reference fallback: position=" + BaseAd.getPositionLabel(positionFlag) + ", reason=" + reason + ", adHash=" + System.identityHashCode(bannerAd));
        bannerAd.destroy();
    }

    public void destroyBanner(int positionFlag) {
        destroyBanner(positionFlag, "unspecified");
    }

    /**
     * Feed flag 8, destroyed together with banner flag 9 when the comic reader closes.
     */
    public void destroyComicBottomFeedAd(){
        destroyFeedAds(8,
                "漫画阅读页底部有如下数量广告等待销毁:",
                "漫画阅读页底部剩余待销毁广告数量:",
                "待删除的漫画章节末尾的广告");
    }

    public void destroyIntroFeedAd(){
        destroyFeedAds(1,
                "作品详情页有如下数量广告等待销毁:",
                "作品详情页剩余待销毁广告数量:",
                null);
    }

    public void destroyReadPageEndAd(){
        destroyFeedAds(0,
                "等待销毁的翻页广告数量:",
                "剩余待销毁广告数量:",
                null);
    }

    /**
     * Stores the activity in the public field. When the switch is off the listener is never
     * called, but an empty result still reaches it as null.
     */
    public void getComicReadBottomBannerAd(Activity activity, final OnAdLoadListener listener){
        this.activity = activity;
        if (Constant.getIsComicReadBottomBannerAd(activity)) {
            String label = BaseAd.getPositionLabel(9);
            MyToash.Log(TAG, "request banner start: " + label + ", requestType=" + AD_REQUEST_TYPE_COMIC + ", position=" + AD_POSITION_COMIC_BOTTOM_BANNER);
            AdHttp.getWebViewAD(activity, AD_REQUEST_TYPE_COMIC, AD_POSITION_COMIC_BOTTOM_BANNER, new AdHttp.GetBaseAd() {
                @Override
                public void getBaseAd(BaseAd baseAdd) {
                    if (baseAdd != null){
                        MyToash.Log(TAG, "request banner success: " + BaseAd.getPositionLabel(9) + ", adType=" + baseAdd.ad_type + ", advertId=" + baseAdd.advert_id);
                        listener.onAdLoadResult(baseAdd);
                    } else {
                        MyToash.Log(TAG, "request banner empty: " + BaseAd.getPositionLabel(9));
                        listener.onAdLoadResult(null);
                    }
                }
            });
        } else {
            MyToash.Log(TAG, "request banner skipped by switch: " + BaseAd.getPositionLabel(9));
        }
    }

    /**
     * Unlike the comic version, an empty result is only logged, so the listener is called only
     * with a non-null ad.
     */
    public void getReadButtonAd(Activity activity, final OnAdLoadListener listener){
        this.activity = activity;
        if (Constant.getIsReadBottomAd(activity)) {
            String label = BaseAd.getPositionLabel(3);
            MyToash.Log(TAG, "request banner start: " + label + ", requestType=" + AD_REQUEST_TYPE_NOVEL + ", position=" + AD_POSITION_NOVEL_BOTTOM_BANNER);
            AdHttp.getWebViewAD(activity, AD_REQUEST_TYPE_NOVEL, AD_POSITION_NOVEL_BOTTOM_BANNER, new AdHttp.GetBaseAd() {
                @Override
                public void getBaseAd(BaseAd baseAdd) {
                    if (baseAdd != null){
                        MyToash.Log(TAG, "request banner success: " + BaseAd.getPositionLabel(3) + ", adType=" + baseAdd.ad_type + ", advertId=" + baseAdd.advert_id);
                        listener.onAdLoadResult(baseAdd);
                    } else {
                        MyToash.Log(TAG, "request banner empty: " + BaseAd.getPositionLabel(3));
                    }
                }
            });
        } else {
            MyToash.Log(TAG, "request banner skipped by switch: " + BaseAd.getPositionLabel(3));
        }
    }

    /**
     * Sends no logs and leaves the stored activity unchanged, and the listener is called only for
     * a non-null ad.
     */
    public void getReadCenterAd(Activity activity, final OnAdLoadListener listener){
        if (Constant.getIsReadCenterAd(activity)) {
            AdHttp.getWebViewAD(activity, AD_REQUEST_TYPE_NOVEL, AD_POSITION_NOVEL_CENTER_FEED, new AdHttp.GetBaseAd() {
                @Override
                public void getBaseAd(BaseAd baseAdd) {
                    if (baseAdd != null){
                        listener.onAdLoadResult(baseAdd);
                    }
                }
            });
        }
    }

    /**
     * Entries leave the list before their ads are destroyed, and each reference is nulled first,
     * so an entry cannot be destroyed twice. For example, two banners and one feed entry at flag 3
     * give a batch of 2, but removeAll drops all three because equality is by flag.
     */
    public void destroyBanner(int positionFlag, String reason) {
        List<AdPoolBeen> batch = collectBannerEntries(positionFlag);
        AdDiscardList.removeAll(batch);
        for (AdPoolBeen i : batch) {
            AdPoolBeen.DestroyableAd bannerAd = i.bannerAd;
            i.bannerAd = null;
            if (bannerAd != null) {
                MyToash.Log(TAG, "banner destroy start: position=" + BaseAd.getPositionLabel(positionFlag) + ", reason=" + reason + ", adHash=" + System.identityHashCode(bannerAd));
                bannerAd.destroy();
            }
        }
        logBannerDestroyState(positionFlag, batch.size(), reason);
    }

    public void onCancel() {
    }


    public interface OnAdLoadListener {
        void onAdLoadResult(BaseAd bookBaseApi);
    }
}
