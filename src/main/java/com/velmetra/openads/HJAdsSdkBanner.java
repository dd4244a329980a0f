/*
 * Wraps one banner view that AdManager creates for an activity. loadAd sends a request built from
 * an HJBannerAdRequest, and showAd puts the view into the caller's container once the view reports
 * ready. The view is created only in the constructor, so one instance goes through load, show and
 * destroy in that order.
 */
package com.velmetra.openads;

import android.app.Activity;
import android.os.Process;
import android.view.ViewGroup;

import com.velmetra.libs.ads.AdManager;
import com.velmetra.libs.ads.LogTagPrinter;
import com.velmetra.libs.ads2.DebugLog;
import com.velmetra.libs.ads2.IdNormalizer;
import com.velmetra.libs.log.LogBuilder;
import com.velmetra.openads.listener.HJOnAdsSdkBannerListener;
import com.velmetra.openads.req.HJBannerAdRequest;
import com.quatatix.vivatb.banner.WMBannerAdRequest;
import com.quatatix.vivatb.banner.WMBannerView;

public class HJAdsSdkBanner {

    private WMBannerView bannerView;
    public Activity mActivity;

    public HJAdsSdkBanner(Activity activity, HJOnAdsSdkBannerListener bannerAdListener) {
        LogTagPrinter.printWithPid(LogBuilder.of("___"),"___HJAdsSdkBanner", "HJ######TAG");
        mActivity = activity;
        // If AdManager returns null, loadAd stops at checkInit and showAd does nothing.
        bannerView = AdManager.createBanner(activity, bannerAdListener);
    }


    public void destroy() {
        LogTagPrinter.printWithPid(LogBuilder.of("___"), "___HJAdsSdkBanner_destroy", "HJ######TAG");
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    public void loadAd(HJBannerAdRequest mRequest) {
        LogTagPrinter.printWithPid(LogBuilder.of("___"), "___HJAdsSdkBanner_loadAd", "HJ######TAG");
        if (!checkInit()) {
            return;
        }

        LogBuilder.of("___").append(Process.myPid()).append("___HJManager_banner_loadBanner").toString();
        // Binds the stored activity to AdManager before every load.
        AdManager.bindActivity(mActivity);
        // The placement id goes through the same IdNormalizer as the app id in HJAdsSdk. The user
        // id and options are passed on unchanged.
        bannerView.loadAd(new WMBannerAdRequest(IdNormalizer.normalizeId(mRequest.getPlacementId()), mRequest.getUserId(),
                mRequest.getOptions()));
    }

    public void showAd(ViewGroup container) {
        LogTagPrinter.printWithPid(LogBuilder.of("___"), "___HJAdsSdkBanner_showAd1", "HJ######TAG");
        LogTagPrinter.printWithPid(LogBuilder.of("___"), "___HJManager_banner_showBanner", "HJ######TAG");
        // A null container, or a view that is not yet ready, is skipped silently. removeAllViews
        // empties the container first, so it holds only the banner.
        if (container != null && bannerView != null && bannerView.isReady()) {
            container.removeAllViews();
            container.addView(bannerView);
        }
    }

    public void showAd(ViewGroup container, ViewGroup.LayoutParams layoutParams) {
        LogTagPrinter.printWithPid(LogBuilder.of("___"), "___HJAdsSdkBanner_showAd2", "HJ######TAG");
        LogTagPrinter.printWithPid(LogBuilder.of("___"), "___HJManager_banner_showBanner", "HJ######TAG");
        if (container != null && bannerView != null && bannerView.isReady()) {
            container.removeAllViews();
            // Same as showAd(container), but uses the layout params the caller passes in.
            container.addView(bannerView, layoutParams);
        }
    }

    /**
     * The view's width in pixels, which is 0 until the banner has been laid out.
     */
    public final int getWidth() {
        return bannerView.getWidth();
    }

    public final int getHeight() {
        return bannerView.getHeight();
    }

    public boolean isReady() {
        return bannerView.isReady();
    }

    private boolean checkInit() {
        if (bannerView == null) {
            DebugLog.logDebug("未初始化banner对象");
            return false;
        }
        return true;
    }
}
