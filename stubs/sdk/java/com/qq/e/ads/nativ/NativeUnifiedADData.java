// Stand-in for the GDT ad SDK's com.qq.e.ads.nativ.NativeUnifiedADData (not served by Maven
// Central): one self-rendered native ad. It gives plain texts and no images or video; bound to a
// container, it is exposed when the container is in a window and the given views report clicks.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.Placeholder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeUnifiedADData {

    /** Pattern type of a two-image-and-text ad. */
    private static final int PATTERN_2IMAGE_2TEXT = 1;

    private final String placementId;
    private NativeADEventListener listener;
    private boolean exposed;
    private boolean destroyed;

    NativeUnifiedADData(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() {
        return "GDT ad";
    }

    public String getDesc() {
        return "A placeholder ad";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    public int getPictureWidth() {
        return 0;
    }

    public int getPictureHeight() {
        return 0;
    }

    public int getAdPatternType() {
        return PATTERN_2IMAGE_2TEXT;
    }

    public int getECPM() {
        return Placeholder.price(placementId);
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", placementId + "-" + System.identityHashCode(this));
        return info;
    }

    public boolean isValid() {
        return !destroyed;
    }

    public boolean isAppAd() {
        return false;
    }

    public boolean isWeChatCanvasAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public CustomizeVideo getCustomizeVideo() {
        return null;
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getVideoCurrentPosition() {
        return 0;
    }

    public void bindImageViews(List<ImageView> imageViews, int defaultImageRes) {
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews, List<View> customClickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onADClicked();
                        }
                    }
                });
            }
        }
        Placeholder.whenAttached(container, new Runnable() {
            @Override
            public void run() {
                // The event listener is set right after binding: expose on the next turn.
                Placeholder.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!exposed && listener != null) {
                            exposed = true;
                            listener.onADExposed();
                        }
                    }
                });
            }
        });
    }

    public void startVideo() {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void stopVideo() {
    }

    public void setVideoMute(boolean mute) {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    public void sendWinNotification(Map<String, Object> info) {
        Log.i(Placeholder.TAG, "win notice " + placementId + " " + info);
    }

    public void sendLossNotification(Map<String, Object> info) {
        Log.i(Placeholder.TAG, "loss notice " + placementId + " " + info);
    }
}
