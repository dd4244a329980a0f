/*
 * Wraps one rewarded-video ad from the ad SDK. The ad is either shown as soon as it loads, or
 * preloaded and kept in a class-wide cache under a caller key until an Activity consumes it. Each
 * instance goes from SDK init to ad load to show, and it reports the outcome once through
 * OnRewardVerify with the ad's advert_id. Two static maps, used only under the class lock, hold
 * the cached instances and the start times of in-flight preloads. A failure at any step reports no
 * reward, sends an error report and destroys the instance.
 */
package com.allarix.oms.app.mm.mh.ui.bwad.hj;

import android.app.Activity;
import android.text.TextUtils;

import com.velmetra.openads.HJAdsSdkReward;
import com.velmetra.openads.HJRewardVerify;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkRewardListener;
import com.velmetra.openads.req.HJRewardAdRequest;
import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.bwad.BaseAd;
import com.allarix.oms.app.mm.mh.ui.bwad.TTAdShow;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class HjRewardVideo {
    /**
     * A cached ad is dropped once more than 600,000 ms (10 minutes) have passed since it loaded.
     */
    private static final long PRELOAD_EXPIRE_TTL_MS = 10 * 60 * 1000L;
    /**
     * An in-flight marker older than 30,000 ms is discarded, so a stalled preload cannot block its
     * key for good.
     */
    private static final long PRELOAD_IN_FLIGHT_TTL_MS = 30 * 1000L;
    /**
     * Every read and write happens inside a synchronized static method.
     */
    private static final Map<String, HjRewardVideo> PRELOAD_CACHE = new HashMap<>();
    /**
     * Maps each key to the time in milliseconds when its preload was marked.
     */
    private static final Map<String, Long> PRELOAD_IN_FLIGHT = new HashMap<>();

    private final Activity activity;
    private final BaseAd baseAd;
    private HJAdsSdkReward rewardAd;
    /**
     * Set while SDK init or the ad load is pending. It blocks a second request, and it tells
     * destroy whether the in-flight marker must be freed.
     */
    private boolean loading;
    /**
     * When false (preload), a successful load parks the instance in the cache instead of showing
     * it.
     */
    private boolean autoShow = true;
    private long cacheTimeMs;
    private String preloadCacheKey;

    private TTAdShow.OnRewardVerify onRewardVerify;
    private TTAdShow.OnRewardShow onRewardShow;
    /**
     * Makes sure onReward fires at most once per show or preload cycle; resetRewardState clears
     * it.
     */
    private boolean rewardCallbackSent;
    private boolean rewardGranted;

    public HjRewardVideo(Activity activity, BaseAd baseAd,
                         TTAdShow.OnRewardVerify onRewardVerify,
                         TTAdShow.OnRewardShow onRewardShow) {
        this.activity = activity;
        this.baseAd = baseAd;
        this.onRewardVerify = onRewardVerify;
        this.onRewardShow = onRewardShow;
    }

    private String buildErrorMessage(HJAdError adError, String placementId) {
        return "placementId=" + placementId + ", error=" + adError;
    }

    /**
     * The listener is bound to this instance, and its SDK callbacks drive the rest of the
     * lifecycle.
     */
    private HJOnAdsSdkRewardListener buildListener() {
        return new HJOnAdsSdkRewardListener() {
            @Override
            public void onVideoAdClicked() {
            }

            @Override
            public void onVideoAdClosed() {
                // Closing without a reward reports false; after a reward, the once-only guard in
                // notifyReward would ignore this call anyway.
                if (!rewardGranted) {
                    notifyReward(false);
                }
                destroy();
            }

            @Override
            public void onVideoAdLoadError(HJAdError adError, String placementId) {
                loading = false;
                onLoadFailed(buildErrorMessage(adError, placementId));
            }

            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                loading = false;
                // This timestamp starts the 10-minute cache window that clearExpiredLocked checks.
                cacheTimeMs = System.currentTimeMillis();
                finishPreloadRequest(preloadCacheKey);
                // A plain show, or a consumed preload, shows right away; an unconsumed preload is
                // parked under its key.
                if (autoShow || preloadCacheKey == null) {
                    showRewardVideoAd();
                } else {
                    cachePreloaded(preloadCacheKey, HjRewardVideo.this);
                }
            }

            @Override
            public void onVideoAdPlayEnd() {
            }

            @Override
            public void onVideoAdPlayError(HJAdError adError, String placementId) {
                notifyReward(false);
                reportError(buildErrorMessage(adError, placementId));
                destroy();
            }

            @Override
            public void onVideoAdPlayStart() {
                if (onRewardShow != null && baseAd != null) {
                    onRewardShow.onRewardShow(baseAd.advert_id);
                }
            }

            @Override
            public void onVideoRewarded(String transId, HJRewardVerify rewardVerify) {
                rewardGranted = true;
                notifyReward(true);
            }
        };
    }

    /**
     * Sends the placement key from ad_android_key, the user id and advert_id; a missing baseAd or
     * activity gives empty strings instead of nulls.
     */
    private HJRewardAdRequest buildRequest() {
        Map<String, Object> customData = new HashMap<>();
        customData.put("advert_id", baseAd == null ? "" : baseAd.advert_id);
        return new HJRewardAdRequest(baseAd == null ? "" : baseAd.ad_android_key,
                activity == null ? "" : UserUtils.getUID(activity),
                customData);
    }

    private HashMap<String, Object> buildShowOptions() {
        HashMap<String, Object> options = new HashMap<>();
        options.put("advert_id", baseAd == null ? "" : baseAd.advert_id);
        // Only instances tied to a preload key pass scene_key, because show() sets the key to
        // null.
        if (!TextUtils.isEmpty(preloadCacheKey)) {
            options.put("scene_key", preloadCacheKey);
        }
        return options;
    }

    private static synchronized void cachePreloaded(String cacheKey, HjRewardVideo video) {
        clearExpiredLocked();
        PRELOAD_CACHE.put(cacheKey, video);
    }

    private boolean canUseActivity() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Must run under the class lock, and every caller is synchronized. Example: a marker set at
     * 1,000 ms is dropped in a sweep at 31,001 ms, since 30,001 > 30,000. A cached instance is
     * dropped if it is null, no longer ready, or older than 10 minutes.
     */
    private static void clearExpiredLocked() {
        long now = System.currentTimeMillis();
        PRELOAD_IN_FLIGHT.entrySet().removeIf(entry ->
                now - entry.getValue() > PRELOAD_IN_FLIGHT_TTL_MS);
        PRELOAD_CACHE.entrySet().removeIf(entry -> {
            HjRewardVideo video = entry.getValue();
            boolean expired = video == null || !video.isReadyForShow() || now - video.cacheTimeMs > PRELOAD_EXPIRE_TTL_MS;
            if (expired && video != null) {
                // The key is cleared before destroy, so destroy does not call
                // clearPreloadedInstance on the map that removeIf is iterating.
                video.preloadCacheKey = null;
                video.destroy();
            }
            return expired;
        });
    }

    public static synchronized void clearPreloadInFlight(String cacheKey) {
        finishPreloadRequest(cacheKey);
    }

    public static synchronized void clearPreloaded(Activity activity, String cacheKey) {
        clearExpiredLocked();
        HjRewardVideo video = PRELOAD_CACHE.get(cacheKey);
        // A null activity removes the entry whoever owns it; otherwise only the owning Activity's
        // instance is removed.
        if (video != null && (activity == null || video.activity == activity)) {
            PRELOAD_CACHE.remove(cacheKey);
            video.preloadCacheKey = null;
            video.destroy();
        }
    }

    public static synchronized HjRewardVideo consumePreloaded(Activity activity, String cacheKey,
                                                              TTAdShow.OnRewardVerify onRewardVerify,
                                                              TTAdShow.OnRewardShow onRewardShow) {
        clearExpiredLocked();
        // The entry is removed in every case. A valid instance gets the new callbacks, auto-show
        // and fresh reward state; an instance that is invalid for this Activity is destroyed, and
        // null is returned.
        HjRewardVideo video = PRELOAD_CACHE.remove(cacheKey);
        if (video != null && video.isValidFor(activity)) {
            video.setCallbacks(onRewardVerify, onRewardShow);
            video.autoShow = true;
            // The key is kept, so scene_key still goes into the show options.
            video.preloadCacheKey = cacheKey;
            video.resetRewardState();
            return video;
        }
        if (video != null) {
            video.destroy();
        }
        return null;
    }

    private static synchronized void finishPreloadRequest(String cacheKey) {
        if (cacheKey != null) {
            PRELOAD_IN_FLIGHT.remove(cacheKey);
        }
    }

    public static synchronized boolean hasValidPreload(Activity activity, String cacheKey) {
        clearExpiredLocked();
        HjRewardVideo video = PRELOAD_CACHE.get(cacheKey);
        return video != null && video.isValidFor(activity);
    }

    public static synchronized boolean isPreloadInFlight(String cacheKey) {
        clearExpiredLocked();
        return cacheKey != null && PRELOAD_IN_FLIGHT.containsKey(cacheKey);
    }

    private boolean isValidFor(Activity activity) {
        return this.activity == activity && isReadyForShow();
    }

    /**
     * Returns false for a null key or one already cached or in flight, so each key has at most one
     * preload at a time. Otherwise it records the start time.
     */
    public static synchronized boolean markPreloadInFlight(String cacheKey) {
        clearExpiredLocked();
        if (cacheKey == null || PRELOAD_CACHE.containsKey(cacheKey) || PRELOAD_IN_FLIGHT.containsKey(cacheKey)) {
            return false;
        }
        PRELOAD_IN_FLIGHT.put(cacheKey, System.currentTimeMillis());
        return true;
    }

    /**
     * The first call wins; later calls are ignored until resetRewardState.
     */
    private void notifyReward(boolean isReward) {
        if (rewardCallbackSent) {
            return;
        }
        rewardCallbackSent = true;
        if (onRewardVerify != null) {
            onRewardVerify.onReward(isReward, baseAd == null ? "" : baseAd.advert_id);
        }
    }

    private void onLoadFailed(String reason) {
        // Freeing the marker lets the same key be preloaded again; the toast is shown only for
        // user-facing shows, not silent preloads.
        finishPreloadRequest(preloadCacheKey);
        notifyReward(false);
        if (autoShow && canUseActivity()) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.app_ad_load_error));
        }
        reportError("gray whale reward load failed: " + reason);
        destroy();
    }

    private void reportError(String errorMessage) {
        if (activity != null) {
            TTAdShow.sendError(activity, errorMessage);
        }
    }

    private void requestAdIfNeeded() {
        if (!canUseActivity()) {
            notifyReward(false);
            return;
        }
        // An ad that is already loaded and ready is reused, and it is shown only when autoShow is
        // set.
        if (rewardAd != null && rewardAd.isReady()) {
            if (autoShow) {
                showRewardVideoAd();
            }
            return;
        }
        // Repeated calls while init or load is pending do nothing.
        if (loading) {
            return;
        }
        loading = true;
        HjAdManagerHolder.init(activity, new HjAdManagerHolder.InitCallback() {
            @Override
            public void onFail(int code, String msg) {
                loading = false;
                onLoadFailed("gray whale sdk init failed: " + code + ", " + msg);
            }

            @Override
            public void onSuccess() {
                // The Activity may have finished while init was pending.
                if (!canUseActivity()) {
                    loading = false;
                    onLoadFailed("activity is invalid");
                    return;
                }
                // Exceptions from creating or loading the SDK ad become an ordinary load failure.
                try {
                    rewardAd = new HJAdsSdkReward(activity, buildRequest(), buildListener());
                    rewardAd.loadAd();
                } catch (Throwable throwable) {
                    loading = false;
                    onLoadFailed(throwable.getMessage());
                }
            }
        });
    }

    private void resetRewardState() {
        rewardCallbackSent = false;
        rewardGranted = false;
    }

    /**
     * Safe to call more than once, because rewardAd is nulled. The key and the loading flag are
     * captured before reset, so the instance can leave the cache and free its in-flight marker if
     * a load was still pending.
     */
    public void destroy() {
        String cacheKey = preloadCacheKey;
        boolean wasLoading = loading;
        loading = false;
        if (rewardAd != null) {
            try {
                rewardAd.destroy();
            } catch (Throwable ignored) {
            }
            rewardAd = null;
        }
        if (cacheKey != null) {
            clearPreloadedInstance(cacheKey, this);
            if (wasLoading) {
                clearPreloadInFlight(cacheKey);
            }
        }
    }

    /**
     * The identity check keeps a different instance stored under the same key from being removed.
     */
    private static synchronized void clearPreloadedInstance(String cacheKey, HjRewardVideo video) {
        if (PRELOAD_CACHE.get(cacheKey) == video) {
            PRELOAD_CACHE.remove(cacheKey);
        }
    }

    /**
     * The Activity is checked too, so an ad whose Activity has finished counts as not ready and
     * gets swept from the cache.
     */
    public boolean isReadyForShow() {
        return canUseActivity() && rewardAd != null && rewardAd.isReady();
    }

    /**
     * Does not mark the key in flight; that is done separately through markPreloadInFlight.
     */
    public void preload(String cacheKey) {
        resetRewardState();
        autoShow = false;
        preloadCacheKey = cacheKey;
        requestAdIfNeeded();
    }

    public void setCallbacks(TTAdShow.OnRewardVerify onRewardVerify, TTAdShow.OnRewardShow onRewardShow) {
        this.onRewardVerify = onRewardVerify;
        this.onRewardShow = onRewardShow;
    }

    public void show() {
        resetRewardState();
        autoShow = true;
        // A null key makes the load-success path show the ad, and it keeps destroy away from the
        // cache.
        preloadCacheKey = null;
        requestAdIfNeeded();
    }

    public void showRewardVideoAd() {
        // An ad that is not ready reports no reward and is destroyed; after a show, the close,
        // play-error or reward callbacks finish the cycle.
        if (!isReadyForShow()) {
            notifyReward(false);
            reportError("gray whale reward ad is not ready");
            destroy();
            return;
        }
        try {
            rewardAd.show(buildShowOptions());
        } catch (Throwable throwable) {
            notifyReward(false);
            reportError("gray whale reward show failed: " + throwable.getMessage());
            destroy();
        }
    }
}
