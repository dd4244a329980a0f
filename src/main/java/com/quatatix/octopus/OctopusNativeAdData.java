/*
 * Wraps one Octopus NativeAdResponse as a self-rendered WMNativeAdData, so the host app builds its
 * own layout from the title, description, icon, images and video the response supplies. The host
 * binds its views through bindImageViews, bindMediaView and bindViewForInteraction, or passes a
 * WMNativeAdRender to connectAdToView. Click, exposure and render-failure events from the response
 * go first to the owning OctopusNativeAdAdapter and then to interactionListener. A click on the
 * close view goes to dislikeCallback. Both listeners are set by their setters and cleared by
 * destroy, which also releases the response.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quatatix.vivacn.common.utils.Dips;
import com.quatatix.vivacn.common.utils.ImageManager;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.natives.WMImage;
import com.quatatix.vivatb.natives.WMNativeAdContainer;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRender;
import com.quatatix.vivatb.natives.WMNativePrivacyInfo;
import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.internal.nativead.NativeAdEventListener;
import com.octopus.ad.model.ComplianceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OctopusNativeAdData extends WMNativeAdData {
    /**
     * Prefix for log lines; it is the runtime simple class name, so a subclass logs under its own
     * name.
     */
    private String logTag = getClass().getSimpleName();
    private NativeAdResponse nativeAdResponse;
    private OctopusNativeAdAdapter adapter;
    /**
     * Receives click and exposure callbacks after the adapter has been told; it is null until
     * setInteractionListener and again after destroy, and each use checks for null.
     */
    protected NativeAdInteractionListener interactionListener;
    /**
     * Called when the close view passed to bindViewForInteraction is clicked; set by
     * setDislikeInteractionCallback and cleared by destroy.
     */
    protected DislikeInteractionCallback dislikeCallback;

    public OctopusNativeAdData(OctopusNativeAdAdapter adapter, NativeAdResponse nativeAdResponse) {
        this.adapter = adapter;
        this.nativeAdResponse = nativeAdResponse;
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> list, int i) {
        WMLogUtil.i(logTag + "------bindImageViews");
        // Views are paired with image URLs by position, up to the shorter list: with three views
        // and two URLs only the first two views load, and the third keeps its content. A null or
        // empty view list does nothing.
        if (list != null && !list.isEmpty()) {
            List<String> imageUrlList = getImageUrlList();
            int num = Math.min(list.size(), imageUrlList.size());
            for(int index = 0; index < num ; ++index) {
                ImageView image = list.get(index);
                String imgUrl = imageUrlList.get(index);
                // A null view or an empty URL at a position is skipped without shifting the
                // pairing; the resource id i serves as both placeholder and error image.
                if (image != null && !TextUtils.isEmpty(imgUrl)) {
                    ImageManager.with(context)
                            .load(imgUrl)
                            .placeholder(i)
                            .error(i)
                            .into(image);
                }
            }
        }
    }

    @Override
    public void bindMediaView(Context context, final ViewGroup container) {
        // When the response has no video view, the container is left unchanged.
        View videoView = nativeAdResponse.getVideoView(context);
        if (videoView != null) {
            // An Android view can have only one parent and addView throws for a child that already
            // has one, so the video view is detached from any earlier container first.
            if (videoView.getParent() != null && (videoView.getParent() instanceof ViewGroup) ) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            // Clearing the container first leaves the video as its only child, filling it and
            // centred.
            container.removeAllViews();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            container.addView(videoView, params);
        }
    }

    @Override
    public void bindViewForInteraction(Context context,
                                       final View container,
                                       List<View> clickableViews,
                                       List<View> creativeViews,
                                       View closeView) {
        try {
            // Creative views are appended to the caller's own clickableViews list, so they also
            // respond to clicks; nothing is merged when clickableViews is null or creativeViews is
            // null or empty.
            if (clickableViews != null && creativeViews != null && creativeViews.size() > 0) {
                clickableViews.addAll(creativeViews);
            }
            // The container is cast to ViewGroup, and events the response raises for these views
            // arrive through the listener below.
            nativeAdResponse.bindUnifiedView((ViewGroup) container, clickableViews, null, new NativeAdEventListener() {
                @Override
                public void onAdClick() {
                    WMLogUtil.i(logTag + "------onAdClick");
                    // The adapter is notified before the host listener, and without an adapter
                    // neither is told.
                    if (adapter != null) {
                        adapter.callNativeAdClick(OctopusNativeAdData.this);
                        if (interactionListener != null) {
                            interactionListener.onADClicked(adapter.getAdInFo(OctopusNativeAdData.this));
                        }
                    }
                }

                @Override
                public void onAdRenderFailed(int i) {
                    if (adapter != null) {
                        // The SDK's error code is passed on with an empty message.
                        adapter.callNativeAdShowError(OctopusNativeAdData.this, new WMAdapterError(i, ""));
                    }
                }

                @Override
                public void onADExposed() {
                    WMLogUtil.i(logTag + "------onADExposed " + (adapter != null));
                    if (adapter != null) {
                        adapter.callNativeAdShow(OctopusNativeAdData.this);
                        if (interactionListener != null) {
                            interactionListener.onADExposed(adapter.getAdInFo(OctopusNativeAdData.this));
                        }
                    }
                }

                @Override
                public void onAdClose() {

                }
            });

            // Clicking the close view reports a dislike choice with index 0, the label octopus and
            // true, the same call the express wrapper makes when the SDK closes its view.
            if (closeView != null) {
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dislikeCallback != null) {
                            dislikeCallback.onSelected(0, "octopus", true);
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
        WMLogUtil.d(logTag + "-----connectAdToView:");
        // Without a render nothing is built; without a container the view is rendered but not
        // attached.
        if (render != null) {
            // The layout is chosen by getAdPatternType, and renderAdView fills it from this
            // object's getters.
            View adView = render.createView(activity, getAdPatternType());
            render.renderAdView(adView, this);
            if (container != null) {
                // Earlier content is removed so the container holds only this ad, at full width
                // and wrapped to its content height.
                container.removeAllViews();
                container.addView(adView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void destroy() {
        // After destroy both listeners are null, so any event the response raises later reaches
        // only the adapter.
        if (nativeAdResponse != null) {
            nativeAdResponse.destroy();
        }
        dislikeCallback = null;
        interactionListener = null;
    }

    @Override
    public View getAdChoice() {
        // Both the response and the adapter's context are needed; otherwise there is no compliance
        // view.
        if (nativeAdResponse != null && adapter != null) {
            return nativeAdResponse.getComplianceView(adapter.getContext());
        }
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        try {
            if (nativeAdResponse != null) {
                return nativeAdResponse.getLogo(adapter.getContext());
            }
        } catch (Exception e) {
            WMLogUtil.e(OctopusNativeAdData.class.getSimpleName(), "get logo error " + e.getMessage());
        }
        return null;
    }

    @Override
    public int getAdPatternType() {
        // Video is checked first, so a video response returns 4 whatever its material type. A
        // non-video response with material type 1 returns 2, and everything else, including no
        // response, returns 0.
        if (nativeAdResponse != null) {
            if (nativeAdResponse.isVideo()) {
                return 4;
            } else if (nativeAdResponse.getMaterialType() == 1) {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public AppInfo getAppInfo() {
        ComplianceInfo complianceInfo;
        // Returns null when there is no response or it carries no compliance info. Otherwise the
        // app name, version, developer and the privacy, permissions and function-description URLs
        // are copied, with 0L and empty strings in the remaining slots.
        return nativeAdResponse != null && ((complianceInfo = this.nativeAdResponse.getComplianceInfo()) != null) ? new WMNativePrivacyInfo(complianceInfo.getAppName(), complianceInfo.getAppVersion(), 0L, "", complianceInfo.getDeveloperName(), complianceInfo.getPrivacyUrl(), "", complianceInfo.getPermissionsUrl(), complianceInfo.getFunctionDescUrl()) : null;
    }

    @Override
    public String getCTAText() {
        if (nativeAdResponse != null) {
            // The label follows the same interaction codes as getInteractionType: code 2 gets a
            // fixed download label, codes 3 and 4 a fixed details label, and any other code uses
            // the SDK's own button text.
            int interactionType = nativeAdResponse.getInteractionType();
            if (interactionType != 2) {
                if (interactionType == 3 || interactionType == 4) {
                    return "查看详情";
                } else {
                    return nativeAdResponse.getButtonText();
                }
            } else {
                return "开始下载";
            }
        }
        return "";
    }

    /**
     * Returns the same raw NativeAdResponse as getOriginNativeAdData.
     */
    public Object getChannelObject() {
        return nativeAdResponse;
    }

    @Override
    public String getDesc() {
        if (nativeAdResponse != null) {
            return nativeAdResponse.getDescription();
        }
        return "";
    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public String getIconUrl() {
        if (nativeAdResponse != null) {
            return nativeAdResponse.getIconUrl();
        }
        return "";
    }

    @Override
    public List<WMImage> getImageList() {
        // A new list is built on each call, with one WMImage per URL the response has at that
        // moment; it is empty when there is no response.
        List<WMImage> imageList = new ArrayList<>();
        if (nativeAdResponse != null) {
            for (int i = 0; i < nativeAdResponse.getImageUrls().size(); i++) {
                // The loop index is copied to a final local so each anonymous WMImage keeps its
                // own position.
                final int index = i;
                imageList.add(new WMImage() {
                    @Override
                    public boolean isValid() {
                        return false;
                    }

                    @Override
                    public int getWidth() {
                        // Width and height come from the response as a whole, so every image in
                        // the list reports the same size.
                        return nativeAdResponse.getPictureWidth();
                    }

                    @Override
                    public int getHeight() {
                        return nativeAdResponse.getPictureHeight();
                    }

                    @Override
                    public String getImageUrl() {
                        // The URL is read from the response each time it is requested, not
                        // captured when the list is built.
                        WMLogUtil.i("-------img " + nativeAdResponse.getImageUrls().get(index));
                        return nativeAdResponse.getImageUrls().get(index);
                    }
                });
            }
        }
        return imageList;
    }

    @Override
    public List<String> getImageUrlList() {
        if (nativeAdResponse != null) {
            return nativeAdResponse.getImageUrls();
        }
        // Returning an empty list instead of null lets bindImageViews take its size without a null
        // check.
        return Collections.emptyList();
    }

    @Override
    public int getInteractionType() {
        if (nativeAdResponse != null) {
            // Response code 2 maps to 1, codes 3 and 4 map to 2, and any other code or no response
            // maps to 0; getCTAText picks its label from the same codes.
            int interactionType = nativeAdResponse.getInteractionType();
            if (interactionType == 2) {
                return 1;
            }
            if (interactionType == 3 || interactionType == 4) {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public View getInteractionWidgetView(ViewGroup container,
                                         int w, int h, int maxExposureTime,
                                         AdShakeViewListener listener) {
        // With a response, the container is resized from dips to pixels and the SDK adds its shake
        // view into it. The method returns null either way, so the widget exists only inside the
        // given container.
        if (nativeAdResponse != null) {
            WMLogUtil.d(logTag + "-----getInteractionWidgetView: " + (container != null));
            container.getLayoutParams().width = Dips.dipsToIntPixels(w, container.getContext());
            container.getLayoutParams().height = Dips.dipsToIntPixels(h, container.getContext());
            nativeAdResponse.addShakeView(container, 200, 16);
        }
        return null;
    }

    @Override
    public int getNetworkId() {
        return 41;
    }

    @Override
    public Object getOriginNativeAdData() {
        return nativeAdResponse;
    }

    @Override
    public String getTitle() {
        if (nativeAdResponse != null) {
            return nativeAdResponse.getTitle();
        }
        return "";
    }

    @Override
    public boolean isExpressAd() {
        return false;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public void render() {

    }


    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    @Override
    public void setDownloadListener(AppDownloadListener listener) {

    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void setMediaListener(NativeADMediaListener listener) {

    }

    @Override
    public void setVideoMute(boolean mute) {
        // The SDK offers a toggle, not a setter, so the current state is read first and the toggle
        // is called only when it differs. Asking to mute an already muted video makes no call, and
        // repeated calls with the same value keep the state.
        if (nativeAdResponse == null) {
            return;
        }
        if (mute) {
            if (!nativeAdResponse.isVideoMute()) {
                nativeAdResponse.toggleVideoMute();
            }
        } else if (nativeAdResponse.isVideoMute()) {
            nativeAdResponse.toggleVideoMute();
        }
    }
}
