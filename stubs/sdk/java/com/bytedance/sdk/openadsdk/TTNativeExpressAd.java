// Stand-in for the CSJ / GroMore ad SDK's loaded template ("express") ad, banner or feed (not
// served by Maven Central): render makes the placeholder its view; it is shown once on screen, a
// click on it is the ad's click and its "X" is the dislike that closes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTNativeExpressAd extends StandInAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final float width;
    private final float height;
    private final MediationBaseManager mediationManager;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot) {
        super(slot.getCodeId());
        this.context = context;
        this.width = slot.getExpressViewAcceptedWidth();
        this.height = slot.getExpressViewAcceptedHeight();
        mediationManager = new MediationBaseManager(codeId, price);
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is unused here: the "X" removes the view at once and reports one fixed choice,
     * with no dislike dialog.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /**
     * Ignored in this stub, so the listener never hears anything; the real SDK reports the
     * download progress of app-download ads to it.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public View getExpressAdView() {
        if (view == null) {
            view = Placeholder.create(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(view, 2);
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Placeholder.remove(view);
                    if (dislikeCallback != null) {
                        dislikeCallback.onSelected(0, "not interested", false);
                    }
                }
            });
            final View shown = view;
            Placeholder.whenAttached(view, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow(shown, 2);
                    }
                }
            });
        }
        return view;
    }

    public void render() {
        final View rendered = getExpressAdView();
        StandIn.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(rendered, width, height);
                }
            }
        });
    }

    public void destroy() {
        Placeholder.remove(view);
        listener = null;
        mediationManager.destroy();
    }
}
