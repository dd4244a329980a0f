/*
 * Wraps an Octopus NativeAdResponse as a draw-style express ad, where the SDK builds the ad view
 * itself and the host only places the view returned by getExpressAdView. The host calls render,
 * which attaches a listener that forwards click, exposure and render-failure events to the
 * OctopusNativeAdAdapter and then to interactionListener. render also reports render success at
 * once. The self-render binding members do nothing, and the text and image getters return empty
 * values.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.natives.WMImage;
import com.quatatix.vivatb.natives.WMNativeAdContainer;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRender;
import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.internal.nativead.NativeAdEventListener;

import java.util.Collections;
import java.util.List;

public final class OctopusNativeDrawAdData extends WMNativeAdData {
    private NativeAdResponse nativeAdResponse;
    private OctopusNativeAdAdapter adapter;
    /**
     * Set by setInteractionListener and cleared by destroy; every callback checks it for null.
     */
    private NativeAdInteractionListener interactionListener;

    public OctopusNativeDrawAdData(OctopusNativeAdAdapter adapter,
                            NativeAdResponse nativeAdResponse) {
        this.adapter = adapter;
        this.nativeAdResponse = nativeAdResponse;
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public int getNetworkId() {
        return 41;
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultRes) {

    }

    @Override
    public void bindMediaView(Context context, ViewGroup mediaViewContainer) {

    }

    @Override
    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView) {

    }

    @Override
    public View getAdChoice() {
        if (nativeAdResponse != null && adapter != null) {
            return nativeAdResponse.getComplianceView(adapter.getContext());
        }
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public int getAdPatternType() {
        // Material type 2 maps to 4 and material type 1 maps to 1; any other type, or no response,
        // maps to 0. Unlike the self-rendered wrapper, video is not checked separately.
        if (nativeAdResponse == null) {
            return 0;
        }
        int materialType = nativeAdResponse.getMaterialType();
        if (materialType == 2) {
            return 4;
        } else if (materialType == 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public String getCTAText() {
        return "";
    }

    /**
     * Returns the same raw response as getOriginNativeAdData.
     */
    public Object getChannelObject() {
        return nativeAdResponse;
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public View getExpressAdView() {
        // This is the view the host places on screen; it is null when there is no response, and
        // render reads the same view.
        if (nativeAdResponse != null) {
            return nativeAdResponse.getNativeView();
        }
        return null;
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public List<WMImage> getImageList() {
        return Collections.emptyList();
    }

    @Override
    public List<String> getImageUrlList() {
        return Collections.emptyList();
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public Object getOriginNativeAdData() {
        return nativeAdResponse;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public boolean isExpressAd() {
        return true;
    }

    @Override
    public boolean isNativeDrawAd() {
        return true;
    }

    @Override
    public void render() {
        // The listener is attached before success is reported, so events the response raises from
        // then on reach the adapter and then interactionListener.
        nativeAdResponse.setNativeAdEventListener(new NativeAdEventListener() {
            @Override
            public void onAdClick() {
                // Without an adapter, neither the adapter nor the host listener hears of the
                // click.
                if (adapter != null) {
                    adapter.callNativeAdClick(OctopusNativeDrawAdData.this);
                    if (interactionListener != null) {
                        interactionListener.onADClicked(adapter.getAdInFo(OctopusNativeDrawAdData.this));
                    }
                }
            }

            @Override
            public void onADExposed() {
                if (adapter != null) {
                    adapter.callNativeAdShow(OctopusNativeDrawAdData.this);
                    if (interactionListener != null) {
                        interactionListener.onADExposed(adapter.getAdInFo(OctopusNativeDrawAdData.this));
                    }
                }
            }

            @Override
            public void onAdRenderFailed(int i) {
                if (adapter != null) {
                    adapter.callNativeAdShowError(OctopusNativeDrawAdData.this, new WMAdapterError(i, ""));
                }
            }

            @Override
            public void onAdClose() {

            }
        });

        // Success is reported even when the SDK returns no view, with a null view and zero size,
        // and nothing is reported when the adapter is missing. The size given is the view's
        // current width and height, which Android reports as 0 until the view has been laid out.
        if (nativeAdResponse != null && adapter != null) {
            View view = nativeAdResponse.getNativeView();
            if (view != null) {
                if (interactionListener != null) {
                    interactionListener.onADRenderSuccess(adapter.getAdInFo(this), view, (float) view.getWidth(), (float) view.getHeight());
                }
            } else if (interactionListener != null) {
                interactionListener.onADRenderSuccess(adapter.getAdInFo(this), null, 0, 0);
            }
        }
    }

    @Override
    public void setVideoMute(boolean mute) {
        // The SDK only toggles mute, so the toggle is called only when the current state differs
        // from the one requested; repeated calls with the same value change nothing.
        if (nativeAdResponse == null) {
            return;
        }
        if (mute) {
            if (!nativeAdResponse.isVideoMute()) {
                nativeAdResponse.toggleVideoMute();
            }
        } else if (nativeAdResponse.isVideoMute()) {
            nativeAdResponse.toggleVideoMute();
        }
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {

    }

    @Override
    public void destroy() {
        // The host listener is dropped after releasing the response, so any later event reaches
        // only the adapter.
        if (nativeAdResponse != null) {
            nativeAdResponse.destroy();
        }
        interactionListener = null;
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {

    }

    @Override
    public void setDownloadListener(AppDownloadListener listener) {

    }

    @Override
    public void setMediaListener(NativeADMediaListener listener) {

    }
}
