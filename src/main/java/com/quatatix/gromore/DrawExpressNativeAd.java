/*
 * Wraps one GroMore draw-feed express ad so the WindMill native layer can drive it. The
 * constructor registers SDK listeners, and their callbacks send clicks, shows and render results
 * to both the host's interaction listener and the custom adapter. On show it copies the shown
 * network's name, slot id and eCPM into the adapter's ad info, and passes the show to
 * AdShowReporter with the price report given at construction. The host must call
 * setInteractionListener before render for render outcomes to reach it, and destroy releases the
 * SDK ad and drops that listener. Text, image and binding methods return empty values or do
 * nothing, and the SDK-built view comes from getExpressAdView.
 */
package com.quatatix.gromore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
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

public final class DrawExpressNativeAd extends WMNativeAdData {

    /**
     * The wrapped SDK ad, also returned by getOriginNativeAdData. Methods that use it check it for
     * null first, and the listeners below are only registered when it was non-null at
     * construction.
     */
    public TTDrawFeedAd             drawFeedAd;
    /**
     * Host listener, set only through setInteractionListener and cleared by destroy. Every
     * callback checks it for null, so events arriving while it is unset reach only the adapter.
     */
    private WMNativeAdData.NativeAdInteractionListener interactionListener;
    /**
     * Returned by getNetworkId, and stays 0 when the constructor gets a null adapter.
     */
    private int            channelId  = 0;

    /**
     * The anonymous listeners capture adapter and priceReport, so both live as long as the SDK ad
     * holds the listeners. With a null ad nothing is registered, and the wrapper never reports any
     * event.
     */
    public DrawExpressNativeAd(TTDrawFeedAd ad, final WMCustomNativeAdapter adapter, final PriceReport priceReport){
        this.drawFeedAd = ad;
        if (adapter != null){
            channelId = adapter.getChannelId();
        }
        TTNativeAd ttNativeAd = this.drawFeedAd;
        if (ttNativeAd != null) {
            // Turns on the SDK option that lets the draw video's playback be interrupted.
            this.drawFeedAd.setCanInterruptVideoPlay(true);
            // Draw-video clicks and retries are only logged. Click reporting to the host and the
            // adapter comes from onAdClick in the render listener below.
            this.drawFeedAd.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener() {
                @Override
                public void onClick() {
                    WMLogUtil.d(WMLogUtil.TAG, "onClick()");
                }

                @Override
                public void onClickRetry() {
                    WMLogUtil.d(WMLogUtil.TAG, "onAdClicked()");
                }
            });
            this.drawFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                // 广告点击回调
                @Override
                public void onAdClick() {
                    WMLogUtil.d(WMLogUtil.TAG, "----------onAdClicked-----------");

                    // The eCPM refresh and the host click event need both the host listener and
                    // the adapter. The adapter's own click callback below runs whenever an adapter
                    // is present, even when no host listener is set.
                    if (interactionListener != null && adapter != null) {
                        // gro竞价信息上报
                        if (drawFeedAd != null && drawFeedAd.getMediationManager() != null) {
                            adapter.setGroEcpm(EcpmUtil.getShowEcpm(drawFeedAd.getMediationManager().getShowEcpm()));
                        }
                        interactionListener.onADClicked(adapter.getAdInFo(DrawExpressNativeAd.this));
                    }
                    if (adapter != null) {
                        adapter.callNativeAdClick(DrawExpressNativeAd.this);
                    }
                }

                // 广告展示回调
                @Override
                public void onAdShow() {
                    WMLogUtil.d(WMLogUtil.TAG, "---------------onAdShow-----------");
                    // drawFeedAd is read without a null check, because this listener is only
                    // attached when the ad was non-null. destroy never clears the field.
                    MediationBaseManager mediationBaseManager = drawFeedAd.getMediationManager();
                    if (mediationBaseManager != null) {
                        MediationAdEcpmInfo ecpmInfoByGroMoreSdk = mediationBaseManager.getShowEcpm();
                        if (ecpmInfoByGroMoreSdk != null) {
                            // Fills the ad info with the shown network's details before
                            // onADExposed fires, so the exposure event already carries them. The
                            // step is skipped when the SDK reports no show eCPM.
                            Map<String, Object> networkOptions = new HashMap<>();
                            networkOptions.put("adnName", ecpmInfoByGroMoreSdk.getSdkName());
                            networkOptions.put("adnNetworkRitId", ecpmInfoByGroMoreSdk.getSlotId());
                            networkOptions.put("adnEcpm", ecpmInfoByGroMoreSdk.getEcpm());
                            if (adapter.getAdInFo(DrawExpressNativeAd.this) != null) {
                                adapter.getAdInFo(DrawExpressNativeAd.this).fillNetWorkOption(networkOptions);
                            }
                        }
                    }
                    if (interactionListener != null && adapter != null) {
                        interactionListener.onADExposed(adapter.getAdInFo(DrawExpressNativeAd.this));
                    }
                    // gro竞价信息上报
                    if (adapter != null) {
                        // The show eCPM is stored on the adapter before callNativeAdShow and
                        // AdShowReporter run, so both see the updated price.
                        if (drawFeedAd != null && drawFeedAd.getMediationManager() != null) {
                            adapter.setGroEcpm(EcpmUtil.getShowEcpm(drawFeedAd.getMediationManager().getShowEcpm()));
                        }
                        adapter.callNativeAdShow(DrawExpressNativeAd.this);
                        AdShowReporter.reportShow(adapter, priceReport);
                    }
                }

                // 广告样式渲染失败回调
                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // The failure goes to the host as an adapter-play error and to the adapter
                    // with the raw SDK code. For example, code 7 with msg "bad" gives the host
                    // message "code : 7 msg : bad" and the adapter text "tt onRenderFail:bad".
                    WMLogUtil.d(WMLogUtil.TAG, "-------------onRenderFail-----------:" + code + ":" + msg);
                    if (interactionListener != null && adapter != null) {
                        WindMillError errorAd = WindMillError.ERROR_AD_ADAPTER_PLAY;
                        errorAd.setMessage("code : " + code + " msg : " + msg);
                        interactionListener.onADError(adapter.getAdInFo(DrawExpressNativeAd.this),errorAd);
                    }
                    if (adapter != null) {
                        adapter.callNativeAdShowError(DrawExpressNativeAd.this,new WMAdapterError(code,"tt onRenderFail:" + msg));
                    }
                }

                // 广告样式渲染成功回调
                @Override
                public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                    // Sends the SDK ad view, the same one getExpressAdView returns, to the host
                    // with the rendered width and height. The adapter gets no success call.
                    WMLogUtil.d(WMLogUtil.TAG, "-------------onRenderSuccess-----------:" + width + ":" + height + ":" + isExpress);
                    if (interactionListener != null && adapter != null) {
                        interactionListener.onADRenderSuccess(adapter.getAdInFo(DrawExpressNativeAd.this),drawFeedAd.getAdView(),width,height);
                    }
                }
            });
        }
    }


    @Override
    public boolean isNativeDrawAd() {
        return true;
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
     * Maps the SDK image mode to a pattern type. Mode 2 gives 1, modes 3 or 16 give 2, mode 4
     * gives 3, and modes 5 or 15 give 4. Any other mode, or a null ad, gives 0. For example, mode
     * 15 fails the first two tests and the mode-4 test, then lands in the else branch and returns
     * 4.
     */
    @Override
    public int getAdPatternType() {
        int type = 0;
        TTNativeAd ttNativeAd = this.drawFeedAd;
        if (ttNativeAd != null) {
            // maps the SDK image mode to the pattern type
            if(this.drawFeedAd.getImageMode() == 2){
                type = 1;
            }else if(this.drawFeedAd.getImageMode() != 3
                    && this.drawFeedAd.getImageMode() != 16){
                if(this.drawFeedAd.getImageMode() == 4){
                    type = 3;
                }else if(this.drawFeedAd.getImageMode() != 5 && this.drawFeedAd.getImageMode() != 15){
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
     * The text getters return empty strings rather than null, so callers get no title,
     * description, icon or call-to-action from this express ad.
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
     * Does nothing; clicks are reported through the SDK render listener rather than through bound
     * views.
     */
    @Override
    public void bindViewForInteraction(Context context, final View adContainView, List<View> clickViews, List<View> creativeViews, final View nativeADLogo) {

    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    /**
     * Asks the SDK to render; the result arrives through onRenderSuccess or onRenderFail
     * registered in the constructor. Does nothing when the ad is null.
     */
    @Override
    public void render() {
        if (drawFeedAd != null) {
            drawFeedAd.render();
        }
    }

    @Override
    public void setDownloadListener(AppDownloadListener appDownloadListener) {

    }

    /**
     * Maps the SDK interaction type: 2, 3 and 5 become 2, 4 becomes 1, and any other value, or a
     * null ad, gives 0.
     */
    @Override
    public int getInteractionType() {
        int type = 0;
        TTNativeAd ttNativeAd = this.drawFeedAd;
        if (ttNativeAd != null) {
            int interactionType = this.drawFeedAd.getInteractionType();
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

    /**
     * A null argument is ignored and the current listener is kept, so only destroy clears it.
     */
    @Override
    public void setInteractionListener(NativeAdInteractionListener nativeAdInteractionListener) {
        if (nativeAdInteractionListener != null) {
            this.interactionListener = nativeAdInteractionListener;
        }
    }

    /**
     * Registers an SDK dislike callback for the given activity that logs each event and forwards
     * it to dislikeCallback when that callback is non-null. Nothing is registered for a null ad.
     */
    @Override
    public void setDislikeInteractionCallback(Activity activity, final DislikeInteractionCallback dislikeCallback) {
        if (drawFeedAd != null) {
            drawFeedAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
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
     * Installs an SDK video listener that forwards load, start, pause, resume, complete and error
     * events to mediaListener when it is non-null. Progress updates are ignored here.
     */
    @Override
    public void setMediaListener(final NativeADMediaListener mediaListener) {
        TTFeedAd ttFeedAd = this.drawFeedAd;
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

                @Override
                public void onProgressUpdate(long l, long l1) {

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
     * Returns the SDK-built view, or null when the ad is null.
     */
    @Override
    public View getExpressAdView() {
        View adView = null;
        if (drawFeedAd != null) {
            adView = drawFeedAd.getAdView();
        }
        return adView;
    }


    /**
     * Destroys the SDK ad and drops the host listener. The drawFeedAd reference is kept, and any
     * later render callback skips the host branches but still calls the adapter.
     */
    @Override
    public void destroy() {
        if (this.drawFeedAd != null) {
            this.drawFeedAd.destroy();
        }
        this.interactionListener = null;
    }

    @Override
    public Object getOriginNativeAdData() {
        return this.drawFeedAd;
    }

    @Override
    public int getNetworkId() {
        return this.channelId;
    }
}
