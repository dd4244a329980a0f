// Stand-in for the CSJ / GroMore ad SDK's loaded full-screen video, the interstitial (not served by
// Maven Central): shows the placeholder over the activity; complete after five seconds; its "X"
// closes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTFullScreenVideoAd extends StandInAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private static final long VIDEO_MILLIS = 5000;

    private final MediationBaseManager mediationManager;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        super(codeId);
        mediationManager = new MediationBaseManager(codeId, price);
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showFullScreenVideoAd(Activity activity) {
        final Runnable complete = new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
            }
        };
        View view = Placeholder.create(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdVideoBarClick();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StandIn.HANDLER.removeCallbacks(complete);
                Placeholder.remove((View) v.getParent());
                listener.onAdClose();
            }
        });
        Placeholder.showFullScreen(activity, view);
        listener.onAdShow();
        StandIn.HANDLER.postDelayed(complete, VIDEO_MILLIS);
    }
}
