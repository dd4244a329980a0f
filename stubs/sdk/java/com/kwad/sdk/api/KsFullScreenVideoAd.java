// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsFullScreenVideoAd (not served by Maven
// Central): shows the placeholder over the activity as the "video", which ends after five
// seconds; its "X" closes it.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

public class KsFullScreenVideoAd extends KsAd {

    private static final long VIDEO_MILLIS = 5000;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd(long posId) {
        super(posId);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoPlayEnd();
                }
            }
        };
        View view = Placeholder.create(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Placeholder.HANDLER.removeCallbacks(end);
                Placeholder.remove((View) v.getParent());
                if (listener != null) {
                    listener.onPageDismiss();
                }
            }
        });
        Placeholder.showFullScreen(activity, view);
        if (listener != null) {
            listener.onVideoPlayStart();
        }
        Placeholder.HANDLER.postDelayed(end, VIDEO_MILLIS);
    }
}
