package com.quatatix.gromore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.quatatix.vivatb.natives.WMImage;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;

/**
 * One self-rendered feed ad as native ad data, for the mediation's own splash, interstitial and
 * banner templates (SplashViewManager, InterstitialViewManager, BannerViewManager): texts and
 * images from the ad, its views registered with the ad, its show and clicks passed to the
 * interaction listener the template sets.
 */
public class FeedAdView extends WMNativeAdData {

    /**
     * Null after destroy. From then on every getter returns null, 0 or an empty list.
     */
    private TTFeedAd feedAd;
    private final int networkId;
    private NativeAdInteractionListener interactionListener;

    public FeedAdView(TTFeedAd feedAd, int networkId) {
        this.feedAd = feedAd;
        this.networkId = networkId;
    }

    @Override
    public String getTitle() {
        return feedAd != null ? feedAd.getTitle() : null;
    }

    @Override
    public String getDesc() {
        return feedAd != null ? feedAd.getDescription() : null;
    }

    @Override
    public String getIconUrl() {
        TTImage icon = feedAd != null ? feedAd.getIcon() : null;
        // An invalid icon yields null rather than its url.
        return icon != null && icon.isValid() ? icon.getImageUrl() : null;
    }

    @Override
    public String getCTAText() {
        return feedAd != null ? feedAd.getButtonText() : null;
    }

    @Override
    public Bitmap getAdLogo() {
        return feedAd != null ? feedAd.getAdLogo() : null;
    }

    @Override
    public List<WMImage> getImageList() {
        // A fresh list on every call. Each wrapper reads straight through to its TTImage.
        List<WMImage> images = new ArrayList<>();
        if (feedAd != null && feedAd.getImageList() != null) {
            for (final TTImage image : feedAd.getImageList()) {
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
        }
        return images;
    }

    @Override
    public List<String> getImageUrlList() {
        List<String> urls = new ArrayList<>();
        // Urls of invalid images are included too, since getImageList does not filter them.
        for (WMImage image : getImageList()) {
            urls.add(image.getImageUrl());
        }
        return urls;
    }

    /** The image mode as pattern type: 2 small image, 3/16 large image, 4 group, 5/15 video. */
    @Override
    public int getAdPatternType() {
        // Modes 2→1, 3/16→2, 4→3, 5/15→4. Any other mode, or a destroyed ad, gives 0.
        if (feedAd != null) {
            int mode = feedAd.getImageMode();
            if (mode == 2) {
                return 1;
            } else if (mode == 3 || mode == 16) {
                return 2;
            } else if (mode == 4) {
                return 3;
            } else if (mode == 5 || mode == 15) {
                return 4;
            }
        }
        return 0;
    }

    /** 1 a download, 2 a page to open. */
    @Override
    public int getInteractionType() {
        // SDK type 4 maps to 1 and types 2, 3 and 5 map to 2. Anything else, or a destroyed ad,
        // gives 0.
        if (feedAd != null) {
            int type = feedAd.getInteractionType();
            if (type == 4) {
                return 1;
            } else if (type == 2 || type == 3 || type == 5) {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public int getNetworkId() {
        return networkId;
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
    public View getExpressAdView() {
        return null;
    }

    @Override
    public void render() {
    }

    @Override
    public Object getOriginNativeAdData() {
        return feedAd;
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        // The SDK registers a ViewGroup container. Any other view leaves the ad unregistered, so
        // no show or click is ever reported.
        if (feedAd == null || !(view instanceof ViewGroup)) {
            return;
        }
        feedAd.registerViewForInteraction((ViewGroup) view, clickViews, creativeViews, dislikeView, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View v, TTNativeAd ad) {
                if (interactionListener != null) {
                    // Plain and creative clicks both count as one click. No ad data is passed
                    // along.
                    interactionListener.onADClicked(null);
                }
            }

            @Override
            public void onAdCreativeClick(View v, TTNativeAd ad) {
                if (interactionListener != null) {
                    interactionListener.onADClicked(null);
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (interactionListener != null) {
                    // This exposure is the only show the template's listener receives.
                    interactionListener.onADExposed(null);
                }
            }
        });
    }

    @Override
    public void bindMediaView(Context context, ViewGroup mediaView) {
        if (feedAd == null || mediaView == null) {
            return;
        }
        View video = feedAd.getAdView();
        if (video != null) {
            // A view can have only one parent, and addView throws IllegalStateException if the
            // video is still attached elsewhere.
            if (video.getParent() instanceof ViewGroup) {
                ((ViewGroup) video.getParent()).removeView(video);
            }
            // The media view is emptied so it holds only the video, which fills it.
            mediaView.removeAllViews();
            mediaView.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, final DislikeInteractionCallback callback) {
        // Without an ad or a callback nothing is registered. The same rule holds for the download
        // listener.
        if (feedAd == null || callback == null) {
            return;
        }
        feedAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                callback.onShow();
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                callback.onSelected(position, value, enforce);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    @Override
    public void setDownloadListener(final AppDownloadListener listener) {
        if (feedAd == null || listener == null) {
            return;
        }
        feedAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                listener.onIdle();
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                listener.onDownloadActive(totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                listener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                listener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                listener.onDownloadFinished(totalBytes, fileName, appName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                listener.onInstalled(fileName, appName);
            }
        });
    }

    /** Releases the ad; later calls find nothing to show. */
    @Override
    public void destroy() {
        // feedAd is nulled so a second destroy does nothing. Clearing the listener stops late SDK
        // callbacks from reaching the template.
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
        interactionListener = null;
    }
}
