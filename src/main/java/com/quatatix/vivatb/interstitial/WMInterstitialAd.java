/*
 * Wraps one interstitial placement around a VideoAdController, passing load and show calls through
 * it and relaying its load and play events to the app's listener via posts to the shared handler.
 * Filter, custom-group, activity-filter, ad-source and auto-load settings live in holders made
 * once here and handed to every controller on each load. While an ad is playing, a new load builds
 * a second controller so the playing one is left alone. On close, that second controller takes the
 * first one's place. adOutStatus tracks the show state and decides which controller a load uses.
 */
package com.quatatix.vivatb.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.quatatix.vivacn.common.models.AdStatus;
import com.quatatix.vivatb.WMAdFilter;
import com.quatatix.vivatb.WMAdSourceStatusListener;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.AutoAdLoadListener;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.common.ActivityFilterModel;
import com.quatatix.vivatb.common.AdFilterHolder;
import com.quatatix.vivatb.common.AdSourceModel;
import com.quatatix.vivatb.common.AutoAdLoadModel;
import com.quatatix.vivatb.common.BannerViewCallback;
import com.quatatix.vivatb.common.CustomGroupHolder;
import com.quatatix.vivatb.common.VideoAdController;
import com.quatatix.vivatb.common.VideoAdController.VideoAdLoadListener;
import com.quatatix.vivatb.common.VideoAdController.VideoAdPlayListener;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.point.PointEntityWMError;
import com.quatatix.vivatb.reward.WMRewardInfo;
import com.quatatix.vivatb.utils.AdSourceStatusAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;

/**
 * Serves as the load and play callback for the controllers it creates, and implements
 * BannerViewCallback for the filter and custom-group setters.
 */
public class WMInterstitialAd implements BannerViewCallback, VideoAdLoadListener, VideoAdPlayListener {
    private CustomGroupHolder mCustomGroupModel;
    private AdFilterHolder mAdFilterModel;
    private ActivityFilterModel mActivityFilterModel;
    private AdSourceModel mWMAdSourceModel;
    private AutoAdLoadModel mWMAutoAdLoadModel;
    /**
     * Show state for this placement: set to Playing by show and onVideoAdPlayStart, reset to None
     * on a play error, set to Close when the ad closes.
     */
    public AdStatus adOutStatus = AdStatus.AdStatusNone;

    /**
     * Primary controller; isReady, getLoadFailMessages and show use only this one.
     */
    private VideoAdController controller;
    /**
     * Controller built by a load that arrives while an ad is playing; it is promoted to controller
     * in onVideoAdClosed.
     */
    private VideoAdController nextController;
    private WMInterstitialAdListener wmInterstitialAdListener;
    private WMInterstitialAdRequest mRequest;
    private Handler mHandler;
    /**
     * Stays empty when options is null or has no placement id; used in error points and log lines.
     */
    private String placementId = "";
    /**
     * Held weakly so this object does not keep the Activity alive; show replaces it with the
     * Activity it is given.
     */
    private WeakReference<Activity> activityWeakReference;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest options) {
        if (options != null && !TextUtils.isEmpty(options.getPlacementId())) {
            this.placementId = options.getPlacementId();
        }
        if (activity != null) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        mRequest = options;
        mCustomGroupModel = new CustomGroupHolder();
        mAdFilterModel = new AdFilterHolder();
        mActivityFilterModel = new ActivityFilterModel();
        mWMAdSourceModel = new AdSourceModel();
        mWMAutoAdLoadModel = new AutoAdLoadModel();
        // Handler comes from the shared WindMillAd instance, and every listener callback is posted
        // through it.
        mHandler = WindMillAd.sharedAds().getHandler();
    }

    private Activity getActivity(){
        if(activityWeakReference != null){
            return activityWeakReference.get();
        }
        return null;
    }
    public WMInterstitialAdRequest getRequest() {
        return mRequest;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        // The listener is stored wrapped; the callbacks below reach the app only through the
        // wrapper.
        this.wmInterstitialAdListener = new InterstitialAdListenerWrapper(listener);
    }

    public boolean isReady() {
        // Reports only the primary controller's state, so an ad loaded into nextController counts
        // as ready only after it is promoted on close.
        if(controller != null){
            return controller.hasReadyAd();
        }
        return false;
    }

    public String getLoadFailMessages() {
        if(controller != null){
            return controller.getLoadFailMessages();
        }
        return "";
    }

    public boolean loadAd() {
        try {
            // A manual load, so isAutoLoad is false; any Throwable escaping is logged, recorded as
            // an ERROR_AD_REQUEST point with ad type 4, and reported as a load failure.
            return privateLoadAd(mRequest, false);
        } catch (Throwable e) {
            WMLogUtil.e("load Ad catch error " + e.getMessage());
            WindMillError errorCode = WindMillError.ERROR_AD_REQUEST;
            PointEntityWMError point = PointEntityWMError.WindError("error", "load", errorCode.getErrorCode(), e.getMessage());
            point.setAdtype(String.valueOf(4));
            point.setPlacement_id(placementId);
            point.commit();
            onVideoAdLoadFail(errorCode, placementId);
            return false;
        }
    }

    private boolean privateLoadAd(WMInterstitialAdRequest request, boolean isAutoLoad){
        try {
            // Clears isLoadToOut on the stored request, not on the request parameter, before any
            // controller is chosen.
            mRequest.isLoadToOut = false;

            WMLogUtil.i("-----WMInterstitialAd--loadAd " + (controller == null) + " adOutStatus: " + adOutStatus+"  "+hashCode());
            VideoAdController adController = null;
            // Picks the controller: none yet builds the primary, a playing ad builds
            // nextController, otherwise the primary is loaded again. For example, a load during
            // playback leaves the showing controller untouched.
            if (controller == null) {
                controller = new VideoAdController(request, this, this);
                adController = controller;
            } else if (adOutStatus == AdStatus.AdStatusPlaying) {
                nextController = new VideoAdController(request, this, this);
                adController = nextController;
            } else {
                adController = controller;
            }
            if(adController != null){
                // The same holder objects go to every controller, so setters called on this object
                // apply to both the primary and nextController.
                adController.setAdSourceModel(mWMAdSourceModel);
                adController.setAutoAdLoadModel(mWMAutoAdLoadModel);
                adController.setCustomGroupHolder(mCustomGroupModel);
                adController.setAdFilterHolder(mAdFilterModel);
                adController.setActivityFilterModel(mActivityFilterModel);

                // May pass null if the Activity has been collected or none was ever given.
                adController.setActivity(getActivity());
                adController.loadAd(request, isAutoLoad);
            }

            return true;
        } catch (Throwable tr) {
            WindMillError errorCode = WindMillError.ERROR_AD_REQUEST;
            PointEntityWMError point = PointEntityWMError.WindError("error", "load", errorCode.getErrorCode(), tr.getMessage());
            point.setAdtype(String.valueOf(4));
            point.setPlacement_id(placementId);
            point.commit();
            WMLogUtil.e("load Ad catch error " + tr.getMessage());
            // Reports the failure using the request's placement id rather than the field.
            onVideoAdLoadFail(errorCode, request.getPlacementId());
            return false;
        }
    }

    public boolean show(final Activity activity, final HashMap<String, String> options) {
        try {
            WMLogUtil.i("----WMInterstitialAd--showAd " + (activity != null) + " " + (options != null));
            // A null Activity is reported as an ERROR_AD_PLAY play error and the ad is not shown.
            if (activity == null) {
                WMLogUtil.e("activity can't is null");
                WindMillError errorCode = WindMillError.ERROR_AD_PLAY;
                PointEntityWMError point = PointEntityWMError.WindError("error", "play", errorCode.getErrorCode(), "activity can't is null");
                point.setAdtype(String.valueOf(4));
                point.setPlacement_id(placementId);
                point.commit();
                onVideoAdPlayError(errorCode, placementId);
                return false;
            }

            // Stores this Activity so later loads, including automatic reloads, hand it to the
            // controller.
            activityWeakReference = new WeakReference<>(activity);
            // Rejects a second show while one is playing; onVideoAdPlayError then resets
            // adOutStatus to None.
            if (adOutStatus == AdStatus.AdStatusPlaying){
                onVideoAdPlayError(WindMillError.ERROR_AD_LOAD_FAIL_PLAYING, placementId);
                return false;
            }
            // Marks the ad as playing before the controller check, so a concurrent show is refused
            // from here on.
            adOutStatus = AdStatus.AdStatusPlaying;

            if(controller == null){
                WMLogUtil.e("can't find  controller object");
                WindMillError errorCode = WindMillError.ERROR_AD_NOT_READY;
                PointEntityWMError point = PointEntityWMError.WindError("error", "play", errorCode.getErrorCode(), "can't find  controller object");
                point.setAdtype(String.valueOf(4));
                point.setPlacement_id(placementId);
                point.commit();
                // A missing controller is reported to the listener as a load error with
                // ERROR_AD_NOT_READY, not as a play error.
                onVideoAdLoadFail(errorCode, placementId);
                return false;
            }
            controller.showAd(activity, options);

        } catch(Throwable tr) {
            WindMillError errorCode = WindMillError.ERROR_AD_REQUEST;
            PointEntityWMError point = PointEntityWMError.WindError("error", "play", errorCode.getErrorCode(), tr.getMessage());
            point.setAdtype(String.valueOf(4));
            point.setPlacement_id(placementId);
            point.commit();
            WMLogUtil.e("show Ad catch error " + tr.getMessage());
            // The point records ERROR_AD_REQUEST, but the listener receives ERROR_AD_PLAY, and
            // adOutStatus returns to None.
            onVideoAdPlayError(WindMillError.ERROR_AD_PLAY, placementId);
            return false;
        }

        // Every failure path returns false.
        return true;
    }

    public void destroy() {
        // Listeners are detached before release so the controllers send no further events here;
        // the primary releases with true and nextController with false.
        if (null != controller) {
            controller.setAdEventListener(null);
            controller.setAdSourceStatusListener(null);
            controller.setAdEventCallback(null);
            controller.setAutoAdLoadListener(null);
            controller.releaseResources(true);
        }
        if (null != nextController)  {
            nextController.setAdSourceStatusListener(null);
            nextController.setAdEventListener(null);
            nextController.setAdEventCallback(null);
            nextController.setAutoAdLoadListener(null);
            nextController.releaseResources(false);
        }

        if(mCustomGroupModel != null){
            // Once this is null, later setCustomGroup calls are ignored, and any further load
            // would hand controllers a null holder.
            mCustomGroupModel = null;
        }

        if(mWMAutoAdLoadModel != null){
            mWMAutoAdLoadModel.setListener(null);
        }

        if(wmInterstitialAdListener != null){
            // Runnables already posted still run, but with the listener gone they do nothing.
            wmInterstitialAdListener = null;
        }
    }

    //视频开始播放
    @Override
    public void onVideoAdPlayStart(final AdInfo adInfo, final boolean audio) {
        try {
            // Playing is set again here, which also covers playback started by the controller
            // itself.
            adOutStatus = AdStatus.AdStatusPlaying;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (wmInterstitialAdListener != null) {
                        WMLogUtil.i(WMLogUtil.TAG, "onVideoAdPlayStart |" + placementId);
                        wmInterstitialAdListener.onInterstitialAdPlayStart(adInfo);
                    }
                }
            });

            // When the controller asks for a reload, an automatic load runs; since adOutStatus is
            // now Playing, it builds nextController. Any exception here is swallowed.
            if(controller != null && controller.shouldReload()){
                privateLoadAd(mRequest, true);
            }
        } catch (Exception e) {
        }
    }

    //视频播放结束
    @Override
    public void onVideoAdPlayEnd(final AdInfo adInfo) {
        // Only forwards the end event; adOutStatus is left for onVideoAdClosed to change.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wmInterstitialAdListener != null) {
                    WMLogUtil.i(WMLogUtil.TAG, "onVideoAdPlayEnd |" + placementId);
                    wmInterstitialAdListener.onInterstitialAdPlayEnd(adInfo);
                }
            }
        });
    }
    //激励广告领取奖励
    @Override
    public void onVideoAdReward(final AdInfo adInfo, final WMRewardInfo reward) { }
    //视频播放出现错误
    @Override
    public void onVideoAdPlayError(final WindMillError code, final String placementId) {
        // Status is reset before posting, so a new show is accepted as soon as this returns; the
        // placementId parameter shadows the field.
        adOutStatus = AdStatus.AdStatusNone;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wmInterstitialAdListener != null) {
                    WMLogUtil.i(WMLogUtil.TAG, "onVideoAdPlayError " + String.valueOf(code) + "|" + placementId);
                    wmInterstitialAdListener.onInterstitialAdPlayError(code, placementId);
                }
            }
        });
    }
    //视频广告点击
    @Override
    public void onVideoAdClicked(final AdInfo adInfo) {
        // Click events do not change adOutStatus or either controller.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wmInterstitialAdListener != null) {
                    WMLogUtil.i(WMLogUtil.TAG, "onVideoAdClicked |" + placementId);
                    wmInterstitialAdListener.onInterstitialAdClicked(adInfo);
                }
            }
        });
    }

    @Override
    public void onVideoAdClosed(final AdInfo adInfo) {
        // Promotes the controller loaded during playback: the old primary is detached and
        // released, and nextController becomes the primary. For example, show, then play start
        // with shouldReload true, then close leaves the preloaded ad ready for the next show.
        adOutStatus = AdStatus.AdStatusClose;
        if (nextController != null) {
            if(controller != null){
                controller.setAdSourceStatusListener(null);
                controller.releaseResources(false);
            }
            controller = nextController;
            nextController = null;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wmInterstitialAdListener != null) {
                    WMLogUtil.i(WMLogUtil.TAG, "onVideoAdClosed |" + placementId);
                    wmInterstitialAdListener.onInterstitialAdClosed(adInfo);
                }
            }
        });
    }

    @Override
    public void onVideoAdLoadFail(final WindMillError code, final String placementId) {
        // Leaves adOutStatus unchanged; only play errors and close modify it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wmInterstitialAdListener != null) {
                    WMLogUtil.i(WMLogUtil.TAG, "onVideoAdLoadFail " + code.toString() + "|" + placementId);
                    wmInterstitialAdListener.onInterstitialAdLoadError(code, placementId);
                }
            }
        });
    }

    @Override
    public void onVideoAdLoadSuccess(final String placementId) {
        // Fired by whichever controller loaded, so a success from nextController is reported even
        // though isReady still checks the primary.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wmInterstitialAdListener != null) {
                    WMLogUtil.i(WMLogUtil.TAG, "---onVideoAdLoadSuccess |" + placementId);
                    wmInterstitialAdListener.onInterstitialAdLoadSuccess(placementId);
                }
            }
        });
    }

    @Override
    public void setFilter(WMAdFilter adFilter) {
        // Stored in the shared holder, so the filter applies to the primary controller and to any
        // nextController.
        if(mAdFilterModel != null){
            mAdFilterModel.setFilter(adFilter);
        }
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) {
        if(mWMAdSourceModel != null){
            // The listener is wrapped in an adapter and stored in the shared source model.
            mWMAdSourceModel.setStatusAdapter(new AdSourceStatusAdapter(listener));
        }
    }

    public void setAutoLoadListener(AutoAdLoadListener listener) {
        if(mWMAutoAdLoadModel != null){
            // destroy clears this listener on the same shared model.
            mWMAutoAdLoadModel.setListener(listener);
        }
    }

    @Override
    public void setCustomGroup(HashMap<String, String> condition) {
        // Guarded because destroy nulls the holder.
        if(mCustomGroupModel != null){
            mCustomGroupModel.setCustomGroup(condition);
        }
    }

    @Override
    public void setActivityChannelFilterList(Set<Integer> filterSet) {
        // Stored in the shared holder that each load passes to its controller.
        if(mActivityFilterModel != null){
            mActivityFilterModel.setFilterSet(filterSet);
        }
    }
}
