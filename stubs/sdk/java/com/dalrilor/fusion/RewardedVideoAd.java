// Stand-in for the fusion ad SDK's reward video (an ad service, not rebuilt): shows the
// placeholder over the activity as the "video"; after five seconds (CountdownTicker) it is
// complete and the reward is granted (nothing real is paid); its "X" closes it.
package com.dalrilor.fusion;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RewardedVideoAd extends FusionAd {

    private static final long VIDEO_MILLIS = 5000;

    private final RewardedVideoAdListener listener;

    public RewardedVideoAd(android.content.Context context, String placementId, RewardedVideoAdListener listener, long timeout, int orientation) {
        super(context, placementId);
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    @Override
    void onFill() {
        listener.onRewardedVideoAdLoaded();
        listener.onRewardedVideoCacheSuccess();
    }

    @Override
    void onNoFill(int code) {
        listener.onRewardedVideoAdFailedToLoad(code);
    }

    public void showAd(Activity activity) {
        if (!isLoaded()) {
            listener.onRewardedVideoPlayError();
            return;
        }
        loaded = false;
        final CountdownTicker video = new CountdownTicker(VIDEO_MILLIS, 1000) {
            @Override
            public void onTick(long millisRemaining) {
            }

            @Override
            public void onFinish() {
                listener.onRewardedVideoComplete();
                listener.onRewarded();
            }

            @Override
            public void onCancel() {
            }
        };
        final View[] view = new View[1];
        view[0] = placeholder(activity, v -> listener.onRewardedVideoClick(), v -> {
            video.cancel();
            remove(view[0]);
            listener.onRewardedVideoAdClosed();
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view[0], new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onRewardedVideoAdShown();
        video.start();
    }
}
