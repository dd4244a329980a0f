/*
 * Wraps one SDK draw ad as a WMNativeAdData so the mediation layer can treat it as an express
 * native ad. The constructor records the adapter's ad info and channel id, then registers one
 * interaction listener on the draw ad. That listener sends clicks and exposures to both the
 * caller's interaction listener and the adapter, and sends video playback events to the media
 * listener. Callers set listeners through setInteractionListener and setMediaListener, then take
 * the view from getExpressAdView or render. destroy drops both listeners, so later SDK events
 * reach only the adapter.
 */
package com.quatatix.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kwad.sdk.api.KsDrawAd;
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

public final class KsDrawNativeAdData extends WMNativeAdData {
    /**
     * Set only through setInteractionListener and null before that and after destroy; while null,
     * clicks and exposures still reach the adapter.
     */
    private NativeAdInteractionListener interactionListener;
    /**
     * Receives video playback events; each SDK callback checks it for null, so events that arrive
     * before setMediaListener are dropped.
     */
    private NativeADMediaListener mediaListener;
    public KsDrawAd drawAd;
    /**
     * Both are captured once in the constructor and stay 0 and null when the adapter is null.
     */
    private int networkId;
    private AdInfo adInfo;

    /**
     * The adapter may be null, but then clicks and exposures notify no one, because both the
     * listener path and the adapter path require the adapter.
     */
    public KsDrawNativeAdData(KsDrawAd ksDrawAd, final WMCustomNativeAdapter adapter) {
        this.drawAd = ksDrawAd;
        if (adapter != null) {
            this.adInfo = adapter.getAdInFo(this);
            this.networkId = adapter.getChannelId();
        }
        if (drawAd != null) {
            drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    WMLogUtil.d(WMLogUtil.TAG, "----------onAdClicked-----------");
                    if (interactionListener != null && adapter != null) {
                        // Ad info is fetched from the adapter again on each event rather than
                        // taken from the cached adInfo field.
                        interactionListener.onADClicked(adapter.getAdInFo(KsDrawNativeAdData.this));
                    }
                    if (adapter != null) {
                        adapter.callNativeAdClick(KsDrawNativeAdData.this);
                    }
                }

                @Override
                public void onAdShow() {
                    WMLogUtil.d(WMLogUtil.TAG, "---------------onAdShow-----------");
                    if (interactionListener != null && adapter != null) {
                        interactionListener.onADExposed(adapter.getAdInFo(KsDrawNativeAdData.this));
                    }
                    if (adapter != null) {
                        adapter.callNativeAdShow(KsDrawNativeAdData.this);
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoPlayStart");
                    if (mediaListener != null) {
                        mediaListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPlayPause() {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoPlayPause");
                    if (mediaListener != null) {
                        mediaListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoPlayResume");
                    if (mediaListener != null) {
                        mediaListener.onVideoResume();
                    }
                }

                @Override
                public void onVideoPlayError() {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoPlayError");
                    if (mediaListener != null) {
                        // The SDK callback carries no error detail, so every play error maps to
                        // ERROR_AD_PLAY.
                        mediaListener.onVideoError(WindMillError.ERROR_AD_PLAY);
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoPlayComplete");
                    if (mediaListener != null) {
                        mediaListener.onVideoCompleted();
                    }
                }
            });
        }
    }

    @Override
    public void setMediaListener(NativeADMediaListener listener) {
        // A null listener is ignored, so this cannot clear a listener; only destroy does.
        if (listener != null) {
            this.mediaListener = listener;
        }
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {

    }


    @Override
    public boolean isExpressAd() {
        // Marks the ad as express, so callers take the finished view from getExpressAdView; the
        // bind methods in this class are empty.
        return true;
    }

    @Override
    public boolean isNativeDrawAd() {
        return true;
    }

    @Override
    public int getAdPatternType() {
        // Maps the SDK material type: 2 gives 2, 3 gives 3, 1 or 8 gives 4, and any other value or
        // a null ad gives 0.
        int adType = 0;
        if (drawAd != null) {
            if (drawAd.getMaterialType() == 2) {
                adType = 2;
            } else if (drawAd.getMaterialType() == 3) {
                adType = 3;
            } else if (drawAd.getMaterialType() == 1 || drawAd.getMaterialType() == 8)  {
                adType = 4;
            } else {
                adType = 0;
            }
        }
        return adType;
    }

    @Override
    public View getExpressAdView() {
        View adView = null;
        if (drawAd != null) {
            // Each call asks the SDK for a view, using the shared context from WindMillAd rather
            // than a caller's activity.
            adView = drawAd.getDrawView(WindMillAd.sharedAds().getContext());
        }
        return adView;
    }

    @Override
    public void render() {
        // Rendering only reports success and calls no SDK render step; nothing is reported when no
        // interaction listener is set.
        if (interactionListener != null && drawAd != null) {
            View adView = drawAd.getDrawView(WindMillAd.sharedAds().getContext());
            if (adView != null) {
                // Width and height are read from the view as returned, so they are 0 if it has not
                // been laid out yet; a null view is reported as success with size 0 by 0.
                interactionListener.onADRenderSuccess(adInfo,adView, adView.getWidth(), adView.getHeight());
            } else {
                interactionListener.onADRenderSuccess(adInfo, null, 0, 0);
            }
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
    public void setVideoMute(boolean mute) {
        if (drawAd != null) {
            // The SDK takes a sound-enabled flag, so mute true is passed as false.
            drawAd.setVideoSoundEnable(!mute);
        }
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {

    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        if (listener != null) {
            interactionListener = listener;
        }
    }

    @Override
    public void destroy() {
        // Only the listeners are cleared; drawAd stays set, so getOriginNativeAdData and the view
        // getters keep working after destroy.
        interactionListener = null;
        mediaListener = null;
    }

    @Override
    public Object getOriginNativeAdData() {
        return drawAd;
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
        // Text is not read from the draw ad; each text getter returns an empty string and the
        // image getters return null.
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
        // SDK interaction type 1 or 2 passes through unchanged; any other value or a null ad
        // yields 0.
        int adInteractionType = 0;
        if (drawAd != null) {
            int interactionType = drawAd.getInteractionType();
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
