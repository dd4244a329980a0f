// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsNativeAd (not served by Maven Central):
// one self-rendered native ad with plain texts, one image slot without an image, and no video;
// registered views report clicks, and the container its exposure once in a window.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class KsNativeAd extends KsAd {

    /** Material type of a single-image ad. */
    private static final int MATERIAL_SINGLE_IMAGE = 2;
    /** Interaction type that opens a page. */
    private static final int INTERACTION_H5 = 2;

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface VideoPlayListener {
        void onVideoPlayReady();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);
    }

    /** The image slot: no image behind it. */
    private static final KsImage NO_IMAGE = new KsImage() {
        @Override
        public String getImageUrl() {
            return "";
        }

        @Override
        public int getWidth() {
            return 0;
        }

        @Override
        public int getHeight() {
            return 0;
        }

        @Override
        public boolean isValid() {
            return false;
        }
    };

    private boolean exposed;

    KsNativeAd(long posId) {
        super(posId);
    }

    public String getAdDescription() {
        return "A placeholder ad";
    }

    public String getProductName() {
        return "Kuaishou ad";
    }

    public String getActionDescription() {
        return "Open";
    }

    public String getAppName() {
        return "";
    }

    public String getAppIconUrl() {
        return "";
    }

    public String getAdSourceLogoUrl(int type) {
        return "";
    }

    public int getMaterialType() {
        return MATERIAL_SINGLE_IMAGE;
    }

    public int getInteractionType() {
        return INTERACTION_H5;
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(NO_IMAGE);
    }

    public KsImage getVideoCoverImage() {
        return null;
    }

    public String getVideoUrl() {
        return "";
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public int getVideoDuration() {
        return 0;
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return null;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
    }

    public void reportAdVideoPlayStart() {
    }

    public void reportAdVideoPlayEnd() {
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
    }

    public String getAppVersion() {
        return "";
    }

    public long getAppPackageSize() {
        return 0;
    }

    public String getAppPackageName() {
        return "";
    }

    public String getCorporationName() {
        return "";
    }

    public String getAppPrivacyUrl() {
        return "";
    }

    public String getPermissionInfo() {
        return "";
    }

    public String getPermissionInfoUrl() {
        return "";
    }

    public String getIntroductionInfoUrl() {
        return "";
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViews, AdInteractionListener listener) {
        register(container, clickViews.keySet(), listener);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        register(container, clickViews, listener);
    }

    private void register(ViewGroup container, Iterable<View> clickViews, final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, KsNativeAd.this);
                }
            });
        }
        Placeholder.whenAttached(container, new Runnable() {
            @Override
            public void run() {
                if (!exposed) {
                    exposed = true;
                    listener.onAdShow(KsNativeAd.this);
                }
            }
        });
    }
}
