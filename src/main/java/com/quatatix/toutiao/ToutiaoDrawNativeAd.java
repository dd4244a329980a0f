/*
 * Wraps a TTDrawFeedAd so the mediation layer can handle it as WMNativeAdData: getters turn the
 * ad's title, images, interaction type and compliance info into the layer's values, and SDK
 * callbacks are passed on to the adapter and to registered listeners. The constructor builds the
 * click and exposure listener that bindViewForInteraction later registers with the SDK.
 * connectAdToView keeps the activity weakly and has a WMNativeAdRender build and fill the view;
 * download ads reuse that activity. bindMediaView sizes the container to the ad's aspect ratio and
 * moves the SDK's ad view into it, while video callbacks feed mediaListenerWrapper and cache the
 * duration that getVideoDuration falls back on. destroy releases the SDK ad and drops the
 * listeners.
 */
package com.quatatix.toutiao;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.quatatix.vivacn.common.utils.ImageManager;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.natives.WMImage;
import com.quatatix.vivatb.natives.WMNativeAdContainer;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdMediaListenerWrapper;
import com.quatatix.vivatb.natives.WMNativeAdRender;
import com.quatatix.vivatb.natives.WMNativePrivacyInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ToutiaoDrawNativeAd extends WMNativeAdData {
    /**
     * Network id returned by getNetworkId; stays 0 when the constructor gets no adapter.
     */
    private int channelId = 0;
    private TTDrawFeedAd drawFeedAd;
    /**
     * Set only through setInteractionListener, which ignores null, so only destroy clears it.
     */
    private NativeAdInteractionListener interactionListener;
    /**
     * Built by setDislikeInteractionCallback and attached to the dislike view in
     * bindViewForInteraction. The dislike callback must therefore be set before binding; otherwise
     * the dislike view is given a null listener.
     */
    private View.OnClickListener clickListener;
    /**
     * Held weakly so this ad data does not keep the activity alive. It is set by connectAdToView
     * and read when a download ad needs an activity.
     */
    private WeakReference<Activity> activityRef;
    private WMNativeAdMediaListenerWrapper mediaListenerWrapper;
    /**
     * Keyed weakly by the SDK ad, so the entry does not keep the ad alive. It holds the most
     * recent download wrapper per ad, which lets wrappers replaced by later setDownloadListener
     * calls ignore SDK callbacks.
     */
    private Map<TTFeedAd, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();
    /**
     * Both stay -1 until the first onProgressUpdate. videoDuration becomes the fallback in
     * getVideoDuration when the SDK reports no duration.
     */
    private long videoProgress = -1;
    private long videoDuration = -1;

    /**
     * A null adapter is allowed: channelId stays 0, and the callbacks skip the adapter
     * notifications and the listener notifications that need adapter ad info.
     */
    public ToutiaoDrawNativeAd(TTDrawFeedAd drawFeedAd, final WMCustomNativeAdapter nativeAdapter) {
        this.drawFeedAd = drawFeedAd;
        if (nativeAdapter != null) {
            channelId = nativeAdapter.getChannelId();
        }
        mediaListenerWrapper = new WMNativeAdMediaListenerWrapper(this);
        // Both click callbacks report the same click to the interaction listener and the adapter,
        // so a creative click and a normal click cannot be told apart upstream.
        adInteractionListener = new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // The listener needs the adapter's ad info, so it is notified only when both are
                // present.
                if (interactionListener != null && nativeAdapter != null) {
                    interactionListener.onADClicked(nativeAdapter.getAdInFo(ToutiaoDrawNativeAd.this));
                }
                if (ad != null) {
                    WMLogUtil.d(WMLogUtil.TAG, "onAdClicked:" + ad.getTitle());
                }
                if (nativeAdapter != null) {
                    nativeAdapter.callNativeAdClick(ToutiaoDrawNativeAd.this);
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (interactionListener != null && nativeAdapter != null) {
                    interactionListener.onADClicked(nativeAdapter.getAdInFo(ToutiaoDrawNativeAd.this));
                }
                if (ad != null) {
                    WMLogUtil.d(WMLogUtil.TAG, "onAdCreativeClick:" + ad.getTitle());
                }
                if (nativeAdapter != null) {
                    nativeAdapter.callNativeAdClick(ToutiaoDrawNativeAd.this);
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (interactionListener != null && nativeAdapter != null) {
                    interactionListener.onADExposed(nativeAdapter.getAdInFo(ToutiaoDrawNativeAd.this));
                }
                if (ad != null) {
                    WMLogUtil.d(WMLogUtil.TAG, "onAdShow:" + ad.getTitle());
                }
                if (nativeAdapter != null) {
                    nativeAdapter.callNativeAdShow(ToutiaoDrawNativeAd.this);
                }
            }
        };
        if (this.drawFeedAd != null) {
            this.drawFeedAd.setCanInterruptVideoPlay(true);
            // The draw video callbacks only write log lines; they raise no click events.
            drawFeedAd.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener() {
                @Override
                public void onClick() {
                    WMLogUtil.d(WMLogUtil.TAG, "onClick()");
                }

                @Override
                public void onClickRetry() {
                    WMLogUtil.d(WMLogUtil.TAG, "onAdClicked()");
                }
            });
        }
    }

    /**
     * Appends key and value for each entry with no separator between entries, in the map's
     * iteration order. For example, {A=x, B=y} gives "A, xB, y". A null map gives "".
     */
    private static String permissionsToString(Map<String, String> permissions) {
        if (permissions == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : permissions.entrySet()) {
            result.append(entry.getKey() + ", " + entry.getValue());
        }
        return result.toString();
    }

    /**
     * 设置View的尺寸
     */
    public static void setViewSize(final View view, int widthDp, int heightDp) {
        // The values are written unchanged into the layout params, so they are in the units layout
        // params use; bindMediaView passes pixel sizes taken from getWidth. Only FrameLayout,
        // RelativeLayout and LinearLayout parents are handled, and any other parent or no parent
        // leaves the view untouched. The cast relies on the view's layout params matching its
        // parent's class.
        if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = widthDp;
            layoutParams.height = heightDp;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = widthDp;
            layoutParams.height = heightDp;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = widthDp;
            layoutParams.height = heightDp;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        }
    }

    @Override
    public boolean isNativeDrawAd() {
        return true;
    }

    @Override
    public int getAdPatternType() {
        // Maps the SDK image mode to the pattern type that connectAdToView passes to the renderer:
        // 2 gives 1, 3 or 16 gives 2, 4 gives 3, 5 or 15 gives 4, and anything else, or no ad,
        // gives 0. bindImageViews branches on the same modes.
        if (drawFeedAd != null) {
            if (drawFeedAd.getImageMode() == 2) {
                return 1;
            } else if (drawFeedAd.getImageMode() == 3
                    || drawFeedAd.getImageMode() == 16) {
                return 2;
            } else if (drawFeedAd.getImageMode() == 4) {
                return 3;
            } else if (drawFeedAd.getImageMode() == 5
                    || drawFeedAd.getImageMode() == 15) {
                return 4;
            }
        }
        return 0;
    }

    @Override
    public boolean isExpressAd() {
        return false;
    }

    @Override
    public Object getOriginNativeAdData() {
        return drawFeedAd;
    }

    @Override
    public View getExpressAdView() {
        // Returns the same SDK view that bindMediaView moves into the media container.
        if (drawFeedAd != null) {
            return drawFeedAd.getAdView();
        }
        return null;
    }

    /**
     * Does nothing; views are built in connectAdToView and the media view is placed in
     * bindMediaView.
     */
    @Override
    public void render() {
    }

    @Override
    public String getTitle() {
        if (drawFeedAd != null) {
            return drawFeedAd.getTitle();
        }
        return "";
    }

    @Override
    public String getDesc() {
        if (drawFeedAd != null) {
            return drawFeedAd.getDescription();
        }
        return "";
    }


    @Override
    public String getIconUrl() {
        if (drawFeedAd != null) {
            TTImage icon = drawFeedAd.getIcon();
            if (icon != null && icon.isValid()) {
                return icon.getImageUrl();
            }
        }
        return "";
    }

    @Override
    public List<String> getImageUrlList() {
        if (drawFeedAd != null) {
            // Images with empty URLs are skipped, so the list can be empty when every URL is
            // empty. When there is no ad or no image list, the result is null, not an empty list.
            List<TTImage> imageList = drawFeedAd.getImageList();
            if (imageList != null && imageList.size() > 0) {
                List<String> imgUrlList = new ArrayList<>();
                for (int i = 0; i < imageList.size(); i++) {
                    TTImage image = imageList.get(i);
                    if (!TextUtils.isEmpty(image.getImageUrl())) {
                        imgUrlList.add(image.getImageUrl());
                    }
                }
                return imgUrlList;
            }
        }
        return null;
    }

    @Override
    public List<WMImage> getImageList() {
        // Each non-null TTImage is wrapped in a WMImage that reads the SDK image on every call
        // rather than copying its values. Null entries are skipped, and no ad or no images gives
        // null.
        if (drawFeedAd != null) {
            List<TTImage> imageList = drawFeedAd.getImageList();
            if (imageList != null && imageList.size() > 0) {
                List<WMImage> imgList = new ArrayList<>();
                for (int i = 0; i < imageList.size(); i++) {
                    final TTImage image = imageList.get(i);
                    if (image != null) {
                        imgList.add(new WMImage() {
                            @Override
                            public boolean isValid() {
                                return image.isValid();
                            }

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
                        });
                    }
                }
                return imgList;
            }
        }
        return null;
    }

    @Override
    public int getInteractionType() {
        // SDK type 4 maps to 1, types 2, 3 and 5 map to 2, and any other type, or no ad, maps to
        // 0.
        if (drawFeedAd != null) {
            int type = drawFeedAd.getInteractionType();
            if (type == 4) {
                return 1;
            } else if (type == 2 || type == 3 || type == 5) {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public String getCTAText() {
        // Types 4, 2 or 3, and 5 get fixed labels. Every other type uses the SDK's own button
        // text.
        if (drawFeedAd != null) {
            final int type = drawFeedAd.getInteractionType();
            if (type == 4) {
                return "开始下载";
            }
            if (type == 2 || type == 3) {
                return "查看详情";
            }
            if (type == 5) {
                //电话
                return "立即拨打";
            }
            return drawFeedAd.getButtonText();
        }
        return "";
    }

    @Override
    public void setDownloadListener(final AppDownloadListener appDownloadListener) {
        if (drawFeedAd != null) {
            // Only type 4 ads take a download listener. For all other ads the call is ignored, and
            // the listener passed in is never called.
            if (drawFeedAd.getInteractionType() != 4) {
                return;
            }
            // The activity is set only if connectAdToView has already run. bindViewForInteraction
            // sets it again for the case where this call came first.
            if (activityRef != null && activityRef.get() != null) {
                drawFeedAd.setActivityForDownloadApp(activityRef.get());
            }
            // Each call makes a new wrapper. When called with L1 and then L2, the map ends up
            // holding L2's wrapper, so L1's wrapper drops every event even if the SDK still calls
            // it.
            TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
                private boolean isActiveListener() {
                    // Identity check against the map entry for this ad; it is false once a later
                    // call has replaced the entry.
                    return downloadListeners.get(drawFeedAd) == this;
                }

                @Override
                public void onIdle() {
                    if (!isActiveListener()) {
                        return;
                    }
                    if (appDownloadListener != null) {
                        appDownloadListener.onIdle();
                    }
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                             String appName) {
                    if (!isActiveListener()) {
                        return;
                    }
                    if (appDownloadListener != null) {
                        appDownloadListener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                             String appName) {
                    if (!isActiveListener()) {
                        return;
                    }
                    if (appDownloadListener != null) {
                        appDownloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                    }
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                             String appName) {
                    if (!isActiveListener()) {
                        return;
                    }
                    if (appDownloadListener != null) {
                        appDownloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                    }
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    if (!isActiveListener()) {
                        return;
                    }
                    if (appDownloadListener != null) {
                        appDownloadListener.onDownloadFinished(totalBytes, fileName, appName);
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    if (!isActiveListener()) {
                        return;
                    }
                    if (appDownloadListener != null) {
                        appDownloadListener.onInstalled(fileName, appName);
                    }
                }
            };
            drawFeedAd.setDownloadListener(downloadListener);
            downloadListeners.put(drawFeedAd, downloadListener);
        }
    }

    @Override
    public AppInfo getAppInfo() {
        if (drawFeedAd != null) {
            // Builds the privacy info from the SDK compliance data plus the ad's app size, with
            // the fourth field passed as an empty string and permissions flattened by
            // permissionsToString. The result is null when there is no ad or no compliance data.
            ComplianceInfo complianceInfo = drawFeedAd.getComplianceInfo();
            if (complianceInfo != null) {
                return new WMNativePrivacyInfo(complianceInfo.getAppName(),
                        complianceInfo.getAppVersion(),
                        drawFeedAd.getAppSize(),
                        "",
                        complianceInfo.getDeveloperName(),
                        complianceInfo.getPrivacyUrl(),
                        permissionsToString(complianceInfo.getPermissionsMap()),
                        complianceInfo.getPermissionUrl(),
                        complianceInfo.getFunctionDescUrl());
            }
        }
        return null;
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, final DislikeInteractionCallback callback) {
        // With a null activity nothing changes, and any earlier clickListener stays in place.
        if (activity == null) {
            return;
        }
        final TTAdDislike dislikeDialog = drawFeedAd.getDislikeDialog(activity);
        if (dislikeDialog != null) {
            // Passes each dialog event on to the caller's callback when that callback is not null.
            TTAdDislike.DislikeInteractionCallback dislikeInteractionCallback = new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                    if (callback != null) {
                        callback.onShow();
                    }
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    if (callback != null) {
                        callback.onSelected(position, value, enforce);
                    }
                }

                @Override
                public void onCancel() {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            };

            dislikeDialog.setDislikeInteractionCallback(dislikeInteractionCallback);
        }
        // Shows the SDK dislike dialog when there is one. Otherwise it reports a selection
        // straight away with position 0, the value "csj" and enforce true, so the caller still
        // gets a dislike result.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dislikeDialog != null) {
                    dislikeDialog.showDislikeDialog();
                } else {
                    if (callback != null) {
                        callback.onSelected(0, "csj", true);
                    }
                }
            }
        };
    }

    @Override
    public int getNetworkId() {
        return channelId;
    }

    @Override
    public void bindViewForInteraction(Context context, View containerView,
                                       List<View> clickableViews,
                                       List<View> creativeViews,
                                       View dislikeView) {
        if (drawFeedAd != null) {
            drawFeedAd.registerViewForInteraction((ViewGroup) containerView, clickableViews, creativeViews, dislikeView, adInteractionListener);
            // Covers the order where setDownloadListener ran before connectAdToView stored the
            // activity.
            if (drawFeedAd.getInteractionType() == 4
                    && activityRef != null && activityRef.get() != null) {
                drawFeedAd.setActivityForDownloadApp(activityRef.get());
            }
            if (dislikeView != null) {
                dislikeView.setOnClickListener(clickListener);
            }
        }
    }

    @Override
    public void setVideoProgressUpdateInterval(int updateInternal) {
        if (mediaListenerWrapper == null) {
            mediaListenerWrapper = new WMNativeAdMediaListenerWrapper(this);
        }
        mediaListenerWrapper.setVideoProgressUpdateInterval(updateInternal);
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViewList, int placeholder) {
        if (drawFeedAd == null || imageViewList.isEmpty()) {
            return;
        }
        if (drawFeedAd.getImageMode() == 2
                || drawFeedAd.getImageMode() == 3
                || drawFeedAd.getImageMode() == 16) {
            if (drawFeedAd.getImageList() == null || drawFeedAd.getImageList().isEmpty()) {
                return;
            }
            TTImage image = drawFeedAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                // The placeholder serves both while loading and when loading fails.
                ImageManager.with(context)
                        .load(image.getImageUrl())
                        .placeholder(placeholder)
                        .error(placeholder)
                        .into(imageViewList.get(0));
            }
        } else if (drawFeedAd.getImageMode() == 4) {
            if (drawFeedAd.getImageList() == null) {
                return;
            }
            TTImage img;
            for (int i = 0; i < Math.min(imageViewList.size(), drawFeedAd.getImageList().size()); i++) {
                img = drawFeedAd.getImageList().get(i);
                if (img != null && img.isValid()) {
                    ImageManager.with(context)
                            .load(img.getImageUrl())
                            .placeholder(placeholder)
                            .error(placeholder)
                            .into(imageViewList.get(i));
                }
            }
        }
    }

    @Override
    public void bindMediaView(Context context, final ViewGroup adContainer) {
        // Each callback checks mediaListenerWrapper because destroy sets it to null while the SDK
        // may still call back.
        TTFeedAd.VideoAdListener videoAdListener = new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ad) {
                WMLogUtil.d(WMLogUtil.TAG, "onVideoLoad:" + ad.getTitle());
                if (mediaListenerWrapper != null) {
                    mediaListenerWrapper.onVideoLoad();
                }
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                WMLogUtil.d(WMLogUtil.TAG, "onVideoError:" + errorCode + ":" + extraCode);
                if (mediaListenerWrapper != null) {
                    WindMillError windMillError = WindMillError.ERROR_AD_PLAY;
                    // The message joins the two codes with a dash, so codes 101 and 3 give
                    // "101-3".
                    windMillError.setMessage(errorCode + "-" + extraCode);
                    mediaListenerWrapper.onVideoError(windMillError);
                }
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
                WMLogUtil.d(WMLogUtil.TAG, "onVideoAdStartPlay:" + ad.getTitle());
                if (mediaListenerWrapper != null && drawFeedAd != null) {
                    // The SDK duration is multiplied by 1000 and truncated, so 15.5 becomes 15500.
                    long duration = (long) (drawFeedAd.getVideoDuration() * 1000);
                    mediaListenerWrapper.onVideoStart(duration);
                }
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {
                WMLogUtil.d(WMLogUtil.TAG, "onVideoAdPaused:" + ad.getTitle());
                if (mediaListenerWrapper != null) {
                    mediaListenerWrapper.onVideoPause();
                }
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {
                WMLogUtil.d(WMLogUtil.TAG, "onVideoAdContinuePlay:" + ad.getTitle());
                if (mediaListenerWrapper != null) {
                    mediaListenerWrapper.onVideoResume();
                }
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                // Cached before forwarding so that getVideoDuration can use the last reported
                // duration when the SDK's own value is not positive.
                videoProgress = current;
                videoDuration = duration;
                WMLogUtil.d(WMLogUtil.TAG, "onProgressUpdate current:" + current + " duration:" + duration);
                if (mediaListenerWrapper != null) {
                    mediaListenerWrapper.onVideoProgressUpdate(current, duration);
                }
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {
                WMLogUtil.d(WMLogUtil.TAG, "onVideoAdComplete");
                if (mediaListenerWrapper != null) {
                    mediaListenerWrapper.onVideoCompleted();
                }
            }
        };
        if (drawFeedAd != null) {
            drawFeedAd.setVideoAdListener(videoAdListener);
            if (adContainer != null) {
                // Posting defers the work until the container has been laid out; before layout,
                // getWidth returns 0 and the computed height would be 0.
                adContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        int adWidth = adContainer.getWidth();
                        int w = drawFeedAd.getAdViewWidth();
                        int h = drawFeedAd.getAdViewHeight();
                        // Height is the width divided by the ad's width-to-height ratio. For
                        // example, a 1080 wide container and a 720 by 1280 ad give a ratio of
                        // 0.5625 and a height of 1920.
                        int adHeight = (int) (adWidth / ((double) (w) / (double) (h)));
                        ToutiaoDrawNativeAd.setViewSize(adContainer, adWidth, adHeight);
                        View adView = drawFeedAd.getAdView();
                        if (adView != null) {
                            //清除之前可能已经存在的view
                            if (adView.getParent() != null) {
                                if (adView.getParent() instanceof ViewGroup) {
                                    ((ViewGroup) adView.getParent()).removeView(adView);
                                }
                            }
                            // The view is added only once it is detached. The container's old
                            // content is cleared first, so repeated binds leave just one ad view.
                            if (adView.getParent() == null) {
                                adContainer.removeAllViews();
                                adContainer.addView(adView);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so this null does not overwrite the
     * listener the constructor assigns.
     */
    private TTNativeAd.AdInteractionListener adInteractionListener = null;

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container,
                                WMNativeAdRender adRender) {
        // The activity is stored even when no renderer is given, so download handling can still
        // use it.
        activityRef = new WeakReference<>(activity);
        if (adRender == null) {
            return;
        }
        // The pattern type decides which layout the renderer builds, and renderAdView then fills
        // that view with this ad's data.
        View view = adRender.createView(activity, getAdPatternType());
        adRender.renderAdView(view, this);
        if (container != null) {
            // Replaces the container's content with the rendered view, at full width and wrapped
            // height.
            container.removeAllViews();
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener interactionListener) {
        // Null is ignored, so an existing listener cannot be cleared this way.
        if (interactionListener != null) {
            this.interactionListener = interactionListener;
        }
    }

    @Override
    public Bitmap getAdLogo() {
        if (drawFeedAd != null) {
            return drawFeedAd.getAdLogo();
        }
        return null;
    }

    @Override
    public void destroy() {
        // After this call the click, dislike and interaction listeners are null, so late SDK
        // callbacks skip forwarding. The wrapper is destroyed and set to null, and
        // setMediaListener or setVideoProgressUpdateInterval will create a new one.
        if (drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        adInteractionListener = null;
        clickListener = null;
        interactionListener = null;

        if (mediaListenerWrapper != null) {
            mediaListenerWrapper.destroy();
            mediaListenerWrapper = null;
        }
    }

    @Override
    public long getVideoDuration() {
        if (drawFeedAd != null) {
            // A positive SDK value is multiplied by 1000, so 12.3 gives 12300. Otherwise the
            // duration from the last progress update is used, which is -1 if none has arrived yet.
            double d = drawFeedAd.getVideoDuration();
            if (d <= 0) {
                d = videoDuration;
            } else {
                d = d * 1000;
            }
            return (long) d;
        }
        return super.getVideoDuration();
    }

    @Override
    public int getVideoWidth() {
        if (drawFeedAd != null) {
            // Reports the SDK ad view width, truncated to int. bindMediaView uses the same value
            // for its aspect ratio.
            return (int) drawFeedAd.getAdViewWidth();
        }
        return super.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        if (drawFeedAd != null) {
            // Reports the SDK ad view height, truncated to int.
            return (int) drawFeedAd.getAdViewHeight();
        }
        return super.getVideoHeight();
    }

    @Override
    public void setMediaListener(NativeADMediaListener mediaListener) {
        // Null is ignored. An existing wrapper only has its listener swapped, which keeps any
        // progress interval set earlier.
        if (mediaListener != null) {
            if (mediaListenerWrapper == null) {
                mediaListenerWrapper = new WMNativeAdMediaListenerWrapper(ToutiaoDrawNativeAd.this, mediaListener);
            } else {
                mediaListenerWrapper.setNativeADMediaListener(mediaListener);
            }
        }
    }

    @Override
    public CustomizeVideo getCustomizeVideo() {
        if (drawFeedAd != null) {
            // Returns an adapter over the SDK's custom video, or the base result when there is
            // none. Resume and completion are reported through reportVideoContinue and
            // reportVideoFinish.
            final TTFeedAd.CustomizeVideo customizeVideo = drawFeedAd.getCustomVideo();
            if (customizeVideo != null) {
                return new CustomizeVideo() {
                    @Override
                    public String getVideoUrl() {
                        return customizeVideo.getVideoUrl();
                    }

                    @Override
                    public void reportVideoStart() {
                        customizeVideo.reportVideoStart();
                    }

                    @Override
                    public void reportVideoPause(long percent) {
                        customizeVideo.reportVideoPause(percent);
                    }

                    @Override
                    public void reportVideoResume(long percent) {
                        customizeVideo.reportVideoContinue(percent);
                    }

                    @Override
                    public void reportVideoCompleted() {
                        customizeVideo.reportVideoFinish();
                    }

                    @Override
                    public void reportVideoError(long percent, int errorCode, int extraCode) {
                        customizeVideo.reportVideoError(percent, errorCode, extraCode);
                    }

                    // Does nothing; no SDK report is made for preload.
                    @Override
                    public void reportVideoPreload() {

                    }
                };
            }
        }
        return super.getCustomizeVideo();
    }
}
