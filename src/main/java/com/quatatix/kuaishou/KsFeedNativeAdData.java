/*
 * Wraps one SDK feed ad as an express WMNativeAdData. The constructor records the adapter's ad
 * info and channel id and registers an interaction listener. Its click and show callbacks notify
 * both the caller's listener and the adapter, and a dislike tap goes to the dislike callback.
 * render asks the SDK to render asynchronously and reports success or an error through the
 * interaction listener from the SDK's render callback. setInteractionListener must therefore be
 * called before that callback fires for the result to be seen. destroy clears the listener and the
 * dislike callback but keeps the feed ad.
 */
package com.quatatix.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kwad.sdk.api.KsFeedAd;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.natives.WMImage;
import com.quatatix.vivatb.natives.WMNativeAdContainer;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRender;

import java.util.List;

public final class KsFeedNativeAdData extends WMNativeAdData {
    public KsFeedAd feedAd;
    /**
     * Prefix for every log line here; it is concatenated into the message, which is logged without
     * a separate tag.
     */
    private String logTag = "KuaiShouExpressAdData";
    private NativeAdInteractionListener interactionListener;
    /**
     * Set only by setDislikeInteractionCallback; the activity passed there is not kept.
     */
    private DislikeInteractionCallback dislikeCallback;
    private int networkId;
    private AdInfo adInfo;

    /**
     * With a null adapter, click and show events reach no one, since both forwarding paths require
     * the adapter.
     */
    public KsFeedNativeAdData(KsFeedAd ksFeedAd, final WMCustomNativeAdapter adapter) {
        this.feedAd = ksFeedAd;
        if (adapter != null) {
            this.adInfo = adapter.getAdInFo(this);
            this.networkId = adapter.getChannelId();
        }
        if (this.feedAd != null) {
            this.feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    WMLogUtil.d(logTag + "----------onAdClicked-----------");
                    if (interactionListener != null && adapter != null) {
                        interactionListener.onADClicked(adapter.getAdInFo(KsFeedNativeAdData.this));
                    }
                    if (adapter != null) {
                        adapter.callNativeAdClick(KsFeedNativeAdData.this);
                    }
                }

                @Override
                public void onAdShow() {
                    WMLogUtil.d(logTag + "------onAdShow-----------");
                    if (interactionListener != null && adapter != null) {
                        interactionListener.onADExposed(adapter.getAdInFo(KsFeedNativeAdData.this));
                    }
                    if (adapter != null) {
                        adapter.callNativeAdShow(KsFeedNativeAdData.this);
                    }
                }

                @Override
                public void onDislikeClicked() {
                    WMLogUtil.d(logTag + "--------onDislikeClicked-----------");
                    if (dislikeCallback != null) {
                        // Reports the dislike with fixed arguments, because the SDK callback
                        // supplies no reason.
                        dislikeCallback.onSelected(0, "ks", true);
                    }
                }

                // Download tip dialog events are only logged and are not forwarded to any
                // listener.
                @Override
                public void onDownloadTipsDialogShow() {
                    WMLogUtil.d(logTag + "------onDownloadTipsDialogShow-----------");
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                    WMLogUtil.d(logTag + "-------onDownloadTipsDialogDismiss-----------");
                }
            });
        }
    }

    /**
     * Feed video events are not forwarded, so a media listener passed here is dropped.
     */
    @Override
    public void setMediaListener(NativeADMediaListener listener) {

    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {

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
    public int getAdPatternType() {
        // Same mapping as the draw ad: material type 2 gives 2, 3 gives 3, 1 or 8 gives 4, and
        // anything else or a null ad gives 0.
        int adType = 0;
        if (feedAd != null) {
            if (feedAd.getMaterialType() == 2) {
                adType = 2;
            } else if (feedAd.getMaterialType() == 3) {
                adType = 3;
            } else if (feedAd.getMaterialType() == 1 || feedAd.getMaterialType() == 8)  {
                adType = 4;
            } else {
                adType = 0;
            }
        }
        return adType;
    }

    @Override
    public View getExpressAdView() {
        // Each call asks the SDK for the feed view, using the shared WindMillAd context.
        return feedAd != null ?  feedAd.getFeedView(WindMillAd.sharedAds().getContext()): null;
    }

    @Override
    public void render() {
        if (feedAd != null) {
            // The SDK answers later; the listener is read when the callback fires, so one set
            // after render but before the callback still gets the result.
            feedAd.render(new KsFeedAd.AdRenderListener() {
                @Override
                public void onAdRenderFailed(int i, String s) {
                    if (interactionListener != null) {
                        // The SDK code and message are discarded; every render failure is reported
                        // as ERROR_AD_PLAY with the cached adInfo.
                        interactionListener.onADError(adInfo, WindMillError.ERROR_AD_PLAY);
                    }
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    // Nothing is reported when no listener is set at callback time; a null view is
                    // reported as success with size 0 by 0.
                    if (interactionListener != null && feedAd != null) {
                        WMLogUtil.d(logTag + "------onAdRenderSuccess----");
                        if (view != null) {
                            interactionListener.onADRenderSuccess(adInfo, view, view.getWidth(), view.getHeight());
                        } else {
                            interactionListener.onADRenderSuccess(adInfo,null,0,0);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int logoId) {

    }

    @Override
    public void bindMediaView(Context context, ViewGroup adContainer) {

    }

    @Override
    public void bindViewForInteraction(Context context, View adContainer, List<View> clickableViews, List<View> creativeViews, View logoView) {

    }

    @Override
    public void setDownloadListener(AppDownloadListener listener) {

    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        // Null is ignored, so an existing callback is cleared only by destroy.
        if (callback != null) {
            dislikeCallback = callback;
        }
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        if (listener != null) {
            interactionListener = listener;
        }
    }

    @Override
    public void destroy() {
        // feedAd is kept, so the view and origin getters still work after destroy.
        dislikeCallback = null;
        interactionListener = null;
    }

    @Override
    public Object getOriginNativeAdData() {
        return feedAd;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        return null;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getCTAText() {
        return "";
    }

    @Override
    public int getInteractionType() {
        // SDK interaction type 1 or 2 passes through; any other value or a null ad yields 0.
        int adInteractionType = 0;
        if (feedAd != null) {
            int interactionType = feedAd.getInteractionType();
            if (interactionType == 1) {
                adInteractionType = 1;
            } else if (interactionType == 2) {
                adInteractionType = 2;
            }
        }
        return adInteractionType;
    }

    @Override
    public int getNetworkId() {
        return networkId;
    }

    @Override
    public List<WMImage> getImageList() {
        return null;
    }
}
