// Stand-in for the Octopus ad SDK's com.octopus.ad.FullScreenVideoAd (not served by Maven Central): shows
// the placeholder over the activity until its "X" is clicked.
package com.octopus.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class FullScreenVideoAd extends BaseAd {

    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String placementId, FullScreenVideoAdListener listener) {
        super(context, placementId);
        this.listener = listener;
    }

    @Override
    void onFill() {
        listener.onAdLoaded();
        listener.onAdCacheLoaded(true);
    }

    @Override
    void onNoFill(int code) {
        listener.onAdFailedToLoad(code);
    }

    public void show(Activity activity) {
        loaded = false;
        View view = Placeholder.create(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Placeholder.remove((View) v.getParent());
                listener.onAdClosed();
            }
        });
        Placeholder.showFullScreen(activity, view);
        listener.onAdShown();
    }
}
