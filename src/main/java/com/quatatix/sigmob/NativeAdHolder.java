/*
 * Adapts one network native ad object to the mediation layer's native ad contract by forwarding
 * each accessor, binding call and video control to the wrapped WindNativeAdData. Listeners from
 * the mediation side are kept in fields and reached through anonymous network listeners created in
 * bindMediaView and bindViewForInteraction. Those bridges read the fields when each event fires,
 * so a listener may be set before or after binding. When no ad is wrapped, accessors fall back to
 * empty strings, zero, null or a default button label. After destroy, both listeners are cleared
 * and later network events are dropped.
 */
package com.quatatix.sigmob;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.natives.AdAppInfo;
import com.quatatix.vivasg.natives.NativeADEventListener;
import com.quatatix.vivasg.natives.WindNativeAdData;
import com.quatatix.vivask.base.models.SigImage;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.natives.WMImage;
import com.quatatix.vivatb.natives.WMNativeAdContainer;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRender;
import com.quatatix.vivatb.natives.WMNativePrivacyInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class NativeAdHolder extends WMNativeAdData {

    /**
     * Wrapped network ad, possibly null; each method that calls into it checks for null first, so
     * a missing ad yields defaults instead of exceptions.
     */
    private final WindNativeAdData nativeAdData;
    /**
     * Set by setInteractionListener and read at event time by the bridge built in
     * bindViewForInteraction; cleared by destroy.
     */
    private WMNativeAdData.NativeAdInteractionListener interactionListener;
    /**
     * Set by setMediaListener and read at event time by the bridge built in bindMediaView; cleared
     * by destroy.
     */
    private WMNativeAdData.NativeADMediaListener mediaListener;
    /**
     * Supplied by the creator and returned unchanged by getNetworkId.
     */
    private final int networkId;

    public NativeAdHolder(WindNativeAdData nativeAdData, int networkId) {
        super();
        this.networkId = networkId;
        this.nativeAdData = nativeAdData;
    }

    @Override
    public final void bindImageViews(Context context, List<ImageView> imageViews, int logoLayoutId) {
        if (nativeAdData == null) {
            return;
        }

        // A null or empty list skips the network call entirely; the Context argument is not used.
        if (imageViews == null || imageViews.isEmpty()) {
            return;
        }

        nativeAdData.bindImageViews(imageViews, logoLayoutId);
    }

    @Override
    public final void bindMediaView(Context context, ViewGroup mediaContainer) {
        if (nativeAdData == null) {
            return;
        }

        // Each bridge callback rereads mediaListener, so a listener set after this call still gets
        // later events, and one cleared by destroy silences them.
        nativeAdData.bindMediaViewWithoutAppInfo(mediaContainer, new WindNativeAdData.NativeADMediaListener() {
            @Override
            public final void onVideoCompleted() {
                if (mediaListener == null) {
                    return;
                }

                mediaListener.onVideoCompleted();
            }

            @Override
            public final void onVideoError(WindAdError windAdError) {
                if (mediaListener == null) {
                    return;
                }

                // Video failures are reported with the ERROR_AD_PLAY code, with the network
                // error's toString text as the message.
                WindMillError windMillError = WindMillError.ERROR_AD_PLAY;
                windMillError.setMessage(windAdError.toString());
                mediaListener.onVideoError(windMillError);
            }

            @Override
            public final void onVideoLoad() {
                if (mediaListener == null) {
                    return;
                }

                mediaListener.onVideoLoad();
            }

            @Override
            public final void onVideoPause() {
                if (mediaListener == null) {
                    return;
                }

                mediaListener.onVideoPause();
            }

            @Override
            public final void onVideoResume() {
                if (mediaListener == null) {
                    return;
                }

                mediaListener.onVideoResume();
            }

            @Override
            public final void onVideoStart() {
                if (mediaListener == null) {
                    return;
                }

                mediaListener.onVideoStart();
            }
        });
    }

    @Override
    public final void bindViewForInteraction(Context context, View containerView, List<View> clickViews, List<View> creativeViews, View logoView) {
        if (nativeAdData == null) {
            return;
        }

        // Bridges network click, exposure and error events to interactionListener; the ad-data
        // argument of each forwarded call is null.
        nativeAdData.bindViewForInteraction(containerView, clickViews, creativeViews, logoView, new NativeADEventListener() {
            @Override
            public final void onAdClicked() {
                if (interactionListener == null) {
                    return;
                }

                interactionListener.onADClicked(null);
            }

            @Override
            public final void onAdDetailDismiss() {
                // no-op
            }

            // Opening the ad's detail page is forwarded as a click, through the same callback that
            // onAdClicked uses.
            @Override
            public final void onAdDetailShow() {
                if (interactionListener == null) {
                    return;
                }

                interactionListener.onADClicked(null);
            }

            @Override
            public final void onAdError(WindAdError windAdError) {
                if (interactionListener == null) {
                    return;
                }

                // Network ad errors use the ERROR_AD_ADAPTER_PLAY code and the network error's
                // message.
                WindMillError errorCode = WindMillError.ERROR_AD_ADAPTER_PLAY;
                errorCode.setMessage(windAdError.getMessage());
                interactionListener.onADError(null, errorCode);
            }

            @Override
            public final void onAdExposed() {
                if (interactionListener == null) {
                    return;
                }

                interactionListener.onADExposed(null);
            }
        });
    }

    @Override
    public final void connectAdToView(Activity activity, WMNativeAdContainer adContainer, WMNativeAdRender render) {
        // Without a render no view can be built, so nothing happens.
        if (render == null) {
            return;
        }
        // The render chooses its layout from the mapped pattern type, then receives this holder to
        // fill the view.
        View view = render.createView(activity, getAdPatternType());
        render.renderAdView(view, this);

        // With a null container the view is still created and filled but never attached.
        if (adContainer == null) {
            return;
        }

        // Previous content is removed so the container holds only this ad view, at full width and
        // content height.
        adContainer.removeAllViews();
        adContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void destroy() {

        // The field is final and keeps its reference after the network ad is destroyed.
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }

        // Dropping both listeners makes every bridge callback return early from now on.
        if (interactionListener != null) {
            interactionListener = null;
        }

        mediaListener = null;
    }

    @Override
    public final Bitmap getAdLogo() {

        if (nativeAdData == null) {
            return null;
        }

        return nativeAdData.getAdLogo();
    }

    @Override
    public final int getAdPatternType() {
        if (nativeAdData == null) {
            return 0;
        }

        // Maps the network's pattern type onto the mediation pattern type
        int type = nativeAdData.getAdPatternType();
        // For example, a network type of 1 returns 4, types 2 and 3 pass through unchanged, and
        // any other value, such as 0 or 5, returns 0.
        switch (type) {
            case 1:
                return 4;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    @Override
    public final AppInfo getAppInfo() {

        if (nativeAdData == null) {
            return null;
        }

        AdAppInfo appInfo = nativeAdData.getAdAppInfo();

        // A missing app info yields null, the same as a missing ad.
        if (appInfo == null) {
            return null;
        }

        // Copies the network app info into the mediation privacy-info type; the fourth argument is
        // passed as an empty string.
        return new WMNativePrivacyInfo(appInfo.getAppName(), appInfo.getVersionName(), appInfo.getAppSize(), "",
                appInfo.getAuthorName(), appInfo.getPrivacyAgreementUrl(),
                appInfo.getPermissions(), appInfo.getPermissionsUrl(), appInfo.getDescriptionUrl());
    }

    @Override
    public final String getCTAText() {
        if (nativeAdData == null) {
            return "获取详情";
        }

        String buttonText = nativeAdData.getCTAText();

        // A null or empty CTA text from the network is replaced by the same default label used
        // when no ad is wrapped.
        return (TextUtils.isEmpty(buttonText) ? "获取详情" : buttonText);
    }

    @Override
    public final String getDesc() {
        if (nativeAdData == null) {
            return "";
        }

        // Only the missing-ad case is defaulted; whatever the network returns, null included, is
        // passed through.
        return nativeAdData.getDesc();
    }

    @Override
    public final View getExpressAdView() {
        return null;
    }

    @Override
    public final String getIconUrl() {
        if (nativeAdData == null) {
            return "";
        }

        return nativeAdData.getIconUrl();
    }

    @Override
    public final List<WMImage> getImageList() {

        if (nativeAdData == null) {
            return null;
        }

        List<SigImage> list = nativeAdData.getImageList();

        // Both a null and an empty image list give null, not an empty list.
        if (list == null || list.isEmpty()) {
            return null;
        }

        List<WMImage> newList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {

            final SigImage image = list.get(i);

            // Null entries are skipped, so the result may be shorter than the source, and empty if
            // every entry is null.
            if (image == null) {
                continue;
            }

            // Each wrapper reads the captured image on every call and always reports itself valid.
            newList.add(new WMImage() {
                @Override
                public final int getHeight() {
                    return image.getHeight();
                }

                @Override
                public final String getImageUrl() {
                    return image.getImageUrl();
                }

                @Override
                public final int getWidth() {
                    return image.getWidth();
                }

                @Override
                public final boolean isValid() {
                    return true;
                }
            });
        }

        return newList;
    }

    @Override
    public final List<String> getImageUrlList() {

        if (nativeAdData == null) {
            return null;
        }

        List<SigImage> list = nativeAdData.getImageList();

        // As in getImageList, a null or empty source list gives null.
        if (list == null || list.isEmpty()) {
            return null;
        }

        List<String> newList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            SigImage image = list.get(i);
            String url = image.getImageUrl();

            // Only non-empty URLs are kept; for example, three images with one blank URL give a
            // list of two.
            if (!TextUtils.isEmpty(url)) {
                newList.add(url);
            }
        }

        return newList;
    }

    @Override
    public final int getInteractionType() {
        if (nativeAdData == null) {
            return 0;
        }

        return nativeAdData.getInteractionType();
    }

    @Override
    public final Map<String, String> getMediaExtraOption() {
        // Null is returned both when no ad is wrapped and when the network has no options;
        // otherwise getSaasOptions is called again for the result.
        if (nativeAdData == null || nativeAdData.getSaasOptions() == null) {
            return null;
        }
        return nativeAdData.getSaasOptions();
    }

    @Override
    public final int getNetworkId() {
        return networkId;
    }

    @Override
    public final Object getOriginNativeAdData() {
        // Exposes the wrapped network object itself, possibly null, for callers that need
        // network-specific access.
        return nativeAdData;
    }

    @Override
    public final String getTitle() {
        if (nativeAdData == null) {
            return "";
        }

        return nativeAdData.getTitle();
    }

    @Override
    public final boolean isExpressAd() {
        // This holder is a self-rendered ad, consistent with getExpressAdView returning null.
        return false;
    }

    @Override
    public final boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public final void pauseVideo() {

        // The video controls forward to the network ad and do nothing when no ad is wrapped.
        if (nativeAdData == null) {
            return;
        }

        nativeAdData.pauseVideo();
    }

    @Override
    public final void render() {

    }

    @Override
    public final void resumeVideo() {

        if (nativeAdData == null) {
            return;
        }
        nativeAdData.resumeVideo();
    }

    @Override
    public final void setDislikeInteractionCallback(Activity activity, final WMNativeAdData.DislikeInteractionCallback dislikeCallback) {
        if (nativeAdData == null) {
            return;
        }

        // Each forwarded event checks the caller's callback, so a null callback is tolerated and
        // events are dropped.
        nativeAdData.setDislikeInteractionCallback(activity, new WindNativeAdData.DislikeInteractionCallback() {
            @Override
            public final void onCancel() {
                if (dislikeCallback == null) {
                    return;
                }

                dislikeCallback.onCancel();
            }

            @Override
            public final void onSelected(int index, String value, boolean z) {
                if (dislikeCallback == null) {
                    return;
                }

                dislikeCallback.onSelected(index, value, z);
            }

            @Override
            public final void onShow() {
                if (dislikeCallback == null) {
                    return;
                }

                dislikeCallback.onShow();
            }
        });
    }

    @Override
    public final void setDownloadListener(final WMNativeAdData.AppDownloadListener downloadListener) {

    }

    @Override
    public final void setInteractionListener(WMNativeAdData.NativeAdInteractionListener interactionListener) {
        // A null argument is ignored instead of clearing the current listener, so only destroy
        // removes it.
        if (interactionListener == null) {
            return;
        }

        this.interactionListener = interactionListener;
    }

    @Override
    public final void setMediaListener(WMNativeAdData.NativeADMediaListener mediaListener) {
        // A null argument is ignored, so only destroy clears the media listener.
        if (mediaListener == null) {
            return;
        }

        this.mediaListener = mediaListener;
    }

    @Override
    public final void startVideo() {
        if (nativeAdData == null) {
            return;
        }

        nativeAdData.startVideo();
    }

    @Override
    public final void stopVideo() {
        if (nativeAdData == null) {
            return;
        }

        nativeAdData.stopVideo();
    }
}
