// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsSplashScreenAd (not served by Maven
// Central): its view is the placeholder; shown for five seconds once in a window, or skipped with
// its "X".
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd extends KsAd {

    private static final long SHOW_MILLIS = 5000;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    private boolean shown;

    KsSplashScreenAd(long posId) {
        super(posId);
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        shown = true;
        final View[] view = new View[1];
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                Placeholder.remove(view[0]);
                listener.onAdShowEnd();
            }
        };
        view[0] = Placeholder.create(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Placeholder.HANDLER.removeCallbacks(end);
                Placeholder.remove(view[0]);
                listener.onSkippedAd();
            }
        });
        Placeholder.whenAttached(view[0], new Runnable() {
            @Override
            public void run() {
                listener.onAdShowStart();
                Placeholder.HANDLER.postDelayed(end, SHOW_MILLIS);
            }
        });
        return view[0];
    }
}
