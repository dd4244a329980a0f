/*
 * Wraps one TTFeedAd from the ad SDK as a WMNativeAdData, so the host framework can read its text,
 * images, app info and video data, bind views, and receive events. The constructor builds an SDK
 * interaction listener that forwards clicks and shows to the host listener and the adapter,
 * refreshing the show eCPM each time. That listener only takes effect once bindViewForInteraction
 * registers it with the feed ad. setMediaListener installs a video listener that forwards playback
 * events to mediaListenerWrapper and records the progress that getVideoDuration falls back on.
 * setDislikeInteractionCallback must run before bindViewForInteraction, and destroy releases the
 * ad and drops the listeners.
 */
package com.quatatix.gromore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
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
import com.quatatix.vivatb.natives.WMViewBinder;
import com.quatatix.vivatb.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GroMore 信息流广告
 */
public final class GroMoreNativeAdData extends WMNativeAdData {
    /**
     * Host listener, read at the moment of each click or show, so it may be set any time before
     * the event; destroy clears it.
     */
    private WMNativeAdData.NativeAdInteractionListener interactionListener;
    /**
     * Built only by setDislikeInteractionCallback. bindViewForInteraction attaches whatever value
     * it holds at that moment, so it is null there if the callback was not set first.
     */
    private View.OnClickListener dislikeClickListener;
    //宿主广告数据类型，可在render ... 时强转换
    public TTFeedAd feedAd;
    //监听
    private TTNativeAd.AdInteractionListener adInteractionListener;
    WMViewBinder viewBinder;
    //广告联盟对象
    private int networkId = 0;
    //广告视频信息
    private long videoProgress = -1;//当前进度
    /**
     * Last total from onProgressUpdate, or -1 before any progress event; getVideoDuration returns
     * it when the SDK gives no positive duration.
     */
    private long videoDuration = -1;//视频时长
    /**
     * Request context from the constructor; onAdShow passes the same object to
     * AdShowReporter.report.
     */
    private PriceReport adContext;
    /**
     * Created in the constructor so a progress interval can be set before any media listener.
     * destroy nulls it, and the two setters recreate it on demand.
     */
    private WMNativeAdMediaListenerWrapper mediaListenerWrapper;

    /**
     * A null adapter leaves networkId at 0, and click and show events then reach neither the host
     * listener nor the adapter. The listener built here stays inactive until
     * bindViewForInteraction passes it to the SDK.
     */
    public GroMoreNativeAdData(TTFeedAd ad, WMCustomNativeAdapter adapter, PriceReport adRequestContext) {
        this.adContext = adRequestContext;
        this.mediaListenerWrapper = new WMNativeAdMediaListenerWrapper(this);
        this.feedAd = ad;

        if (adapter != null) this.networkId = adapter.getChannelId();

        // Click and show callbacks from the SDK land here; each looks up the ad info through the
        // adapter with this wrapper as the key.
        adInteractionListener = new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                WMLogUtil.d(getClass().getSimpleName() + "----------onAdClicked-----------");
                if (interactionListener != null && adapter != null) {
                    interactionListener.onADClicked(adapter.getAdInFo(GroMoreNativeAdData.this));
                }
                if (adapter != null) {
                    // The show eCPM is stored on the adapter before callNativeAdClick, so the
                    // adapter sees the value of the ad actually shown when it handles the click.
                    if (feedAd != null && feedAd.getMediationManager() != null) {
                        adapter.setGroEcpm(EcpmUtil.getShowEcpm(feedAd.getMediationManager().getShowEcpm()));
                    }
                    adapter.callNativeAdClick( GroMoreNativeAdData.this);
                }
            }

            // Creative clicks take the same path as plain clicks, so the host sees one click event
            // whichever area was tapped.
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                WMLogUtil.d(getClass().getSimpleName() + "------onAdCreativeClick-----------");
                if (interactionListener != null && adapter != null) {
                    interactionListener.onADClicked(adapter.getAdInFo(GroMoreNativeAdData.this));
                }
                if (adapter != null) {
                    if (feedAd != null && feedAd.getMediationManager() != null) {
                        adapter.setGroEcpm(EcpmUtil.getShowEcpm(feedAd.getMediationManager().getShowEcpm()));
                    }
                    adapter.callNativeAdClick( GroMoreNativeAdData.this);
                }

            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                WMLogUtil.d(getClass().getSimpleName()+"------onAdShow---");
                //曝光回传
                MediationBaseManager manager = feedAd.getMediationManager();
                // Show eCPM details go into the ad info's network options under adnName,
                // adnNetworkRitId and adnEcpm before onADExposed, so exposure listeners can
                // already read them.
                if ( null != manager) {
                    MediationAdEcpmInfo ecpm  = manager.getShowEcpm();
                    if (null != ecpm) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("adnName", ecpm.getSdkName());
                        map.put("adnNetworkRitId", ecpm.getSlotId());
                        map.put("adnEcpm", ecpm.getEcpm());
                        if (adapter != null && null != adapter.getAdInFo(GroMoreNativeAdData.this))
                            adapter.getAdInFo(GroMoreNativeAdData.this).fillNetWorkOption(map);
                    }
                }
                if (interactionListener != null && adapter != null) {
                    interactionListener.onADExposed(adapter.getAdInFo(GroMoreNativeAdData.this));
                }
                if (adapter != null) {
                    if (feedAd != null && feedAd.getMediationManager() != null) {
                        adapter.setGroEcpm(EcpmUtil.getShowEcpm(feedAd.getMediationManager().getShowEcpm()));
                    }

                    // Order is: adapter show callback first, then the server show report with the
                    // constructor's request context.
                    adapter.callNativeAdShow( GroMoreNativeAdData.this);
                    //上报服务器广告展示结果
                    AdShowReporter.report(adapter, adRequestContext);
                }
            }
        };
    }

    @Override
    public long getVideoDuration() {
        // The SDK duration is scaled by 1000, e.g. 15.5 becomes 15500. A value of 0 or below falls
        // back to videoDuration, which is -1 until the first progress update and the last reported
        // total after it.
        if (feedAd != null) {
            double duration = feedAd.getVideoDuration();
            return (long) (duration <= 0 ? videoDuration : duration * 1000);
        }
        //默认值
        return super.getVideoDuration();
    }


    @Override
    public int getVideoWidth() {
        if (feedAd != null) {
            return feedAd.getAdViewWidth();
        }
        return super.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        if (feedAd != null) {
            return feedAd.getAdViewHeight();
        }
        return super.getVideoHeight();
    }

    @Override
    public void setVideoProgressUpdateInterval(int progressInterval) {
        // Recreates the wrapper if destroy dropped it, so an interval set after destroy is still
        // kept.
        if (mediaListenerWrapper == null) mediaListenerWrapper = new WMNativeAdMediaListenerWrapper(this);
        if (mediaListenerWrapper != null)
            mediaListenerWrapper.setVideoProgressUpdateInterval(progressInterval);
    }

    @Override
    public void setMediaListener(NativeADMediaListener adMediaListener) {

        // With no feed ad nothing happens. A null listener still installs the SDK video listener,
        // which then forwards to the existing wrapper.
        if (feedAd != null) {
            if (adMediaListener != null) {
                // First listener creates the wrapper with it; later calls replace the listener on
                // the existing wrapper.
                if (mediaListenerWrapper == null)
                    mediaListenerWrapper = new WMNativeAdMediaListenerWrapper(this, adMediaListener);
                else mediaListenerWrapper.setNativeADMediaListener(adMediaListener);
            }
            feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {

                @Override
                public void onVideoLoad(TTFeedAd ad) {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoLoad:" + ad.getTitle());
                    if (mediaListenerWrapper != null) mediaListenerWrapper.onVideoLoad();
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoError:" + errorCode + ":" + extraCode);
                    if (mediaListenerWrapper != null) {
                        WindMillError error = WindMillError.ERROR_AD_PLAY;
                        // Both SDK codes are joined into the message as errorCode-extraCode, e.g.
                        // 3 and 7 give 3-7.
                        error.setMessage(errorCode + "-" + extraCode);
                        mediaListenerWrapper.onVideoError(error);
                    }
                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ad) {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoAdStartPlay:" + ad.getTitle());
                    if (mediaListenerWrapper != null) {
                        //修正时长
                        if (feedAd != null) {
                            // Duration is read again when play starts and scaled by 1000, since
                            // the SDK value may be known only now.
                            long duration = (long) (feedAd.getVideoDuration() * 1000);
                            mediaListenerWrapper.onVideoStart(duration);
                        }
                    }
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ad) {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoAdPaused:" + ad.getTitle());
                    if (mediaListenerWrapper != null)
                        mediaListenerWrapper.onVideoPause();
                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ad) {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoAdContinuePlay:" + ad.getTitle());
                    if (mediaListenerWrapper != null) mediaListenerWrapper.onVideoResume();
                }

                @Override
                public void onProgressUpdate(long percent, long total) {
                    WMLogUtil.d(WMLogUtil.TAG, "onProgressUpdate current:" + percent + " duration:" + total);
                    // The first argument is stored as current progress and the second as total;
                    // the total later serves as the getVideoDuration fallback.
                    videoProgress = percent;
                    videoDuration = total;
                    if (mediaListenerWrapper != null)
                        mediaListenerWrapper.onVideoProgressUpdate(percent, total);
                }

                @Override
                public void onVideoAdComplete(TTFeedAd ad) {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoAdComplete");
                    if (mediaListenerWrapper != null) mediaListenerWrapper.onVideoCompleted();
                }
            });

        }
    }

    /**
     * Download events are not forwarded; the given listener is ignored.
     */
    @Override
    public void setDownloadListener(AppDownloadListener downloadListener) {

    }

    @Override
    public WMNativeAdData.AppInfo getAppInfo() {
        if (feedAd != null) {
            // App info exists only when the SDK returns compliance info. The permission map is
            // flattened to one string, and the fourth field is always an empty string.
            ComplianceInfo complianceInfo = feedAd.getComplianceInfo();
            if (complianceInfo != null) {
                return new WMNativePrivacyInfo(complianceInfo.getAppName(), complianceInfo.getAppVersion(), feedAd.getAppSize(),
                        "", complianceInfo.getDeveloperName(), complianceInfo.getPrivacyUrl(), mapToString(complianceInfo.getPermissionsMap()),
                        complianceInfo.getPermissionUrl(), complianceInfo.getFunctionDescUrl());
            }
        }

        // Null when there is no feed ad or no compliance info.
        return null;
    }

    /**
     * Each entry is appended as "key, value" with nothing between entries, so {a=b, c=d} gives "a,
     * bc, d" in the map's iteration order. A null map gives "".
     */
    private static String mapToString(Map<String, String> permissionsMap) {
        if (null == permissionsMap) return "";
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : permissionsMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            builder.append(key).append(", ").append(value);
        }
        return builder.toString();
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public void bindMediaView(final Context context, final ViewGroup container) {
        if (feedAd != null && container != null) {
            // Posting defers the work until the container has been laid out, so getWidth returns
            // its real width instead of 0.
            container.post(new Runnable() {
                @Override
                public void run() {
                    //按广告宽高比调整容器高度
                    int containerWidth = container.getWidth();
                    int adWidth = feedAd.getAdViewWidth();
                    int adHeight = feedAd.getAdViewHeight();
                    // Height keeps the ad's aspect ratio. With width 1080 and an ad of 690x388,
                    // the ratio is about 1.778 and the height about 607. An ad height of 0 makes
                    // the ratio infinite and the height 0.
                    UIUtils.setViewSize(container, containerWidth, (int) (containerWidth / (adWidth / (double) adHeight)));
                    View view = feedAd.getAdView();
                    if (view != null) {
                        // The ad view is first detached from any ViewGroup parent. It is added
                        // only if it then has no parent, so a view held by a non-ViewGroup parent
                        // is left where it is.
                        if (view.getParent() != null && view.getParent() instanceof ViewGroup)
                            ((ViewGroup) view.getParent()).removeView(view);
                        if (view.getParent() == null) {
                            container.removeAllViews();
                            container.addView(view);
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean isExpressAd() {
        return false;
    }

    @Override
    public View getExpressAdView() {
        return null;//not support,never
    }

    @Override
    public List<WMImage> getImageList() {
        // Null when there is no feed ad or the SDK list is empty; null entries are skipped. Each
        // WMImage reads from its TTImage on every call rather than copying values.
        if (feedAd != null) {
            List<WMImage> images = new ArrayList<>();
            List<com.bytedance.sdk.openadsdk.TTImage> imageList = feedAd.getImageList();
            if (imageList != null && imageList.size() > 0) {
                for (int j = 0; j < imageList.size(); j++) {
                    final TTImage image = imageList.get(j);
                    if (image != null)
                        images.add(new WMImage() {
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
                return images;
            }
        }
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        if (feedAd != null) {
            List<TTImage> imageList = feedAd.getImageList();
            if (imageList != null && imageList.size() > 0) {
                List<String> urls = new ArrayList<>();
                for (int j = 0; j < imageList.size(); j++) {
                    TTImage image = imageList.get(j);
                    // Entries with an empty URL are skipped, so the list can be shorter than the
                    // SDK list, or even empty.
                    if (!TextUtils.isEmpty(image.getImageUrl()))
                        urls.add(image.getImageUrl());
                }
                return urls;
            }
        }
        return null;
    }

    @Override
    public int getAdPatternType() {
        if (feedAd != null) {
            // SDK image mode maps as follows: 2 to 1, 3 or 16 to 2, 4 to 3, 5 or 15 to 4, anything
            // else to 0. connectAdToView passes this value to createView.
            if (feedAd.getImageMode() == 2) return 1;
            if (feedAd.getImageMode() == 3
                    || feedAd.getImageMode() == 16) return 2;
            if (feedAd.getImageMode() == 4) return 3;
            if ( feedAd.getImageMode() == 5
                    || feedAd.getImageMode() == 15) return 4;
        }
        return 0;
    }

    @Override
    public int getInteractionType() {
        if (feedAd != null) {
            // SDK interaction types 2, 3 and 5 map to 2, type 4 maps to 1, and any other type maps
            // to 0.
            switch (feedAd.getInteractionType()) {
                case 2:
                case 3:
                case 5:
                    return 2;
                case 4:
                    return 1;
                default:
                    return 0;
            }
        }
        return 0;
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int index) {

        // imageViews must not be null. Modes 2, 3 and 16 load only the first image into the first
        // view. Mode 4 fills min(views, images) pairs, e.g. 3 views and 2 images load 2. Other
        // modes load nothing. index serves as both the placeholder and the error resource.
        if ( feedAd!= null && !imageViews.isEmpty()) {
            if (feedAd.getImageMode() == 2
                    || feedAd.getImageMode() == 3
                    || feedAd.getImageMode() == 16) {
                if ( feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                    TTImage image = feedAd.getImageList().get(0);
                    if (image != null && !TextUtils.isEmpty(image.getImageUrl())) {
                        ImageManager.with(context).load(image.getImageUrl()).placeholder(index).error(index).into(imageViews.get(0));
                    }
                }
            }
            else if (feedAd.getImageMode() == 4) {
                if ( feedAd.getImageList() != null) {
                    int length = Math.min(imageViews.size(), feedAd.getImageList().size());
                    for (int j = 0; j < length; j++) {
                        TTImage image = feedAd.getImageList().get(j);
                        if (image != null && !TextUtils.isEmpty(image.getImageUrl())) {
                            ImageManager.with(context).load(image.getImageUrl()).placeholder(index).error(index).into(imageViews.get(j));
                        }
                    }
                }
            }
        }
    }

    @Override
    public Bitmap getAdLogo() {
        //返回广告logo
        if (feedAd != null)
            return feedAd.getAdLogo();
        return null;
    }

    @Override
    public String getIconUrl() {
        if (feedAd != null) {
            // "" when there is no feed ad, no icon, or an icon with an empty URL.
            TTImage image = feedAd.getIcon();
            if (image != null && !TextUtils.isEmpty(image.getImageUrl()))
                return image.getImageUrl();
        }
        return "";
    }

    @Override
    public String getTitle() {
        if (feedAd != null) return feedAd.getTitle();
        return "";
    }

    @Override
    public String getDesc() {
        if (feedAd != null) return feedAd.getDescription();
        return "";
    }

    @Override
    public String getCTAText() {
        //构建同个ctaText
        if (feedAd != null) {
            // Types 2 and 3 share one fixed label, while 4 and 5 each have their own. Any other
            // type falls back to the SDK button text.
            switch (feedAd.getInteractionType()) {
                case 2:
                case 3:
                    return "查看详情";
                case 4:
                    return "开始下载";
                case 5:
                    return "立即拨打";
                default:
                    return feedAd.getButtonText();
            }
        }
        return "";
    }

    @Override
    public void registerViewBidder(WMViewBinder viewBidder) {
        this.viewBinder = viewBidder;
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener adListener) {
        // A null argument is ignored, so the previous listener stays in place.
        if (adListener != null) this.interactionListener = adListener;
    }

    @Override
    public void render() {

    }

    @Override
    public void setDislikeInteractionCallback(final Activity activity, final DislikeInteractionCallback callback) {
        if (activity != null && feedAd != null) {
            // The dialog is tied to the given activity. Its events reach the host callback only
            // when that callback is non-null.
            final TTAdDislike dislikeDialog = feedAd.getDislikeDialog(activity);
            if (dislikeDialog != null) {
                dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int index, String dislikeReason, boolean dismissView) {
                        if (callback != null)
                            callback.onSelected(index, dislikeReason, dismissView);
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null)
                            callback.onCancel();
                    }

                    @Override
                    public void onShow() {
                        if (callback != null)
                            callback.onShow();
                    }
                });

                // The click listener is only stored here. It reaches a view when
                // bindViewForInteraction runs afterwards, and tapping that view opens the SDK
                // dislike dialog.
                dislikeClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dislikeDialog != null)
                            dislikeDialog.showDislikeDialog();
                        else if (callback != null)
                            callback.onSelected(0, "gromore", true);
                    }
                };
            }
        }
    }


    /*
     * 销毁广告
     */
    @Override
    public void destroy() {
        // The feed ad is destroyed through the SDK while the field keeps its reference, so
        // getOriginNativeAdData still returns it.
        if (feedAd != null) feedAd.destroy();
        interactionListener = null;
        dislikeClickListener = null;
        adInteractionListener = null;
        if (mediaListenerWrapper != null) {
            // The wrapper is destroyed before it is dropped. A later setMediaListener or
            // setVideoProgressUpdateInterval builds a new one.
            mediaListenerWrapper.destroy();
            mediaListenerWrapper = null;
        }
    }

    /*
     * 绑定广告交互视图
     * @param mainView 广告视图容器
     * @param clickViews 需要响应点击事件的视图
     * @param disLikeViews 负反馈视图
     * @param dislikeClick 点击后弹出负反馈的视图
     */
    @Override
    public void bindViewForInteraction(Context context, final View mainView, final List<View> clickViews, final List<View> disLikeViews, final View dislikeClick) {

        if (feedAd != null) {
            // mainView is cast to ViewGroup, so it must be one. The constructor's listener is
            // registered here, which is what activates click and show reporting.
            feedAd.registerViewForInteraction((ViewGroup) mainView, clickViews, disLikeViews, null, adInteractionListener);
            if (dislikeClick != null) {
                // This copies the current dislikeClickListener, which is null unless
                // setDislikeInteractionCallback ran earlier.
                dislikeClick.setOnClickListener(this.dislikeClickListener);
            }
        }
    }

    @Override
    public void connectAdToView(final Activity activity, final WMNativeAdContainer container, final WMNativeAdRender viewRender) {
        if (viewRender != null) {
            // The render creates a view for getAdPatternType and fills it from this object.
            // Nothing happens without a render.
            View view = viewRender.createView(activity, getAdPatternType());
            viewRender.renderAdView(view, this);
            if (container != null) {
                container.removeAllViews();
                // The container is cleared, then the ad view is added at full width and
                // wrap-content height.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(view, lp);
            }
        }
    }

    /*
     * 返回广告SDK原生对象
     */
    @Override
    public Object getOriginNativeAdData() {
        // This is the raw TTFeedAd, the same object as the public feedAd field, for callers that
        // cast it.
        return feedAd;
    }

    @Override
    public int getNetworkId() {
        return networkId;
    }

    @Override
    public CustomizeVideo getCustomizeVideo() {
        // SDK custom-video reports are adapted one to one. Resume maps to reportVideoContinue and
        // completion to reportVideoFinish, while preload does nothing. Without a custom video the
        // base class result is returned.
        if (feedAd != null) {
            TTFeedAd.CustomizeVideo customVideo = feedAd.getCustomVideo();
            if (null != customVideo) {
                return new CustomizeVideo() {
                    @Override
                    public void reportVideoStart() {
                        customVideo.reportVideoStart();
                    }

                    @Override
                    public void reportVideoPause(long currentTime) {
                        customVideo.reportVideoPause(currentTime);
                    }

                    @Override
                    public void reportVideoError(long currentTime, int errorCode, int extraCode) {
                        customVideo.reportVideoError(currentTime, errorCode, extraCode);
                    }

                    @Override
                    public void reportVideoResume(long currentTime) {
                        customVideo.reportVideoContinue(currentTime);
                    }

                    @Override
                    public void reportVideoPreload() {
                    }

                    @Override
                    public void reportVideoCompleted() {
                        customVideo.reportVideoFinish();
                    }

                    @Override
                    public String getVideoUrl() {
                        return customVideo.getVideoUrl();
                    }
                };
            }
        }
        return super.getCustomizeVideo();
    }
}
