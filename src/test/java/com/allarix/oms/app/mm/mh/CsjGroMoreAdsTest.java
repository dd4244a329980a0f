package com.allarix.oms.app.mm.mh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.android.openliveplugin.stub.activity.StubActivity;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.quatatix.gromore.PricePathsSpUtil;
import com.quatatix.vivatb.natives.WMNativeAdContainer;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRender;
import com.quatatix.vivatb.widget.InterstitialView_4102001;
import com.velmetra.openads.HJAdsSdkBanner;
import com.velmetra.openads.HJAdsSdkInterstitial;
import com.velmetra.openads.HJAdsSdkReward;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The CSJ (channel 13) and GroMore (channel 22) adapters as the app reaches them (HJAdsSdk ->
 * WindMillAd -> the adapter the strategy names), with the mediation's servers
 * (mediation-config.json) and the CSJ / GroMore SDK (placeholder ads) stood in for: each format
 * of each family loads, shows, and its click, reward and close reach the caller; prices and
 * bidding results travel between the SDK and the mediation.
 */
public class CsjGroMoreAdsTest extends AdsTest {

    /**
     * logged() checks read ShadowLog, so lines from an earlier test must not satisfy them.
     */
    @Before
    public void clearLogs() {
        ShadowLog.clear();
    }

    /**
     * System properties are process-wide. Every key any test sets must be listed here, or it
     * changes fill and prices for later tests.
     */
    @After
    public void clearSettings() {
        clearProperties("csj.nofill", "csj.noecpm", "csj.express", "csj.price.gm-mix-reward", "csj.price.csj-mix-reward", "octopus.nofill");
    }

    @Test
    public void splashOfEachFamilyAndFeedAsSplashShowAndReportClickAndClose() {
        // CSJ and GroMore splash, and a self-rendered feed ad in the mediation's splash template.
        for (String placement : List.of("wm-csj-splash-1", "wm-gm-splash-1", "wm-csj-ns-1", "wm-gm-ns-1")) {
            // Cleared per placement, so the exact-order assertion sees only this placement's
            // events.
            events.clear();
            FrameLayout container = new FrameLayout(activity);
            // The container must be attached to the activity for the ad to show.
            activity.setContentView(container);
            splash(placement, container).loadAdOnly();
            waitForEvent("shown");
            if (placement.contains("-ns-")) {
                container.findViewById(R.id.tobid_splash_cta_bt).performClick();
                container.findViewById(R.id.tobid_splash_skip_text).performClick();
            } else {
                word(container, "AD").performClick();
                word(container, "X").performClick();
            }
            waitForEvent("closed");
            assertEquals(placement, List.of("loaded", "shown", "clicked", "closed"), events);
        }
    }

    @Test
    public void rewardVideoOfEachFamilyPlaysRewardsTheAppAndCloses() {
        for (String placement : List.of("wm-csj-reward-1", "wm-gm-reward-1")) {
            events.clear();
            HJAdsSdkReward reward = reward(placement);
            loadAndShow(reward);
            waitForEvent("shown");
            word(screen(), "AD").performClick();
            idle(5000);
            waitForEvent("rewarded");
            word(screen(), "X").performClick();
            waitForEvent("closed");
            // The click has to be reported before the reward.
            assertTrue(placement + " " + events, events.indexOf("clicked") < events.indexOf("rewarded"));
            // After closing, no ad text is left in any window.
            assertNull(word(screen(), "AD"));
        }
    }

    @Test
    public void interstitialOfEachFamilyAndFeedAsInterstitialShowAndReportClickAndClose() {
        for (String placement : List.of("wm-csj-interstitial-1", "wm-gm-interstitial-1", "wm-csj-ni-1", "wm-gm-ni-1")) {
            events.clear();
            HJAdsSdkInterstitial interstitial = interstitial(placement);
            loadAndShow(interstitial);
            if (placement.contains("-ni-")) {
                // The feed ad shows in the mediation's interstitial template, an activity of its own.
                ActivityController<InterstitialView_4102001> template = Robolectric.buildActivity(InterstitialView_4102001.class,
                        shadowOf(activity).getNextStartedActivity()).setup();
                waitForEvent("shown");
                template.get().findViewById(R.id.tobid_interstitial_cta_bt).performClick();
                template.get().findViewById(R.id.tobid_interstitial_skip_ll).performClick();
                assertTrue(template.get().isFinishing());
                // Tears the template activity down before the next placement builds its own.
                template.pause().stop().destroy();
            } else {
                waitForEvent("shown");
                word(screen(), "AD").performClick();
                word(screen(), "X").performClick();
            }
            waitForEvent("closed");
            assertTrue(placement + " " + events, events.containsAll(List.of("loaded", "shown", "clicked", "closed")));
        }
    }

    @Test
    public void bannerOfEachFamilyAndFeedAsBannerShowAndReportClickAndClose() {
        for (String placement : List.of("wm-csj-banner-1", "wm-gm-banner-1", "wm-csj-nb-1", "wm-gm-nb-1")) {
            events.clear();
            HJAdsSdkBanner banner = banner();
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            showBanner(banner, placement, container);
            if (placement.contains("-nb-")) {
                container.findViewById(R.id.tobid_banner_cta_bt).performClick();
                container.findViewById(R.id.tobid_banner_close_image).performClick();
            } else {
                word(container, "AD").performClick();
                word(container, "X").performClick();
            }
            waitForEvent("closed");
            assertEquals(placement, List.of("loaded", "shown", "clicked", "closed"), events);
        }
    }

    @Test
    public void nativeAdsOfEachFamilyShowAsTemplatesOrSelfRenderedAndReportClicks() {
        // Makes gm-native-draw an express ad; the template loop asserts isExpressAd for it.
        System.setProperty("csj.express", "gm-native-draw");
        // Templates: the SDK renders the view.
        for (String placement : List.of("wm-csj-native-tpl", "wm-csj-native-tpl-draw", "wm-gm-native-draw")) {
            events.clear();
            WMNativeAdData ad = loadNative(placement);
            assertTrue(placement, ad.isExpressAd());
            // Rendering starts before the view is attached. "shown" only comes once the rendered
            // view is added.
            ad.render();
            FrameLayout feed = new FrameLayout(activity);
            activity.setContentView(feed);
            waitForEvent("rendered");
            feed.addView(ad.getExpressAdView());
            waitForEvent("shown");
            word(feed, "AD").performClick();
            assertEquals(placement, List.of("loaded", "rendered", "shown", "clicked"), events);
        }
        // Self-rendered: the app lays out the ad's texts and registers its views.
        for (String placement : List.of("wm-csj-native-feed", "wm-csj-native-draw", "wm-gm-native-feed")) {
            events.clear();
            WMNativeAdData ad = loadNative(placement);
            assertFalse(placement, ad.isExpressAd());
            WMNativeAdContainer container = new WMNativeAdContainer(activity);
            ad.connectAdToView(activity, container, new WMNativeAdRender() {
                @Override
                public View createView(Context context, int patternType) {
                    FrameLayout layout = new FrameLayout(context);
                    layout.addView(new TextView(context));
                    return layout;
                }

                @Override
                public void renderAdView(View view, WMNativeAdData data) {
                    TextView title = (TextView) ((ViewGroup) view).getChildAt(0);
                    title.setText(data.getTitle());
                    // Only the title is registered for clicks, which is why the click below goes
                    // to its text.
                    data.bindViewForInteraction(view.getContext(), view, List.of(title), null, null);
                }
            });
            activity.setContentView(container);
            waitForEvent("shown");
            word(container, "CSJ ad").performClick();
            assertEquals(placement, List.of("loaded", "shown", "clicked"), events);
        }
    }

    @Test
    public void clientBiddingBesideOctopusShowsTheHighestAndTellsTheLosers() {
        // Octopus's waterfall price is 500; CSJ and GroMore bid their SDK's prices.
        System.setProperty("csj.price.gm-mix-reward", "900");
        System.setProperty("csj.price.csj-mix-reward", "700");
        HJAdsSdkReward reward = reward("wm-csj-gm-reward");
        loadAndShow(reward);
        waitForEvent("shown");
        assertTrue(word(screen(), "AD") != null);
        waitFor(() -> logged("CSJ", "loss notice csj-mix-reward"));
        waitFor(() -> logged("CSJ", "win notice gm-mix-reward"));
        assertFalse(logged("CSJ", "win notice csj-mix-reward"));
    }

    @Test
    public void groMorePriceComesFromTheScannersWhenTheSdkGivesNoneAndItsPathIsKept() {
        // No best eCPM from the SDK: the price is found in the ad object's loaded results
        // (PricePathsManager), still beats Octopus's 500, and the path to it is kept.
        System.setProperty("csj.noecpm", "gm-mix-reward");
        System.setProperty("csj.price.gm-mix-reward", "900");
        System.setProperty("csj.nofill", "csj-mix-reward");
        HJAdsSdkReward reward = reward("wm-csj-gm-reward");
        loadAndShow(reward);
        waitForEvent("shown");
        waitFor(() -> logged("CSJ", "win notice gm-mix-reward"));
        // The kept path's key ends with "_" followed by the reward ad class name.
        waitFor(() -> PricePathsSpUtil.getInstance().getAllPricePaths().keySet().stream()
                .anyMatch(key -> key.endsWith("_" + TTRewardVideoAd.class.getName())));
    }

    @Test
    public void groMoreWithoutAPriceAnywhereBidsNothingAndLosesToOctopus() {
        // The SDK holds no price at all: every way of finding one falls through to 0, a failed bid.
        System.setProperty("csj.price.gm-mix-reward", "0");
        System.setProperty("csj.nofill", "csj-mix-reward");
        HJAdsSdkReward reward = reward("wm-csj-gm-reward");
        loadAndShow(reward);
        waitForEvent("shown");
        assertTrue(logged("Octopus", "fill oct-mix-reward"));
        assertFalse(logged("CSJ", "win notice gm-mix-reward"));
    }

    @Test
    public void waterfallFallsFromCsjToGroMoreToOctopusAndAllFailingReachesTheErrorListener() {
        interstitial("wm-csj-gm-waterfall").loadAd();
        waitForEvent("loaded");
        // With nothing set, the first step of the waterfall fills.
        assertTrue(logged("CSJ", "fill csj-wf"));

        events.clear();
        // Clears the log so the checks below cannot match lines from the first load.
        ShadowLog.clear();
        // A comma-separated list: both CSJ and GroMore fail, so the waterfall falls to Octopus.
        System.setProperty("csj.nofill", "csj-wf,gm-wf");
        interstitial("wm-csj-gm-waterfall").loadAd();
        waitForEvent("loaded");
        assertTrue(logged("CSJ", "no fill gm-wf"));
        assertTrue(logged("Octopus", "fill oct-wf-csj"));

        events.clear();
        // csj.nofill is still set from above, so every source now fails and only the error
        // listener is called.
        System.setProperty("octopus.nofill", "oct-wf-csj");
        interstitial("wm-csj-gm-waterfall").loadAd();
        waitForEvent("error");
        assertFalse(events.contains("loaded"));
    }

    @Test
    public void liveStubActivityReportsItsWindowFocusToTheLiveService() {
        StubActivity stub = Robolectric.buildActivity(StubActivity.class).setup().get();
        stub.onWindowFocusChanged(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(logged("CSJLive", "report_window_focus_change"));
    }
}
