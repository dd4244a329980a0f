package com.velmetra.libs.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.quatatix.vivatb.WMAdnInitConfig;
import com.quatatix.vivatb.WMNetworkConfig;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.banner.WMBannerAdListener;
import com.quatatix.vivatb.banner.WMBannerView;
import com.quatatix.vivatb.common.AdnInitializer;
import com.quatatix.vivatb.interstitial.WMInterstitialAd;
import com.quatatix.vivatb.interstitial.WMInterstitialAdRequest;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.reward.WMRewardAd;
import com.quatatix.vivatb.reward.WMRewardAdRequest;
import com.quatatix.vivatb.splash.IWMSplashEyeAd;
import com.quatatix.vivatb.splash.WMSplashAd;
import com.quatatix.vivatb.splash.WMSplashAdListener;
import com.quatatix.vivatb.splash.WMSplashAdRequest;
import com.velmetra.libs.ads2.DebugLog;
import com.velmetra.libs.ads2.IdNormalizer;
import com.velmetra.openads.HJAdsSdkSplash;
import com.velmetra.openads.HJReward;
import com.velmetra.openads.constant.HJConstants;
import com.velmetra.openads.domain.HJAdDto;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkBannerListener;
import com.velmetra.openads.listener.HJOnAdsSdkInterstitialListener;
import com.velmetra.openads.listener.HJOnAdsSdkSplashListener;
import com.velmetra.openads.req.HJInterstitialAdRequest;
import com.velmetra.openads.req.HJRewardAdRequest;
import com.velmetra.openads.req.HJSplashAdRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the mediation's ad objects for the HJ facade and turns their events into the HJ
 * listeners' (errors as "9902").
 */
public class AdManager {

    /**
     * Network inits in force before initSdksNew switched to another app; initSdksOld goes back to
     * them.
     */
    private static List<WMNetworkConfig.WMAdnInit> savedAdnInits;

    /**
     * AdHolder keeps the activity weakly; each show call binds it again.
     */
    public static void bindActivity(Activity activity) {
        AdHolder.getInstance().setActivity(activity);
    }

    /**
     * Every event is passed on when a listener is given. Errors keep only their message, with
     * "9902" as the code.
     */
    public static WMBannerView createBanner(Activity activity, final HJOnAdsSdkBannerListener listener) {
        WMBannerView bannerView = new WMBannerView(activity);
        bannerView.setAdListener(new WMBannerAdListener() {
            @Override
            public void onAdLoadSuccess(String placementId) {
                if (listener != null) listener.onAdLoadSuccess(placementId);
            }

            @Override
            public void onAdLoadError(WindMillError error, String placementId) {
                if (listener != null) listener.onAdLoadError(HJAdError.parseErr("9902", error.getMessage()), placementId);
            }

            @Override
            public void onAdShown(AdInfo adInfo) {
                if (listener != null) listener.onAdShown();
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                if (listener != null) listener.onAdClicked();
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                if (listener != null) listener.onAdClosed();
            }

            @Override
            public void onAdAutoRefreshed(AdInfo adInfo) {
                if (listener != null) listener.onAdAutoRefreshed();
            }

            @Override
            public void onAdAutoRefreshFail(WindMillError error, String placementId) {
                if (listener != null) listener.onAdAutoRefreshFail(HJAdError.parseErr("9902", error.getMessage()), placementId);
            }
        });
        return bannerView;
    }

    /**
     * The ad's BUSTRANSID comes from the options when the caller put one there.
     */
    public static HJReward createReward(Activity activity, HJRewardAdRequest request, Map<String, Object> options) {
        // The placement id is trimmed. The same options feed the request and the BUSTRANSID lookup
        // below.
        WMRewardAdRequest wmRequest = new WMRewardAdRequest(IdNormalizer.normalizeId(request.getPlacementId()), request.getUserId(), options);
        HJReward reward = new HJReward();
        reward.setRewardVideoAd(new WMRewardAd(activity, wmRequest));
        // A missing key or null value leaves the uuid unset. Any other value is stored as
        // String.valueOf of it, e.g. 123 becomes "123".
        if (options != null && options.get(HJConstants.BUSTRANSID_KEY) != null) {
            reward.setUuid(String.valueOf(options.get(HJConstants.BUSTRANSID_KEY)));
        }
        return reward;
    }

    @SuppressWarnings("unchecked")
    public static void showReward(Activity activity, HJReward reward, HashMap options) {
        // Bound before show, so AdHolder holds the activity playing the ad.
        bindActivity(activity);
        reward.getRewardVideoAd().show(activity, options);
    }

    public static WMInterstitialAd createInterstitial(Activity activity, HJInterstitialAdRequest request, HJOnAdsSdkInterstitialListener listener) {
        WMInterstitialAd ad = new WMInterstitialAd(activity, new WMInterstitialAdRequest(
                IdNormalizer.normalizeId(request.getPlacementId()), request.getUserId(), request.getOptions()));
        // The adapter keeps the ad so it can destroy it after a close or a play error.
        ad.setInterstitialAdListener(new InterstitialAdapter(listener, ad));
        return ad;
    }

    /**
     * A not ready ad is reported to the listener as a play error.
     */
    @SuppressWarnings("unchecked")
    public static void showInterstitial(WMInterstitialAd ad, Activity activity, HashMap options, HJOnAdsSdkInterstitialListener listener) {
        // Checked before binding, so an ad that is not ready leaves the bound activity unchanged.
        if (!ad.isReady()) {
            if (listener != null) listener.onInterstitialAdPlayError(HJAdError.parseErr("9902", "ad not ready"), ad.getRequest().getPlacementId());
            return;
        }
        bindActivity(activity);
        ad.show(activity, options);
    }

    /**
     * Present failures also go to onSplashAdFailToLoad, with "9902" as the code.
     */
    public static WMSplashAd createSplash(final HJAdsSdkSplash owner, Activity activity, HJSplashAdRequest request, final HJOnAdsSdkSplashListener listener) {
        WMSplashAdRequest wmRequest = new WMSplashAdRequest(IdNormalizer.normalizeId(request.getPlacementId()), request.getUserId(), request.getOptions());
        return new WMSplashAd(activity, wmRequest, new WMSplashAdListener() {
            @Override
            public void onSplashAdSuccessLoad(String placementId) {
                if (listener != null) listener.onSplashAdSuccessLoad(placementId);
            }

            @Override
            public void onSplashAdFailToLoad(WindMillError error, String placementId) {
                if (listener != null) listener.onSplashAdFailToLoad(HJAdError.parseErr("9902", error.getMessage()), placementId);
            }

            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) {
                if (listener != null) listener.onSplashAdSuccessPresent();
            }

            @Override
            public void onSplashAdFailToPresent(WindMillError error, String placementId) {
                if (listener != null) listener.onSplashAdFailToLoad(HJAdError.parseErr("9902", error.getMessage()), placementId);
            }

            @Override
            public void onSplashAdClicked(AdInfo adInfo) {
                if (listener != null) listener.onSplashAdClicked();
            }

            @Override
            public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd splashEyeAd) {
                // The listener hears the close before owner.destroy(); the destroy runs even
                // without a listener.
                if (listener != null) listener.onSplashClosed();
                owner.destroy();
            }
        });
    }

    public static void loadAndShowSplash(Activity activity, WMSplashAd splashAd, ViewGroup container) {
        // Binds first, so the activity is current while the splash loads and shows in the
        // container.
        bindActivity(activity);
        splashAd.loadAdAndShow(container);
    }

    /**
     * Re-initializes the networks named in the strategy's third-party info (network id to app id)
     * with the new app's ids, keeping the current inits for initSdksOld.
     */
    public static void initSdksNew(Activity activity, HJAdDto dto) {
        if (activity == null || dto.getThirdPlatInfo() == null) return;
        // Saved only when nothing is saved yet. Two switches in a row therefore keep the inits
        // from before the first.
        if (savedAdnInits == null) {
            // A copy, so later changes to the initializer's list leave the saved one as it is.
            savedAdnInits = new ArrayList<>(AdnInitializer.getInstance().getAdnInitList());
        }
        List<WMNetworkConfig.WMAdnInit> inits = new ArrayList<>();
        for (Map.Entry<String, String> entry : dto.getThirdPlatInfo().entrySet()) {
            try {
                // Each entry becomes one network init: the key parsed as an integer network id,
                // the value as the app id.
                inits.add(new WMAdnInitConfig(Integer.valueOf(entry.getKey()), entry.getValue(), ""));
            } catch (NumberFormatException e) {
                DebugLog.logWarning("bad network id " + entry.getKey());
            }
        }
        // Runs even when every key was skipped, then with an empty list.
        AdnInitializer.getInstance().init(activity.getApplicationContext(), inits);
    }

    /**
     * Goes back to the network inits in force before initSdksNew; nothing to do if it never ran.
     */
    public static void initSdksOld(Activity activity, HJAdDto dto) {
        // With nothing saved there is nothing to go back to; dto is not read.
        if (activity == null || savedAdnInits == null) return;
        AdnInitializer.getInstance().init(activity.getApplicationContext(), savedAdnInits);
        // Cleared, so the next initSdksNew saves the inits in force at that time.
        savedAdnInits = null;
    }
}
