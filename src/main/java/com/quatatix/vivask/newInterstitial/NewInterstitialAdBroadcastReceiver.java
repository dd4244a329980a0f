/*
 * Relays ad playback broadcasts for one ad unit to a NewInterstitialAdCallback, using the uuid
 * handed to the base receiver. The constructor creates the action filter, which is held in a
 * static field and shared by every instance. onReceive drops an event unless the callback and ad
 * unit are both set and isOwnBroadcast accepts the intent, and otherwise dispatches on the action.
 * A play failure or a close reports to the callback, unregisters the receiver and clears the ad
 * unit. Since unregister also clears the callback, any later broadcast hits the early return.
 */
package com.quatatix.vivask.newInterstitial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.quatatix.vivacn.common.utils.Preconditions;
import com.quatatix.vivask.base.common.BaseBroadcastReceiver;
import com.quatatix.vivask.base.models.BaseAdUnit;

public class NewInterstitialAdBroadcastReceiver extends BaseBroadcastReceiver {
    private BaseAdUnit adUnit;
    private NewInterstitialAdCallback callback;

    /**
     * Static, so the filter is built once and then shared by all receivers; its actions never
     * depend on the instance.
     */
    private static IntentFilter intentFilter;

    public NewInterstitialAdBroadcastReceiver(final BaseAdUnit adUnit,
                                              final NewInterstitialAdCallback callback,
                                              String uuid) {
        super(uuid);
        this.adUnit = adUnit;
        this.callback = callback;
        // Called only so the shared filter exists early; the returned filter is discarded here.
        getIntentFilter();
    }

    @Override
    public IntentFilter getIntentFilter() {
        // Built only on the first call; later calls, from any instance, return the same object.
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
            intentFilter.addAction("action.rewardedvideo.play");
            intentFilter.addAction("action.rewardedvideo.skip");
            intentFilter.addAction("action.rewardedvideo.playFail");
            intentFilter.addAction("action.rewardedvideo.complete");
            intentFilter.addAction("action.rewardedvideo.Close");
        }
        return intentFilter;
    }


    @Override
    public void unregister(BroadcastReceiver broadcastReceiver) {
        super.unregister(broadcastReceiver);
        // Clearing the callback makes onReceive return early for any broadcast that is still
        // delivered after unregistering.
        this.callback = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Preconditions.NoThrow.checkNotNull(context);
        Preconditions.NoThrow.checkNotNull(intent);

        // Stops events that arrive after a failure or close, which null adUnit here and the
        // callback through unregister.
        if (callback == null || adUnit == null) return;

        // 验证是否是自己的消息
        if (!isOwnBroadcast(intent)) return;

        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) return;

        switch (action) {
            case "action.rewardedvideo.play": {
                callback.onVideoPlay(adUnit);
                break;
            }
            case "action.rewardedvideo.skip": {
                callback.onVideoSkip(adUnit);
                break;
            }
            case "action.rewardedvideo.playFail": {
                // If the intent has no "error" extra, getStringExtra returns null and that null is
                // passed to the callback.
                final String error = intent.getStringExtra("error");
                callback.onVideoPlayFail(adUnit, error);
                // Runs after the callback call because unregister sets the callback field to null.
                unregister(this);
                this.adUnit = null;
                break;
            }
            case "action.rewardedvideo.Close": {
                callback.onAdClose(adUnit);
                unregister(this);
                this.adUnit = null;
                break;
            }
        }
    }
}
