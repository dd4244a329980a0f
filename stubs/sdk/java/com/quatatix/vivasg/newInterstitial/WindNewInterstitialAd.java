// Stand-in for the ad network SDK's new-interstitial ad (an ad service, not rebuilt): a loaded
// unit is shown by the project's vivask NewInterstitialAdLauncher on the SDK's ad page
// (AdActivity with the placeholder); the page's broadcasts come back as this ad's callbacks.
package com.quatatix.vivasg.newInterstitial;

import android.os.Bundle;

import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.WindBaseAd;
import com.quatatix.vivask.base.common.AdConfig2;
import com.quatatix.vivask.base.common.BaseAdView;
import com.quatatix.vivask.base.models.BaseAdUnit;
import com.quatatix.vivask.newInterstitial.NewInterstitialAdCallback;
import com.quatatix.vivask.newInterstitial.NewInterstitialAdLauncher;

import java.util.HashMap;
import java.util.Map;

public class WindNewInterstitialAd extends WindBaseAd {

    private WindNewInterstitialAdListener listener;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        super(request);
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFill() {
        if (listener != null) {
            listener.onInterstitialAdPreLoadSuccess(request.getPlacementId());
            listener.onInterstitialAdLoadSuccess(request.getPlacementId());
        }
    }

    @Override
    protected void onNoFill(WindAdError error) {
        if (listener != null) {
            listener.onInterstitialAdLoadError(error, request.getPlacementId());
        }
    }

    @Override
    public boolean isReady() {
        return super.isReady() && NewInterstitialAdLauncher.isNewInterstitialUnit(adUnit);
    }

    public void show(HashMap<String, String> options) {
        final String placementId = request.getPlacementId();
        if (!isReady()) {
            if (listener != null) {
                listener.onInterstitialAdShowError(WindAdError.ERROR_AD_NOT_READY, placementId);
            }
            return;
        }
        NewInterstitialAdLauncher launcher = new NewInterstitialAdLauncher(new AdConfig2(placementId)) {
        };
        launcher.listener = new Events(placementId);
        Bundle bundle = new Bundle();
        if (options != null) {
            for (Map.Entry<String, String> option : options.entrySet()) {
                bundle.putString(option.getKey(), option.getValue());
            }
        }
        launcher.show(adUnit, bundle);
    }

    /** The ad page's events of one show. */
    private final class Events implements NewInterstitialAdCallback, BaseAdView.AdClickListener {

        private final String placementId;

        Events(String placementId) {
            this.placementId = placementId;
        }

        @Override
        public void onVideoPlay(BaseAdUnit adUnit) {
            if (listener != null) {
                listener.onInterstitialAdShow(placementId);
            }
        }

        @Override
        public void onVideoSkip(BaseAdUnit adUnit) {
        }

        @Override
        public void onVideoPlayFail(BaseAdUnit adUnit, String error) {
            if (listener != null) {
                listener.onInterstitialAdShowError(WindAdError.ERROR_AD_PLAY, placementId);
            }
        }

        @Override
        public void onAdClose(BaseAdUnit adUnit) {
            if (listener != null) {
                listener.onInterstitialAdClosed(placementId);
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onInterstitialAdClicked(placementId);
            }
        }
    }
}
