/*
 * Presents one WindNativeAdData as a WMNativeAdData so the mediation layer can read, render and
 * track a native ad. Getters copy the SDK fields, falling back to an empty string, null or 0 when
 * data is missing. The bind methods hand views to the SDK and turn its callbacks into calls on the
 * custom adapter and the optional NativeAdInteractionListener. Video events go through a
 * WMNativeAdMediaListenerWrapper, which reads duration and progress from videoInfoChannel; those
 * values are scaled by 1000 from the SDK's. Express, draw, widget and download features return
 * null or false or do nothing. destroy releases the SDK data and drops every listener reference.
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
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.natives.WMImage;
import com.quatatix.vivatb.natives.WMNativeAdContainer;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdMediaListenerWrapper;
import com.quatatix.vivatb.natives.WMNativeAdRender;
import com.quatatix.vivatb.natives.WMNativePrivacyInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class NativeAdWrapper extends WMNativeAdData {
    private final WMCustomNativeAdapter adapter;
    private final WindNativeAdData nativeAdData;
    /**
     * Stays null until setInteractionListener supplies one. The adapter's show, click and error
     * calls happen even when it is null.
     */
    private NativeAdInteractionListener interactionListener;

    /**
     * Created in the constructor without a media listener. destroy nulls it, and setMediaListener
     * or setVideoProgressUpdateInterval create a new one when it is missing.
     */
    private WMNativeAdMediaListenerWrapper mediaListenerWrapper;

    /**
     * Feeds the media wrapper. Both values are the SDK's multiplied by 1000, so an SDK duration of
     * 15 is reported as 15000.
     */
    private WMNativeAdMediaListenerWrapper.IVideoInfoFormChannel videoInfoChannel = new WMNativeAdMediaListenerWrapper.IVideoInfoFormChannel() {

        @Override
        /**
         * @return 返回视频时长 -1代表未获获取
         */
        public long getVideoDuration() {
            if (nativeAdData == null) {
                return -1L;
            }
            return nativeAdData.getVideoDuration()*1000L;
        }

        @Override
        public long getVideoProgress() {
            if (nativeAdData == null) {
                return -1L;
            }
            return nativeAdData.getVideoCurrentPosition()*1000L;
        }
    };


    public NativeAdWrapper(WMCustomNativeAdapter adapter,
                           WindNativeAdData ad) {
        this.adapter = adapter;
        this.nativeAdData = ad;
        // The channel is attached right away so the wrapper can query duration and progress before
        // any media listener is set.
        mediaListenerWrapper = new WMNativeAdMediaListenerWrapper(this);
        mediaListenerWrapper.setVideoInfoFormChannel(videoInfoChannel);
    }


    @Override
    public List<String> getImageUrlList() {
        if (nativeAdData == null) {
            return null;
        }
        List<SigImage> sigImages = nativeAdData.getImageList();
        // Returns null rather than an empty list when there are no images. Entries with an empty
        // URL are skipped, so three images with one blank URL give two URLs.
        if (sigImages == null || sigImages.isEmpty()) {
            return null;
        }
        List<String> urlList = new ArrayList<>();
        for (int i = 0; i < sigImages.size(); i++) {
            String imageUrl = sigImages.get(i).getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                urlList.add(imageUrl);
            }
        }
        return urlList;

    }

    @Override
    public String getIconUrl() {
        return nativeAdData == null ? "" : nativeAdData.getIconUrl();
    }

    @Override
    public String getTitle() {
        return nativeAdData == null ? "" : nativeAdData.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAdData == null? "" : nativeAdData.getDesc();
    }

    @Override
    public String getCTAText() {
        if (nativeAdData == null) {
            return "";
        }
        String ctaText = nativeAdData.getCTAText();
        // A null or empty call-to-action text is normalised to an empty string.
        if (TextUtils.isEmpty(ctaText)) {
            return "";
        }
        return ctaText;

    }

    @Override
    public int getInteractionType() {
        return nativeAdData == null?0: nativeAdData.getInteractionType();
    }

    @Override
    public int getAdPatternType() {
        if (nativeAdData==null) {
            return 0;
        }

        // 将 SDK 的素材类型转换为 WMNativeAdData 的广告样式类型
        int type = nativeAdData.getAdPatternType();

        // SDK type 1 becomes 4, types 2 and 3 pass through unchanged, and every other value, like
        // missing data, becomes 0.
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
    /**
     * 返回一个WMImage列表，例如3图广告，返回的List<WMImage> 包含三个WMImage对象
     */
    public List<WMImage> getImageList() {
        if (nativeAdData == null) {
            return null;
        }
        List<SigImage> sigImages = nativeAdData.getImageList();

        if (sigImages == null || sigImages.isEmpty()) {
            return null;
        }
        List<WMImage> imageList = new ArrayList<>();
        // Null entries are skipped. Each WMImage reads the SDK image on each call and always
        // reports itself valid.
        for (int i = 0; i < sigImages.size(); i++) {
            SigImage image = sigImages.get(i);
            if (image != null) {
                imageList.add(new WMImage() {
                    @Override
                    public String getImageUrl() {
                        return image.getImageUrl();
                    }

                    @Override
                    public int getWidth() {
                        return image.getWidth();
                    }

                    @Override
                    public int getHeight() {
                        return image.getHeight();
                    }

                    @Override
                    public boolean isValid() {
                        return true;
                    }
                });
            }
        }
        return imageList;
    }

    @Override
    public int getNetworkId() {
        // Returns 0 when there is no adapter.
        return adapter == null? 0 : adapter.getChannelId();
    }
    /**
     * 调用该函数时传递ViewGroup，成功时候SDK将会将媒体内容加载到ViewGroup中。
     */
    @Override
    public void bindMediaView(Context context, ViewGroup mediaView) {
        if (nativeAdData == null) {
            return;
        }


        // Each SDK video event is forwarded to mediaListenerWrapper only while it is non-null, so
        // events arriving after destroy are dropped.
        nativeAdData.bindMediaViewWithoutAppInfo(mediaView, new WindNativeAdData.NativeADMediaListener() {
            @Override
            public void onVideoLoad() {
                if (mediaListenerWrapper != null) {
                    mediaListenerWrapper.onVideoLoad();
                }
            }

            @Override
            public void onVideoError(WindAdError error) {
                // The SDK error is reported as ERROR_AD_PLAY, with the SDK error's text as its
                // message.
                WindMillError windMillError = WindMillError.ERROR_AD_PLAY;
                windMillError.setMessage(error.toString());
                if (mediaListenerWrapper != null) {
                    mediaListenerWrapper.onVideoError(windMillError);
                }
            }

            @Override
            public void onVideoStart() {
                if (mediaListenerWrapper != null && nativeAdData != null) {
                    // The start event carries the duration scaled by 1000, the same scaling
                    // videoInfoChannel uses.
                    mediaListenerWrapper.onVideoStart(nativeAdData.getVideoDuration()*1000L);
                }
            }

            @Override
            public void onVideoPause() {
                if (mediaListenerWrapper != null) {
                    mediaListenerWrapper.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (mediaListenerWrapper != null) {
                    mediaListenerWrapper.onVideoResume();
                }
            }

            @Override
            public void onVideoCompleted() {
                if (mediaListenerWrapper != null) {
                    mediaListenerWrapper.onVideoCompleted();
                }
            }
        });
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViewList, int index) {
        // Nothing is bound for a null or empty view list; otherwise the list and index are passed
        // to the SDK unchanged.
        if (nativeAdData == null || imageViewList == null || imageViewList.isEmpty()) {
            return;
        }
        nativeAdData.bindImageViews(imageViewList, index);
    }


    @Override
    public void bindViewForInteraction(Context context, View containerView, List<View> clickViewList,
                                       List<View> creativeViewList, View downloadBtnView) {
        if (nativeAdData == null) {
            return;
        }
        // Exposure, click and error events first go to the interaction listener, which needs both
        // it and the adapter to be set. They then go to the adapter's matching call method, which
        // needs only the adapter.
        nativeAdData.bindViewForInteraction(containerView, clickViewList, creativeViewList, downloadBtnView, new NativeADEventListener() {
            @Override
            public void onAdExposed() {
                if (interactionListener != null && adapter != null) {
                    interactionListener.onADExposed(adapter.getAdInFo(NativeAdWrapper.this));
                }
                if (adapter != null) {
                    adapter.callNativeAdShow(NativeAdWrapper.this);
                }
            }

            @Override
            public void onAdClicked() {
                if (interactionListener != null && adapter != null) {
                    interactionListener.onADClicked(adapter.getAdInFo(NativeAdWrapper.this));
                }
                if (adapter != null) {
                    adapter.callNativeAdClick(NativeAdWrapper.this);
                }
            }

            @Override
            public void onAdError(WindAdError error) {
                if (interactionListener != null && adapter != null) {
                    // The listener receives ERROR_AD_ADAPTER_PLAY with the SDK message, while the
                    // adapter receives a WMAdapterError with the SDK's own code and message.
                    WindMillError windMillError = WindMillError.ERROR_AD_ADAPTER_PLAY;
                    windMillError.setMessage(error.getMessage());
                    interactionListener.onADError(adapter.getAdInFo(NativeAdWrapper.this), windMillError);
                }
                if (adapter != null) {
                    WMAdapterError adapterError = new WMAdapterError(error.getErrorCode(), error.getMessage());
                    adapter.callNativeAdShowError(NativeAdWrapper.this, adapterError);
                }
            }

            @Override
            public void onAdDetailShow() {
                if (adapter == null) {
                    return;
                }
                // Opening the detail page is reported as a landing-page show; its dismissal,
                // below, is ignored.
                adapter.callNativeAdLangPageShow(NativeAdWrapper.this);
            }

            @Override
            public void onAdDetailDismiss() {

            }
        });
    }


    @Override
    public void connectAdToView(Activity act, WMNativeAdContainer adContainer, WMNativeAdRender nativeAdRender) {
        // The render callback creates a view for the mapped pattern type and fills it from this
        // object. With a null container the view is rendered but never attached.
        if (nativeAdRender == null) {
            return;
        }
        View adView = nativeAdRender.createView(act, getAdPatternType());
        nativeAdRender.renderAdView(adView, this);
        if (adContainer == null) {
            return;
        }
        // Any earlier content is removed so the container holds only this ad, which fills the
        // width and wraps its height.
        adContainer.removeAllViews();
        adContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }


    @Override
    /**
     *  返回原始的 WindNativeAdData 对象
     */
    public Object getOriginNativeAdData() {
        return nativeAdData;
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener nativeADEventListener) {
        // A null argument is ignored, so an existing listener cannot be cleared this way; destroy
        // clears it.
        if (nativeADEventListener == null) {
            return ;
        }
        interactionListener = nativeADEventListener;
    }

    @Override
    public Bitmap getAdLogo() {
        return nativeAdData == null ? null : nativeAdData.getAdLogo();
    }

    @Override
    public void destroy() {
        // Destroy releases the SDK data first, then drops the listener, the media wrapper and the
        // video info channel. After that, every later media event is skipped.
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }

        interactionListener = null;

        if (mediaListenerWrapper != null) {
            mediaListenerWrapper.destroy();
            mediaListenerWrapper = null;
        }
        videoInfoChannel = null;

    }

    @Override
    public void setMediaListener(NativeADMediaListener listener) {
        if (listener == null) {
            return;
        }
        // The wrapper is rebuilt around the new listener if destroy removed it; otherwise only its
        // listener is swapped. The video info channel is reattached in both cases.
        if (mediaListenerWrapper == null) {
            mediaListenerWrapper = new WMNativeAdMediaListenerWrapper(this, listener);
        } else {
            mediaListenerWrapper.setNativeADMediaListener(listener);
        }
        mediaListenerWrapper.setVideoInfoFormChannel(videoInfoChannel);
    }

    /**
     * The ad is not express: no express view is given, render does nothing, and both isExpressAd
     * and isNativeDrawAd return false.
     */
    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public void render() {

    }

    @Override
    public boolean isExpressAd() {
        return false;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    /**
     * No interaction widget is offered, and download listeners are ignored.
     */
    @Override
    public View getInteractionWidgetView(int width, int height, int barColor, AdShakeViewListener listener) {
        return null;
    }

    @Override
    public void setDownloadListener(AppDownloadListener downloadListener) {

    }

    @Override
    public void startVideo() {
        if (nativeAdData == null) {
            return;
        }
        nativeAdData.startVideo();
    }

    @Override
    public void resumeVideo() {
        if (nativeAdData == null) {
            return;
        }
        nativeAdData.resumeVideo();
    }

    @Override
    public void pauseVideo() {
        if (nativeAdData == null) {
            return;
        }
        nativeAdData.pauseVideo();
    }

    @Override
    public void stopVideo() {
        if (nativeAdData == null) {
            return;
        }
        nativeAdData.stopVideo();
    }

    @Override
    public void setVideoMute(boolean mute) {
        if (nativeAdData == null) {
            return;
        }
        nativeAdData.setVideoMute(mute);
    }

    @Override
    public void setVideoProgressUpdateInterval(int interval) {
        // The wrapper is created lazily if missing, without a media listener, so the interval is
        // kept for one set later.
        if (mediaListenerWrapper == null) {
            mediaListenerWrapper = new WMNativeAdMediaListenerWrapper(this);
        }
        mediaListenerWrapper.setVideoProgressUpdateInterval(interval);
    }

    @Override
    public long getVideoDuration() {
        // Without SDK data it falls back to the superclass value; otherwise it returns the SDK
        // duration multiplied by 1000.
        if (nativeAdData == null) {
            return super.getVideoDuration();
        }
        return nativeAdData.getVideoDuration()*1000L;
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        if (nativeAdData == null) {
            return;
        }
        // Dislike selection, cancel and show events from the SDK go to the caller's callback. A
        // null callback makes them no-ops.
        nativeAdData.setDislikeInteractionCallback(activity, new WindNativeAdData.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (callback == null) {
                    return;
                }
                callback.onSelected(position, value, enforce);
            }

            @Override
            public void onCancel() {
                if (callback == null) {
                    return;
                }
                callback.onCancel();
            }

            @Override
            public void onShow() {
                if (callback == null) {
                    return;
                }
                callback.onShow();
            }
        });
    }

    @Override
    /**
     * 获取广告的应用信息，包括AppName，版本，大小等
     */
    public AppInfo getAppInfo() {
        if (nativeAdData == null) {
            return null;
        }
        AdAppInfo adAppInfo = nativeAdData.getAdAppInfo();
        if (adAppInfo == null) {
            return null;
        }

        // The app name, version, size, author, privacy URL, permissions, permissions URL and
        // description URL come from the SDK's app info, with an empty string in the fourth
        // position.
        return new WMNativePrivacyInfo(adAppInfo.getAppName(), adAppInfo.getVersionName(),
                adAppInfo.getAppSize(), "", adAppInfo.getAuthorName(), adAppInfo.getPrivacyAgreementUrl(),
                adAppInfo.getPermissions(), adAppInfo.getPermissionsUrl(), adAppInfo.getDescriptionUrl());
    }

    @Override
    public Map<String, String> getMediaExtraOption() {
        if (nativeAdData == null) {
            return null;
        }
        // Returns null when there is no SDK data.
        return nativeAdData.getSaasOptions();
    }

}
