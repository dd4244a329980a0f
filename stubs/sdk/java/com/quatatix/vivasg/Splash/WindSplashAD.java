// Stand-in for the ad network SDK's splash ad (an ad service, not rebuilt): shows the placeholder
// in the given container for five seconds or until its "X" (skip) is clicked, then closes.
package com.quatatix.vivasg.Splash;

import android.view.View;
import android.view.ViewGroup;

import com.quatatix.vivasg.Placeholder;
import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.WindBaseAd;
import com.quatatix.vivask.base.common.AdShowCounter;

public class WindSplashAD extends WindBaseAd {

    private static final long SHOW_MILLIS = 5000;

    private final WindSplashADListener listener;
    private View view;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        super(request);
        this.listener = listener;
    }

    @Override
    protected void onFill() {
        listener.onSplashAdLoadSuccess(request.getPlacementId());
    }

    @Override
    protected void onNoFill(WindAdError error) {
        listener.onSplashAdLoadFail(error, request.getPlacementId());
    }

    public void show(ViewGroup container) {
        if (!isReady() || container == null) {
            listener.onSplashAdShowError(WindAdError.ERROR_AD_NOT_READY, request.getPlacementId());
            return;
        }
        AdShowCounter.onAdShow(adUnit);
        view = Placeholder.create(container.getContext(), v -> listener.onSplashAdClick(request.getPlacementId()), v -> {
            listener.onSplashAdSkip(request.getPlacementId());
            close();
        });
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onSplashAdShow(request.getPlacementId());
        handler.postDelayed(this::close, SHOW_MILLIS);
    }

    private void close() {
        handler.removeCallbacksAndMessages(null);
        if (view != null) {
            Placeholder.remove(view);
            view = null;
            listener.onSplashAdClose(request.getPlacementId());
        }
    }
}
