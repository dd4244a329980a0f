/*
 * Wraps the Octopus full-screen video ad as an interstitial source. loadAd builds the ad with a
 * listener that forwards each SDK event to the supplied WMCustomInterstitialAdapter, sets the
 * browser mode and then starts loading. The videoAd field is shared by every method, so showAd,
 * isReady and destroyAd do nothing, or report not ready, until loadAd has run.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.octopus.ad.FullScreenVideoAd;
import com.octopus.ad.FullScreenVideoAdListener;

import java.util.Map;

public final class OctopusFullScreenVideoAdapter extends InterstitialAdHolder {

    private String tag="OctopusFullScreenVideoAd";
    @Override
    public final Object getChannelObject() {
        return videoAd;
    }

    @Override
    public final void showAd(final Activity activity) {
        if (videoAd != null) {
            videoAd.show(activity);
        }
    }

    /**
     * Assigned only in loadAd; each loadAd call replaces the previous instance.
     */
    FullScreenVideoAd videoAd;

    @Override
    public final void loadAd(Context context, final WMCustomInterstitialAdapter interstitialAdapter, Map<String, Object> serverExtra) {
        // A missing key gives null, while a non-String value throws ClassCastException here, which
        // this method does not catch.
        String placementId = (String) serverExtra.get("placementId");
        videoAd = new FullScreenVideoAd(context, placementId, new FullScreenVideoAdListener() {
            @Override
            public void onAdLoaded() {
                // A price is reported as a bid only when the bidding type is 1; otherwise this
                // callback does nothing and success waits for onAdCacheLoaded. The field is read
                // when the callback fires, so the check skips the report if it is still unset.
                if (videoAd != null && interstitialAdapter.getBiddingType() == 1) {
                    interstitialAdapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(videoAd.getPrice())));
                }
            }

            @Override
            public void onAdCacheLoaded(boolean b) {
                // Load success is signalled only after caching, whatever the boolean argument
                // says.
                interstitialAdapter.callLoadSuccess();
            }

            @Override
            public void onAdShown() {
                interstitialAdapter.callVideoAdShow();
            }

            @Override
            public void onAdClicked() {
                interstitialAdapter.callVideoAdClick();
            }

            @Override
            public void onAdClosed() {
                interstitialAdapter.callVideoAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                interstitialAdapter.callLoadFail(new WMAdapterError(i, ""));
            }
        });
        // Only the exact String "1" turns it on: "0", a missing key (null) or an Integer 1 all
        // give false.
        if ("1".equals(serverExtra.get("openAdInBrowser"))) {
            videoAd.openAdInNativeBrowser(true);
        } else {
            videoAd.openAdInNativeBrowser(false);
        }
        videoAd.loadAd();
    }

    @Override
    public final boolean isReady() {
        if (videoAd != null) {
            return videoAd.isValid();
        }
        return false;
    }

    @Override
    public final void destroyAd() {
        if (videoAd != null) {
            videoAd.destroy();
        }
    }


}
