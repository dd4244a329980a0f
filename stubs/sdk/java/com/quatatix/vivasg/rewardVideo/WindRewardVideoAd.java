// Stand-in for the ad network SDK's reward video (an ad service, not rebuilt): a loaded unit is
// shown on the SDK's ad page (the project's vivask AdActivity with the placeholder as the
// "video"); after five seconds on screen it is complete and the reward is granted (nothing real
// is paid); the page's broadcasts come back as this ad's callbacks.
package com.quatatix.vivasg.rewardVideo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.WindBaseAd;
import com.quatatix.vivask.AppActivityHolder;
import com.quatatix.vivask.base.BaseAdActivity;
import com.quatatix.vivask.base.common.AdActivity;
import com.quatatix.vivask.base.common.AdConfig2;
import com.quatatix.vivask.base.common.AdShowCounter;
import com.quatatix.vivask.base.common.BaseAdView;
import com.quatatix.vivask.base.common.BaseBroadcastReceiver;
import com.quatatix.vivask.base.models.BaseAdUnit;
import com.quatatix.vivask.mraid.MraidAdHandler;

import java.util.HashMap;
import java.util.Map;

public class WindRewardVideoAd extends WindBaseAd {

    private WindRewardVideoAdListener listener;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        super(request);
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFill() {
        listener.onRewardAdPreLoadSuccess(request.getPlacementId());
        listener.onRewardAdLoadSuccess(request.getPlacementId());
    }

    @Override
    protected void onNoFill(WindAdError error) {
        listener.onRewardAdLoadError(error, request.getPlacementId());
    }

    public void show(HashMap<String, String> options) {
        final String placementId = request.getPlacementId();
        if (!isReady()) {
            listener.onRewardAdPlayError(WindAdError.ERROR_AD_NOT_READY, placementId);
            return;
        }
        BaseAdUnit unit = adUnit;
        AdShowCounter.onAdShow(unit);
        Bundle bundle = new Bundle();
        if (options != null) {
            for (Map.Entry<String, String> option : options.entrySet()) {
                bundle.putString(option.getKey(), option.getValue());
            }
        }
        MraidAdHandler handler = new MraidAdHandler(new AdConfig2(placementId));
        handler.listener = (BaseAdView.AdClickListener) () -> listener.onRewardAdClicked(placementId);
        handler.show(unit, bundle);
        BaseBroadcastReceiver receiver = new BaseBroadcastReceiver(unit.getUuid()) {
            @Override
            public IntentFilter getIntentFilter() {
                IntentFilter filter = new IntentFilter();
                filter.addAction("action.rewardedvideo.play");
                filter.addAction("action.rewardedvideo.complete");
                filter.addAction("action.rewardedvideo.Close");
                return filter;
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isOwnBroadcast(intent) || intent.getAction() == null) {
                    return;
                }
                switch (intent.getAction()) {
                    case "action.rewardedvideo.play":
                        listener.onRewardAdPlayStart(placementId);
                        break;
                    case "action.rewardedvideo.complete":
                        listener.onRewardAdPlayEnd(placementId);
                        listener.onRewardAdRewarded(new WindRewardInfo(true), placementId);
                        break;
                    case "action.rewardedvideo.Close":
                        listener.onRewardAdClosed(placementId);
                        unregister(this);
                        break;
                }
            }
        };
        receiver.register(receiver);
        BaseAdActivity.launch(AppActivityHolder.getContext(), AdActivity.class, unit.getUuid(), bundle, "reward");
    }
}
