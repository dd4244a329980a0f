package com.velmetra.libs.ads;

import android.app.Activity;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.interstitial.WMInterstitialAd;
import com.quatatix.vivatb.interstitial.WMInterstitialAdListener;
import com.quatatix.vivatb.interstitial.WMInterstitialAdRequest;
import com.quatatix.vivatb.models.AdInfo;
import com.velmetra.libs.ads2.DebugLog;
import com.velmetra.libs.ads2.IdNormalizer;
import com.velmetra.openads.domain.HJPrevDto;

import java.lang.ref.WeakReference;

/**
 * Process-wide holder of the facade: the activity ads are bound to, and the interstitial started
 * ahead of time by showPrevious.
 */
public class AdHolder {

    private static final AdHolder INSTANCE = new AdHolder();

    /**
     * Held weakly, so this process-wide holder does not keep a finished activity in memory.
     */
    private WeakReference<Activity> activityRef;
    private WMInterstitialAd previousAd;

    public static AdHolder getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        activityRef = activity == null ? null : new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    /**
     * Loads the interstitial of prev and shows it on the activity as soon as it is ready; it is
     * destroyed after it closes or fails. A previous one still loading is replaced.
     */
    public void showPrevious(HJPrevDto prev, final Activity activity) {
        // Without a strategy or an activity nothing happens, and any earlier previous ad is left
        // as it is.
        if (prev == null || activity == null) return;
        // Only one previous ad at a time: the old one is destroyed before its reference is
        // overwritten.
        if (previousAd != null) previousAd.destroy();
        final WMInterstitialAd ad = new WMInterstitialAd(activity,
                new WMInterstitialAdRequest(IdNormalizer.normalizeId(prev.getPlacementId()), prev.getUserId(), null));
        // Assigned before loadAd, so a release coming from any callback finds this ad here.
        previousAd = ad;
        ad.setInterstitialAdListener(new WMInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                // The ad is shown on the activity passed in here, not on the bound one.
                ad.show(activity, null);
            }

            @Override
            public void onInterstitialAdLoadError(WindMillError error, String placementId) {
                DebugLog.logWarning("previous ad load error: " + error.getMessage());
                release(ad);
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdPlayError(WindMillError error, String placementId) {
                release(ad);
            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {
                release(ad);
            }
        });
        ad.loadAd();
    }

    private void release(WMInterstitialAd ad) {
        ad.destroy();
        // The field is cleared only if it still names this ad, so a late callback from a replaced
        // ad keeps its successor.
        if (previousAd == ad) previousAd = null;
    }
}
