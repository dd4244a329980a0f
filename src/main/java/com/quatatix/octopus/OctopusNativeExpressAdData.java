/*
 * Wraps an Octopus NativeAdResponse as a template ad whose view the SDK builds; the host places
 * the view from getExpressAdView after calling render. render attaches a listener that forwards
 * clicks, exposures and render failures to the OctopusNativeAdAdapter and then to
 * interactionListener. It turns the SDK's close event into a dislike report through
 * dislikeCallback. It then reports either render success or an adapter error, depending on whether
 * the SDK produced a view. Both listeners are set by their setters and cleared by destroy, which
 * also releases the response.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.natives.WMImage;
import com.quatatix.vivatb.natives.WMNativeAdContainer;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRender;
import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.internal.nativead.NativeAdEventListener;

import java.util.Collections;
import java.util.List;

public final class OctopusNativeExpressAdData extends WMNativeAdData {
    /**
     * Fixed name used as the prefix or tag of every log line in this class.
     */
    private String logTag = "OctopusNativeExpressAdData";
    private NativeAdResponse nativeAdResponse;
    private OctopusNativeAdAdapter adapter;
    /**
     * Set by setInteractionListener and cleared by destroy; each callback checks it for null
     * before use.
     */
    private NativeAdInteractionListener interactionListener;
    /**
     * Receives the dislike report from notifyDislikeSelected; null until
     * setDislikeInteractionCallback and again after destroy.
     */
    protected DislikeInteractionCallback dislikeCallback;

    public OctopusNativeExpressAdData(OctopusNativeAdAdapter adapter, NativeAdResponse nativeAdResponse) {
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
        // Nothing is bound here; the SDK view handles its own clicks and reports them through the
        // listener set in render.
        WMLogUtil.d(logTag + "-------bindViewForInteraction");
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public int getAdPatternType() {
        // Material type 2 maps to 4 and material type 1 maps to 1; any other type, or no response,
        // maps to 0.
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

    public Object getChannelObject() {
        return nativeAdResponse;
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public View getExpressAdView() {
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
        if (nativeAdResponse != null) {
            // Code 2 maps to 1, codes 3 and 4 map to 2, and any other code or no response maps to
            // 0, the same mapping as the self-rendered wrapper.
            int interactionType = nativeAdResponse.getInteractionType();
            if (interactionType == 2) {
                return 1;
            }
            if (interactionType == 3 || interactionType == 4) {
                return 2;
            }
        }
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
        return false;
    }

    @Override
    public void render() {
        WMLogUtil.d(logTag, "-------render");
        // The listener is attached before the result is reported, so events the response raises
        // from then on are forwarded to the adapter and the host.
        nativeAdResponse.setNativeAdEventListener(new NativeAdEventListener() {
            @Override
            public void onAdClick() {
                try {
                    WMLogUtil.d(logTag, "-------onAdClick " + (adapter != null));
                    if (adapter != null) {
                        // The adapter is told of the click first and the host listener second;
                        // without an adapter neither hears of it.
                        adapter.callNativeAdClick(OctopusNativeExpressAdData.this);
                        if (interactionListener != null) {
                            interactionListener.onADClicked(adapter.getAdInFo(OctopusNativeExpressAdData.this));
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onADExposed() {
                WMLogUtil.d(logTag, "-------onADExposed");
                // The adapter is told first and the host listener second; without an adapter
                // neither hears of the exposure.
                if (adapter != null) {
                    adapter.callNativeAdShow(OctopusNativeExpressAdData.this);
                    if (interactionListener != null) {
                        interactionListener.onADExposed(adapter.getAdInFo(OctopusNativeExpressAdData.this));
                    }
                }
            }

            @Override
            public void onAdRenderFailed(int i) {
                if (adapter != null) {
                    // The SDK's error code is passed on with an empty message.
                    adapter.callNativeAdShowError(OctopusNativeExpressAdData.this, new WMAdapterError(i, ""));
                }
            }

            @Override
            public void onAdClose() {
                WMLogUtil.d(logTag + "-------onAdClose");
                // A close raised by the SDK reaches the host as a dislike choice, not through
                // interactionListener.
                notifyDislikeSelected();
            }
        });

        // Unlike the draw wrapper, a missing view is reported as an adapter play error rather than
        // as a success, and nothing is reported when the adapter is missing. The size passed is
        // the view's current width and height, which stays 0 until Android lays the view out.
        if (adapter != null && nativeAdResponse != null) {
            View view = nativeAdResponse.getNativeView();
            if (view != null) {
                if (interactionListener != null) {
                    interactionListener.onADRenderSuccess(adapter.getAdInFo(this), view, (float) view.getWidth(), (float) view.getHeight());
                }
            } else {
                WindMillError error = WindMillError.ERROR_AD_ADAPTER_PLAY;
                if (interactionListener != null) {
                    interactionListener.onADError(adapter.getAdInFo(this), error);
                }
            }
        }
    }

    /**
     * 通知关闭
     */
    public void notifyDislikeSelected() {
        // Reports index 0, the label octopus and true; with no callback set, or after destroy, the
        // close is dropped.
        if (dislikeCallback != null) {
            dislikeCallback.onSelected(0, "octopus", true);
        }
    }

    @Override
    public void setVideoMute(boolean mute) {
        // The SDK only toggles mute, so the current state is read and the toggle is called only
        // when it differs: unmuting an already unmuted video makes no call.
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
        // Clearing dislikeCallback means a close raised after destroy reaches no one, and clearing
        // interactionListener does the same for clicks and exposures.
        if (nativeAdResponse != null) {
            nativeAdResponse.destroy();
        }
        interactionListener = null;
        dislikeCallback = null;
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    @Override
    public void setDownloadListener(AppDownloadListener listener) {

    }

    @Override
    public void setMediaListener(NativeADMediaListener listener) {

    }
}
