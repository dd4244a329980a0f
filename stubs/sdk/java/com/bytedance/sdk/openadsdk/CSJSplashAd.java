// Stand-in for the CSJ / GroMore ad SDK's loaded splash ad (not served by Maven Central): shows the
// placeholder in the given container for five seconds or until its "X" is clicked, then closes.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class CSJSplashAd extends StandInAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private static final long SHOW_MILLIS = 5000;

    private final MediationBaseManager mediationManager;
    private SplashAdListener listener;
    private View view;

    CSJSplashAd(String codeId) {
        super(codeId);
        mediationManager = new MediationBaseManager(codeId, price);
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    private final Runnable timeUp = new Runnable() {
        @Override
        public void run() {
            close(2);
        }
    };

    /** Puts the ad into the container; the show is told once the view is on screen. */
    public void showSplashView(ViewGroup container) {
        view = Placeholder.create(container.getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSplashAdClick(CSJSplashAd.this);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(1);
            }
        });
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandIn.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSplashAdShow(CSJSplashAd.this);
                }
                StandIn.HANDLER.postDelayed(timeUp, SHOW_MILLIS);
            }
        });
    }

    /** closeType 1: skipped, 2: time is up. */
    private void close(int closeType) {
        StandIn.HANDLER.removeCallbacks(timeUp);
        if (view != null) {
            Placeholder.remove(view);
            view = null;
            if (listener != null) {
                listener.onSplashAdClose(this, closeType);
            }
        }
    }
}
