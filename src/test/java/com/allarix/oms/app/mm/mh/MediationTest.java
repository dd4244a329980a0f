/*
 * Exercises the app's ad formats end to end under Robolectric. A local server serves the mediation
 * config, and each load runs through the mediation layer down to an ad network whose views carry
 * AD and X texts for click and close. Callbacks are recorded by name in the base class's events
 * list, and tests wait for those names and then compare the list's order. System properties set
 * the network's fill and prices and are cleared after each test. Its log lines, read back through
 * ShadowLog, show which placements were tried.
 */
package com.allarix.oms.app.mm.mh;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.allarix.oms.app.mm.mh.ui.bwad.hj.HjAdManagerHolder;
import com.quatatix.vivatb.banner.WMBannerView;
import com.quatatix.vivatb.common.AdnInitializer;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.quatatix.vivatb.natives.WMNativeAd;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRequest;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.velmetra.openads.HJAdsSdkBanner;
import com.velmetra.openads.HJAdsSdkInterstitial;
import com.velmetra.openads.HJAdsSdkReward;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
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
public class MediationTest extends AdsTest {

    @After
    public void clearSettings() {
        // System properties outlive a test within the same JVM. The no-fill and price overrides
        // are cleared here so they do not carry into the next test.
        clearProperties("octopus.nofill", "octopus.price.oct-reward-2");
    }

    private static boolean logged(String text) {
        // Checks the lines logged under the network's tag for this text.
        return logged("Octopus", text);
    }

    @Test
    public void startPullsTheConfigAndTheFirstLoadStartsOctopusThroughItsProxy() {
        // The config is fetched at startup, before any ad is requested.
        waitFor(() -> mediation.received("/w/config") > 0);
        interstitial("wm-interstitial-1").loadAd();
        waitForEvent("loaded");
        // The proxy registered under channel id 41 must be the network's adapter class, with an
        // init status of 0.
        WMCustomAdapterProxy proxy = AdnInitializer.getInstance().getAdapterProxy(41);
        assertEquals("com.quatatix.octopus.OctopusAdapterProxy", proxy.getClass().getName());
        assertEquals(0, proxy.getInitStatus());
    }

    @Test
    public void splashShowsInTheContainerAndClickAndSkipReachTheCaller() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // Only loadAdOnly is called, and the test waits for shown, so the splash shows in its
        // container as soon as it loads.
        splash("wm-splash-1", container).loadAdOnly();
        waitForEvent("shown");
        word(container, "AD").performClick();
        word(container, "X").performClick();
        waitForEvent("closed");
        // The exact sequence, each event once and in this order.
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
        // Closing removes the ad's view from the container.
        assertNull(word(container, "AD"));
    }

    @Test
    public void rewardVideoPlaysRewardsAndCloses() {
        HJAdsSdkReward reward = reward("wm-reward-1");
        loadAndShow(reward);
        waitForEvent("shown");
        word(screen(), "AD").performClick();
        // Five seconds of looper time lets the video run long enough to grant its reward.
        idle(5000);
        waitForEvent("rewarded");
        word(screen(), "X").performClick();
        waitForEvent("closed");
        // The events list is the message, so a failure prints the whole sequence.
        assertTrue(events.toString(), events.indexOf("clicked") < events.indexOf("rewarded"));
        assertNull(word(screen(), "AD"));
    }

    @Test
    public void interstitialShowsOverTheActivityAndClickAndCloseReachTheCaller() {
        HJAdsSdkInterstitial interstitial = interstitial("wm-interstitial-1");
        loadAndShow(interstitial);
        waitForEvent("shown");
        word(screen(), "AD").performClick();
        word(screen(), "X").performClick();
        waitForEvent("closed");
        // containsAll rather than equality, so for the interstitial only the presence of these
        // four is checked, not their order or any extra events.
        assertTrue(events.toString(), events.containsAll(List.of("loaded", "shown", "clicked", "closed")));
    }

    @Test
    public void loadFailingOnEveryChannelReachesTheErrorListener() {
        // A value of * makes every placement return no fill, so the error listener fires and
        // loaded never does.
        System.setProperty("octopus.nofill", "*");
        interstitial("wm-interstitial-1").loadAd();
        waitForEvent("error");
        assertFalse(events.contains("loaded"));
    }

    @Test
    public void bannerShowsInTheContainerAndClickAndCloseReachTheCaller() {
        HJAdsSdkBanner banner = banner();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        showBanner(banner, "wm-banner-1", container);
        word(container, "AD").performClick();
        word(container, "X").performClick();
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
    }

    @Test
    public void autoRefreshedBannersTakeTheShownOnesPlaceAndLeaveNoneHidden() {
        WMBannerView banner = new WMBannerView(activity);
        activity.setContentView(banner);
        // A refresh that lands while no banner is shown yet shows it.
        View last = new View(activity);
        // The first refreshed view has no strategy tag. With no banner shown yet, it becomes the
        // first child.
        banner.onAdAutoRefreshed(null, last);
        assertEquals(last, banner.getChildAt(0));
        // Channels 5 and 31 swap with no animation: the banner they replace is hidden, then gone.
        AdStrategy strategy = new AdStrategy(0, "wm-banner-1", null, "", "", false, "", 0, 0, 0, 0, "", 0, 0);
        strategy.setChannelId(31);
        // Two refreshes on channel 31: the second replaces the first, and once the looper runs the
        // hidden banner is removed, leaving one child.
        for (int i = 0; i < 2; i++) {
            last = new View(activity);
            last.setTag(strategy);
            banner.onAdAutoRefreshed(null, last);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, banner.getChildCount());
        assertEquals(last, banner.getChildAt(0));
    }

    @Test
    public void nativeAdLoadsFromAGroupedStrategyAndItsViewsReportClickAndClose() {
        WMNativeAdData ad = loadNative("wm-native-1");
        ad.setDislikeInteractionCallback(activity, new WMNativeAdData.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // The dislike callback's onSelected is how this native ad reports a close, so it
                // records closed.
                events.add("closed");
            }

            @Override
            public void onCancel() {
            }
        });
        // An express ad draws its own view. After render, getExpressAdView gives the view to place
        // in the feed.
        assertTrue(ad.isExpressAd());
        ad.render();
        FrameLayout feed = new FrameLayout(activity);
        feed.addView(ad.getExpressAdView());
        activity.setContentView(feed);
        waitForEvent("shown");
        word(feed, "AD").performClick();
        word(feed, "X").performClick();
        // rendered comes between loaded and shown, because shown needs the rendered view on
        // screen.
        assertEquals(List.of("loaded", "rendered", "shown", "clicked", "closed"), events);
    }

    @Test
    public void nativeAdsShowInTheSplashAndBannerTemplates() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // A template placement draws a native ad in the app's splash layout, so click and skip go
        // through that layout's view ids instead of the AD and X texts.
        splash("wm-splash-tpl-1", container).loadAdOnly();
        waitForEvent("shown");
        container.findViewById(R.id.tobid_splash_cta_bt).performClick();
        container.findViewById(R.id.tobid_splash_skip_text).performClick();
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);

        // Clears the events so the banner's sequence is checked on its own.
        events.clear();
        HJAdsSdkBanner banner = banner();
        showBanner(banner, "wm-banner-tpl-1", container);
        container.findViewById(R.id.tobid_banner_cta_bt).performClick();
        container.findViewById(R.id.tobid_banner_close_image).performClick();
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
    }

    @Test
    public void waterfallTriesTheHigherPriceFirstAndFallsToTheNext() {
        interstitial("wm-waterfall-1").loadAd();
        waitForEvent("loaded");
        // With both placements filling, only the higher-priced one is tried.
        assertTrue(logged("fill oct-wf-high"));
        assertFalse(logged("fill oct-wf-low"));

        // With no fill on the higher placement, the log must show it tried first and then the
        // lower one filling.
        System.setProperty("octopus.nofill", "oct-wf-high");
        // Clears the logs and events, so only the second load's lines are compared.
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
        reward("wm-reward-1").loadAd();
        // A native request made directly. All three loads report to the same events list.
        new WMNativeAd(activity, new WMNativeAdRequest("wm-native-1", "u1", 1, new HashMap<>())).loadAd(nativeLoadListener());
        // The three loads run at once, so only the count of loaded events is checked, not which
        // format answered first.
        waitFor(() -> events.size() == 3);
        assertEquals(List.of("loaded", "loaded", "loaded"), events);
    }

    @Test
    public void clientBiddingShowsTheWinnerAndTellsTheLoser() {
        // oct-reward-2 bids on the device against oct-reward-1's waterfall price of 500.
        HJAdsSdkReward reward = reward("wm-reward-1");
        loadAndShow(reward);
        waitForEvent("shown");
        // At its default price the bidder loses to the 500 waterfall price and is sent a loss
        // notice.
        waitFor(() -> logged("loss notice oct-reward-2"));

        // A bid of 900 beats the waterfall's 500, so the next show uses the bidder and sends it a
        // win notice.
        System.setProperty("octopus.price.oct-reward-2", "900");
        events.clear();
        HJAdsSdkReward higher = reward("wm-reward-1");
        loadAndShow(higher);
        waitForEvent("shown");
        waitFor(() -> logged("win notice oct-reward-2"));
    }
}
