/*
 * Holds one interstitial ad that AdManager creates from the constructor's request and listener,
 * along with the placement id and the activity used later. loadAd starts a load, or reports
 * success to the listener at once if the ad is already ready. show then goes through AdManager
 * with the current activity. checkInit makes load and show return early if the constructor
 * produced no ad.
 */
package com.velmetra.openads;

import android.app.Activity;
import android.os.Process;

import com.velmetra.libs.ads.AdManager;
import com.velmetra.libs.ads.InterstitialAdapter;
import com.velmetra.libs.ads.LogTagPrinter;
import com.velmetra.libs.ads2.DebugLog;
import com.velmetra.libs.log.LogBuilder;
import com.velmetra.openads.listener.HJOnAdsSdkInterstitialListener;
import com.velmetra.openads.req.HJInterstitialAdRequest;
import com.quatatix.vivatb.interstitial.WMInterstitialAd;

import java.util.HashMap;

@SuppressWarnings({"unused", "ConstantConditions"})
public class HJAdsSdkInterstitial {

    // Copied from the request once, and passed back in the load-success callback.
    public String placementId;

    public WMInterstitialAd interstitialAd;
    // The constructor's listener. loadAd and show keep using it even after
    // setInterstitialAdListener is called.
    public HJOnAdsSdkInterstitialListener listener;

    public Activity mActivity;

    public HJAdsSdkInterstitial(Activity activity, HJInterstitialAdRequest request, HJOnAdsSdkInterstitialListener listener) {
        LogTagPrinter.printWithPid(LogBuilder.of("___"),"___HJAdsSdkInterstitial", "HJ######TAG");
        mActivity = activity;
        placementId = request.getPlacementId();
        this.listener = listener;
        interstitialAd = AdManager.createInterstitial(activity, request, listener);
    }


    public void destroy() {
        LogTagPrinter.printWithPid(LogBuilder.of("___"), "___HJAdsSdkInterstitial_destroy", "HJ######TAG");
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    public void loadAd() {
        LogTagPrinter.printWithPid(LogBuilder.of("___"), "___HJAdsSdkInterstitial_loadAd", "HJ######TAG");
        if (!checkInit()) {
            return;
        }

        LogBuilder.of("___").append(Process.myPid()).append("___HJManager_Interstitial_loadInterstitial").toString();
        AdManager.bindActivity(mActivity);
        // An ad that is already loaded is not loaded again: the listener gets
        // onInterstitialAdLoadSuccess directly, so callers see the same callback either way.
        if (!interstitialAd.isReady()) {
            DebugLog.logInfo("############### interstitialAd load ###############");
            interstitialAd.loadAd();
        } else {
            listener.onInterstitialAdLoadSuccess(placementId);
        }
    }

    public void setInterstitialAdListener(HJOnAdsSdkInterstitialListener listener) {
        LogTagPrinter.printWithPid(LogBuilder.of("___"), "___HJAdsSdkInterstitial_setInterstitialAdListener", "HJ######TAG");
        if (interstitialAd != null) {
            // Wraps the new listener and the ad in an InterstitialAdapter. The listener field is
            // not changed.
            interstitialAd.setInterstitialAdListener(new InterstitialAdapter(listener, interstitialAd));
        }
    }

    public void show(HashMap mapData) {
        LogTagPrinter.printWithPid(LogBuilder.of("___"), "___HJAdsSdkInterstitial_show1", "HJ######TAG");
        if (!checkInit()) {
            return;
        }

        // Uses the activity from the constructor or from the most recent show(Activity, ...) call.
        AdManager.showInterstitial(interstitialAd, mActivity, mapData, listener);
    }

    public void show(Activity activity, HashMap mapData) {
        LogTagPrinter.printWithPid(LogBuilder.of("___"), "___HJAdsSdkInterstitial_show2", "HJ######TAG");
        if (!checkInit()) {
            return;
        }
        // Replaces the stored activity, so later loadAd and show(HashMap) calls use this one.
        mActivity = activity;
        AdManager.showInterstitial(interstitialAd, activity, mapData, listener);
    }

    public boolean isReady() {
        return interstitialAd.isReady();
    }

    private boolean checkInit() {
        if (interstitialAd == null) {
            DebugLog.logDebug("未初始化插屏广告对象");
            return false;
        }
        return true;
    }
}
