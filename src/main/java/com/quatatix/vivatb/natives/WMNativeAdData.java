package com.quatatix.vivatb.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.models.AdInfo;

import java.util.List;
import java.util.Map;

/**
 * One native ad of a load, as each network's adapter presents it: the texts and images of a
 * self-rendered ad or the view of an express one, and the binding of the page's views to it.
 * Network-specific parts default to nothing here; adapters override what their network offers.
 */
public abstract class WMNativeAdData {

    /**
     * These two are only stored and returned. Nothing here compares them with a clock or with
     * isReady.
     */
    private long expiredTime;
    private long readyTime;

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getIconUrl();

    public abstract String getCTAText();

    public abstract Bitmap getAdLogo();

    public abstract List<WMImage> getImageList();

    /**
     * 1 to 3: image patterns, 4: video.
     */
    public abstract int getAdPatternType();

    public abstract int getInteractionType();

    public abstract int getNetworkId();

    public abstract boolean isExpressAd();

    public abstract boolean isNativeDrawAd();

    /**
     * The express view, ready after render(); null for a self-rendered ad.
     */
    public abstract View getExpressAdView();

    public abstract void render();

    public abstract void destroy();

    /**
     * Defaults in this class return null, not empty collections, so callers must null-check each
     * one.
     */
    public Map<String, String> getMediaExtraOption() {
        return null;
    }

    public AppInfo getAppInfo() {
        return null;
    }

    /**
     * The network's own container for the ad views, or null when the page's views are used as
     * they are.
     */
    public ViewGroup getNativeAdContainer(Context context) {
        return null;
    }

    /**
     * This returns null, not an empty list, unless the adapter overrides it.
     */
    public List<String> getImageUrlList() {
        return null;
    }

    /**
     * The network's ad-choice (compliance) view, or null when it has none.
     */
    /**
     * The network's own ad object behind this data.
     */
    public Object getOriginNativeAdData() {
        return null;
    }

    public View getAdChoice() {
        return null;
    }

    /**
     * Setters and binders default to doing nothing. On an adapter that doesn't override them, a
     * listener passed in is never called.
     */
    public void setDownloadListener(AppDownloadListener listener) {
    }

    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView) {
    }

    public void bindMediaView(Context context, ViewGroup mediaView) {
    }

    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {
    }

    /**
     * By default this does nothing, and the container stays empty.
     */
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
    }

    public void registerViewBidder(WMViewBinder viewBinder) {
    }

    public void setAdLogoParams(FrameLayout.LayoutParams params) {
    }

    public void setVideoMute(boolean mute) {
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
    }

    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
    }

    public void setMediaListener(NativeADMediaListener listener) {
    }

    /** Milliseconds of the ad's video, 0 when it has none. */
    public long getVideoDuration() {
        // Any adapter without video keeps this 0, as it does the width and height below.
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    /** The video the publisher plays itself, or null when the network plays it. */
    public CustomizeVideo getCustomizeVideo() {
        return null;
    }

    /**
     * The interval unit is not fixed here; it is whatever the overriding adapter expects.
     */
    public void setVideoProgressUpdateInterval(int interval) {
    }

    public void startVideo() {
    }

    public void resumeVideo() {
    }

    public void pauseVideo() {
    }

    public void stopVideo() {
    }

    /**
     * The network's interaction widget (shake, slide...) of the given size, or null when it has none.
     */
    public View getInteractionWidgetView(int width, int height, int barColor, AdShakeViewListener listener) {
        return null;
    }

    /**
     * The network's shake view of the given size, or null when it has none.
     */
    public View renderShakeView(int width, int height, AdShakeViewListener listener) {
        return null;
    }

    /**
     * This overload also takes a container and maxExposureTime. It too defaults to null,
     * independently of the other one.
     */
    public View getInteractionWidgetView(ViewGroup container, int width, int height, int maxExposureTime, AdShakeViewListener listener) {
        return null;
    }

    /**
     * The unit and clock are not fixed here; they are whatever the caller stores.
     */
    public void setExpired_time(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public long getExpired_time() {
        return expiredTime;
    }

    public void setReadyTime(long readyTime) {
        this.readyTime = readyTime;
    }

    /**
     * This returns the value set by setReadyTime.
     */
    public long getReadTime() {
        return readyTime;
    }

    /** Whether the ad is still there to show (networks that can tell override this). */
    public boolean isReady() {
        // Without an override, an ad always counts as ready, even once the stored expired time has
        // passed.
        return true;
    }

    public WMImage getVideoCoverImage() {
        return null;
    }

    public void setMediaViewOption(WMVideoOption option) {
    }

    /**
     * A video the publisher plays itself, reporting its playing to the network.
     */
    public interface CustomizeVideo {
        String getVideoUrl();

        void reportVideoStart();

        /**
         * Position is the playing position reported to the network at the moment of the event, as
         * in the calls below.
         */
        void reportVideoPause(long position);

        void reportVideoResume(long position);

        void reportVideoCompleted();

        void reportVideoError(long position, int errorCode, int extra);

        void reportVideoPreload();
    }

    /**
     * Download/privacy facts of an app ad.
     */
    public static abstract class AppInfo {
    }

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);

        void onADError(AdInfo adInfo, WindMillError error);
    }

    public interface DislikeInteractionCallback {
        void onShow();

        /**
         * position and value identify the option the user chose.
         */
        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(WindMillError error);
    }

    /**
     * A media listener that also hears the playing position.
     */
    public interface NativeADMediaListenerExt extends NativeADMediaListener {
        /**
         * current and duration describe the same video, so current should not exceed duration.
         */
        void onVideoProgressUpdate(long current, long duration);
    }

    public interface AppDownloadListener {
        void onIdle();

        /**
         * currBytes out of totalBytes gives the progress. For example, 2,500 of 10,000 is 25%.
         */
        void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onInstalled(String fileName, String appName);
    }

    public interface AdShakeViewListener {
        void onDismiss();
    }
}
