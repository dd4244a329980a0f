package com.allarix.oms.app.mm.mh.ui.bwad;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * One ad slot as the server hands it out (/advert/video-check), or the ad part of a list item.
 * ad_type 6 is the HJ SDK; ad_android_key is its placement id.
 * <p>
 * Position flags used on the app side: 1 intro feed, 3 novel reader bottom banner, 4 list feed,
 * 8 comic bottom feed, 9 comic reader bottom banner.
 */
public class BaseAd {
    public int ad_type;
    public String advert_id;
    public String ad_android_key;
    /**
     * Book or comic the reward ad was asked for.
     */
    public long ad_comic_id;
    public long ad_book_id;

    public void setAd_comic_id(long ad_comic_id) {
        this.ad_comic_id = ad_comic_id;
    }

    public void setAd_book_id(long ad_book_id) {
        this.ad_book_id = ad_book_id;
    }

    /**
     * With no result listener, load errors and the rendered view go unreported.
     */
    public void setAd(Activity activity, FrameLayout adLayout, int positionFlag) {
        setAd(activity, adLayout, positionFlag, null);
    }

    /**
     * Loads this ad into adLayout; result hears of the error or the rendered view.
     */
    public void setAd(Activity activity, FrameLayout adLayout, int positionFlag, SdkAdLoadResult result) {
        // Each call builds a new TTAdShow and starts loading at once. This slot's ad_android_key
        // is used as the placement.
        new TTAdShow(activity, this, ad_android_key, positionFlag, adLayout, result).loadAd();
    }

    /**
     * Name of a position flag for logs.
     */
    public static String getPositionLabel(int positionFlag) {
        // Unknown flags still get a label; for example, 16 gives "position(16)".
        switch (positionFlag) {
            case 1:
                return "intro_feed(1)";
            case 3:
                return "novel_bottom_banner(3)";
            case 4:
                return "list_feed(4)";
            case 8:
                return "comic_bottom_feed(8)";
            case 9:
                return "comic_bottom_banner(9)";
        }
        return "position(" + positionFlag + ")";
    }

    /**
     * The reader bottom banners (3 novel, 9 comic) use the banner SDK view.
     */
    public static boolean isBottomBannerPosition(int positionFlag) {
        // Only the two reader bottom positions count. The feed positions 1, 4 and 8 return false.
        return positionFlag == 3 || positionFlag == 9;
    }
}
