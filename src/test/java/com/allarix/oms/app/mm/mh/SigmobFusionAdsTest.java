package com.allarix.oms.app.mm.mh;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.ui.bwad.hj.HjAdManagerHolder;
import com.quatatix.vivasg.WindAds;
import com.quatatix.vivask.AppActivityHolder;
import com.quatatix.vivask.base.common.AdActivity;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.common.PrivacyChecker;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.natives.WMNativeAd;
import com.quatatix.vivatb.natives.WMNativeAdContainer;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRender;
import com.quatatix.vivatb.natives.WMNativeAdRequest;
import com.quatatix.vivatb.widget.InterstitialView_4102001;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
 * The Sigmob family (com.quatatix.sigmob over the Sigmob-like SDK stand-in, its full-screen ads on
 * vivask's ad page) and the custom channels com.hj.sig and com.hj.bz (over the fusion SDK
 * stand-in), each loaded through the app's ad layer from the mediation stand-in's strategy.
 */
public class SigmobFusionAdsTest extends BackendTest {

    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;

    @Before
    public void initAds() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        HjAdManagerHolder.init(RuntimeEnvironment.getApplication(), new HjAdManagerHolder.InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int errorCode, String message) {
                events.add("init fail " + message);
            }
        });
        waitFor(PrivacyChecker::canCollectPersonalInformation);
        // A process has one Application; Robolectric makes one a test, and the network SDK,
        // started once a process, opens its ad page from the one it was started with.
        AppActivityHolder.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void clearSettings() {
        for (String setting : new String[]{"sigmob.nofill", "octopus.nofill", "sigmob.price.sig-bidding-1", "fusion.nofill"}) {
            System.clearProperty(setting);
        }
    }

    private void waitForEvent(String event) {
        try {
            waitFor(() -> events.contains(event));
        } catch (AssertionError e) {
            throw new AssertionError("no " + event + " in " + events);
        }
    }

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

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(text));
    }

    /** The ad page the network SDK started, opened as the system would. */
    private View adPage() {
        Intent[] started = new Intent[1];
        try {
            waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no ad page started: " + events);
        }
        Intent intent = started[0];
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get().getWindow().getDecorView();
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
                events.add("error");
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

    private HJAdsSdkReward reward(String placementId) {
        return new HJAdsSdkReward(activity, new HJRewardAdRequest(placementId, "u1", new HashMap<>()), new HJOnAdsSdkRewardListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                events.add("loaded");
            }

            @Override
            public void onVideoAdLoadError(HJAdError error, String placementId) {
                events.add("error");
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

    /** Loads and shows a reward video on the ad page; five seconds on screen earn the reward. */
    private void playRewardOnAdPage(String placementId) {
        HJAdsSdkReward reward = reward(placementId);
        reward.loadAd();
        waitForEvent("loaded");
        reward.show(activity, new HashMap<>());
        View page = adPage();
        waitForEvent("shown");
        word(page, "AD").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        waitForEvent("rewarded");
        word(page, "X").performClick();
        waitForEvent("closed");
        assertTrue(events.toString(), events.indexOf("clicked") < events.indexOf("rewarded"));
    }

    @Test
    public void sigmobSplashStartsItsSdkFromTheConfigServerAndShowsInTheContainer() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash("wm-sig-splash-1", container).loadAdOnly();
        waitForEvent("shown");
        assertTrue(mediation.received("/s/config") > 0);
        word(container, "AD").performClick();
        word(container, "X").performClick();
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
        assertNull(word(container, "AD"));
    }

    @Test
    public void sigmobRewardVideoPlaysOnTheAdPageAndRewards() {
        playRewardOnAdPage("wm-sig-reward-1");
    }

    @Test
    public void sigmobNewInterstitialShowsOnTheAdPage() {
        HJAdsSdkInterstitial interstitial = interstitial("wm-sig-interstitial-1");
        interstitial.loadAd();
        waitForEvent("loaded");
        interstitial.show(activity, new HashMap<>());
        View page = adPage();
        waitForEvent("shown");
        word(page, "AD").performClick();
        word(page, "X").performClick();
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
    }

    @Test
    public void sigmobNativeAdBindsToTheAppsViewsAndReportsExposureAndClick() {
        WMNativeAd nativeAd = new WMNativeAd(activity, new WMNativeAdRequest("wm-sig-native-1", "u1", 1, new HashMap<>()));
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
            }

            @Override
            public void onADError(AdInfo adInfo, WindMillError error) {
                events.add("show error " + error);
            }
        });
        WMNativeAdContainer container = new WMNativeAdContainer(activity);
        activity.setContentView(container);
        ad.connectAdToView(activity, container, new WMNativeAdRender() {
            @Override
            public View createView(android.content.Context context, int viewType) {
                FrameLayout view = new FrameLayout(context);
                TextView cta = new TextView(context);
                view.addView(cta);
                return view;
            }

            @Override
            public void renderAdView(View view, WMNativeAdData data) {
                TextView cta = (TextView) ((ViewGroup) view).getChildAt(0);
                cta.setText(data.getCTAText());
                data.bindViewForInteraction(view.getContext(), view, List.of(cta), null, null);
            }
        });
        waitForEvent("shown");
        word(container, "Open").performClick();
        assertEquals(List.of("loaded", "shown", "clicked"), events);
    }

    @Test
    public void sigmobNativeSourcesShowInTheSplashInterstitialAndBannerTemplates() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash("wm-sig-splash-tpl-1", container).loadAdOnly();
        waitForEvent("shown");
        container.findViewById(R.id.tobid_splash_cta_bt).performClick();
        container.findViewById(R.id.tobid_splash_skip_text).performClick();
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);

        events.clear();
        HJAdsSdkInterstitial interstitial = interstitial("wm-sig-interstitial-tpl-1");
        interstitial.loadAd();
        waitForEvent("loaded");
        interstitial.show(activity, new HashMap<>());
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<InterstitialView_4102001> page = Robolectric.buildActivity(InterstitialView_4102001.class, started[0]).setup();
        waitForEvent("shown");
        page.get().findViewById(R.id.tobid_interstitial_cta_bt).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        page.get().findViewById(R.id.tobid_interstitial_skip_ll).performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);

        events.clear();
        HJAdsSdkBanner banner = new HJAdsSdkBanner(activity, new HJOnAdsSdkBannerListener() {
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
                events.add("error");
            }

            @Override
            public void onAdAutoRefreshed() {
            }

            @Override
            public void onAdAutoRefreshFail(HJAdError error, String placementId) {
            }
        });
        banner.loadAd(new HJBannerAdRequest("wm-sig-banner-tpl-1", "u1", new HashMap<>()));
        waitForEvent("loaded");
        banner.showAd(container);
        waitForEvent("shown");
        container.findViewById(R.id.tobid_banner_cta_bt).performClick();
        container.findViewById(R.id.tobid_banner_close_image).performClick();
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
    }

    @Test
    public void sigmobClientBidHearsItLostToOctopusOrWon() {
        // sig-bidding-1 bids on the device (100 by default) against Octopus' waterfall price of 500.
        HJAdsSdkReward reward = reward("wm-sig-bidding-1");
        reward.loadAd();
        waitForEvent("loaded");
        reward.show(activity, new HashMap<>());
        waitForEvent("shown");
        waitFor(() -> logged("Sigmob", "loss notice sig-bidding-1"));

        System.setProperty("sigmob.price.sig-bidding-1", "900");
        events.clear();
        HJAdsSdkReward higher = reward("wm-sig-bidding-1");
        higher.loadAd();
        waitForEvent("loaded");
        higher.show(activity, new HashMap<>());
        adPage();
        waitForEvent("shown");
        waitFor(() -> logged("Sigmob", "win notice sig-bidding-1"));
    }

    @Test
    public void sigmobNoFillFallsToOctopusAndNoFillAnywhereReachesTheErrorListener() {
        System.setProperty("sigmob.nofill", "sig-wf-high");
        interstitial("wm-sig-waterfall-1").loadAd();
        waitForEvent("loaded");
        assertTrue(logged("Sigmob", "no fill sig-wf-high"));
        assertTrue(logged("Octopus", "fill oct-sig-wf-low"));

        System.setProperty("octopus.nofill", "*");
        events.clear();
        interstitial("wm-sig-waterfall-1").loadAd();
        waitForEvent("error");
        assertFalse(events.contains("loaded"));
    }

    @Test
    public void customSigChannelStartsWindAdsWithItsOwnAppIdAndRewards() {
        playRewardOnAdPage("wm-hjsig-reward-1");
        assertEquals("hjsig-app-1", WindAds.sharedAds().getAppId());
    }

    @Test
    public void customSigChannelShowsTheNewInterstitial() {
        HJAdsSdkInterstitial interstitial = interstitial("wm-hjsig-interstitial-1");
        interstitial.loadAd();
        waitForEvent("loaded");
        interstitial.show(activity, new HashMap<>());
        View page = adPage();
        waitForEvent("shown");
        word(page, "X").performClick();
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "closed"), events);
    }

    @Test
    public void customFusionSplashShowsInTheContainerAndCountsDown() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash("wm-bz-splash-1", container).loadAdOnly();
        waitForEvent("shown");
        word(container, "AD").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
        assertNull(word(container, "AD"));
    }

    @Test
    public void customFusionRewardVideoRewardsAndCloses() {
        HJAdsSdkReward reward = reward("wm-bz-reward-1");
        reward.loadAd();
        waitForEvent("loaded");
        reward.show(activity, new HashMap<>());
        waitForEvent("shown");
        View screen = activity.getWindow().getDecorView();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        waitForEvent("rewarded");
        word(screen, "X").performClick();
        waitForEvent("closed");
        assertNull(word(screen, "AD"));
    }

    @Test
    public void customFusionInterstitialShowsAndANoFillReachesTheErrorListener() {
        HJAdsSdkInterstitial interstitial = interstitial("wm-bz-interstitial-1");
        interstitial.loadAd();
        waitForEvent("loaded");
        interstitial.show(activity, new HashMap<>());
        waitForEvent("shown");
        View screen = activity.getWindow().getDecorView();
        word(screen, "AD").performClick();
        word(screen, "X").performClick();
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);

        System.setProperty("fusion.nofill", "bz-interstitial-1");
        events.clear();
        interstitial("wm-bz-interstitial-1").loadAd();
        waitForEvent("error");
    }
}
