// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsRewardVideoAd (not served by Maven
// Central): shows the placeholder over the activity as the "video"; after five seconds it is
// complete and the reward is verified (nothing real is paid); its "X" closes it.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

import java.util.Map;

public class KsRewardVideoAd extends KsAd {

    private static final long VIDEO_MILLIS = 5000;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extraInfo);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd(long posId) {
        super(posId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        final Runnable complete = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoPlayEnd();
                    listener.onRewardVerify();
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
                Placeholder.HANDLER.removeCallbacks(complete);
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
        Placeholder.HANDLER.postDelayed(complete, VIDEO_MILLIS);
    }
}
