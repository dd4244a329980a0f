// Stand-in for the Octopus ad SDK's com.octopus.ad.RewardVideoAd (not served by Maven Central):
// shows the placeholder over the activity as the "video"; after five seconds it is complete and
// the reward is granted (nothing real is paid); its "X" closes it.
package com.octopus.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class RewardVideoAd extends BaseAd {

    private static final long VIDEO_MILLIS = 5000;

    private final RewardVideoAdListener listener;
    private String userId;

    public RewardVideoAd(Context context, String placementId, RewardVideoAdListener listener) {
        super(context, placementId);
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    void onFill() {
        listener.onRewardVideoAdLoaded();
        listener.onRewardVideoCached(true);
    }

    @Override
    void onNoFill(int code) {
        listener.onRewardVideoAdFailedToLoad(code);
    }

    public void show(Activity activity) {
        loaded = false;
        final Runnable complete = new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdComplete();
                listener.onRewarded(new RewardItem());
            }
        };
        final View view = Placeholder.create(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRewardVideoAdClicked();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(complete);
                Placeholder.remove((View) v.getParent());
                listener.onRewardVideoAdClosed();
            }
        });
        Placeholder.showFullScreen(activity, view);
        listener.onRewardVideoAdShown();
        handler.postDelayed(complete, VIDEO_MILLIS);
    }
}
