// Stand-in for the ad network SDK's native ad (an ad service, not rebuilt): title and text of the
// creative, and the placeholder (one solid colour and the word "AD") as its media and image. Its
// views report the ad's exposure once on screen and a click on any click view; it has no dislike dialog.
package com.quatatix.vivasg.natives;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quatatix.vivasg.Placeholder;
import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivask.base.common.FullScreenAdView;
import com.quatatix.vivask.base.models.SigImage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class WindNativeAdData {

    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindAdError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    /** Kind of creative: 2, one image. */
    private static final int PATTERN_IMAGE = 2;

    private final String title;
    private final String desc;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean exposed;

    protected WindNativeAdData(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCTAText() {
        return "Open";
    }

    public String getIconUrl() {
        return "";
    }

    public List<SigImage> getImageList() {
        return Collections.emptyList();
    }

    public int getInteractionType() {
        return 0;
    }

    public int getAdPatternType() {
        return PATTERN_IMAGE;
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getVideoCurrentPosition() {
        return 0;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public AdAppInfo getAdAppInfo() {
        return null;
    }

    public Map<String, String> getSaasOptions() {
        return new HashMap<>();
    }

    public void bindMediaViewWithoutAppInfo(ViewGroup mediaView, NativeADMediaListener listener) {
        mediaView.removeAllViews();
        mediaView.addView(Placeholder.create(mediaView.getContext(), null, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onVideoLoad();
        }
    }

    public void bindImageViews(List<ImageView> imageViews, int index) {
        for (ImageView imageView : imageViews) {
            imageView.setImageDrawable(new ColorDrawable(FullScreenAdView.COLOR));
        }
    }

    public void bindViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, View downloadView,
                                       final NativeADEventListener listener) {
        View.OnClickListener click = v -> listener.onAdClicked();
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(click);
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(click);
            }
        }
        if (downloadView != null) {
            downloadView.setOnClickListener(click);
        }
        // Exposed once the ad's view is on screen (attached to a window).
        Runnable expose = () -> {
            if (!exposed) {
                exposed = true;
                listener.onAdExposed();
            }
        };
        if (container.isAttachedToWindow()) {
            handler.post(expose);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    handler.post(expose);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    /** The placeholder has no dislike dialog: the callback is never called. */
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
    }

    public void setVideoMute(boolean mute) {
    }

    public void startVideo() {
    }

    public void resumeVideo() {
    }

    public void pauseVideo() {
    }

    public void stopVideo() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
