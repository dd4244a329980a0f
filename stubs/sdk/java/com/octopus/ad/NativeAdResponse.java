// Stand-in for the Octopus ad SDK's com.octopus.ad.NativeAdResponse (not served by Maven Central):
// one loaded native ad. Its own view is the placeholder (exposed when attached to a window, click
// on it, close on its "X"); for self-rendering it gives plain texts and no images, and makes the
// publisher's clickable views report clicks.
package com.octopus.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.octopus.ad.internal.nativead.NativeAdEventListener;
import com.octopus.ad.model.ComplianceInfo;

import java.util.Collections;
import java.util.List;

public class NativeAdResponse {

    private final Context context;
    private final int price;
    private NativeAdEventListener listener;
    private View nativeView;
    private boolean exposed;
    private boolean videoMute = true;

    NativeAdResponse(Context context, int price) {
        this.context = context;
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public void setNativeAdEventListener(NativeAdEventListener listener) {
        this.listener = listener;
    }

    public View getNativeView() {
        if (nativeView == null) {
            nativeView = Placeholder.create(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Placeholder.remove(nativeView);
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            });
            exposeWhenAttached(nativeView);
        }
        return nativeView;
    }

    public void bindUnifiedView(ViewGroup container, List<View> clickableViews, List<View> creativeViews, NativeAdEventListener listener) {
        this.listener = listener;
        if (clickableViews != null) {
            for (View view : clickableViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NativeAdResponse.this.listener != null) {
                            NativeAdResponse.this.listener.onAdClick();
                        }
                    }
                });
            }
        }
        exposeWhenAttached(container);
    }

    private void exposeWhenAttached(View view) {
        if (view.isAttachedToWindow()) {
            expose();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                expose();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void expose() {
        if (!exposed && listener != null) {
            exposed = true;
            listener.onADExposed();
        }
    }

    public void destroy() {
        listener = null;
    }

    public String getTitle() {
        return "Octopus ad";
    }

    public String getDescription() {
        return "A placeholder ad";
    }

    public String getButtonText() {
        return "Open";
    }

    public String getIconUrl() {
        return "";
    }

    public List<String> getImageUrls() {
        return Collections.emptyList();
    }

    public int getPictureWidth() {
        return 0;
    }

    public int getPictureHeight() {
        return 0;
    }

    /** 1: an image ad. */
    public int getMaterialType() {
        return 1;
    }

    /** 1: opens a page. */
    public int getInteractionType() {
        return 1;
    }

    public boolean isVideo() {
        return false;
    }

    public View getVideoView(Context context) {
        return null;
    }

    public boolean isVideoMute() {
        return videoMute;
    }

    public void toggleVideoMute() {
        videoMute = !videoMute;
    }

    public Bitmap getLogo(Context context) {
        return null;
    }

    public View getComplianceView(Context context) {
        return null;
    }

    public ComplianceInfo getComplianceInfo() {
        return null;
    }

    public void addShakeView(ViewGroup container, int width, int height) {
    }
}
