// Stand-in for the GDT ad SDK's com.qq.e.ads.banner2.UnifiedBannerView (not served by Maven
// Central): the banner view itself; a load puts the placeholder in it, exposed once the view is
// in a window; its "X" closes it.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.Placeholder;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class UnifiedBannerView extends FrameLayout {

    private final String placementId;
    private final UnifiedBannerADListener listener;
    private boolean loaded;

    public UnifiedBannerView(Activity activity, String placementId, UnifiedBannerADListener listener) {
        super(activity);
        this.placementId = placementId;
        this.listener = listener;
        // A banner is as wide as its slot and at least 50dp high.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setMinimumHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
    }

    public void loadAD() {
        Placeholder.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (!Placeholder.fills(placementId)) {
                    listener.onNoAD(new AdError(Placeholder.NO_FILL, "no ad"));
                    return;
                }
                loaded = true;
                removeAllViews();
                addView(Placeholder.create(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeAllViews();
                        listener.onADClosed();
                    }
                }), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Placeholder.whenAttached(UnifiedBannerView.this, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADExposure();
                    }
                });
                listener.onADReceive();
            }
        });
    }

    public boolean isValid() {
        return loaded;
    }

    public int getECPM() {
        return Placeholder.price(placementId);
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", placementId + "-" + System.identityHashCode(this));
        return info;
    }

    public void setBidECPM(int price) {
    }

    public void sendWinNotification(Map<String, Object> info) {
        Log.i(Placeholder.TAG, "win notice " + placementId + " " + info);
    }

    public void sendLossNotification(Map<String, Object> info) {
        Log.i(Placeholder.TAG, "loss notice " + placementId + " " + info);
    }

    public void destroy() {
        loaded = false;
        removeAllViews();
    }
}
