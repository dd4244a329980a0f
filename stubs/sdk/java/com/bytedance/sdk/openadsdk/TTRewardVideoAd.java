// Stand-in for the CSJ / GroMore ad SDK's loaded reward video (not served by Maven Central): shows
// the placeholder over the activity as the "video"; after five seconds it is complete and the
// reward is granted (nothing real is paid; no server verifies it); its "X" closes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTRewardVideoAd extends StandInAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    private static final long VIDEO_MILLIS = 5000;

    private final MediationBaseManager mediationManager;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) {
        super(codeId);
        mediationManager = new MediationBaseManager(codeId, price);
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored in this stub; the real SDK reports the download progress of app-download ads to this
     * listener.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        final Runnable complete = new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "reward", 0, "");
                Bundle extra = new Bundle();
                extra.putString("reward_extra_key_reward_name", "reward");
                extra.putInt("reward_extra_key_reward_amount", 1);
                extra.putBoolean("reward_extra_key_is_server_verify", false);
                extra.putInt("reward_extra_key_error_code", 0);
                listener.onRewardArrived(true, 0, extra);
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
