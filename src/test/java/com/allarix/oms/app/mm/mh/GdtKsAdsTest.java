package com.allarix.oms.app.mm.mh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.ui.bwad.hj.HjAdManagerHolder;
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
 * The GDT and Kuaishou networks (stand-in SDKs, placeholder ads "GDT" and "KS") through the app's
 * ad layer (HjAdManagerHolder.init -> HJAdsSdk -> WindMillAd) and the mediation's servers
 * stand-in: each format loads and shows, the waterfall and client bidding pick among Octopus, GDT
 * and Kuaishou, and the custom com.hj strategies load under their own app ids.
 */
public class GdtKsAdsTest extends BackendTest {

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
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        events.clear();
    }

    @After
    public void clearSettings() {
        for (String key : List.of("gdt.nofill", "ks.nofill", "octopus.nofill", "gdt.price.gdt-mix-bid-1", "ks.price.19102")) {
            System.clearProperty(key);
        }
    }

    private void waitForEvent(String event) {
        try {
            waitFor(() -> events.contains(event));
        } catch (AssertionError e) {
            throw new AssertionError("no " + event + " in " + events);
        }
    }

    /** The view under root showing this text. */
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

    /** The placeholder ad's word and its close mark beside it. */
    private static View close(View root, String text) {
        return word((View) word(root, text).getParent(), "X");
    }

    private View screen() {
        return activity.getWindow().getDecorView();
    }

    private static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        ShadowLog.getLogsForTag(tag).forEach(item -> lines.add(item.msg));
        return lines;
    }

    /** The network's fills and no-fills, in order. */
    private static List<String> loads(String tag) {
        List<String> lines = new ArrayList<>();
        logs(tag).stream().filter(line -> line.startsWith("fill ") || line.startsWith("no fill ")).forEach(lines::add);
        return lines;
    }

    private static boolean logged(String tag, String text) {
        return logs(tag).stream().anyMatch(line -> line.startsWith(text));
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
                events.add("play error");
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
            }

            @Override
            public void onInterstitialAdPlayError(HJAdError error, String placementId) {
                events.add("play error");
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
                events.add("error");
            }

            @Override
            public void onAdAutoRefreshed() {
            }

            @Override
            public void onAdAutoRefreshFail(HJAdError error, String placementId) {
            }
        });
    }

    /** Loads and shows a splash, clicks its ad, closes it. */
    private void splashShowsClicksAndCloses(String placementId, String word) {
        events.clear();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash(placementId, container).loadAdOnly();
        waitForEvent("shown");
        word(container, word).performClick();
        close(container, word).performClick();
        waitForEvent("closed");
        assertEquals(placementId, List.of("loaded", "shown", "clicked", "closed"), events);
        assertNull(word(container, word));
    }

    @Test
    public void splashesOfBothNetworksShowAndClose() {
        splashShowsClicksAndCloses("wm-gdt-splash", "GDT");
        splashShowsClicksAndCloses("wm-ks-splash", "KS");
    }

    @Test
    public void nativeAdsOfBothNetworksShowInTheBannerTemplate() {
        for (String placementId : List.of("wm-gdt-native-banner", "wm-ks-banner")) {
            events.clear();
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            HJAdsSdkBanner banner = banner();
            banner.loadAd(new HJBannerAdRequest(placementId, "u1", new HashMap<>()));
            waitForEvent("loaded");
            banner.showAd(container);
            waitForEvent("shown");
            container.findViewById(R.id.tobid_banner_cta_bt).performClick();
            container.findViewById(R.id.tobid_banner_close_image).performClick();
            waitForEvent("closed");
            assertEquals(placementId, List.of("loaded", "shown", "clicked", "closed"), events);
        }
    }

    @Test
    public void nativeAdsOfBothNetworksShowInTheSplashTemplate() {
        for (String placementId : List.of("wm-gdt-native-splash", "wm-ks-native-splash")) {
            events.clear();
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            splash(placementId, container).loadAdOnly();
            waitForEvent("shown");
            container.findViewById(R.id.tobid_splash_cta_bt).performClick();
            container.findViewById(R.id.tobid_splash_skip_text).performClick();
            waitForEvent("closed");
            assertEquals(placementId, List.of("loaded", "shown", "clicked", "closed"), events);
        }
    }

    /** Loads a reward video, shows it, clicks, waits for the reward, closes. */
    private void rewardPaysAndCloses(HJAdsSdkReward reward, String word) {
        events.clear();
        reward.loadAd();
        waitForEvent("loaded");
        reward.show(activity, new HashMap<>());
        waitForEvent("shown");
        word(screen(), word).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        waitForEvent("rewarded");
        close(screen(), word).performClick();
        waitForEvent("closed");
        assertTrue(events.toString(), events.indexOf("clicked") < events.indexOf("rewarded"));
        assertNull(word(screen(), word));
    }

    @Test
    public void rewardVideosOfBothNetworksRewardTheApp() {
        rewardPaysAndCloses(reward("wm-gdt-reward"), "GDT");
        rewardPaysAndCloses(reward("wm-ks-reward"), "KS");
    }

    private void interstitialShowsAndCloses(String placementId, String word) {
        events.clear();
        HJAdsSdkInterstitial interstitial = interstitial(placementId);
        interstitial.loadAd();
        waitForEvent("loaded");
        interstitial.show(activity, new HashMap<>());
        waitForEvent("shown");
        word(screen(), word).performClick();
        close(screen(), word).performClick();
        waitForEvent("closed");
        assertTrue(placementId + " " + events, events.containsAll(List.of("loaded", "shown", "clicked", "closed")));
    }

    @Test
    public void interstitialsOfBothNetworksShowAndClose() {
        interstitialShowsAndCloses("wm-gdt-interstitial", "GDT");
        interstitialShowsAndCloses("wm-ks-interstitial", "KS");
    }

    @Test
    public void nativeAdsOfBothNetworksShowInTheInterstitialTemplate() {
        for (String placementId : List.of("wm-gdt-native-interstitial", "wm-ks-native-interstitial")) {
            events.clear();
            HJAdsSdkInterstitial interstitial = interstitial(placementId);
            interstitial.loadAd();
            waitForEvent("loaded");
            interstitial.show(activity, new HashMap<>());
            Intent started = shadowOf(activity).getNextStartedActivity();
            ActivityController<InterstitialView_4102001> page = Robolectric.buildActivity(InterstitialView_4102001.class, started).setup();
            waitForEvent("shown");
            page.get().findViewById(R.id.tobid_interstitial_cta_bt).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
            page.get().findViewById(R.id.tobid_interstitial_skip_ll).performClick();
            assertTrue(page.get().isFinishing());
            page.pause().stop().destroy();
            waitForEvent("closed");
            assertEquals(placementId, List.of("loaded", "shown", "clicked", "closed"), events);
        }
    }

    @Test
    public void gdtBannerShowsInTheContainerAndClickAndCloseReachTheApp() {
        HJAdsSdkBanner banner = banner();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        banner.loadAd(new HJBannerAdRequest("wm-gdt-banner", "u1", new HashMap<>()));
        waitForEvent("loaded");
        banner.showAd(container);
        waitForEvent("shown");
        word(container, "GDT").performClick();
        close(container, "GDT").performClick();
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
    }

    private WMNativeAdData loadNative(String placementId) {
        WMNativeAd nativeAd = new WMNativeAd(activity, new WMNativeAdRequest(placementId, "u1", 1, new HashMap<>()));
        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onError(WindMillError error, String placementId) {
                events.add("error");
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
                events.add("show error");
            }
        });
        return ad;
    }

    @Test
    public void nativeAdsOfBothNetworksShowAndReportTheirClicks() {
        // Kuaishou express feed ad: its own view.
        WMNativeAdData feed = loadNative("wm-ks-feed");
        assertTrue(feed.isExpressAd());
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(feed.getExpressAdView());
        feed.render();
        waitForEvent("rendered");
        activity.setContentView(frame);
        waitForEvent("shown");
        word(frame, "KS").performClick();
        assertEquals(List.of("loaded", "rendered", "shown", "clicked"), events);

        // Kuaishou draw ad: a full-screen feed view.
        events.clear();
        WMNativeAdData draw = loadNative("wm-ks-draw");
        assertTrue(draw.isNativeDrawAd());
        draw.render();
        FrameLayout page = new FrameLayout(activity);
        page.addView(draw.getExpressAdView());
        activity.setContentView(page);
        waitForEvent("shown");
        word(page, "KS").performClick();
        assertEquals(List.of("loaded", "rendered", "shown", "clicked"), events);

        // GDT self-rendered ad: the app's view, bound into the ad's container.
        events.clear();
        WMNativeAdData ad = loadNative("wm-gdt-native");
        assertFalse(ad.isExpressAd());
        WMNativeAdContainer container = new WMNativeAdContainer(activity);
        ad.connectAdToView(activity, container, new WMNativeAdRender() {
            @Override
            public View createView(Context context, int adPatternType) {
                return new TextView(context);
            }

            @Override
            public void renderAdView(View view, WMNativeAdData data) {
                ((TextView) view).setText(data.getTitle());
                data.bindViewForInteraction(activity, view, List.of(view), new ArrayList<>(), null);
            }
        });
        activity.setContentView(container);
        waitForEvent("shown");
        word(container, "GDT ad").performClick();
        assertEquals(List.of("loaded", "shown", "clicked"), events);
    }

    @Test
    public void waterfallTakesTheHighestPriceFirstAndMovesOnAfterANoFill() {
        interstitial("wm-mix-waterfall").loadAd();
        waitForEvent("loaded");
        assertEquals(List.of("fill gdt-mix-1"), loads("GDT"));
        assertTrue(loads("Kuaishou").isEmpty());

        System.setProperty("gdt.nofill", "gdt-mix-1");
        ShadowLog.clear();
        events.clear();
        interstitial("wm-mix-waterfall").loadAd();
        waitForEvent("loaded");
        assertEquals(List.of("no fill gdt-mix-1"), loads("GDT"));
        assertEquals(List.of("fill 19101"), loads("Kuaishou"));
        assertTrue(loads("Octopus").isEmpty());

        System.setProperty("ks.nofill", "*");
        System.setProperty("octopus.nofill", "*");
        events.clear();
        interstitial("wm-mix-waterfall").loadAd();
        waitForEvent("error");
        assertFalse(events.contains("loaded"));
    }

    @Test
    public void clientBiddingShowsTheHighestBidAndTellsTheOthers() {
        // GDT bids 900 and Kuaishou 400 on the device against Octopus's waterfall price of 300.
        System.setProperty("gdt.price.gdt-mix-bid-1", "900");
        System.setProperty("ks.price.19102", "400");
        HJAdsSdkReward reward = reward("wm-mix-bidding");
        reward.loadAd();
        waitForEvent("loaded");
        reward.show(activity, new HashMap<>());
        waitForEvent("shown");
        assertTrue(word(screen(), "GDT") != null);
        waitFor(() -> logged("GDT", "win notice gdt-mix-bid-1"));
        waitFor(() -> logged("Kuaishou", "loss notice 19102"));
    }

    @Test
    public void customStrategiesLoadUnderTheirOwnAppIds() {
        // The custom GDT reward starts the SDK under custom_info's app id before it loads.
        rewardPaysAndCloses(reward("wm-hj-gdt-reward"), "GDT");
        assertTrue(logs("GDT").toString(), logs("GDT").contains("init hj-gdt-app"));
        interstitialShowsAndCloses("wm-hj-gdt-interstitial", "GDT");

        splashShowsClicksAndCloses("wm-hj-ks-splash", "KS");
        assertTrue(logs("Kuaishou").toString(), logs("Kuaishou").contains("init 9101"));
        interstitialShowsAndCloses("wm-hj-ks-interstitial", "KS");
        rewardPaysAndCloses(reward("wm-hj-ks-reward"), "KS");

        // The second Kuaishou custom channel switches the SDK to its own app id.
        ShadowLog.clear();
        splashShowsClicksAndCloses("wm-hj-ksc-splash", "KS");
        rewardPaysAndCloses(reward("wm-hj-ksc-reward"), "KS");
        assertTrue(logs("Kuaishou").toString(), logs("Kuaishou").contains("init 9201"));
    }
}
