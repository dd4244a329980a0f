// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsFeedAd (not served by Maven Central): an
// express feed ad whose view is the placeholder: shown once in a window, clicked, and its "X" is
// the dislike.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsFeedAd extends KsAd {

    /** Material type of an image ad. */
    private static final int MATERIAL_IMAGE = 2;
    /** Interaction type that opens a page. */
    private static final int INTERACTION_H5 = 2;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface AdRenderListener {
        void onAdRenderFailed(int code, String msg);

        void onAdRenderSuccess(View view);
    }

    private AdInteractionListener listener;
    private View view;

    KsFeedAd(long posId) {
        super(posId);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub ignores the config, where the real SDK plays feed video by it.
     */
    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    public int getMaterialType() {
        return MATERIAL_IMAGE;
    }

    public int getInteractionType() {
        return INTERACTION_H5;
    }

    public View getFeedView(Context context) {
        if (view == null) {
            view = Placeholder.create(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Placeholder.remove(view);
                    if (listener != null) {
                        listener.onDislikeClicked();
                    }
                }
            });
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

    /** Renders on the main looper's next turn and hands over the feed view (if one was made). */
    public void render(final AdRenderListener renderListener) {
        Placeholder.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                renderListener.onAdRenderSuccess(view);
            }
        });
    }
}
