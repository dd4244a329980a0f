// Stand-in for the CSJ / GroMore ad SDK's loaded feed ad (not served by Maven Central); see
// TTNativeAd. Its "video" is the placeholder: it starts when the view is on screen and is complete
// after five seconds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public class TTFeedAd extends TTNativeAd {

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    public interface CustomizeVideo {
        String getVideoUrl();

        void reportVideoStart();

        void reportVideoPause(long current);

        void reportVideoContinue(long current);

        void reportVideoFinish();

        void reportVideoBreak(long current);

        void reportVideoAutoStart();

        void reportVideoStartError(int errorCode, int extraCode);

        void reportVideoError(long current, int errorCode, int extraCode);
    }

    private static final long VIDEO_MILLIS = 5000;

    private final MediationNativeManager mediationManager;
    private final boolean template;
    private VideoAdListener videoListener;

    TTFeedAd(Context context, AdSlot slot, boolean template) {
        super(context, slot);
        this.template = template;
        mediationManager = new MediationNativeManager(codeId, price);
    }

    @Override
    boolean isTemplate() {
        return template && mediationManager.isExpress();
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    /** Seconds. */
    public double getVideoDuration() {
        return VIDEO_MILLIS / 1000.0;
    }

    /** None: the SDK plays its own video. */
    public CustomizeVideo getCustomVideo() {
        return null;
    }

    public void setVideoAdListener(final VideoAdListener listener) {
        this.videoListener = listener;
        View view = getAdView();
        Placeholder.whenAttached(view, new Runnable() {
            @Override
            public void run() {
                if (videoListener == null) {
                    return;
                }
                videoListener.onVideoLoad(TTFeedAd.this);
                videoListener.onVideoAdStartPlay(TTFeedAd.this);
                StandIn.HANDLER.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (videoListener != null) {
                            videoListener.onProgressUpdate(VIDEO_MILLIS, VIDEO_MILLIS);
                            videoListener.onVideoAdComplete(TTFeedAd.this);
                        }
                    }
                }, VIDEO_MILLIS);
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        videoListener = null;
        mediationManager.destroy();
    }
}
