// Stand-in for the GDT ad SDK's com.qq.e.ads.rewardvideo.RewardVideoAD (not served by Maven
// Central): shows the placeholder over the activity as the "video"; after five seconds it is
// complete and the reward is granted (nothing real is paid); its "X" closes it.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.Placeholder;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD extends LiteAbstractAD {

    private static final long VIDEO_MILLIS = 5000;

    private final Context context;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String placementId, RewardVideoADListener listener) {
        super(placementId);
        this.context = context;
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String placementId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this(context, placementId, listener);
    }

    public void loadAD() {
        Placeholder.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (Placeholder.fills(placementId)) {
                    loaded = true;
                    shown = false;
                    listener.onADLoad();
                    listener.onVideoCached();
                } else {
                    listener.onError(new AdError(Placeholder.NO_FILL, "no ad"));
                }
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return loaded;
    }

    /** Shows over the activity the ad was made with. */
    public void showAD() {
        if (context instanceof Activity) {
            showAD((Activity) context);
        } else {
            listener.onError(new AdError(4014, "no activity to show in"));
        }
    }

    public void showAD(Activity activity) {
        shown = true;
        loaded = false;
        final Runnable complete = new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                Map<String, Object> reward = new HashMap<>();
                reward.put("transId", requestId);
                listener.onReward(reward);
            }
        };
        View view = Placeholder.create(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClick();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Placeholder.HANDLER.removeCallbacks(complete);
                Placeholder.remove((View) v.getParent());
                listener.onADClose();
            }
        });
        Placeholder.showFullScreen(activity, view);
        listener.onADShow();
        listener.onADExpose();
        Placeholder.HANDLER.postDelayed(complete, VIDEO_MILLIS);
    }
}
