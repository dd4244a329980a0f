/*
 * Adapts one Kuaishou KsNativeAd to the mediation WMNativeAdData contract, exposing its text,
 * images, video and app info and forwarding SDK events to mediation listeners and the adapter. The
 * constructor reads display flags from localExtra, starts loading the source logo and builds the
 * SDK interaction listener. connectAdToView remembers the Activity and renders a layout.
 * bindViewForInteraction registers the clickable views and creates the video view, and
 * bindMediaView places that stored video view, so it has nothing to place if it is called first.
 * After destroy drops the SDK ad, the getters fall back to empty, null or superclass values.
 */
package com.quatatix.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.quatatix.vivacn.common.utils.ImageManager;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.natives.WMImage;
import com.quatatix.vivatb.natives.WMNativeAdContainer;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRender;
import com.quatatix.vivatb.natives.WMNativePrivacyInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class KuaiShouNativeAd extends WMNativeAdData {
    /**
     * Stays 0 when no adapter is supplied; returned by getNetworkId.
     */
    private int channelId = 0;
    /**
     * Nulled by destroy; methods check it before use and return their no-ad result when it is
     * null.
     */
    public KsNativeAd ksAd;
    private Bitmap adLogo;
    /**
     * Held weakly so a detached video view can be collected; set only by bindViewForInteraction
     * and read by bindMediaView.
     */
    private WeakReference<View> videoViewRef;
    private NativeAdInteractionListener interactionListener;
    private NativeADMediaListener mediaListener;
    /**
     * Weak keys let an entry vanish with its ad; the stored value marks which download listener is
     * current for that ad.
     */
    private Map<KsNativeAd, KsAppDownloadListener> downloadListenerMap = new WeakHashMap<>();
    private KsNativeAd.AdInteractionListener adInteractionListener;
    /**
     * Set by connectAdToView and preferred over the passed context in bindViewForInteraction.
     */
    private WeakReference<Activity> activityRef;

    /**
     * True only when localExtra maps autoPlayMuted to the string "0"; it is later passed as the
     * sound-enable flag of the video play config.
     */
    boolean autoPlayMuted = false;
    /**
     * True only when localExtra maps showDownloadDialog to the string "1"; it switches every
     * registered view to interaction value 2.
     */
    private boolean showDownloadDialog;
    private DislikeInteractionCallback dislikeCallback;

    public KuaiShouNativeAd(final KsNativeAd ksAd, final WMCustomNativeAdapter adapter, Map<String, Object> localExtra) {
        this.ksAd = ksAd;
        // Without an adapter, channelId stays 0 and click and show events reach neither the
        // interaction listener nor the adapter.
        if (adapter != null) {
            channelId = adapter.getChannelId();
        }
        try {
            if (localExtra != null) {
                Object autoPlayMutedObj = localExtra.get("autoPlayMuted");
                // Uses equals on the raw Object, so only the String "0" matches; an Integer 0 or
                // any other value leaves the flag false.
                if (autoPlayMutedObj != null && autoPlayMutedObj.equals("0")) {//是否静音播放
                    autoPlayMuted = true;
                } else {
                    autoPlayMuted = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (localExtra != null) {
            Object showDownloadDialogObj = localExtra.get("showDownloadDialog");
            if (showDownloadDialogObj != null && showDownloadDialogObj.equals("1")) {
                showDownloadDialog = true;
            } else {
                showDownloadDialog = false;
            }
        }

        // The logo loads asynchronously: adLogo stays null until the bitmap arrives and remains
        // null on failure, so getAdLogo can return null right after construction.
        if (ksAd != null) {
            ImageManager.with(WindMillAd.sharedAds().getContext()).getBitmap(ksAd.getAdSourceLogoUrl(0), new ImageManager.BitmapLoadedListener() {
                @Override
                public void onBitmapLoadFailed() {

                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    adLogo = bitmap;
                }
            });
        }

        // Built once here and handed to both registration paths in bindViewForInteraction; destroy
        // nulls this field.
        adInteractionListener = new KsNativeAd.AdInteractionListener() {
            /**
             * 广告被点击
             *
             * @param view     被点击的view
             * @param ksNativeAd 广告
             */
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                if (ksNativeAd != null) {
                    WMLogUtil.d(WMLogUtil.TAG, "onAdClicked:" + ksNativeAd.getAppName());
                }
                // The interaction listener is told only when an adapter exists, because the ad
                // info comes from the adapter; the adapter itself is notified independently.
                if (interactionListener != null && adapter != null) {
                    interactionListener.onADClicked(adapter.getAdInFo(KuaiShouNativeAd.this));
                }
                if (adapter != null) {
                    adapter.callNativeAdClick(KuaiShouNativeAd.this);
                }

            }

            /**
             * 广告展示
             */
            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                if (ksNativeAd != null) {
                    WMLogUtil.d(WMLogUtil.TAG, "onAdShow:" + ksNativeAd.getAppName());
                }
                if (interactionListener != null && adapter != null) {
                    interactionListener.onADExposed(adapter.getAdInFo(KuaiShouNativeAd.this));
                }
                if (adapter != null) {
                    adapter.callNativeAdShow(KuaiShouNativeAd.this);
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        };
    }


    @Override
    public int getAdPatternType() {
        // Maps material type 2 to 2, type 3 to 3, and type 1 or 8 to 4; any other type, or a
        // destroyed ad, gives 0.
        int pattern = 0;
        if (ksAd != null) {
            if (ksAd.getMaterialType() == 2) {
                pattern = 2;
            } else if (ksAd.getMaterialType() == 3) {
                pattern = 3;
            } else if (ksAd.getMaterialType() == 1 || ksAd.getMaterialType() == 8) {
                pattern = 4;
            }
        }
        return pattern;
    }


    @Override
    public void setDownloadListener(final AppDownloadListener appDownloadListener) {
        // Only ads with interaction type 1 get a listener; for others the call does nothing and
        // the given listener is never invoked.
        if (ksAd != null && ksAd.getInteractionType() == 1) {
            final KsAppDownloadListener downloadListenerNew = new KsAppDownloadListener() {

                // Compares against the map entry for the ad, so once a newer listener replaces
                // this one, or destroy clears the map or nulls ksAd, this one stops forwarding.
                private boolean isCurrent() {
                    if (downloadListenerMap == null) {
                        return false;
                    }
                    return downloadListenerMap.get(ksAd) == this;
                }

                @Override
                public void onIdle() {
                    if (!isCurrent()) {
                        return;
                    }
                    if (appDownloadListener != null) {
                        appDownloadListener.onIdle();
                    }
                }

                @Override
                public void onDownloadFailed() {
                    if (!isCurrent()) {
                        return;
                    }
                    if (appDownloadListener != null) {
                        // The SDK callback carries no sizes or names, so the fixed values 100 and
                        // 50 and empty strings are passed.
                        appDownloadListener.onDownloadFailed(100, 50, "", "");
                    }

                }

                @Override
                public void onProgressUpdate(int i) {
                    if (!isCurrent()) {
                        return;
                    }
                    if (appDownloadListener != null) {
                        // The SDK progress value goes in as the second argument after a fixed 100,
                        // so progress 40 is sent as (100, 40).
                        appDownloadListener.onDownloadActive(100, i, "", "");
                    }
                }

                @Override
                public void onDownloadFinished() {
                    if (!isCurrent()) {
                        return;
                    }
                    if (appDownloadListener != null) {
                        appDownloadListener.onDownloadFinished(100, "", "");
                    }

                }

                @Override
                public void onInstalled() {
                    if (!isCurrent()) {
                        return;
                    }
                    if (appDownloadListener != null) {
                        appDownloadListener.onInstalled("", "");
                    }
                }

                @Override
                public void onDownloadStarted() {
                    if (!isCurrent()) {
                        return;
                    }
                    if (appDownloadListener != null) {
                        // A started download is reported through onIdle, the same callback as the
                        // idle state.
                        appDownloadListener.onIdle();
                    }
                }
            };
            ksAd.setDownloadListener(downloadListenerNew);
            // Recording the listener in the map makes it current and silences any listener set
            // earlier for this ad.
            downloadListenerMap.put(ksAd, downloadListenerNew);
        }
    }

    @Override
    public Bitmap getAdLogo() {
        return adLogo;
    }

    //获取广告的图片url地址列表
    @Override
    public List<String> getImageUrlList() {
        // Returns null when there is no ad or no images, but an empty list when every image URL is
        // empty.
        if (ksAd != null) {
            List<KsImage> images = ksAd.getImageList();
            if (images != null && images.size() > 0) {
                List<String> imageUrlList = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    KsImage ksImage = images.get(i);
                    if (!TextUtils.isEmpty(ksImage.getImageUrl())) {
                        imageUrlList.add(ksImage.getImageUrl());
                    }
                }
                return imageUrlList;
            }
        }
        return null;
    }

    //获取icon的url
    @Override
    public String getIconUrl() {
        if (ksAd != null) {
            return ksAd.getAppIconUrl();
        }
        return "";
    }

    @Override
    public String getDesc() {
        if (ksAd != null) {
            return ksAd.getAdDescription();
        }
        return "";
    }

    @Override
    public Object getOriginNativeAdData() {
        return ksAd;
    }

    @Override
    public int getInteractionType() {
        // Interaction type 1 stays 1, every other SDK value becomes 2, and 0 means there is no ad.
        if (ksAd != null) {
            if (ksAd.getInteractionType() == 1) {
                return 1;
            } else {
                return 2;
            }
        }
        return 0;
    }


    @Override
    public boolean isExpressAd() {
        return false;
    }

    @Override
    public void render() {
    }


    @Override
    public int getNetworkId() {
        return channelId;
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        // A null argument is ignored, here and in the media and dislike setters, so a set listener
        // cannot be cleared through these setters.
        if (listener != null) {
            interactionListener = listener;
        }

    }

    //媒体的状态实时回调
    @Override
    public void setMediaListener(NativeADMediaListener listener) {
        if (listener != null) {
            mediaListener = listener;
        }
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback listener) {
        if (listener != null) {
            dislikeCallback = listener;
        }
    }


    @Override
    public int getVideoHeight() {
        if (ksAd != null) {
            return ksAd.getVideoHeight();
        }
        return super.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        if (ksAd != null) {
            return ksAd.getVideoWidth();
        }
        return super.getVideoWidth();
    }

    @Override
    public long getVideoDuration() {
        if (ksAd != null) {
            // The SDK duration is scaled by 1000, so 15 becomes 15000.
            return ksAd.getVideoDuration() * 1000L;
        }
        return super.getVideoDuration();
    }

    @Override
    public List<WMImage> getImageList() {
        // Each wrapper reads from its KsImage on every call rather than copying values; null
        // entries are skipped, and null is returned when the ad has no images.
        if (ksAd != null) {
            List<WMImage> wmImages = new ArrayList<>();
            List<KsImage> ksImages = ksAd.getImageList();
            if (ksImages != null && ksImages.size() > 0) {
                for (int i = 0; i < ksImages.size(); i++) {
                    final KsImage image = ksImages.get(i);
                    if (image != null) {
                        WMImage wmImage = new WMImage() {
                            @Override
                            public int getHeight() {
                                return image.getHeight();
                            }

                            @Override
                            public int getWidth() {
                                return image.getWidth();
                            }

                            @Override
                            public String getImageUrl() {
                                return image.getImageUrl();
                            }

                            @Override
                            public boolean isValid() {
                                return image.isValid();
                            }
                        };
                        wmImages.add(wmImage);
                    }
                }
                return wmImages;
            }
        }
        return null;
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int placeholderResId) {
        // Material type 2 fills only the first view with the first image; type 3 pairs images and
        // views by index up to the smaller count, so 3 views and 2 images bind 2; other types bind
        // nothing. Invalid images are skipped, leaving their view untouched.
        if (ksAd == null || imageViews.isEmpty()) {
            return;
        }
        if (ksAd.getMaterialType() == 2) {
            if (ksAd.getImageList() != null && !ksAd.getImageList().isEmpty()) {
                KsImage ksImage = ksAd.getImageList().get(0);
                if (ksImage != null && ksImage.isValid()) {
                    ImageManager.with(context).load(ksImage.getImageUrl())
                            .placeholder(placeholderResId)
                            .error(placeholderResId)
                            .into(imageViews.get(0));
                }
            }
        } else if (ksAd.getMaterialType() == 3) {
            if (ksAd.getImageList() != null) {
                int imageSize = Math.min(imageViews.size(), ksAd.getImageList().size());
                for (int i = 0; i < imageSize; i++) {
                    KsImage ksImage = ksAd.getImageList().get(i);
                    if (ksImage != null && ksImage.isValid()) {
                        ImageManager.with(context).load(ksImage.getImageUrl())
                                .placeholder(placeholderResId)
                                .error(placeholderResId)
                                .into(imageViews.get(i));
                    }
                }
            }

        }
    }

    @Override
    public void bindMediaView(Context context, ViewGroup mediaView) {
        if (ksAd != null) {
            // Each call replaces the SDK video listener; events reach mediaListener only if one
            // has been set by the time they fire.
            ksAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {

                //视频/视频流广告点播开始播放回调
                @Override
                public void onVideoPlayStart() {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoPlayStart");
                    if (mediaListener != null) {
                        mediaListener.onVideoStart();
                    }
                }

                //视频/视频流广告点播暂停播放回调
                @Override
                public void onVideoPlayPause() {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoPlayPause");
                    if (mediaListener != null) {
                        mediaListener.onVideoPause();
                    }
                }

                //视频/视频流广告点播恢复播放回调
                @Override
                public void onVideoPlayResume() {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoPlayResume");
                    if (mediaListener != null) {
                        mediaListener.onVideoResume();
                    }
                }

                //视频/视频流广告点播完成回调
                @Override
                public void onVideoPlayComplete() {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoPlayComplete");
                    if (mediaListener != null) {
                        mediaListener.onVideoCompleted();
                    }
                }

                //视频/视频流广告点播错误回调
                @Override
                public void onVideoPlayError(int what, int extra) {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoPlayError:" + what + ":" + extra);
                    if (mediaListener != null) {
                        WindMillError error = WindMillError.ERROR_AD_PLAY;
                        // The two SDK codes are joined as "what-extra", so 1 and 5 give "1-5".
                        error.setMessage(what + "-" + extra);
                        mediaListener.onVideoError(error);
                    }
                }

                //视频/视频流广告点播播放就绪的回调，即可以进行播放的回调
                @Override
                public void onVideoPlayReady() {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoPlayReady");
                    if (mediaListener != null) {
                        mediaListener.onVideoLoad();
                    }
                }
            });
            // Needs the video view created by bindViewForInteraction; without it, or once the view
            // has been collected, the media view is left as it is.
            if (mediaView != null && videoViewRef != null) {
                View videoView = videoViewRef.get();
                if (videoView != null) {
                    // A View can have only one parent, so it is detached from any earlier
                    // ViewGroup before addView, which would otherwise throw.
                    if (videoView.getParent() != null) {
                        if (videoView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) videoView.getParent()).removeView(videoView);
                        }
                    }
                    mediaView.removeAllViews();
                    mediaView.addView(videoView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }

    }


    @Override
    public void bindViewForInteraction(Context context, View container, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        if (ksAd != null) {
            // Click views map to 1 and creative views to 3, or both to 2 when showDownloadDialog
            // is set; a view that is in both lists ends with the creative value because it is put
            // later.
            Map<View, Integer> viewIntegerMap = new HashMap<>();
            if (clickViews != null && clickViews.size() > 0) {
                for (int i = 0; i < clickViews.size(); i++) {
                    if (showDownloadDialog) {
                        viewIntegerMap.put(clickViews.get(i), 2);
                    } else {
                        viewIntegerMap.put(clickViews.get(i), 1);
                    }
                }
            }
            if (creativeViews != null && creativeViews.size() > 0) {
                for (int i = 0; i < creativeViews.size(); i++) {
                    if (showDownloadDialog) {
                        viewIntegerMap.put(creativeViews.get(i), 2);
                    } else {
                        viewIntegerMap.put(creativeViews.get(i), 3);
                    }
                }
            }
            Activity activity = null;
            // The Activity from connectAdToView wins; the context is used only when it is itself
            // an Activity.
            if (activityRef != null && activityRef.get() != null) {
                activity = activityRef.get();
            } else {
                if (context instanceof Activity) {
                    activity = (Activity) context;
                }
            }
            KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(autoPlayMuted)
                    .dataFlowAutoStart(true)
                    .build();
            // Creating and storing the video view here is what lets a later bindMediaView place
            // it.
            View videoView = ksAd.getVideoView(context,playConfig);
            if (videoView != null) {
                videoViewRef = new WeakReference<>(videoView);
            }
            // With an Activity, the map-based registration is used and the video view joins the
            // map with the creative-view value. Without one, the video view is appended to the
            // caller's clickViews list and the list-based registration is used, so the value map
            // is not passed.
            if (activity != null) {
                if (videoView != null) {
                    viewIntegerMap.put(videoView, showDownloadDialog ? 2 : 3);
                }
                ksAd.registerViewForInteraction(activity, (ViewGroup) container, viewIntegerMap, adInteractionListener);
            } else {
                if (videoView != null) {
                    clickViews.add(videoView);
                }
                ksAd.registerViewForInteraction((ViewGroup) container, clickViews, adInteractionListener);
            }
            if (dislikeView != null) {
                // The dislike view reports a fixed selection (0, "ks", true), and only when a
                // callback has been set.
                dislikeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dislikeCallback != null) {
                            dislikeCallback.onSelected(0, "ks", true);
                        }
                    }
                });
            }
        }
    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public void connectAdToView(Activity context, WMNativeAdContainer adContainer, WMNativeAdRender adRender) {
        // Stored weakly for bindViewForInteraction, which prefers it over the context it receives.
        activityRef = new WeakReference<>(context);
        if (adRender != null) {
            // The render object builds a layout for the pattern type from getAdPatternType and
            // fills it with this ad, and the new view replaces the container's earlier children.
            int adPatternType = getAdPatternType();
            View view = adRender.createView(context, adPatternType);
            adRender.renderAdView(view, this);
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void destroy() {
        // After this, the getters fall back to their no-ad results. The logo is recycled only if
        // it has not been recycled already, and clearing the map silences any download listener
        // still attached to the SDK ad.
        ksAd = null;
        if (adLogo != null && !adLogo.isRecycled()) {
            adLogo.recycle();
        }
        adLogo = null;
        mediaListener = null;
        adInteractionListener = null;
        dislikeCallback = null;
        if (downloadListenerMap != null) {
            downloadListenerMap.clear();
        }
    }

    @Override
    public CustomizeVideo getCustomizeVideo() {
        if (ksAd != null) {
            // Each method rechecks ksAd because destroy may null it after this object is handed
            // out; only start and completion are reported to the SDK, and the other reports do
            // nothing.
            return new CustomizeVideo() {
                @Override
                public String getVideoUrl() {
                    if (ksAd != null) {
                        return ksAd.getVideoUrl();
                    }
                    return null;
                }

                @Override
                public void reportVideoStart() {
                    if (ksAd != null) {
                        ksAd.reportAdVideoPlayStart();
                    }
                }

                @Override
                public void reportVideoPause(long currentTime) {
                }

                @Override
                public void reportVideoResume(long currentTime) {
                }

                @Override
                public void reportVideoCompleted() {
                    if (ksAd != null) {
                        ksAd.reportAdVideoPlayEnd();
                    }
                }

                @Override
                public void reportVideoPreload() {
                }

                @Override
                public void reportVideoError(long currentTime, int what, int extra) {
                }
            };
        }
        return super.getCustomizeVideo();
    }

    @Override
    public String getCTAText() {
        if (ksAd != null) {
            // A non-empty SDK action description wins; otherwise a fixed Chinese label is chosen
            // by interaction type, one for type 1 and another for all other types.
            if (!TextUtils.isEmpty(ksAd.getActionDescription())) {
                return ksAd.getActionDescription();
            }
            if (ksAd.getInteractionType() == 1) {
                return "立即下载";
            } else {
                return "查看详情";
            }
        }
        return "";
    }

    @Override
    public String getTitle() {
        if (ksAd != null) {
            // Type 1 ads use the app name as the title, others the product name.
            if (ksAd.getInteractionType() == 1) {
                return ksAd.getAppName();
            } else {
                return ksAd.getProductName();
            }
        }
        return "";
    }

    @Override
    public WMImage getVideoCoverImage() {
        if (ksAd != null) {
            KsImage cover = ksAd.getVideoCoverImage();
            if (cover != null) {
                // Unlike getImageList, the cover values are copied when the wrapper is built, so
                // the wrapper keeps what the KsImage held at that moment.
                return new WMImage() {
                    int height = cover.getHeight();
                    int width = cover.getWidth();
                    String imageUrl = cover.getImageUrl();
                    boolean isValid = cover.isValid();

                    @Override
                    public int getHeight() {
                        return height;
                    }

                    @Override
                    public int getWidth() {
                        return width;
                    }

                    @Override
                    public String getImageUrl() {
                        return imageUrl;
                    }

                    @Override
                    public boolean isValid() {
                        return isValid;
                    }
                };
            }
        }
        return super.getVideoCoverImage();
    }

    @Override
    public AppInfo getAppInfo() {
        if (ksAd != null) {
            // Gathers the app's name, version, package size, package name, corporation, privacy
            // URL, permission info and its URL, and introduction URL into one privacy record;
            // returns null without an ad.
            return new WMNativePrivacyInfo(ksAd.getAppName(), ksAd.getAppVersion(),
                    ksAd.getAppPackageSize(), ksAd.getAppPackageName(), ksAd.getCorporationName(),
                    ksAd.getAppPrivacyUrl(), ksAd.getPermissionInfo(), ksAd.getPermissionInfoUrl(), ksAd.getIntroductionInfoUrl());
        }

        return null;
    }
}
