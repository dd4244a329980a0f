// Stand-in for the Octopus ad SDK's com.octopus.ad.SplashAd (not served by Maven Central): loads
// as soon as it is made, shows the placeholder in the given container for five seconds (ticking
// each second) or until its "X" is clicked, then closes.
package com.octopus.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd extends BaseAd {

    private static final long SHOW_MILLIS = 5000;

    private final SplashAdListener listener;
    private View view;
    private long left;

    public SplashAd(Context context, String placementId, SplashAdListener listener) {
        super(context, placementId);
        this.listener = listener;
        loadAd();
    }

    @Override
    void onFill() {
        listener.onAdLoaded();
        listener.onAdCacheLoaded(true);
    }

    @Override
    void onNoFill(int code) {
        listener.onAdFailedToLoad(code);
    }

    public void showAd(ViewGroup container) {
        view = Placeholder.create(container.getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown();
        left = SHOW_MILLIS;
        handler.post(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left <= 0) {
                close();
                return;
            }
            listener.onAdTick(left);
            left -= 1000;
            handler.postDelayed(this, 1000);
        }
    };

    private void close() {
        handler.removeCallbacks(tick);
        if (view != null) {
            Placeholder.remove(view);
            view = null;
            listener.onAdClosed();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        handler.removeCallbacks(tick);
    }
}
