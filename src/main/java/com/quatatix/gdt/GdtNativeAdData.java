/*
 * Wraps one channel SDK NativeUnifiedADData as the mediation layer's WMNativeAdData. It forwards
 * asset getters and video controls to the SDK object and translates the SDK's callbacks back into
 * mediation listeners and adapter calls. A host first calls connectAdToView or
 * getNativeAdContainer so that adContainer exists, then calls bindViewForInteraction. That call
 * binds the SDK ad into the container and installs a listener that relays exposure, click, error
 * and download-status events to the interaction listener, the adapter and the download listener.
 * bindMediaView builds a VideoOption from the stored WMVideoOption and the extras map, and routes
 * SDK video events into mediaListenerWrapper, which reads duration and position through
 * videoInfoChannel.
 */
package com.quatatix.gdt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.natives.WMImage;
import com.quatatix.vivatb.natives.WMNativeAdContainer;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdMediaListenerWrapper;
import com.quatatix.vivatb.natives.WMNativeAdRender;
import com.quatatix.vivatb.natives.WMNativePrivacyInfo;
import com.quatatix.vivatb.natives.WMVideoOption;
import com.quatatix.vivatb.utils.ViewUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GdtNativeAdData extends WMNativeAdData {
    /**
     * Read only by bindMediaView, for the keys autoPlayPolicy, autoPlayMuted and detailPageMuted;
     * their values are cast to CharSequence there.
     */
    private Map<String, Object> extras;
    private WMCustomNativeAdapter adapter;
    /**
     * Sets the media view height in bindMediaView: MATCH_PARENT when true, WRAP_CONTENT otherwise.
     * It is also reported unchanged by isNativeDrawAd.
     */
    private boolean nativeDrawAd;

    /**
     * The SDK ad object that almost every method delegates to after a null check;
     * getOriginNativeAdData hands it out directly.
     */
    public NativeUnifiedADData nativeAdData;
    /**
     * This listener and the two below are set only through setters that ignore null, so once set
     * they can be replaced but not cleared, except by destroy.
     */
    private WMNativeAdData.NativeAdInteractionListener interactionListener;
    private WMNativeAdData.DislikeInteractionCallback dislikeCallback;
    private WMNativeAdData.AppDownloadListener downloadListener;
    /**
     * Created by connectAdToView or lazily by getNativeAdContainer. bindViewForInteraction binds
     * nothing to the SDK until it exists.
     */
    private NativeAdContainer adContainer;
    /**
     * Passed straight to the SDK's bindAdToView; it stays null if setAdLogoParams was never
     * called.
     */
    private FrameLayout.LayoutParams adLogoParams;
    /**
     * Null means bindMediaView turns on all four playback flags.
     */
    WMVideoOption videoOption;

    /**
     * Held weakly so this ad object does not keep the Activity alive after it finishes.
     */
    WeakReference<Activity> activityRef;
    /**
     * Receives SDK video callbacks from bindMediaView. destroy nulls it, and setMediaListener or
     * setVideoProgressUpdateInterval build a new one if needed.
     */
    private WMNativeAdMediaListenerWrapper mediaListenerWrapper;

    /**
     * Field initializers run before this body, so videoInfoChannel is already non-null when it is
     * handed to the wrapper here. The wrapper starts without an app listener; setMediaListener
     * supplies one later.
     */
    public GdtNativeAdData(NativeUnifiedADData adData, WMCustomNativeAdapter adapter, Map<String, Object> extras, boolean nativeDrawAd) {
        this.mediaListenerWrapper = new WMNativeAdMediaListenerWrapper(this);
        this.mediaListenerWrapper.setVideoInfoFormChannel(videoInfoChannel);
        this.nativeAdData = adData;
        this.adapter = adapter;
        this.extras = extras;
        this.nativeDrawAd = nativeDrawAd;
    }

    /**
     * Lets the wrapper query the SDK for duration and current position. Both methods return -1
     * when there is no SDK object.
     */
    private WMNativeAdMediaListenerWrapper.IVideoInfoFormChannel videoInfoChannel = new WMNativeAdMediaListenerWrapper.IVideoInfoFormChannel() {

        @Override
        public long getVideoDuration() {
            if (nativeAdData == null) {
                return -1;
            }
            return nativeAdData.getVideoDuration();
        }

        @Override
        public long getVideoProgress() {
            if (nativeAdData == null) {
                return -1;
            }
            return nativeAdData.getVideoCurrentPosition();
        }
    };

    /**
     * The URL is captured once, but width and height are read live from the SDK on each call.
     * Every image in a multi-image list therefore reports the same picture size, and isValid is
     * always true.
     */
    private WMImage createImage(final String url) {
        return new WMImage() {
            @Override
            public String getImageUrl() {
                return url;
            }

            @Override
            public int getWidth() {
                return nativeAdData.getPictureWidth();
            }

            @Override
            public int getHeight() {
                return nativeAdData.getPictureHeight();
            }

            @Override
            public boolean isValid() {
                return true;
            }
        };
    }

    /**
     * An empty list is skipped before reaching the SDK. clickImageIndex is passed through
     * unchanged.
     */
    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int clickImageIndex) {
        if (nativeAdData == null || imageViews.isEmpty()) {
            return;
        }
        nativeAdData.bindImageViews(imageViews, clickImageIndex);
    }

    /**
     * With a null parent, no MediaView is created, yet the SDK is still bound with a null view,
     * the built option and the listener.
     */
    @Override
    public void bindMediaView(Context context, ViewGroup mediaViewParent) {
        if (nativeAdData == null) {
            return;
        }

        MediaView mediaView = null;
        if (mediaViewParent != null) {
            mediaView = new MediaView(context);
            mediaView.setBackgroundColor(Color.BLACK);
            // A freshly constructed view has no layout params yet, so the branch below is normally
            // taken.
            ViewGroup.LayoutParams params = mediaView.getLayoutParams();
            if (params == null) {
                if (nativeDrawAd) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            // Clearing the parent first makes sure it holds only this new media view when the
            // method is called again.
            mediaViewParent.removeAllViews();
            mediaViewParent.addView(mediaView, params);
        }

        // The four flags come from videoOption when one was set through setMediaViewOption,
        // otherwise all are true.
        VideoOption.Builder builder = new VideoOption.Builder();
        if (videoOption != null) {

            builder.setNeedCoverImage(videoOption.isNeedCoverImage());
            builder.setNeedProgressBar(videoOption.isNeedProgressBar());
            builder.setEnableDetailPage(videoOption.isEnableDetailPage());
            builder.setEnableUserControl(videoOption.isEnableUserControl());
        } else {
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            builder.setEnableDetailPage(true);
            builder.setEnableUserControl(true);
        }

        // Extras override autoplay and mute only on an exact string match. For example, "ALWAYS"
        // sets policy 1, while "always" or "2" leaves the builder default untouched.
        if (extras != null) {
            Object autoPlayPolicy = extras.get("autoPlayPolicy");
            Object autoPlayMuted = extras.get("autoPlayMuted");
            Object detailPageMuted = extras.get("detailPageMuted");
            if (!TextUtils.isEmpty((CharSequence) autoPlayPolicy)) {
                // 0 = wifi only, 1 = always, 2 = never
                if (autoPlayPolicy.equals("WIFI")) {
                    builder.setAutoPlayPolicy(0);
                } else if (autoPlayPolicy.equals("ALWAYS")) {
                    builder.setAutoPlayPolicy(1);
                } else if (autoPlayPolicy.equals("NEVER")) {
                    builder.setAutoPlayPolicy(2);
                }
            }

            // "1" mutes autoplay and "0" unmutes it; any other non-empty value leaves the default.
            if (!TextUtils.isEmpty((CharSequence) autoPlayMuted)) {
                if (autoPlayMuted.equals("1")) {
                    builder.setAutoPlayMuted(true);
                } else if (autoPlayMuted.equals("0")) {
                    builder.setAutoPlayMuted(false);
                }
            }

            if (!TextUtils.isEmpty((CharSequence) detailPageMuted)) {
                if (detailPageMuted.equals("1")) {
                    builder.setDetailPageMuted(true);
                } else if (detailPageMuted.equals("0")) {
                    builder.setDetailPageMuted(false);
                }
            }
        }
        VideoOption option = builder.build();
        // Only start, pause, resume, completed, error and loaded reach mediaListenerWrapper. Init,
        // loading, ready, stop and clicked are accepted and dropped.
        nativeAdData.bindMediaView(mediaView, option, new com.qq.e.ads.nativ.NativeADMediaListener() {
            @Override
            public void onVideoInit() {

            }

            @Override
            public void onVideoLoading() {

            }

            @Override
            public void onVideoReady() {

            }

            @Override
            public void onVideoStart() {
                WMLogUtil.d(WMLogUtil.TAG, "onVideoStart");
                if (mediaListenerWrapper != null && nativeAdData != null) {
                    // The duration is read from the SDK at the moment playback starts, not taken
                    // from onVideoLoaded.
                    mediaListenerWrapper.onVideoStart(nativeAdData.getVideoDuration());
                }
            }

            @Override
            public void onVideoPause() {
                WMLogUtil.d(WMLogUtil.TAG, "onVideoPause: ");
                if (mediaListenerWrapper != null) {
                    mediaListenerWrapper.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                WMLogUtil.d(WMLogUtil.TAG, "onVideoResume: ");
                if (mediaListenerWrapper != null) {
                    mediaListenerWrapper.onVideoResume();
                }
            }

            @Override
            public void onVideoCompleted() {
                WMLogUtil.d(WMLogUtil.TAG, "onVideoCompleted: ");
                if (mediaListenerWrapper != null) {
                    mediaListenerWrapper.onVideoCompleted();
                }
            }

            @Override
            public void onVideoError(AdError adError) {
                WMLogUtil.d(WMLogUtil.TAG, "onVideoError: ");
                if (mediaListenerWrapper != null) {
                    WindMillError error = WindMillError.ERROR_AD_PLAY;
                    // The message joins code and text with a colon; for example, code 100 with
                    // "timeout" becomes "100:timeout".
                    error.setMessage(adError.getErrorCode() + ":" + adError.getErrorMsg());
                    mediaListenerWrapper.onVideoError(error);
                }
            }

            @Override
            public void onVideoStop() {

            }

            @Override
            public void onVideoClicked() {

            }

            @Override
            public void onVideoLoaded(int videoDuration) {
                WMLogUtil.d(WMLogUtil.TAG, "onVideoLoaded: ");
                if (mediaListenerWrapper != null) {
                    // The SDK's videoDuration argument is not passed on; the wrapper is only told
                    // that loading finished.
                    mediaListenerWrapper.onVideoLoad();
                }
            }
        });
    }

    /**
     * Without adContainer, the SDK binding and event listener are skipped without notice, but
     * closeView is still wired. Each call installs a fresh SDK event listener, replacing the
     * previous one.
     */
    @Override
    public void bindViewForInteraction(Context context, View clickView, List<View> clickViews, List<View> cusViews, View closeView) {
        if (nativeAdData != null) {
            if (adContainer != null) {
                nativeAdData.bindAdToView(context, adContainer, adLogoParams, clickViews, cusViews);
                nativeAdData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        WMLogUtil.d(WMLogUtil.TAG, "onADExposed: ");
                        // Each event goes two ways: to the app listener with the adapter's ad
                        // info, and to the adapter so mediation records the show. After destroy
                        // the adapter is null, so both are skipped.
                        if (interactionListener != null && adapter != null) {
                            interactionListener.onADExposed(adapter.getAdInFo(GdtNativeAdData.this));
                        }
                        if (adapter != null) {
                            adapter.callNativeAdShow(GdtNativeAdData.this);
                        }
                    }

                    @Override
                    public void onADClicked() {
                        WMLogUtil.d(WMLogUtil.TAG, "onADClicked: ");
                        if (interactionListener != null && adapter != null) {
                            interactionListener.onADClicked(adapter.getAdInFo(GdtNativeAdData.this));
                        }
                        if (adapter != null) {
                            adapter.callNativeAdClick(GdtNativeAdData.this);
                        }
                    }

                    @Override
                    public void onADError(AdError adError) {
                        WMLogUtil.d(WMLogUtil.TAG, "onADError: ");
                        if (interactionListener != null && adapter != null) {
                            WindMillError error = WindMillError.ERROR_AD_PLAY;
                            // Uses the same "code:message" text as video errors. The adapter also
                            // gets a WMAdapterError carrying the raw code and message.
                            error.setMessage(adError.getErrorCode() + ":" + adError.getErrorMsg());
                            interactionListener.onADError(adapter.getAdInFo(GdtNativeAdData.this), error);
                        }
                        if (adapter != null) {
                            adapter.callNativeAdShowError(GdtNativeAdData.this, new WMAdapterError(adError.getErrorCode(), adError.getErrorMsg()));
                        }
                    }

                    @Override
                    public void onADStatusChanged() {
                        WMLogUtil.d(WMLogUtil.TAG, "onADStatusChanged: ");
                        if (nativeAdData != null && downloadListener != null) {
                            // Status codes map to 0 idle, 1 installed, 4 downloading, 8 finished,
                            // 16 failed and 32 paused; any other code reports nothing. Only the
                            // status is read here, so fixed counts of 1000 and 500 and empty names
                            // are passed.
                            int stat = nativeAdData.getAppStatus();
                            switch (stat) {
                                case 0: {
                                    downloadListener.onIdle();
                                    break;
                                }
                                case 1: {
                                    downloadListener.onInstalled("", "");
                                    break;
                                }
                                case 4: {
                                    downloadListener.onDownloadActive(1000, 500, "", "");
                                    break;
                                }
                                case 8: {
                                    downloadListener.onDownloadFinished(1000, "", "");
                                    break;
                                }
                                case 16: {
                                    downloadListener.onDownloadFailed(1000, 500, "", "");
                                    break;
                                }
                                case 32:
                                    downloadListener.onDownloadPaused(1000, 500, "", "");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
            }
        }
        // The callback field is read at click time, so a dislike callback set after binding still
        // fires. It reports index 0 with the label "gdt".
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dislikeCallback != null) {
                        dislikeCallback.onSelected(0, "gdt", true);
                    }
                }
            });
        }
    }

    /**
     * Each call puts a new NativeAdContainer into viewGroup, replacing whatever it held. Any
     * container from an earlier call or from getNativeAdContainer is dropped.
     */
    @Override
    public void connectAdToView(Activity context, WMNativeAdContainer viewGroup, WMNativeAdRender render) {
        activityRef = new WeakReference<>(context);
        if (viewGroup != null) {
            adContainer = new NativeAdContainer(context);
            viewGroup.removeAllViews();
            viewGroup.addView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (render != null) {
            // The template picks its layout from the mapped pattern type. It is filled into
            // adContainer, whether just created or left from an earlier call, and then
            // renderAdView fills it from this object.
            View adView = render.createView(context, getAdPatternType());
            adContainer.removeAllViews();
            adContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            render.renderAdView(adView, this);
        }
    }

    /** The templates put their views in the channel's own container, which bindViewForInteraction binds. */
    @Override
    public ViewGroup getNativeAdContainer(Context context) {
        // Reuses an existing container; a later connectAdToView with a non-null viewGroup replaces
        // it.
        if (adContainer == null) {
            adContainer = new NativeAdContainer(context);
        }
        return adContainer;
    }

    @Override
    public void destroy() {
        // The SDK object is destroyed first and the container is detached from its parent. The
        // listeners, adapter and media wrapper are then released, so callbacks that check for null
        // stop forwarding.
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        interactionListener = null;
        if (adContainer != null) {
            ViewUtil.removeChildFromParent(adContainer);
            adContainer = null;
        }
        dislikeCallback = null;
        downloadListener = null;
        adapter = null;
        if (mediaListenerWrapper != null) {
            mediaListenerWrapper.destroy();
            mediaListenerWrapper = null;
        }
        videoInfoChannel = null;
    }

    @Override
    public Bitmap getAdLogo() {
        // No bitmap logo is offered; logo placement is controlled only through adLogoParams given
        // to bindAdToView.
        return null;
    }

    @Override
    public int getAdPatternType() {
        if (nativeAdData != null) {
            // maps the GDT pattern type onto the mediation pattern type
            int pType = nativeAdData.getAdPatternType();
            // For example, SDK types 1 and 4 both become 2, 3 stays 3, 2 becomes 4, and any other
            // value, or a missing SDK object, gives 0.
            if (pType == 4
                    || pType == 1
            ) {
                return 2;
            } else if (pType == 3) {
                return 3;
            } else if (pType == 2) {
                return 4;
            }
        }
        return 0;
    }

    @Override
    public AppInfo getAppInfo() {
        if (nativeAdData != null) {
            NativeUnifiedADAppMiitInfo info = nativeAdData.getAppMiitInfo();
            if (info != null) {
                // The two empty strings fill privacy fields the SDK's info object does not supply
                // here.
                return new WMNativePrivacyInfo(info.getAppName(), info.getVersionName(), info.getPackageSizeBytes(), "",
                        info.getAuthorName(), info.getPrivacyAgreement(), "", info.getPermissionsUrl()
                        , info.getDescriptionUrl());
            }
        }
        return null;
    }

    @Override
    public String getCTAText() {
        if (nativeAdData != null) {
            // Canvas ads get one fixed label, non-app ads a browse label, and app ads a label
            // chosen by the same status codes as onADStatusChanged. Status 32 shares its label
            // with 0, and unknown statuses or a missing SDK object fall back to the last label.
            if (nativeAdData.isWeChatCanvasAd()) {
                return "去微信看看";
            }
            if (!nativeAdData.isAppAd()) {
                return "浏览";
            } else {
                int stat = nativeAdData.getAppStatus();
                switch (stat) {
                    case 0: {
                        return "下载";
                    }
                    case 1: {
                        return "启动";
                    }
                    case 4: {
                        return "下载中...";
                    }
                    case 8: {
                        return "安装";
                    }
                    case 16: {
                        return "下载失败,重新下载";
                    }
                    case 32:
                        return "下载";
                    default:
                        return "查看详情";
                }
            }
        }
        return "查看详情";
    }

    @Override
    public CustomizeVideo getCustomizeVideo() {
        if (nativeAdData != null) {
            // Each method of the returned adapter forwards directly to the SDK's customize-video
            // object. The superclass result is used only when the SDK returns none.
            final com.qq.e.ads.nativ.CustomizeVideo gdtCustomizeVid = nativeAdData.getCustomizeVideo();
            if (gdtCustomizeVid != null) {
                return new CustomizeVideo() {
                    @Override
                    public String getVideoUrl() {
                        return gdtCustomizeVid.getVideoUrl();
                    }

                    @Override
                    public void reportVideoCompleted() {
                        gdtCustomizeVid.reportVideoCompleted();
                    }

                    @Override
                    public void reportVideoError(long position, int adError, int code) {
                        gdtCustomizeVid.reportVideoError(position, adError, code);
                    }

                    @Override
                    public void reportVideoPause(long position) {
                        gdtCustomizeVid.reportVideoPause(position);
                    }

                    @Override
                    public void reportVideoPreload() {
                        gdtCustomizeVid.reportVideoPreload();
                    }

                    @Override
                    public void reportVideoResume(long position) {
                        gdtCustomizeVid.reportVideoResume(position);
                    }

                    @Override
                    public void reportVideoStart() {
                        gdtCustomizeVid.reportVideoStart();
                    }
                };
            }

        }
        return super.getCustomizeVideo();
    }

    @Override
    public String getDesc() {
        if (nativeAdData != null) {
            return nativeAdData.getDesc();
        }
        return "";
    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public String getIconUrl() {
        if (nativeAdData != null) {
            return nativeAdData.getIconUrl();
        }
        return "";
    }

    @Override
    public List<String> getImageUrlList() {
        if (nativeAdData == null) {
            return null;
        }
        // A single main image URL wins over the image list. For example, main URL "a" gives ["a"]
        // even if the list holds more; otherwise the SDK list is returned as is and may be null.
        if (!TextUtils.isEmpty(nativeAdData.getImgUrl())) {
            List<String> list = new ArrayList<>();
            list.add(nativeAdData.getImgUrl());
            return list;
        }
        return nativeAdData.getImgList();
    }

    @Override
    public List<WMImage> getImageList() {
        if (nativeAdData == null) {
            return null;
        }
        // Unlike getImageUrlList, the result is non-null whenever the SDK object exists, and it is
        // empty if neither the main URL nor the list is set.
        List<WMImage> list = new ArrayList<>();
        if (!TextUtils.isEmpty(nativeAdData.getImgUrl())) {
            list.add(createImage(nativeAdData.getImgUrl()));
        } else {
            List<String> imgList = nativeAdData.getImgList();
            if (imgList != null) {
                for (int i = 0; i < imgList.size(); i++) {
                    list.add(createImage(imgList.get(i)));
                }
            }
        }
        return list;
    }

    @Override
    public int getInteractionType() {
        if (nativeAdData != null) {
            // 1 = download, 2 = browser, 0 = unknown
            if (nativeAdData.isAppAd()) {
                return 1;
            }
            return 2;
        }
        return 0;
    }

    @Override
    public int getNetworkId() {
        // Comes from the adapter, so it reads 0 after destroy.
        if (adapter != null) {
            return adapter.getChannelId();
        }
        return 0;
    }

    @Override
    public Object getOriginNativeAdData() {
        return nativeAdData;
    }

    @Override
    public String getTitle() {
        if (nativeAdData != null) {
            return nativeAdData.getTitle();
        }
        return "";
    }

    @Override
    public long getVideoDuration() {
        if (nativeAdData != null) {
            // The superclass value is used only when there is no SDK object.
            return nativeAdData.getVideoDuration();
        }
        return super.getVideoDuration();
    }

    @Override
    public boolean isExpressAd() {
        return false;
    }

    @Override
    public boolean isNativeDrawAd() {
        return nativeDrawAd;
    }

    @Override
    public boolean isReady() {
        if (nativeAdData != null) {
            // Readiness is decided entirely by the SDK's own validity check.
            return nativeAdData.isValid();
        }
        return false;
    }

    @Override
    public void pauseVideo() {
        if (nativeAdData != null) {
            nativeAdData.pauseVideo();
        }
    }

    @Override
    public void render() {
        // Nothing is rendered here because this is not an express ad; views come from
        // connectAdToView and the render template.
        return;
    }

    @Override
    public void resumeVideo() {
        if (nativeAdData != null) {
            nativeAdData.resumeVideo();
        }
    }

    @Override
    public void setAdLogoParams(FrameLayout.LayoutParams params) {
        adLogoParams = params;
    }

    @Override
    public void setDislikeInteractionCallback(final Activity context, final WMNativeAdData.DislikeInteractionCallback callback) {
        // A null callback is ignored, so an existing one stays in place.
        if (callback != null) {
            dislikeCallback = callback;
        }
    }

    @Override
    public void setDownloadListener(WMNativeAdData.AppDownloadListener listener) {
        if (listener != null) {
            downloadListener = listener;
        }
    }

    @Override
    public void setInteractionListener(WMNativeAdData.NativeAdInteractionListener listener) {
        if (listener != null) {
            interactionListener = listener;
        }
    }

    @Override
    public void setMediaListener(WMNativeAdData.NativeADMediaListener listener) {
        // A null listener is ignored. A wrapper nulled by destroy is rebuilt around the listener,
        // and the video-info channel is attached again in both cases.
        if (listener != null) {
            if (mediaListenerWrapper == null) {
                mediaListenerWrapper = new WMNativeAdMediaListenerWrapper(this, listener);
            } else {
                mediaListenerWrapper.setNativeADMediaListener(listener);
            }
            mediaListenerWrapper.setVideoInfoFormChannel(videoInfoChannel);
        }
    }

    @Override
    public void setMediaViewOption(WMVideoOption option) {
        this.videoOption = option;
    }

    @Override
    public void setVideoMute(boolean isMute) {
        if (nativeAdData != null) {
            nativeAdData.setVideoMute(isMute);
        }
    }

    @Override
    public void setVideoProgressUpdateInterval(int interval) {
        // Creates a listener-less wrapper if none exists so the interval is not lost;
        // setMediaListener later reuses it.
        if (mediaListenerWrapper == null) {
            mediaListenerWrapper = new WMNativeAdMediaListenerWrapper(this);
        }
        mediaListenerWrapper.setVideoProgressUpdateInterval(interval);
    }

    @Override
    public void startVideo() {
        if (nativeAdData != null) {
            nativeAdData.startVideo();
        }
    }

    @Override
    public void stopVideo() {
        if (nativeAdData != null) {
            nativeAdData.stopVideo();
        }
    }
}
