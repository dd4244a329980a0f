// Stand-in for the fusion ad SDK's splash ad (an ad service, not rebuilt): shows the placeholder
// in the given container, counting down five seconds (CountdownTicker, a tick a second) or until
// its "X" is clicked, then closes.
package com.dalrilor.fusion;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd extends FusionAd {

    private static final long SHOW_MILLIS = 5000;

    private final AdListener listener;
    private View view;
    private CountdownTicker ticker;

    public SplashAd(Context context, View skipView, String placementId, AdListener listener, long timeout) {
        super(context, placementId);
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        load();
    }

    @Override
    void onFill() {
        listener.onAdLoaded();
    }

    @Override
    void onNoFill(int code) {
        listener.onAdFailedToLoad(code);
    }

    public void show(ViewGroup container) {
        if (!isLoaded()) {
            return;
        }
        loaded = false;
        view = placeholder(container.getContext(), v -> listener.onAdClicked(), v -> close());
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown();
        ticker = new CountdownTicker(SHOW_MILLIS, 1000) {
            @Override
            public void onTick(long millisRemaining) {
                listener.onAdTick(millisRemaining);
            }

            @Override
            public void onFinish() {
                close();
            }

            @Override
            public void onCancel() {
            }
        }.start();
    }

    /** The app had no place to show the loaded ad. */
    public void reportNotShow() {
        Log.i(BeiZis.TAG, "not shown " + placementId);
        loaded = false;
    }

    private void close() {
        if (ticker != null) {
            ticker.cancel();
        }
        if (view != null) {
            remove(view);
            view = null;
            listener.onAdClosed();
        }
    }
}
