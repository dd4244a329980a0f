/*
 * Wraps one rewarded video placement for the app. The constructor keeps the activity weakly,
 * copies the placement id, and creates the filter, custom group, ad source and auto-load holders;
 * privateLoadAd hands these same holders to every VideoAdController it configures. The controller
 * reports back through the load and play listener methods here, which update adOutStatus and
 * forward to the app listener, posting load results, play errors and play start on the shared
 * WindMillAd handler. A load started while an ad plays goes to nextController, which becomes
 * controller when onVideoAdClosed fires. destroy detaches and releases both controllers.
 */
package com.quatatix.vivatb.reward;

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
import com.quatatix.vivatb.common.AdEventCallback;
import com.quatatix.vivatb.common.AdEventListener;
import com.quatatix.vivatb.common.AdFilterHolder;
import com.quatatix.vivatb.common.AdSourceModel;
import com.quatatix.vivatb.common.AutoAdLoadModel;
import com.quatatix.vivatb.common.BannerViewCallback;
import com.quatatix.vivatb.common.CustomGroupHolder;
import com.quatatix.vivatb.common.VideoAdController;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.point.PointEntityWMError;
import com.quatatix.vivatb.utils.AdSourceStatusAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;

/**
 * 激励视频广告类
 */
public class WMRewardAd implements BannerViewCallback,
        VideoAdController.VideoAdLoadListener, VideoAdController.VideoAdPlayListener {

    /**
     * Held weakly so this object does not keep an activity alive; show replaces it with the
     * activity it is given.
     */
    private WeakReference<Activity> activityWeakReference;
    /**
     * Set to Playing by show and onVideoAdPlayStart, to Close by onVideoAdClosed and to None by
     * onVideoAdPlayError; show refuses while it is Playing, and privateLoadAd reads it to decide
     * which controller receives a load.
     */
    public AdStatus adOutStatus = AdStatus.AdStatusNone;
    /**
     * Stays "" unless the request carries a non-empty placement id; used in logs and in recorded
     * error points.
     */
    private String placementId = "";
    private WMRewardAdListener wmRewardAdListener;
    private Handler mHandler;
    private WMRewardAdRequest mRequest;

    /**
     * controller is the one that show, isReady and getLoadFailMessages use; nextController only
     * holds a load started during playback until the ad closes.
     */
    private VideoAdController controller;
    private VideoAdController nextController;

    /**
     * These holders are created once, and the same instances are passed to each controller
     * privateLoadAd configures, so the public setters update shared objects rather than a
     * particular controller.
     */
    private AdFilterHolder mAdFilterModel;
    private CustomGroupHolder mCustomGroupModel;
    private AutoAdLoadModel mWMAutoAdLoadModel;
    private AdSourceModel mWMAdSourceModel;
    private ActivityFilterModel mActivityFilterModel;

    /**
     * 创建激励视频广告对象
     *
     * @param activity 加载广告依赖的Activity，内部为弱引用
     * @param request  广告请求参数
     */
    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        if (activity != null) {
            activityWeakReference = new WeakReference<>(activity);
        }
        if (request != null && !TextUtils.isEmpty(request.getPlacementId())) {
            this.placementId = request.getPlacementId();
        }
        this.mRequest = request;
        mAdFilterModel = new AdFilterHolder();
        mActivityFilterModel = new ActivityFilterModel();
        // All load results, play errors and play starts are posted to this shared handler rather
        // than delivered on the caller's thread.
        mHandler = WindMillAd.sharedAds().getHandler();
        mCustomGroupModel = new CustomGroupHolder();
        mWMAdSourceModel = new AdSourceModel();
        mWMAutoAdLoadModel = new AutoAdLoadModel();
    }

    /**
     * Returns null when no activity was given or the activity has been collected.
     */
    private Activity getActivity() {
        return activityWeakReference != null ? activityWeakReference.get() : null;
    }

    /**
     * 对外销毁控件的方法
     */
    public void destroy() {
        // Listeners are detached before releaseResources(true), and the field is nulled, so
        // afterwards isReady returns false and show reports not-ready.
        if (controller != null) {
            controller.setAdSourceStatusListener((WMAdSourceStatusListener) null);
            controller.setAdEventListener((AdEventListener) null);
            controller.setAdEventCallback((AdEventCallback) null);
            controller.setAutoAdLoadListener((AutoAdLoadListener) null);
            controller.releaseResources(true);
            controller = null;
        }
        if (nextController != null) {
            nextController.setAdSourceStatusListener((WMAdSourceStatusListener) null);
            nextController.setAdEventListener((AdEventListener) null);
            nextController.setAdEventCallback((AdEventCallback) null);
            nextController.setAutoAdLoadListener((AutoAdLoadListener) null);
            nextController.releaseResources(true);
            nextController = null;
        }
        // With the holder nulled, later setCustomGroup calls do nothing because of their null
        // check.
        if (mCustomGroupModel != null) {
            mCustomGroupModel = null;
        }
        if (mWMAutoAdLoadModel != null) {
            mWMAutoAdLoadModel.setListener(null);
        }
        // Runnables still queued on the handler check the listener when they run, so once it is
        // null they do nothing.
        if (wmRewardAdListener != null) {
            wmRewardAdListener = null;
        }
    }

    /**
     * 对外获取广告最后加载失败的日志接口
     *
     * @return 失败日志，没有时返回空字符串
     */
    public String getLoadFailMessages() {
        // Only the current controller's messages are returned; a pending nextController is not
        // consulted.
        if (controller != null) {
            return controller.getLoadFailMessages();
        }
        return "";
    }

    /**
     * 获取请求对象
     *
     * @return 请求对象
     */
    public WMRewardAdRequest getRequest() {
        return mRequest;
    }

    /**
     * 是否已有广告可以播放
     *
     * @return 如果可以播放返回true,不可以返回false
     */
    public boolean isReady() {
        // Only the current controller counts, so an ad preloaded into nextController is not
        // reported until the close swaps it in.
        return controller != null ? controller.hasReadyAd() : false;
    }

    /**
     * 请求广告
     *
     * @return 请求是否成功 true成功
     */
    public boolean loadAd() {
        // loadAd always uses the stored request with isPreload false; this catch records an error
        // point with ad type 1 and reports the failure through onVideoAdLoadFail, so the listener
        // hears of it on the handler.
        try {
            return privateLoadAd(mRequest, false);
        } catch (Throwable throwable) {
            WindMillError error = WindMillError.ERROR_AD_REQUEST;
            PointEntityWMError entityBFError = PointEntityWMError.
                    WindError("error", "load", error.getErrorCode(), throwable.getMessage());
            entityBFError.setAdtype(String.valueOf(1));
            entityBFError.setPlacement_id(placementId);
            entityBFError.commit();
            onVideoAdLoadFail(error, placementId);
            return false;
        }
    }

    @Override
    public void onVideoAdClicked(final AdInfo info) {
        if (wmRewardAdListener != null) {
            WMLogUtil.i("---onVideoAdClicked |" + placementId);
            wmRewardAdListener.onVideoAdClicked(info);
        }
    }

    @Override
    public void onVideoAdClosed(final AdInfo info) {
        // If a load was started during playback, the old controller is detached from the source
        // status listener and released with false, and the preloaded one is promoted so the next
        // show plays it.
        adOutStatus = AdStatus.AdStatusClose;
        if (nextController != null) {
            if(controller != null) {
                controller.setAdSourceStatusListener((WMAdSourceStatusListener) null);
                controller.releaseResources(false);
            }
            controller = nextController;
            nextController = null;
        }
        if (wmRewardAdListener != null) {
            WMLogUtil.i("---onVideoAdClosed |" + placementId);
            wmRewardAdListener.onVideoAdClosed(info);
        }
    }

    @Override
    public void onVideoAdLoadFail(final WindMillError error, final String placementId) {
        // The listener is read when the runnable runs, not when the failure is raised.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wmRewardAdListener != null) {
                    WMLogUtil.i("---onVideoAdLoadFail " + error.toString() + "|" + placementId);
                    wmRewardAdListener.onVideoAdLoadError(error, placementId);
                }
            }
        });
    }

    @Override
    public void onVideoAdLoadSuccess(final String placementId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wmRewardAdListener != null) {
                    WMLogUtil.i(WMLogUtil.TAG, "---onVideoAdLoadSuccess |" + placementId);
                    wmRewardAdListener.onVideoAdLoadSuccess(placementId);
                }
            }
        });
    }

    @Override
    public void onVideoAdPlayEnd(final AdInfo info) {
        if (wmRewardAdListener != null) {
            WMLogUtil.i("---onVideoAdPlayEnd |" + placementId);
            wmRewardAdListener.onVideoAdPlayEnd(info);
        }
    }

    @Override
    public void onVideoAdPlayError(final WindMillError error, final String placementId) {
        // Reset before posting, so a show after a play error is not rejected as already playing.
        adOutStatus = AdStatus.AdStatusNone;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wmRewardAdListener != null) {
                    WMLogUtil.i(WMLogUtil.TAG, "onVideoAdPlayError " + String.valueOf(error) + "|" + placementId);
                    wmRewardAdListener.onVideoAdPlayError(error, placementId);
                }
            }
        });
    }

    @Override
    public void onVideoAdPlayStart(final AdInfo adInfo, final boolean hasAdShow) {
        // Set immediately; the listener call and the preload decision run later inside the posted
        // runnable.
        adOutStatus = AdStatus.AdStatusPlaying;
        WMLogUtil.i("---onVideoAdPlayStart " + (mHandler != null) + "" + (wmRewardAdListener != null));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wmRewardAdListener != null) {
                    WMLogUtil.i("---onVideoAdPlayStart |" + placementId);
                    wmRewardAdListener.onVideoAdPlayStart(adInfo);
                }
                //加载下一个视频。
                if (controller != null && controller.shouldReload() && hasAdShow == false) {
                    privateLoadAd(mRequest, true);
                }
            }
        });
    }

    @Override
    public void onVideoAdReward(final AdInfo adInfo, final WMRewardInfo reward) {
        if (wmRewardAdListener != null) {
            WMLogUtil.i("---onVideoAdReward |" + placementId);
            wmRewardAdListener.onVideoRewarded(adInfo,reward);
        }
    }


    /**
     * The passed request is copied into a new WMRewardAdRequest with the same placement id, user
     * id and options, so the controller gets its own request object.
     */
    private boolean privateLoadAd(WMRewardAdRequest request, boolean isPreload) {
        try {
            VideoAdController controller = this.controller;
            WMRewardAdRequest mrequest = mRequest;
            if (request != null) {
                mrequest = new WMRewardAdRequest(request.getPlacementId(), request.getUserId(), request.getOptions());
            }
            mRequest.isLoadToOut = false;
            // Three cases: no controller creates one and makes it current; an existing controller
            // while Playing gets a new controller in nextController; otherwise the current
            // controller is reused. Example: after a close, adOutStatus is Close and controller
            // exists, so the same controller loads again.
            if (this.controller == null) {
                controller = new VideoAdController(mrequest, this, this);
                this.controller = controller;
            } else if (adOutStatus == AdStatus.AdStatusPlaying) {
                //load到下一个上
                controller = new VideoAdController(mrequest, this, this);
                nextController = controller;
            }
            if (controller != null) {
                // The activity may be null here if it was collected since it was stored.
                controller.setActivity(getActivity());
                WMLogUtil.d("WMRewardAd----loadAd " + controller.hashCode() + " " + this.hashCode());
                //传模型对象到controller
                controller.setAdSourceModel(mWMAdSourceModel);
                controller.setAutoAdLoadModel(mWMAutoAdLoadModel);
                controller.setCustomGroupHolder(mCustomGroupModel);
                controller.setAdFilterHolder(mAdFilterModel);
                controller.setActivityFilterModel(mActivityFilterModel);
                controller.loadAd(mrequest, isPreload);
            }
            // true only means the load was started; success or failure arrives later through
            // onVideoAdLoadSuccess or onVideoAdLoadFail.
            return true;
        } catch (Throwable throwable) {
            WindMillError error = WindMillError.ERROR_AD_REQUEST;
            PointEntityWMError entityBFError = PointEntityWMError.
                    WindError("error", "load", error.getErrorCode(), throwable.getMessage());
            entityBFError.setAdtype(String.valueOf(1));
            entityBFError.setPlacement_id(placementId);
            entityBFError.commit();
            // The failure callback carries the passed request's placement id, while the error
            // point uses the stored field.
            onVideoAdLoadFail(error, request.getPlacementId());
        }
        return false;
    }

    @Override
    public void setActivityChannelFilterList(Set<Integer> set) {
        if (mActivityFilterModel != null) {
            mActivityFilterModel.setFilterSet(set);
        }
    }

    /**
     * Each call wraps the given listener in a new AdSourceStatusAdapter on the shared source
     * model.
     */
    public void setAdSourceStatusListener(WMAdSourceStatusListener adapterListener) {
        if (mWMAdSourceModel != null) {
            mWMAdSourceModel.setStatusAdapter(new AdSourceStatusAdapter(adapterListener));
        }
    }

    public void setAutoLoadListener(AutoAdLoadListener listener) {
        if (mWMAutoAdLoadModel != null) {
            mWMAutoAdLoadModel.setListener(listener);
        }
    }

    @Override
    public void setCustomGroup(HashMap<String, String> groups) {
        if (mCustomGroupModel != null) {
            mCustomGroupModel.setCustomGroup(groups);
        }
    }

    @Override
    public void setFilter(WMAdFilter adFilter) {
        if (mAdFilterModel != null) {
            mAdFilterModel.setFilter(adFilter);
        }
    }

    /**
     * 设置视频的监听
     *
     * @param videoListener 视屏广告的回调
     */
    public void setRewardedAdListener(WMRewardAdListener videoListener) {
        // A new wrapper is always stored, so the field is non-null after this call even for a null
        // argument; the null checks in the callbacks then pass and forwarding is left to the
        // wrapper.
        this.wmRewardAdListener = new RewardAdListenerWrapper(videoListener);
    }

    /**
     * 对外播放视频广告接口
     *
     * @param activity 播放视频广告依赖的Activity，考虑到内存泄露的因素，内部为弱引用
     * @param options  播放参数，包含自定义参数
     * @return 参数检查或状态检查失败时返回false
     */
    public boolean show(Activity activity, HashMap<String, String> options) {
        try {
            WMLogUtil.i(getClass().getSimpleName() + "----showAd " + (activity != null) + " " + (options != null));
            // A missing activity is rejected before the weak reference or adOutStatus are touched.
            if (activity == null) {
                WMLogUtil.e("activity can't is null");
                WindMillError error = WindMillError.ERROR_AD_PLAY;
                PointEntityWMError entityBFError = PointEntityWMError.
                        WindError("error", "play", error.getErrorCode(), "activity can't is null");
                entityBFError.setAdtype(String.valueOf(1));
                entityBFError.setPlacement_id(placementId);
                entityBFError.commit();
                onVideoAdPlayError(error, placementId);
                return false;
            }
            activityWeakReference = new WeakReference<>(activity);
            // A second show while an ad plays is reported as ERROR_AD_LOAD_FAIL_PLAYING and
            // returns false.
            if (adOutStatus == AdStatus.AdStatusPlaying) {
                onVideoAdPlayError(WindMillError.ERROR_AD_LOAD_FAIL_PLAYING, placementId);
                return false;
            }
            // Marked Playing before the controller check and the showAd call, so a show arriving
            // during this call is rejected; the not-ready branch resets it through
            // onVideoAdPlayError.
            adOutStatus = AdStatus.AdStatusPlaying;
            if (controller == null) {
                WMLogUtil.e("can't find controller object");
                WindMillError error = WindMillError.ERROR_AD_NOT_READY;
                PointEntityWMError entityBFError = PointEntityWMError.
                        WindError("error", "play", error.getErrorCode(), "can't find  controller object");
                entityBFError.setAdtype(String.valueOf(1));
                entityBFError.setPlacement_id(placementId);
                entityBFError.commit();
                onVideoAdPlayError(error, placementId);
                return false;
            } else {
                controller.showAd(activity, options);
            }
        } catch (Throwable throwable) {
            // The error point records the ERROR_AD_REQUEST code, while the listener receives
            // ERROR_AD_PLAY.
            PointEntityWMError entityBFError = PointEntityWMError.
                    WindError("error", "play", WindMillError.ERROR_AD_REQUEST.getErrorCode(), throwable.getMessage());
            entityBFError.setAdtype(String.valueOf(1));
            entityBFError.setPlacement_id(placementId);
            entityBFError.commit();
            WMLogUtil.e("show Ad catch throwable " + throwable.getMessage());
            onVideoAdPlayError(WindMillError.ERROR_AD_PLAY, placementId);
            return false;
        }
        // true means the show was handed to the controller; playback start, reward, end and close
        // come through the callbacks.
        return true;
    }
}
