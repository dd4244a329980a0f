// Stand-in for the fusion ad SDK's interstitial (an ad service, not rebuilt): shows the
// placeholder over the activity until its "X" is clicked.
package com.dalrilor.fusion;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class InterstitialAd extends FusionAd {

    private final InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId, InterstitialAdListener listener, long timeout, int adType) {
        super(context, placementId);
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    @Override
    void onFill() {
        listener.onAdLoaded();
    }

    @Override
    void onNoFill(int code) {
        listener.onAdFailed(code);
    }

    public void showAd(Activity activity) {
        if (!isLoaded()) {
            return;
        }
        loaded = false;
        final View[] view = new View[1];
        view[0] = placeholder(activity, v -> listener.onAdClick(), v -> {
            remove(view[0]);
            listener.onAdClosed();
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view[0], new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown();
    }
}
