/*
 * Adapts the Octopus interstitial ad to a WMCustomInterstitialAdapter passed into loadAd. The ad
 * is created with a listener that logs and forwards load, cache, show, click, close and failure
 * events to that adapter. Loading starts only after the browser mode is set. showAd, isReady,
 * destroyAd and getChannelObject all act on the same interstitialAd field, so they are no-ops or
 * report not ready until loadAd has created it.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.octopus.ad.InterstitialAd;
import com.octopus.ad.InterstitialAdListener;

import java.util.Map;

public final class OctopusInterstitialAdapter2 extends InterstitialAdHolder {

    /**
     * Prefix for the debug log lines written from the listener callbacks.
     */
    String tag = "OctopusInterstitialAd";

    @Override
    public final Object getChannelObject() {
        return interstitialAd;
    }

    @Override
    public final void showAd(final Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    InterstitialAd interstitialAd;

    @Override
    public final void loadAd(Context context, final WMCustomInterstitialAdapter interstitialAdapter, Map<String, Object> serverExtra) {
        // A missing key is passed on as null, and a non-String value throws ClassCastException,
        // which is not caught here.
        String placementId = (String) serverExtra.get("placementId");

        interstitialAd = new InterstitialAd(context, placementId, new InterstitialAdListener() {


            @Override
            public void onAdLoaded() {
                WMLogUtil.d(tag + "-----onAdLoaded ");

                // interstitialAd is read when the callback fires. The bid price is sent only if
                // that field is set and the bidding type is 1; the price is converted with
                // String.valueOf.
                if (interstitialAd != null) {
                    if (interstitialAdapter != null && interstitialAdapter.getBiddingType() == 1) {
                        interstitialAdapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(interstitialAd.getPrice())));
                    }
                }
            }

            @Override
            public void onAdCacheLoaded(boolean b) {
                WMLogUtil.d(tag + "-----onAdCacheLoaded");
                // Every callback checks the adapter for null, because it is captured from the
                // loadAd argument; a null adapter turns every event into a no-op.
                if (interstitialAdapter != null) {
                    // Load success is reported on caching, not in onAdLoaded, whatever the boolean
                    // says.
                    interstitialAdapter.callLoadSuccess();
                }
            }

            @Override
            public void onAdShown() {
                if (interstitialAdapter != null) {
                    interstitialAdapter.callVideoAdShow();
                }
            }

            @Override
            public void onAdClicked() {
                if (interstitialAdapter != null) {
                    interstitialAdapter.callVideoAdClick();
                }

            }

            @Override
            public void onAdClosed() {
                if (interstitialAdapter != null) {
                    interstitialAdapter.callVideoAdClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                if (interstitialAdapter != null) {
                    // The SDK error code is passed through with an empty message.
                    interstitialAdapter.callLoadFail(new WMAdapterError(i, ""));
                }

            }
        });

        // Only the exact String "1" enables native-browser opening; a missing key, "0" or a
        // non-String value all give false.
        if ("1".equals(serverExtra.get("openAdInBrowser"))) {
            interstitialAd.openAdInNativeBrowser(true);
        } else {
            interstitialAd.openAdInNativeBrowser(false);
        }
        // Called last, so the listener and the browser flag are in place before any load event can
        // arrive.
        interstitialAd.loadAd();
    }

    @Override
    public final boolean isReady() {
        // Stays false before loadAd, and afterwards until the SDK reports the ad valid.
        if (interstitialAd != null) {
            return interstitialAd.isValid();
        }
        return false;
    }

    @Override
    public final void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }


}
