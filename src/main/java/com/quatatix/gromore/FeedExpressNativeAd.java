/*
 * Wraps one GroMore feed express ad for the WindMill native layer. The constructor attaches an
 * express-render listener whose callbacks forward clicks, shows and render results to the host's
 * interaction listener and to the custom adapter. Shows also fill the adapter's ad info with the
 * shown network's details and go to AdShowReporter with the given price report. Video events reach
 * the host only after setMediaListener, and render outcomes reach it only if
 * setInteractionListener was called before render. The class reports itself as express and not
 * draw, and hands out the SDK-built view instead of text or image fields.
 */
package com.quatatix.gromore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.natives.WMImage;
import com.quatatix.vivatb.natives.WMNativeAdContainer;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRender;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FeedExpressNativeAd extends WMNativeAdData {

    /**
     * The wrapped SDK ad, returned by getOriginNativeAdData and null-checked by every method that
     * uses it.
     */
    public TTFeedAd feedAd;
    /**
     * Host listener; a null argument to setInteractionListener leaves it unchanged, and destroy is
     * what clears it.
     */
    private WMNativeAdData.NativeAdInteractionListener interactionListener;
    /**
     * Network id taken from the adapter at construction, or 0 without one.
     */
    private int            channelId  = 0;

    /**
     * adapter and priceReport are captured by the listener and used on every callback. With a null
     * ad no listener is set, so the wrapper reports nothing.
     */
    public FeedExpressNativeAd(TTFeedAd ad, final WMCustomNativeAdapter adapter, final PriceReport priceReport){
        this.feedAd = ad;
        if (adapter != null){
            channelId = adapter.getChannelId();
        }
        TTNativeAd ttNativeAd = this.feedAd;
        if (ttNativeAd != null) {
            ttNativeAd.setExpressRenderListener(new MediationExpressRenderListener() {
                // 广告点击回调
                @Override
                public void onAdClick() {
                    WMLogUtil.d(WMLogUtil.TAG, "----------onAdClicked-----------");
                    // The host click event needs both the host listener and the adapter. The eCPM
                    // refresh and callNativeAdClick below need only the adapter, so they still run
                    // when no host listener is set.
                    if (interactionListener != null && adapter != null) {
                        interactionListener.onADClicked(adapter.getAdInFo(FeedExpressNativeAd.this));
                    }
                    // gro竞价信息上报
                    if (adapter != null) {
                        if (feedAd != null && feedAd.getMediationManager() != null) {
                            adapter.setGroEcpm(EcpmUtil.getShowEcpm(feedAd.getMediationManager().getShowEcpm()));
                        }
                        adapter.callNativeAdClick(FeedExpressNativeAd.this);
                    }
                }

                // 广告展示回调
                @Override
                public void onAdShow() {
                    WMLogUtil.d(WMLogUtil.TAG, "---------------onAdShow-----------");
                    // feedAd is used unchecked, because this listener exists only if the ad was
                    // non-null when it was attached.
                    MediationBaseManager mediationBaseManager = feedAd.getMediationManager();
                    if (mediationBaseManager != null) {
                        MediationAdEcpmInfo ecpmInfoByGroMoreSdk = mediationBaseManager.getShowEcpm();
                        if (ecpmInfoByGroMoreSdk != null) {
                            // Puts the network name, slot id and eCPM into the ad info before the
                            // exposure event, so the host sees them on onADExposed. Skipped when
                            // the SDK has no show eCPM.
                            Map<String, Object> networkOptions = new HashMap<>();
                            networkOptions.put("adnName", ecpmInfoByGroMoreSdk.getSdkName());
                            networkOptions.put("adnNetworkRitId", ecpmInfoByGroMoreSdk.getSlotId());
                            networkOptions.put("adnEcpm", ecpmInfoByGroMoreSdk.getEcpm());
                            if (adapter.getAdInFo(FeedExpressNativeAd.this) != null) {
                                adapter.getAdInFo(FeedExpressNativeAd.this).fillNetWorkOption(networkOptions);
                            }
                        }
                    }
                    if (interactionListener != null && adapter != null) {
                        interactionListener.onADExposed(adapter.getAdInFo(FeedExpressNativeAd.this));
                    }

                    // gro竞价信息上报
                    if (adapter != null) {
                        // Updates the adapter's eCPM first, so callNativeAdShow and AdShowReporter
                        // run with the price of this show.
                        if (feedAd != null && feedAd.getMediationManager() != null) {
                            adapter.setGroEcpm(EcpmUtil.getShowEcpm(feedAd.getMediationManager().getShowEcpm()));
                        }
                        adapter.callNativeAdShow(FeedExpressNativeAd.this);
                        AdShowReporter.reportShow(adapter, priceReport);
                    }
                }

                // 广告样式渲染失败回调
                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // Reports the failure to the host as an adapter-play error and to the adapter
                    // with the raw SDK code. For example, code 7 with msg "bad" becomes "code : 7
                    // msg : bad" for the host and "tt onRenderFail:bad" for the adapter.
                    WMLogUtil.d(WMLogUtil.TAG, "-------------onRenderFail-----------:" + code + ":" + msg);
                    if (interactionListener != null && adapter != null) {
                        WindMillError errorAd = WindMillError.ERROR_AD_ADAPTER_PLAY;
                        errorAd.setMessage("code : " + code + " msg : " + msg);
                        interactionListener.onADError(adapter.getAdInFo(FeedExpressNativeAd.this),errorAd);
                    }
                    if (adapter != null) {
                        adapter.callNativeAdShowError(FeedExpressNativeAd.this,new WMAdapterError(code,"tt onRenderFail:" + msg));
                    }
                }

                // 广告样式渲染成功回调
                @Override
                public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                    // On success only the host is told, receiving the SDK ad view together with
                    // its rendered width and height.
                    WMLogUtil.d(WMLogUtil.TAG, "-------------onRenderSuccess-----------:" + width + ":" + height + ":" + isExpress);
                    if (interactionListener != null && adapter != null) {
                        interactionListener.onADRenderSuccess(adapter.getAdInFo(FeedExpressNativeAd.this),feedAd.getAdView(),width,height);
                    }
                }
            });
        }
    }

    @Override
    public boolean isExpressAd() {
        return true;
    }


    @Override
    public List<WMImage> getImageList() {
        return null;
    }

    /**
     * Image mode 2 maps to type 1, modes 3 or 16 to 2, mode 4 to 3, and modes 5 or 15 to 4. Any
     * other mode, or a null ad, maps to 0. For example, mode 4 passes the not-3 and not-16 test,
     * matches the inner mode-4 check and returns 3.
     */
    @Override
    public int getAdPatternType() {
        int type = 0;
        TTNativeAd ttNativeAd = this.feedAd;
        if (ttNativeAd != null) {
            // maps the SDK image mode to the pattern type
            if(this.feedAd.getImageMode() == 2){
                type = 1;
            }else if(this.feedAd.getImageMode() != 3
                    && this.feedAd.getImageMode() != 16){
                if(this.feedAd.getImageMode() == 4){
                    type = 3;
                }else if(this.feedAd.getImageMode() != 5 && this.feedAd.getImageMode() != 15){
                    type = 0;
                }else{
                    type = 4;
                }
            }else{
                type = 2;
            }
        }
        return type;
    }

    /**
     * The text getters return empty strings, never null; this express ad offers no separate text
     * fields.
     */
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

    /**
     * Does nothing; click reporting comes from the SDK render listener set in the constructor.
     */
    @Override
    public void bindViewForInteraction(Context context, final View adContainView, List<View> clickViews, List<View> creativeViews, final View nativeADLogo) {

    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    /**
     * Returns the view the SDK built for this ad, the same one passed to onADRenderSuccess, or
     * null for a null ad.
     */
    @Override
    public View getExpressAdView() {
        View adView = null;
        if (feedAd != null) {
            adView = feedAd.getAdView();
        }
        return adView;
    }

    /**
     * Starts SDK rendering, whose outcome reaches the render listener set in the constructor; does
     * nothing for a null ad.
     */
    @Override
    public void render() {
        if (feedAd != null) {
            feedAd.render();
        }
    }

    @Override
    public void setDownloadListener(AppDownloadListener appDownloadListener) {

    }

    /**
     * Returns false, unlike the draw wrapper, so callers treat this as a regular feed ad.
     */
    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    /**
     * Interaction types 2, 3 and 5 become 2, type 4 becomes 1, and any other value, or a null ad,
     * gives 0.
     */
    @Override
    public int getInteractionType() {
        int type = 0;
        TTNativeAd ttNativeAd = this.feedAd;
        if (ttNativeAd != null) {
            int interactionType = this.feedAd.getInteractionType();
            switch (interactionType) {
                case 2:
                case 3:
                case 5:
                    type = 2;
                    break;
                case 4:
                    type = 1;
                    break;
                default:
                    type = 0;
                    break;
            }
        }
        return type;
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener nativeAdInteractionListener) {
        if (nativeAdInteractionListener != null) {
            this.interactionListener = nativeAdInteractionListener;
        }
    }

    /**
     * For a non-null ad, registers an SDK dislike callback for the activity that logs each event
     * and passes it to dislikeCallback if that callback is set.
     */
    @Override
    public void setDislikeInteractionCallback(Activity activity, final DislikeInteractionCallback dislikeCallback) {
        if (feedAd != null) {
            feedAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                // 取消后的回调
                @Override
                public void onCancel() {
                    WMLogUtil.d(WMLogUtil.TAG, "---------------onCancel-----------");
                    if (dislikeCallback != null) {
                        dislikeCallback.onCancel();
                    }
                }

                @Override
                public void onSelected(int i, String str, boolean b) {
                    WMLogUtil.d(WMLogUtil.TAG, "---------------onSelected-----------:" + i + ":" + str);
                    if (dislikeCallback != null) {
                        dislikeCallback.onSelected(i, str, true);
                    }
                }

                // 广告被展示的回调
                @Override
                public void onShow() {
                    WMLogUtil.d(WMLogUtil.TAG, "---------------onShow-----------");
                    if (dislikeCallback != null) {
                        dislikeCallback.onShow();
                    }
                }
            });
        }
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int i) {

    }

    @Override
    public void bindMediaView(Context context, ViewGroup mediaView) {


    }

    /**
     * Attaches an SDK video listener that maps load, start, pause, resume, complete and error
     * events to mediaListener, checking it for null each time.
     */
    @Override
    public void setMediaListener(final NativeADMediaListener mediaListener) {
        TTFeedAd ttFeedAd = this.feedAd;
        if (ttFeedAd != null) {
            ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoLoad(TTFeedAd ad) {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoLoad:" + ad.getTitle());
                    if (mediaListener != null) {
                        mediaListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ad) {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoAdStartPlay:" + ad.getTitle());
                    if (mediaListener != null) {
                        mediaListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ad) {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoAdPaused:" + ad.getTitle());
                    if (mediaListener != null) {
                        mediaListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ad) {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoAdContinuePlay:" + ad.getTitle());
                    if (mediaListener != null) {
                        mediaListener.onVideoResume();
                    }
                }

                // Progress is only logged with current position and duration, and is not forwarded
                // to mediaListener.
                @Override
                public void onProgressUpdate(long current, long duration) {
                    WMLogUtil.d(WMLogUtil.TAG, "onProgressUpdate current:" + current + " duration:" + duration);
                }

                /**
                 * 视频视频播放完成回调
                 * @param ad 当前播放的native广告对象
                 */
                @Override
                public void onVideoAdComplete(TTFeedAd ad) {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoAdComplete");
                    if (mediaListener != null) {
                        mediaListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoError(int what, int i1) {
                    WMLogUtil.d(WMLogUtil.TAG, "onVideoError:" + what + ":" + i1);
                    if (mediaListener != null) {
                        WindMillError errorAd = WindMillError.ERROR_AD_PLAY;
                        errorAd.setMessage(what + "-" + i1);
                        mediaListener.onVideoError(errorAd);
                    }
                }
            });
        }
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer nativeAdContainer, WMNativeAdRender nativeAdRender) {

    }


    /**
     * Destroys the SDK ad and drops the host listener. feedAd stays set, so getOriginNativeAdData
     * still returns the destroyed object.
     */
    @Override
    public void destroy() {
        if (this.feedAd != null) {
            this.feedAd.destroy();
        }
        this.interactionListener = null;
    }

    @Override
    public Object getOriginNativeAdData() {
        return this.feedAd;
    }

    @Override
    public int getNetworkId() {
        return this.channelId;
    }
}
