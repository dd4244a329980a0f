package com.allarix.oms.app.mm.mh;

import android.app.Activity;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.allarix.oms.app.mm.mh.ui.bwad.hj.HjAdManagerHolder;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.common.AdnInitializer;
import com.quatatix.vivatb.common.PrivacyChecker;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.natives.WMNativeAd;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRequest;
import com.velmetra.openads.HJAdsSdkBanner;
import com.velmetra.openads.HJAdsSdkInterstitial;
import com.velmetra.openads.HJAdsSdkReward;
import com.velmetra.openads.HJAdsSdkSplash;
import com.velmetra.openads.HJRewardVerify;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkBannerListener;
import com.velmetra.openads.listener.HJOnAdsSdkInterstitialListener;
import com.velmetra.openads.listener.HJOnAdsSdkRewardListener;
import com.velmetra.openads.listener.HJOnAdsSdkSplashListener;
import com.velmetra.openads.req.HJBannerAdRequest;
import com.velmetra.openads.req.HJInterstitialAdRequest;
import com.velmetra.openads.req.HJRewardAdRequest;
import com.velmetra.openads.req.HJSplashAdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad stack as the app starts it (HjAdManagerHolder.init -> HJAdsSdk -> WindMillAd), with the
 * mediation's servers (mediation-config.json) and the Octopus network (placeholder ads) stood in
 * for: each format loads from the served strategy, shows, and its click and close reach the caller.
 */
public class MediationTest extends BackendTest {

    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;

    @Before
    public void initAds() {
        // An installed app is signed; the mediation sends the signature's digest with each request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};

        HjAdManagerHolder.init(RuntimeEnvironment.getApplication(), new HjAdManagerHolder.InitCallback() {
            @Override
            public void onSuccess() {
                events.add("init");
            }

            @Override
            public void onFail(int errorCode, String message) {
                events.add("init fail " + message);
            }
        });
        assertEquals(List.of("init"), events);
        events.clear();
        // Loads are refused until the region answer (outside the EEA) is in.
        waitFor(PrivacyChecker::canCollectPersonalInformation);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void clearSettings() {
        System.clearProperty("octopus.nofill");
        System.clearProperty("octopus.price.oct-reward-2");
    }

    private void waitForEvent(String event) {
        try {
            waitFor(() -> events.contains(event));
        } catch (AssertionError e) {
            throw new AssertionError("no " + event + " in " + events);
        }
    }

    private static void idle(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The placeholder ad's view with this word in it, under root. */
    private static TextView word(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = word(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View screen() {
        return activity.getWindow().getDecorView();
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("Octopus").stream().anyMatch(item -> item.msg.startsWith(text));
    }

    @Test
    public void startPullsTheConfigAndTheFirstLoadStartsOctopusThroughItsProxy() {
        waitFor(() -> mediation.received("/w/config") > 0);
        interstitial("wm-interstitial-1").loadAd();
        waitForEvent("loaded");
        WMCustomAdapterProxy proxy = AdnInitializer.getInstance().getAdapterProxy(41);
        assertEquals("com.quatatix.octopus.OctopusAdapterProxy", proxy.getClass().getName());
        assertEquals(0, proxy.getInitStatus());
    }

    private HJAdsSdkSplash splash(String placementId, FrameLayout container) {
        HJAdsSdkSplash[] splash = new HJAdsSdkSplash[1];
        splash[0] = new HJAdsSdkSplash(activity, new HJSplashAdRequest(placementId, "u1", new HashMap<>()), new HJOnAdsSdkSplashListener() {
            @Override
            public void onSplashAdSuccessLoad(String placementId) {
                events.add("loaded");
                splash[0].showAd(container);
            }

            @Override
            public void onSplashAdFailToLoad(HJAdError error, String placementId) {
                events.add("error " + error);
            }

            @Override
            public void onSplashAdSuccessPresent() {
                events.add("shown");
            }

            @Override
            public void onSplashAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onSplashClosed() {
                events.add("closed");
            }
        });
        return splash[0];
    }

    @Test
    public void splashShowsInTheContainerAndClickAndSkipReachTheCaller() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash("wm-splash-1", container).loadAdOnly();
        waitForEvent("shown");
        word(container, "AD").performClick();
        word(container, "X").performClick();
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
        assertNull(word(container, "AD"));
    }

    private HJAdsSdkReward reward() {
        return new HJAdsSdkReward(activity, new HJRewardAdRequest("wm-reward-1", "u1", new HashMap<>()), new HJOnAdsSdkRewardListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                events.add("loaded");
            }

            @Override
            public void onVideoAdLoadError(HJAdError error, String placementId) {
                events.add("error " + error);
            }

            @Override
            public void onVideoAdPlayStart() {
                events.add("shown");
            }

            @Override
            public void onVideoAdPlayEnd() {
                events.add("end");
            }

            @Override
            public void onVideoAdPlayError(HJAdError error, String placementId) {
                events.add("play error " + error);
            }

            @Override
            public void onVideoAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onVideoAdClosed() {
                events.add("closed");
            }

            @Override
            public void onVideoRewarded(String transId, HJRewardVerify verify) {
                events.add("rewarded");
            }
        });
    }

    @Test
    public void rewardVideoPlaysRewardsAndCloses() {
        HJAdsSdkReward reward = reward();
        reward.loadAd();
        waitForEvent("loaded");
        reward.show(activity, new HashMap<>());
        waitForEvent("shown");
        word(screen(), "AD").performClick();
        idle(5000);
        waitForEvent("rewarded");
        word(screen(), "X").performClick();
        waitForEvent("closed");
        assertTrue(events.toString(), events.indexOf("clicked") < events.indexOf("rewarded"));
        assertNull(word(screen(), "AD"));
    }

    private HJAdsSdkInterstitial interstitial(String placementId) {
        return new HJAdsSdkInterstitial(activity, new HJInterstitialAdRequest(placementId, "u1", new HashMap<>()), new HJOnAdsSdkInterstitialListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                events.add("loaded");
            }

            @Override
            public void onInterstitialAdLoadError(HJAdError error, String placementId) {
                events.add("error");
            }

            @Override
            public void onInterstitialAdPlayStart() {
                events.add("shown");
            }

            @Override
            public void onInterstitialAdPlayEnd() {
                events.add("end");
            }

            @Override
            public void onInterstitialAdPlayError(HJAdError error, String placementId) {
                events.add("play error " + error);
            }

            @Override
            public void onInterstitialAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onInterstitialAdClosed() {
                events.add("closed");
            }
        });
    }

    @Test
    public void interstitialShowsOverTheActivityAndClickAndCloseReachTheCaller() {
        HJAdsSdkInterstitial interstitial = interstitial("wm-interstitial-1");
        interstitial.loadAd();
        waitForEvent("loaded");
        interstitial.show(activity, new HashMap<>());
        waitForEvent("shown");
        word(screen(), "AD").performClick();
        word(screen(), "X").performClick();
        waitForEvent("closed");
        assertTrue(events.toString(), events.containsAll(List.of("loaded", "shown", "clicked", "closed")));
    }

    @Test
    public void loadFailingOnEveryChannelReachesTheErrorListener() {
        System.setProperty("octopus.nofill", "*");
        interstitial("wm-interstitial-1").loadAd();
        waitForEvent("error");
        assertFalse(events.contains("loaded"));
    }

    private HJAdsSdkBanner banner() {
        return new HJAdsSdkBanner(activity, new HJOnAdsSdkBannerListener() {
            @Override
            public void onAdLoadSuccess(String placementId) {
                events.add("loaded");
            }

            @Override
            public void onAdShown() {
                events.add("shown");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onAdLoadError(HJAdError error, String placementId) {
                events.add("error " + error);
            }

            @Override
            public void onAdAutoRefreshed() {
            }

            @Override
            public void onAdAutoRefreshFail(HJAdError error, String placementId) {
            }
        });
    }

    @Test
    public void bannerShowsInTheContainerAndClickAndCloseReachTheCaller() {
        HJAdsSdkBanner banner = banner();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        banner.loadAd(new HJBannerAdRequest("wm-banner-1", "u1", new HashMap<>()));
        waitForEvent("loaded");
        banner.showAd(container);
        waitForEvent("shown");
        word(container, "AD").performClick();
        word(container, "X").performClick();
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
    }

    @Test
    public void nativeAdLoadsFromAGroupedStrategyAndItsViewsReportClickAndClose() {
        WMNativeAd nativeAd = new WMNativeAd(activity, new WMNativeAdRequest("wm-native-1", "u1", 1, new HashMap<>()));
        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onError(WindMillError error, String placementId) {
                events.add("error " + error);
            }

            @Override
            public void onFeedAdLoad(String placementId) {
                events.add("loaded");
            }
        });
        waitForEvent("loaded");
        WMNativeAdData ad = nativeAd.getNativeADDataList().get(0);
        ad.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo adInfo) {
                events.add("shown");
            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                events.add("clicked");
            }

            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float width, float height) {
                events.add("rendered");
            }

            @Override
            public void onADError(AdInfo adInfo, WindMillError error) {
                events.add("show error " + error);
            }
        });
        ad.setDislikeInteractionCallback(activity, new WMNativeAdData.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                events.add("closed");
            }

            @Override
            public void onCancel() {
            }
        });
        assertTrue(ad.isExpressAd());
        ad.render();
        FrameLayout feed = new FrameLayout(activity);
        feed.addView(ad.getExpressAdView());
        activity.setContentView(feed);
        waitForEvent("shown");
        word(feed, "AD").performClick();
        word(feed, "X").performClick();
        assertEquals(List.of("loaded", "rendered", "shown", "clicked", "closed"), events);
    }

    @Test
    public void nativeAdsShowInTheSplashAndBannerTemplates() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash("wm-splash-tpl-1", container).loadAdOnly();
        waitForEvent("shown");
        container.findViewById(R.id.tobid_splash_cta_bt).performClick();
        container.findViewById(R.id.tobid_splash_skip_text).performClick();
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);

        events.clear();
        HJAdsSdkBanner banner = banner();
        banner.loadAd(new HJBannerAdRequest("wm-banner-tpl-1", "u1", new HashMap<>()));
        waitForEvent("loaded");
        banner.showAd(container);
        waitForEvent("shown");
        container.findViewById(R.id.tobid_banner_cta_bt).performClick();
        container.findViewById(R.id.tobid_banner_close_image).performClick();
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
    }

    @Test
    public void waterfallTriesTheHigherPriceFirstAndFallsToTheNext() {
        interstitial("wm-waterfall-1").loadAd();
        waitForEvent("loaded");
        assertTrue(logged("fill oct-wf-high"));
        assertFalse(logged("fill oct-wf-low"));

        System.setProperty("octopus.nofill", "oct-wf-high");
        ShadowLog.clear();
        events.clear();
        interstitial("wm-waterfall-1").loadAd();
        waitForEvent("loaded");
        List<String> loads = new ArrayList<>();
        ShadowLog.getLogsForTag("Octopus").forEach(item -> loads.add(item.msg));
        assertEquals(List.of("no fill oct-wf-high", "fill oct-wf-low"), loads);
    }

    @Test
    public void sequentialBatchedAndGroupedStrategiesEachLoad() {
        interstitial("wm-interstitial-1").loadAd();
        reward().loadAd();
        new WMNativeAd(activity, new WMNativeAdRequest("wm-native-1", "u1", 1, new HashMap<>())).loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onError(WindMillError error, String placementId) {
                events.add("error " + error);
            }

            @Override
            public void onFeedAdLoad(String placementId) {
                events.add("loaded");
            }
        });
        waitFor(() -> events.size() == 3);
        assertEquals(List.of("loaded", "loaded", "loaded"), events);
    }

    @Test
    public void clientBiddingShowsTheWinnerAndTellsTheLoser() {
        // oct-reward-2 bids on the device against oct-reward-1's waterfall price of 500.
        HJAdsSdkReward reward = reward();
        reward.loadAd();
        waitForEvent("loaded");
        reward.show(activity, new HashMap<>());
        waitForEvent("shown");
        waitFor(() -> logged("loss notice oct-reward-2"));

        System.setProperty("octopus.price.oct-reward-2", "900");
        events.clear();
        HJAdsSdkReward higher = reward();
        higher.loadAd();
        waitForEvent("loaded");
        higher.show(activity, new HashMap<>());
        waitForEvent("shown");
        waitFor(() -> logged("win notice oct-reward-2"));
    }
}
