// Stand-in for the GDT ad SDK's com.qq.e.ads.splash.SplashAD (not served by Maven Central):
// fetchAdOnly loads; showAd puts the placeholder in the container for five seconds (ticking each
// second) or until its "X" is clicked, then dismisses.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.Placeholder;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

public class SplashAD extends LiteAbstractAD {

    private static final long SHOW_MILLIS = 5000;
    private static final long VALID_MILLIS = 30 * 60 * 1000;

    private final Context context;
    private final SplashADListener listener;
    private View view;
    private long left;

    /**
     * fetchDelay is ignored in this stub, unlike the SDK, which takes it as the fetch timeout.
     */
    public SplashAD(Context context, String placementId, SplashADListener listener, int fetchDelay) {
        super(placementId);
        this.context = context;
        this.listener = listener;
    }

    /**
     * The token is dropped here, while the SDK loads against it for bidding.
     */
    public SplashAD(Context context, String placementId, SplashADListener listener, int fetchDelay, String token) {
        this(context, placementId, listener, fetchDelay);
    }

    /**
     * Ignored in this stub; the SDK sends these params with the ad request.
     */
    public void setLoadAdParams(LoadAdParams params) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void fetchAdOnly() {
        Placeholder.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (Placeholder.fills(placementId)) {
                    loaded = true;
                    listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MILLIS);
                } else {
                    listener.onNoAD(new AdError(Placeholder.NO_FILL, "no ad"));
                }
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded) {
            listener.onNoAD(new AdError(4014, "no ad loaded"));
            return;
        }
        loaded = false;
        view = Placeholder.create(container.getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
        left = SHOW_MILLIS;
        Placeholder.HANDLER.post(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left <= 0) {
                dismiss();
                return;
            }
            listener.onADTick(left);
            left -= 1000;
            Placeholder.HANDLER.postDelayed(this, 1000);
        }
    };

    private void dismiss() {
        Placeholder.HANDLER.removeCallbacks(tick);
        if (view != null) {
            Placeholder.remove(view);
            view = null;
            listener.onADDismissed();
        }
    }
}
