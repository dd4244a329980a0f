/*
 * Wraps a vivatb splash ad that AdManager builds together with this wrapper and the caller's
 * listener. Loading, showing and readiness all go through the single mWindSplashAD; every method
 * except isReady first checks that it exists and returns quietly when it does not. Ads can be
 * loaded and shown in one step through AdManager, or loaded first and shown later with showAd.
 */
package com.velmetra.openads;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velmetra.libs.log.LogBuilder;
import com.velmetra.libs.ads.AdManager;
import com.velmetra.libs.ads.LogTagPrinter;
import com.velmetra.libs.ads2.AdShower;
import com.velmetra.libs.ads2.DebugLog;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkSplashListener;
import com.velmetra.openads.req.HJSplashAdRequest;
import com.quatatix.vivatb.splash.WMSplashAd;

/**
 * Splash Ads sdk packaging.
 *
 */
public class HJAdsSdkSplash {

    public HJOnAdsSdkSplashListener hjOnAdsSdkSplashListener;
    public Activity mActivity;
    public WMSplashAd mWindSplashAD;

    /**
     * The splash ad is created at once; if AdManager returns null, checkInit turns later calls
     * into no-ops.
     */
    public HJAdsSdkSplash(Activity activity, HJSplashAdRequest windAdRequest, HJOnAdsSdkSplashListener hjOnAdsSdkSplashListener) {

        LogTagPrinter.printWithPid(LogBuilder.of("___"), "___HJAdsSdkSplash", "HJ######TAG");
        this.mActivity = activity;
        this.hjOnAdsSdkSplashListener = hjOnAdsSdkSplashListener;
        mWindSplashAD = AdManager.createSplash(this, activity, windAdRequest, hjOnAdsSdkSplashListener);
    }


    /**
     * Binds the constructor activity before loading, so the ad can be shown later with showAd.
     */
    public void loadAdOnly() {
        LogTagPrinter.printWithPid(LogBuilder.of("___"), "___HJAdsSdkSplash_loadAdOnly", "HJ######TAG");
        if (!checkInit()) return;
        LogBuilder.of("___").append(android.os.Process.myPid()).append("___HJManager_Splash_loadSplash").toString();
        AdManager.bindActivity(mActivity);
        mWindSplashAD.loadAdOnly();
    }

    public void loadAndShow(@NonNull Activity activity) {
        LogTagPrinter.printWithPid(LogBuilder.of("___"), "___HJAdsSdkSplash_loadAndShow2", "HJ######TAG");
        if (!checkInit()) return;
        // Uses the given activity's decor view as the container, while AdManager still gets the
        // activity passed to the constructor.
        AdManager.loadAndShowSplash(mActivity, mWindSplashAD, (ViewGroup) activity.getWindow().getDecorView());
    }

    public void loadAndShow(@NonNull ViewGroup viewGroup) {
        LogTagPrinter.printWithPid(LogBuilder.of("___"), "___HJAdsSdkSplash_loadAndShow1", "HJ######TAG");
        if (!checkInit()) return;
        AdManager.loadAndShowSplash(mActivity, mWindSplashAD, viewGroup);
    }

    public void showAd(ViewGroup viewGroup) {
        LogTagPrinter.printWithPid(LogBuilder.of("___"), "___HJAdsSdkSplash_showAd", "HJ######TAG");
        if (!checkInit()) return;
        LogBuilder.of("___").append(android.os.Process.myPid()).append("___HJManager_Splash_showSplash").toString();
        // When AdShower reports the container is blocked, the caller gets a load failure with code
        // 9902 and empty message and id, and the ad is not shown.
        if (AdShower.isBlocked(mActivity, viewGroup)) {
            hjOnAdsSdkSplashListener.onSplashAdFailToLoad(HJAdError.parseErr("9902", ""), "");
        } else {
            AdManager.bindActivity(mActivity);
            mWindSplashAD.showAd(viewGroup);
        }
    }


    public void destroy() {
        LogTagPrinter.printWithPid(LogBuilder.of("___"), "___HJAdsSdkSplash_destroy", "HJ######TAG");
        // The field is not cleared, so checkInit still passes after destroy.
        if (mWindSplashAD != null) mWindSplashAD.destroy();
    }

    /**
     * check if mWindSplashAd is ready.
     *
     * @return is ready
     */
    public boolean isReady() {
        // It skips checkInit, so it throws NullPointerException when mWindSplashAD is null.
        return mWindSplashAD.isReady();
    }


    private boolean checkInit() {
        if (mWindSplashAD == null) {
            DebugLog.logDebug("未初始化开屏广告对象");
            return false;
        }
        return true;
    }

}
