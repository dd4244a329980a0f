package com.allarix.oms.app.mm.mh;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatatix.vivasg.WindAds;
import com.quatatix.vivask.AppActivityHolder;
import com.quatatix.vivask.base.common.AdActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
public class SigmobFusionAdsTest extends AdsTest {

    @Override
    protected void beforeActivity() {
        // A process has one Application; Robolectric makes one a test, and the network SDK,
        // started once a process, opens its ad page from the one it was started with.
        AppActivityHolder.init(app());
    }

    @After
    public void clearSettings() {
        // System properties are JVM-wide, so any left set would change fills and prices in later
        // tests.
        clearProperties("sigmob.nofill", "octopus.nofill", "sigmob.price.sig-bidding-1", "fusion.nofill");
    }

    /** The ad page the network SDK started, opened as the system would. */
    private View adPage() {
        // A one-slot array holds the result, because the lambda may only capture effectively final
        // locals.
        Intent[] started = new Intent[1];
        try {
            waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no ad page started: " + events);
        }
        Intent intent = started[0];
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the SDK's own intent, so the page gets the same extras the system would pass
        // it.
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    /** Loads and shows a reward video on the ad page; five seconds on screen earn the reward. */
    private void playRewardOnAdPage(String placementId) {
        HJAdsSdkReward reward = reward(placementId);
        loadAndShow(reward);
        View page = adPage();
        waitForEvent("shown");
        // The click comes before the five seconds pass, so "clicked" is logged before "rewarded",
        // as the last assertion requires.
        word(page, "AD").performClick();
        idle(5000);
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
        // At least one config request at the mediation shows the SDK was started from the config
        // server.
        assertTrue(mediation.received("/s/config") > 0);
        word(container, "AD").performClick();
        word(container, "X").performClick();
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
        // Once closed, the ad's views are gone from the container.
        assertNull(word(container, "AD"));
    }

    @Test
    public void sigmobRewardVideoPlaysOnTheAdPageAndRewards() {
        playRewardOnAdPage("wm-sig-reward-1");
    }

    @Test
    public void sigmobNewInterstitialShowsOnTheAdPage() {
        HJAdsSdkInterstitial interstitial = interstitial("wm-sig-interstitial-1");
        loadAndShow(interstitial);
        View page = adPage();
        waitForEvent("shown");
        word(page, "AD").performClick();
        word(page, "X").performClick();
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
    }

    @Test
    public void sigmobNativeAdBindsToTheAppsViewsAndReportsExposureAndClick() {
        WMNativeAdData ad = loadNative("wm-sig-native-1");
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
                // Only the CTA is registered for clicks; the tap on its text "Open" below reaches
                // the ad through this binding.
                data.bindViewForInteraction(view.getContext(), view, List.of(cta), null, null);
            }
        });
        waitForEvent("shown");
        word(container, "Open").performClick();
        // A native ad has no close step, so the sequence ends at "clicked".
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

        // Events are cleared between formats, so each sequence is compared on its own.
        events.clear();
        HJAdsSdkInterstitial interstitial = interstitial("wm-sig-interstitial-tpl-1");
        loadAndShow(interstitial);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The template interstitial opens its own activity, not AdActivity, so adPage cannot be
        // used here.
        ActivityController<InterstitialView_4102001> page = Robolectric.buildActivity(InterstitialView_4102001.class, started[0]).setup();
        waitForEvent("shown");
        page.get().findViewById(R.id.tobid_interstitial_cta_bt).performClick();
        idle(10000);
        page.get().findViewById(R.id.tobid_interstitial_skip_ll).performClick();
        assertTrue(page.get().isFinishing());
        // Robolectric does not move a finishing activity through its lifecycle by itself. "closed"
        // is only awaited after the page has been destroyed by hand.
        page.pause().stop().destroy();
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);

        events.clear();
        HJAdsSdkBanner banner = banner();
        showBanner(banner, "wm-sig-banner-tpl-1", container);
        container.findViewById(R.id.tobid_banner_cta_bt).performClick();
        container.findViewById(R.id.tobid_banner_close_image).performClick();
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
    }

    @Test
    public void sigmobClientBidHearsItLostToOctopusOrWon() {
        // sig-bidding-1 bids on the device (100 by default) against Octopus' waterfall price of 500.
        HJAdsSdkReward reward = reward("wm-sig-bidding-1");
        loadAndShow(reward);
        waitForEvent("shown");
        waitFor(() -> logged("Sigmob", "loss notice sig-bidding-1"));

        // 900 is above Octopus' 500, so this time Sigmob's bid wins. The property must be set
        // before the next load.
        System.setProperty("sigmob.price.sig-bidding-1", "900");
        events.clear();
        HJAdsSdkReward higher = reward("wm-sig-bidding-1");
        loadAndShow(higher);
        // Having won, Sigmob shows on the ad page, which must be opened before "shown" can arrive.
        adPage();
        waitForEvent("shown");
        waitFor(() -> logged("Sigmob", "win notice sig-bidding-1"));
    }

    @Test
    public void sigmobNoFillFallsToOctopusAndNoFillAnywhereReachesTheErrorListener() {
        // Only the high waterfall source gives no fill, so the load drops to Octopus' lower
        // source.
        System.setProperty("sigmob.nofill", "sig-wf-high");
        interstitial("wm-sig-waterfall-1").loadAd();
        waitForEvent("loaded");
        assertTrue(logged("Sigmob", "no fill sig-wf-high"));
        assertTrue(logged("Octopus", "fill oct-sig-wf-low"));

        // "*" empties every Octopus source. Sigmob's no-fill is still set, so nothing fills and
        // only "error" follows.
        System.setProperty("octopus.nofill", "*");
        events.clear();
        interstitial("wm-sig-waterfall-1").loadAd();
        waitForEvent("error");
        assertFalse(events.contains("loaded"));
    }

    @Test
    public void customSigChannelStartsWindAdsWithItsOwnAppIdAndRewards() {
        playRewardOnAdPage("wm-hjsig-reward-1");
        // The channel starts WindAds with its own app id, not the Sigmob family's.
        assertEquals("hjsig-app-1", WindAds.sharedAds().getAppId());
    }

    @Test
    public void customSigChannelShowsTheNewInterstitial() {
        HJAdsSdkInterstitial interstitial = interstitial("wm-hjsig-interstitial-1");
        loadAndShow(interstitial);
        View page = adPage();
        waitForEvent("shown");
        word(page, "X").performClick();
        waitForEvent("closed");
        // No tap on the ad here, so there is no "clicked".
        assertEquals(List.of("loaded", "shown", "closed"), events);
    }

    @Test
    public void customFusionSplashShowsInTheContainerAndCountsDown() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash("wm-bz-splash-1", container).loadAdOnly();
        waitForEvent("shown");
        word(container, "AD").performClick();
        // The fusion splash closes itself after its five-second countdown; no X is tapped.
        idle(5000);
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);
        assertNull(word(container, "AD"));
    }

    @Test
    public void customFusionRewardVideoRewardsAndCloses() {
        HJAdsSdkReward reward = reward("wm-bz-reward-1");
        loadAndShow(reward);
        waitForEvent("shown");
        // The fusion reward video shows in the test activity's own window, not on an ad page.
        View screen = activity.getWindow().getDecorView();
        idle(5000);
        waitForEvent("rewarded");
        word(screen, "X").performClick();
        waitForEvent("closed");
        assertNull(word(screen, "AD"));
    }

    @Test
    public void customFusionInterstitialShowsAndANoFillReachesTheErrorListener() {
        HJAdsSdkInterstitial interstitial = interstitial("wm-bz-interstitial-1");
        loadAndShow(interstitial);
        waitForEvent("shown");
        View screen = activity.getWindow().getDecorView();
        word(screen, "AD").performClick();
        word(screen, "X").performClick();
        waitForEvent("closed");
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), events);

        // The no-fill is limited to this one source.
        System.setProperty("fusion.nofill", "bz-interstitial-1");
        events.clear();
        interstitial("wm-bz-interstitial-1").loadAd();
        waitForEvent("error");
    }
}
