// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsDrawAd (not served by Maven Central): a
// full-screen feed ad whose view is the placeholder, shown once in a window and clicked.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd extends KsAd {

    /** Material type of a video ad. */
    private static final int MATERIAL_VIDEO = 1;
    /** Interaction type that opens a page. */
    private static final int INTERACTION_H5 = 2;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private AdInteractionListener listener;
    private View view;

    KsDrawAd(long posId) {
        super(posId);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getMaterialType() {
        return MATERIAL_VIDEO;
    }

    public int getInteractionType() {
        return INTERACTION_H5;
    }

    /**
     * This stub does nothing here, where the real SDK turns the video's sound on or off.
     */
    public void setVideoSoundEnable(boolean enable) {
    }

    public View getDrawView(Context context) {
        if (view == null) {
            view = Placeholder.create(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            }, null);
            Placeholder.whenAttached(view, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }
            });
        }
        return view;
    }
}
