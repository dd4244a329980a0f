// Stand-in for the GDT ad SDK's com.qq.e.ads.interstitial2.UnifiedInterstitialAD (not served by
// Maven Central): loads, then show puts the placeholder over the activity until its "X" closes it.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.Placeholder;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD extends LiteAbstractAD {

    private final Activity activity;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String placementId, UnifiedInterstitialADListener listener) {
        super(placementId);
        this.activity = activity;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void loadAD() {
        Placeholder.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (Placeholder.fills(placementId)) {
                    loaded = true;
                    listener.onADReceive();
                    listener.onRenderSuccess();
                } else {
                    listener.onNoAD(new AdError(Placeholder.NO_FILL, "no ad"));
                }
            }
        });
    }

    public boolean isValid() {
        return loaded;
    }

    public void show() {
        show(activity);
    }

    public void show(Activity activity) {
        loaded = false;
        View view = Placeholder.create(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Placeholder.remove((View) v.getParent());
                listener.onADClosed();
            }
        });
        Placeholder.showFullScreen(activity, view);
        listener.onADOpened();
        listener.onADExposure();
    }

    public void destroy() {
        loaded = false;
    }
}
