package com.allarix.oms.app.mm.mh;

import android.app.Activity;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.ui.bwad.hj.HjAdManagerHolder;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.common.PrivacyChecker;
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

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad stack as the app starts it (HjAdManagerHolder.init -> HJAdsSdk -> WindMillAd) on a
 * signed package, with an activity to show in and the events each format's listener records.
 */
public abstract class AdsTest extends BackendTest {

    /**
     * Synchronized, since listeners may add events from other threads while waitFor reads the
     * list.
     */
    protected final List<String> events = Collections.synchronizedList(new ArrayList<>());
    protected Activity activity;

    @Before
    public void initAds() {
        // An installed app is signed; the mediation sends the signature's digest with each request.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        HjAdManagerHolder.init(app(), new HjAdManagerHolder.InitCallback() {
            @Override
            public void onSuccess() {
                events.add("init");
            }

            @Override
            public void onFail(int errorCode, String message) {
                events.add("init fail " + message);
            }
        });
        // onSuccess must run before init returns; a later or failing start fails here.
        assertEquals(List.of("init"), events);
        // Cleared so that each test sees only the events of its own ads.
        events.clear();
        // Loads are refused until the region answer (outside the EEA) is in.
        waitFor(PrivacyChecker::canCollectPersonalInformation);
        beforeActivity();
        // A plain Activity, made after any beforeActivity() setup, is where the ads show.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs once the ads are started, before the test's activity is made. */
    protected void beforeActivity() {
    }

    /**
     * System properties outlive a test in the same JVM, so tests that set them clear them here.
     */
    protected static void clearProperties(String... keys) {
        for (String key : keys) {
            System.clearProperty(key);
        }
    }

    protected void waitForEvent(String event) {
        try {
            // The AssertionError is rethrown with the recorded events, so a failure shows what did
            // happen.
            waitFor(() -> events.contains(event));
        } catch (AssertionError e) {
            throw new AssertionError("no " + event + " in " + events);
        }
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The view under root showing this text (a placeholder ad's word), shown or not, or null. */
    protected static TextView word(View root, String text) {
        // contentEquals matches a Spanned text as well, where equals with a String would not.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // Depth-first in child order; the first match wins.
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

    protected View screen() {
        return activity.getWindow().getDecorView();
    }

    protected static boolean logged(String tag, String text) {
        // Matches a prefix, so a message can end in variable details.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(text));
    }

    /** A splash that shows in the container once it loads. */
    protected HJAdsSdkSplash splash(String placementId, FrameLayout container) {
        // The one-element array lets the listener reach the splash before the constructor has
        // returned.
        HJAdsSdkSplash[] splash = new HJAdsSdkSplash[1];
        splash[0] = new HJAdsSdkSplash(activity, new HJSplashAdRequest(placementId, "u1", new HashMap<>()), new HJOnAdsSdkSplashListener() {
            @Override
            public void onSplashAdSuccessLoad(String id) {
                events.add("loaded");
                // Shows as soon as it loads, so one "loaded" is followed by the show events.
                splash[0].showAd(container);
            }

            @Override
            public void onSplashAdFailToLoad(HJAdError error, String id) {
                // The error's toString puts its code and message into the event.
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

    protected HJAdsSdkReward reward(String placementId) {
        return new HJAdsSdkReward(activity, new HJRewardAdRequest(placementId, "u1", new HashMap<>()), new HJOnAdsSdkRewardListener() {
            @Override
            public void onVideoAdLoadSuccess(String id) {
                events.add("loaded");
            }

            @Override
            public void onVideoAdLoadError(HJAdError error, String id) {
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
            public void onVideoAdPlayError(HJAdError error, String id) {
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

    /** An interstitial; a failed load records "error". */
    protected HJAdsSdkInterstitial interstitial(String placementId) {
        return new HJAdsSdkInterstitial(activity, new HJInterstitialAdRequest(placementId, "u1", new HashMap<>()), new HJOnAdsSdkInterstitialListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String id) {
                events.add("loaded");
            }

            @Override
            public void onInterstitialAdLoadError(HJAdError error, String id) {
                // A bare "error", without details, so tests can wait for exactly this event.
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
            public void onInterstitialAdPlayError(HJAdError error, String id) {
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

    protected HJAdsSdkBanner banner() {
        return new HJAdsSdkBanner(activity, new HJOnAdsSdkBannerListener() {
            @Override
            public void onAdLoadSuccess(String id) {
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
            public void onAdLoadError(HJAdError error, String id) {
                events.add("error " + error);
            }

            // Refresh events are not recorded, so tests cannot wait on them.
            @Override
            public void onAdAutoRefreshed() {
            }

            @Override
            public void onAdAutoRefreshFail(HJAdError error, String id) {
            }
        });
    }

    /** Loads the reward video and, once it loaded, shows it over the activity. */
    protected void loadAndShow(HJAdsSdkReward reward) {
        reward.loadAd();
        // show() runs only after "loaded" arrived.
        waitForEvent("loaded");
        reward.show(activity, new HashMap<>());
    }

    /** Loads the interstitial and, once it loaded, shows it over the activity. */
    protected void loadAndShow(HJAdsSdkInterstitial interstitial) {
        interstitial.loadAd();
        waitForEvent("loaded");
        interstitial.show(activity, new HashMap<>());
    }

    /** Loads the banner's placement and shows it in the container. */
    protected void showBanner(HJAdsSdkBanner banner, String placementId, FrameLayout container) {
        // A banner gets its request at load time, not at construction like the other formats.
        banner.loadAd(new HJBannerAdRequest(placementId, "u1", new HashMap<>()));
        waitForEvent("loaded");
        banner.showAd(container);
        waitForEvent("shown");
    }

    protected WMNativeAd.NativeAdLoadListener nativeLoadListener() {
        return new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onError(WindMillError error, String id) {
                events.add("error " + error);
            }

            @Override
            public void onFeedAdLoad(String id) {
                events.add("loaded");
            }
        };
    }

    /** Loads one native ad of the placement through the mediation, its events recorded. */
    protected WMNativeAdData loadNative(String placementId) {
        // Goes straight through the mediation with a count of 1, without HjAdsSdkNativeAd.
        WMNativeAd nativeAd = new WMNativeAd(activity, new WMNativeAdRequest(placementId, "u1", 1, new HashMap<>()));
        nativeAd.loadAd(nativeLoadListener());
        waitForEvent("loaded");
        // Throws if the load reported success with an empty list.
        WMNativeAdData ad = nativeAd.getNativeADDataList().get(0);
        // Set after the load and before any render, so exposure, click and render events are
        // captured.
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
        return ad;
    }
}
