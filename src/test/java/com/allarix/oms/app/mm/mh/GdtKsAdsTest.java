package com.allarix.oms.app.mm.mh;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.ui.bwad.hj.HjAdManagerHolder;
import com.quatatix.vivatb.natives.WMNativeAdContainer;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRender;
import com.quatatix.vivatb.widget.InterstitialView_4102001;
import com.velmetra.openads.HJAdsSdkBanner;
import com.velmetra.openads.HJAdsSdkInterstitial;
import com.velmetra.openads.HJAdsSdkReward;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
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
public class GdtKsAdsTest extends AdsTest {

    /**
     * System properties outlive a single test, so clearing them here keeps one test's no-fills and
     * bid prices from steering the next.
     */
    @After
    public void clearSettings() {
        clearProperties("gdt.nofill", "ks.nofill", "octopus.nofill", "gdt.price.gdt-mix-bid-1", "ks.price.19102");
    }

    /** The placeholder ad's word and its close mark beside it. */
    private static View close(View root, String text) {
        // The close mark is looked up only among the siblings of the ad's word, so it must sit in
        // the same parent as the word.
        return word((View) word(root, text).getParent(), "X");
    }

    private static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        // Only the messages are kept, in the order they were logged, for a single tag.
        ShadowLog.getLogsForTag(tag).forEach(item -> lines.add(item.msg));
        return lines;
    }

    /** The network's fills and no-fills, in order. */
    private static List<String> loads(String tag) {
        List<String> lines = new ArrayList<>();
        // Init lines and win or loss notices are dropped, so the comparisons below see only which
        // sources were asked and how each answered.
        logs(tag).stream().filter(line -> line.startsWith("fill ") || line.startsWith("no fill ")).forEach(lines::add);
        return lines;
    }

    /** Loads and shows a splash, clicks its ad, closes it. */
    private void splashShowsClicksAndCloses(String placementId, String word) {
        // Cleared first because one test calls this for several placements, and each assertion
        // must see only its own events.
        events.clear();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash(placementId, container).loadAdOnly();
        waitForEvent("shown");
        word(container, word).performClick();
        close(container, word).performClick();
        waitForEvent("closed");
        assertEquals(placementId, List.of("loaded", "shown", "clicked", "closed"), events);
        // After the close, no view in the container still carries the ad's word.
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
            showBanner(banner, placementId, container);
            // Template ads are driven through the template's own view ids rather than through the
            // placeholder word.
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
        loadAndShow(reward);
        waitForEvent("shown");
        word(screen(), word).performClick();
        // Lets 5000 ms of playback pass so that the reward falls due before it is awaited.
        idle(5000);
        waitForEvent("rewarded");
        close(screen(), word).performClick();
        waitForEvent("closed");
        // Only the order of clicked before rewarded is checked, so other events may come between
        // them.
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
        loadAndShow(interstitial);
        waitForEvent("shown");
        word(screen(), word).performClick();
        close(screen(), word).performClick();
        waitForEvent("closed");
        // Interstitial events are checked as a set rather than as an ordered list, so extra or
        // reordered events do not fail it.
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
            loadAndShow(interstitial);
            // The native interstitial template opens its own activity, which Robolectric only
            // records; the page is built here from that recorded intent.
            Intent started = shadowOf(activity).getNextStartedActivity();
            ActivityController<InterstitialView_4102001> page = Robolectric.buildActivity(InterstitialView_4102001.class, started).setup();
            waitForEvent("shown");
            page.get().findViewById(R.id.tobid_interstitial_cta_bt).performClick();
            idle(6000);
            page.get().findViewById(R.id.tobid_interstitial_skip_ll).performClick();
            assertTrue(page.get().isFinishing());
            // The closed event is awaited only after the page has gone through its teardown.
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
        showBanner(banner, "wm-gdt-banner", container);
        word(container, "GDT").performClick();
        close(container, "GDT").performClick();
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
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
        // The frame is attached only after rendering, and shown is awaited once the frame is on
        // screen.
        activity.setContentView(frame);
        waitForEvent("shown");
        word(frame, "KS").performClick();
        assertEquals(List.of("loaded", "rendered", "shown", "clicked"), events);

        // Kuaishou draw ad: a full-screen feed view.
        events.clear();
        WMNativeAdData draw = loadNative("wm-ks-draw");
        assertTrue(draw.isNativeDrawAd());
        // Unlike the feed ad, the draw ad is rendered before its view is taken, and both orders
        // are expected to work.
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
                // The title view is passed as the clickable view, so a tap on the text reports the
                // click.
                data.bindViewForInteraction(activity, view, List.of(view), new ArrayList<>(), null);
            }
        });
        activity.setContentView(container);
        waitForEvent("shown");
        // The text comes from getTitle, so this is the placeholder ad's title.
        word(container, "GDT ad").performClick();
        assertEquals(List.of("loaded", "shown", "clicked"), events);
    }

    @Test
    public void waterfallTakesTheHighestPriceFirstAndMovesOnAfterANoFill() {
        interstitial("wm-mix-waterfall").loadAd();
        waitForEvent("loaded");
        // When the higher-priced GDT source fills, Kuaishou is never asked.
        assertEquals(List.of("fill gdt-mix-1"), loads("GDT"));
        assertTrue(loads("Kuaishou").isEmpty());

        // The property names the source id to refuse; "*" refuses every source of that network, as
        // in the last round below.
        System.setProperty("gdt.nofill", "gdt-mix-1");
        // Cleared so that loads() reports this round only.
        ShadowLog.clear();
        events.clear();
        interstitial("wm-mix-waterfall").loadAd();
        waitForEvent("loaded");
        assertEquals(List.of("no fill gdt-mix-1"), loads("GDT"));
        assertEquals(List.of("fill 19101"), loads("Kuaishou"));
        // A Kuaishou fill ends the waterfall before Octopus is reached.
        assertTrue(loads("Octopus").isEmpty());

        // gdt.nofill is still set from the round above, so all three networks refuse and the load
        // must end in error.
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
        loadAndShow(reward);
        waitForEvent("shown");
        // GDT's 900 is the highest bid, so the ad on screen is GDT's.
        assertTrue(word(screen(), "GDT") != null);
        // Win and loss notices can be logged after the show, so they are polled for rather than
        // asserted at once.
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
        // The custom Kuaishou channel initialises the SDK under app id 9101.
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
