/*
 * Manages a splash placement through up to two SplashAdController objects: a primary one that
 * loads and shows, and a "next" one that loads a replacement in the background. Every load request
 * goes through privateLoadAd. It picks or creates a controller, gives it the shared holder objects
 * for custom group, filter, activity filter, ad source and auto-load, and then starts loadAndShow.
 * The controllers report back through the SplashAdListener2 callbacks. These update adOutStatus
 * and send each result either to autoAdLoadListener or to the user listener, posting to the main
 * handler when called off the main thread. A ready next controller is promoted to primary by
 * isReady, showAd and the load path.
 */
package com.quatatix.vivatb.splash;

import android.app.Activity;
import android.view.ViewGroup;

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
import com.quatatix.vivatb.common.SplashAdController;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.utils.AdSourceStatusAdapter;
import com.quatatix.vivatb.utils.WindEventReporter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;

public class WMSplashAd implements BannerViewCallback, SplashAdController.SplashAdListener2 {
    /**
     * Primary controller that showAd, loadWaterfall, getLoadFailMessages and destroy act on; it is
     * replaced by nextController as soon as that one reports ready.
     */
    private SplashAdController mSplashAdController;
    private WMSplashAdListener mSplashADListener;
    private WMSplashAdRequest mRequest;
    /**
     * Held weakly, so getActivity can return null once the activity is gone; controllers then
     * receive a null activity.
     */
    private WeakReference<Activity> activityWeakReference;
    /**
     * Set to Playing on present and to Close on close, and reset to None after any load or present
     * failure; privateLoadAd and onSplashAdFailToLoad branch on it.
     */
    private AdStatus adOutStatus = AdStatus.AdStatusNone; //广告状态
    /**
     * Overwritten by every privateLoadAd call; onSplashAdSuccessLoad uses it to choose between
     * autoAdLoadListener and the user listener.
     */
    private boolean isAutoLoad = false; //是不是空窗广告
    private String tag = "WMSplashAd";
    /**
     * True only after loadAdAndShow; privateLoadAd combines it with !isAutoLoad to decide whether
     * the controller shows the ad itself.
     */
    private boolean isLoadAndShow = false;
    /**
     * Background controller created for auto reloads; it stays separate until isReady, showAd or a
     * load promotes it.
     */
    private SplashAdController nextController;
    /**
     * These holders are created once per instance and passed into each controller before it loads,
     * so settings made through the setters reach whichever controller loads next.
     */
    private CustomGroupHolder mCustomGroupModel;
    private AdFilterHolder mAdFilterModel;
    private AdSourceModel mWMAdSourceModel;
    private ActivityFilterModel mActivityFilterModel;
    private AutoAdLoadListener autoAdLoadListener;
    private AutoAdLoadModel mWMAutoAdLoadModel;

    /**
     * Without a listener here, callbacks are dropped until setSplashADListener is called.
     */
    public WMSplashAd(Activity activity, WMSplashAdRequest request) {
        mRequest = request;
        mCustomGroupModel = new CustomGroupHolder();
        mAdFilterModel = new AdFilterHolder();
        mActivityFilterModel = new ActivityFilterModel();
        mWMAdSourceModel = new AdSourceModel();
        mWMAutoAdLoadModel = new AutoAdLoadModel();
        activityWeakReference = new WeakReference<>(activity);
    }

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener splashADListener) {
        // The user listener is always stored wrapped in SplashAdListenerWrapper, here and in
        // setSplashADListener.
        mSplashADListener = new SplashAdListenerWrapper(splashADListener);
        mRequest = request;
        mCustomGroupModel = new CustomGroupHolder();
        mAdFilterModel = new AdFilterHolder();
        mActivityFilterModel = new ActivityFilterModel();
        mWMAdSourceModel = new AdSourceModel();
        mWMAutoAdLoadModel = new AutoAdLoadModel();
        activityWeakReference = new WeakReference<>(activity);
    }

    private Activity getActivity() {
        if (activityWeakReference != null) {
            return activityWeakReference.get();
        }
        return null;
    }


    /**
     * Promotes a ready nextController first, so a following showAd uses the refreshed ad; any
     * throwable yields false.
     */
    public boolean isReady() {
        try {
            if (nextController != null && nextController.isReady()) {
                mSplashAdController = nextController;
            }
            if (mSplashAdController != null) {
                return mSplashAdController.isReady();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }


    /**
     * Returns the promoted controller after binding it to the activity and, if given, the
     * container, and marks the request as a refresh; returns null when there is no ready next
     * controller.
     */
    private SplashAdController isNextControllerReady(ViewGroup viewGroup) {
        //nextController 已经准备好了, 则把nextController 当成mSplashAdController
        if (nextController != null && nextController.isReady()) {
            mSplashAdController = nextController;
            mSplashAdController.attachActivity(getActivity(), this);
            if (viewGroup != null) {
                mSplashAdController.attachToContainer(viewGroup);
            }
            mRequest.setRefreshRequest(true);
            return nextController;
        }
        return null;
    }

    /**
     * Failures while reporting are swallowed so that error logging can never break the load path.
     */
    private void logError(String stage, int errorCode, String message) {
        try {
            WindEventReporter.reportError("error", stage, null,null, null, errorCode, "", message,null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    //请求广告
    @SuppressWarnings("ConstantConditions")
    private void privateLoadAd(ViewGroup viewGroup, boolean autoAd) {
        // On the first load, the choice is a ready next controller, else a next controller still
        // loading, else a new primary that is not a refresh. On later loads it builds a next
        // controller after a close during an auto load. Otherwise, when nothing was promoted, a
        // manual call reuses the primary and an auto call builds a new next controller.
        try {
            SplashAdController controller = null;

            isAutoLoad = autoAd;
            mRequest.isLoadToOut = false;

            controller = isNextControllerReady(viewGroup);

            //首次请求应该走进这里
            if (mSplashAdController == null) {
                if (controller != null) { //nextController 已准备好，直接使用

                    //控制器为空, 但是nextController正在加载
                } else if (nextController != null && nextController.adStatus == AdStatus.AdStatusLoading) {
                    controller = nextController;
                    mSplashAdController = nextController;
                    mSplashAdController.attachActivity(getActivity(), this);
                    if (viewGroup != null) {
                        mSplashAdController.attachToContainer(viewGroup);
                    }
                } else {
                    mSplashAdController = new SplashAdController(getActivity(), mRequest, this);
                    controller = mSplashAdController;
                    mRequest.setRefreshRequest(false);
                }
            } else {
                //刷新
                if (adOutStatus == AdStatus.AdStatusClose && nextController == null && autoAd) {
                    nextController = new SplashAdController(getActivity(), mRequest, this);
                    controller = nextController;
                    mRequest.setRefreshRequest(true);

                } else if (controller == null) {
                    if (!autoAd) {
                        //取主控制器,进行load和show
                        controller = mSplashAdController;
                        mRequest.setRefreshRequest(false);
                    } else {
                        //使用副控制器加载广告，不展示
                        nextController = new SplashAdController(getActivity(), mRequest, this);
                        controller = nextController;
                        mRequest.setRefreshRequest(true);
                    }
                }

            }

            // Holders are attached before the load starts so that it sees the current filters and
            // groups; a controller already in the Loading state gets the holders but keeps its
            // running request.
            if (controller != null) {
                controller.setAdSourceModel(mWMAdSourceModel);
                controller.setCustomGroupHolder(mCustomGroupModel);
                controller.setAdFilterHolder(mAdFilterModel);
                controller.setActivityFilterModel(mActivityFilterModel);
                controller.setActivity(getActivity());
                if (controller.adStatus != AdStatus.AdStatusLoading) {
                    //只有主动loadAndShow才需要展示(自动刷新不显示)
                    controller.setAutoShow(isLoadAndShow && !isAutoLoad);
                    // The second argument is true for auto loads and for refresh requests, for
                    // example a promoted next controller or a newly built one.
                    controller.loadAndShow(viewGroup, isAutoLoad || (mRequest != null && mRequest.isRefreshRequest));
                    controller.setAutoAdLoadModel(mWMAutoAdLoadModel);
                    WMLogUtil.d("----WMSplashAd----loadAd: " + controller.hashCode() + " " + this.hashCode());
                }
            }
        } catch (Throwable throwable) {
            // Any throwable becomes ERROR_AD_REQUEST for the user listener; the error is reported
            // only when a listener is set.
            WMLogUtil.i(tag + "------privateLoadAd Throwable " + throwable.getMessage());
            if (mSplashADListener != null) {
                WindMillError error = WindMillError.ERROR_AD_REQUEST;
                mSplashADListener.onSplashAdFailToLoad(error, "");
                logError("load", error.getErrorCode(), "loadAdAndShow catch throwable:" + throwable.getMessage());
            }
        }
    }


    @Override
    public void setCustomGroup(HashMap<String, String> customGroup) {
        if (mCustomGroupModel != null) {
            mCustomGroupModel.setCustomGroup(customGroup);
        }
    }

    @Override
    public void setFilter(WMAdFilter wmAdFilter) {
        if (mAdFilterModel != null) {
            mAdFilterModel.setFilter(wmAdFilter);
        }
    }

    /**
     * Promotes a ready next controller and then attaches the primary to the container; any
     * throwable, including one from the log line, is logged and swallowed.
     */
    public void showAd(ViewGroup viewGroup) {
        try {
            WMLogUtil.i(tag + "-----showAd: " +  (mSplashAdController != null) + " " + mSplashAdController.hashCode());
            if (nextController != null && nextController.isReady()) {
                mSplashAdController = nextController;
            }
            if (mSplashAdController != null) {
                mSplashAdController.attachToContainer(viewGroup);
            }
        } catch (Throwable throwable) {
            WMLogUtil.i(tag + "-----showAd:Throwable " + throwable.getMessage());
            throwable.printStackTrace();
        }
    }
    //开屏销毁
    public void destroy() {
        // Listeners and the activity are cleared on both controllers before destroyAd; dropping
        // mCustomGroupModel turns later setCustomGroup calls into no-ops.
        try {
            if(mSplashAdController != null){
                mSplashAdController.attachActivity(null,null);
                mSplashAdController.setAdSourceStatusListener(null);
                mSplashAdController.setAdEventListener(null);
                mSplashAdController.setAdEventCallback(null);
                mSplashAdController.setAutoAdLoadListener(null);
                mSplashAdController.setListener(null);
                mSplashAdController.destroyAd(true,null);
            }

            if(nextController != null){
                nextController.attachActivity(null,null);
                nextController.setAdSourceStatusListener(null);
                nextController.setAdEventListener(null);
                nextController.setAdEventCallback(null);
                nextController.setAutoAdLoadListener(null);
                nextController.setListener(null);
                nextController.destroyAd(true,null);
            }

            if(mCustomGroupModel != null){
                mCustomGroupModel = null;
            }

            if(mWMAutoAdLoadModel != null){
                mWMAutoAdLoadModel.setListener(null);
            }

            mSplashADListener = null;
            mSplashAdController = null;
            autoAdLoadListener = null;
        } catch (Throwable throwable) {
            WMLogUtil.e(tag,"destroy: "+throwable.getMessage());
        }
    }
    /**
     * Shows in viewGroup as soon as the load completes, because autoShow becomes true for this
     * manual load.
     */
    public void loadAdAndShow(ViewGroup viewGroup) {
        isLoadAndShow = true;
        privateLoadAd(viewGroup, false);
    }

    /**
     * Loads with no container and autoShow false; the caller displays the ad later with showAd.
     */
    public void loadAdOnly() {
        isLoadAndShow = false;
        privateLoadAd(null, false);
    }

    /**
     * 启动瀑布流逻辑
     */
    public void loadWaterfall() {
        // Acts only on the primary, so it does nothing before the first load.
        try {
            if (mSplashAdController != null) {
                mSplashAdController.loadAd();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSplashAdSuccessPresent(AdInfo adInfo) {
        // The Playing status makes later auto-load failures go to autoAdLoadListener instead of
        // the user listener.
        adOutStatus = AdStatus.AdStatusPlaying;
        if (mSplashADListener != null ) {
            mSplashADListener.onSplashAdSuccessPresent(adInfo);
        }
    }

    @Override
    public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd wmSplashEyeAd) {
        // The status is set before the reload so that privateLoadAd sees Close and builds a next
        // controller; the reload starts before the user gets onSplashClosed.
        adOutStatus = AdStatus.AdStatusClose;
        WMLogUtil.i(tag + "-------onSplashClosed " + (mSplashADListener != null) + (mSplashAdController != null ?  mSplashAdController.shouldReload() : "F"));
        if(mSplashAdController != null && mSplashAdController.shouldReload()){
            privateLoadAd(null,true);
        }
        if (mSplashADListener != null ) {
            mSplashADListener.onSplashClosed(adInfo, wmSplashEyeAd);
        }
    }

    @Override
    public void onSplashAdClicked(AdInfo adInfo) {
        if (mSplashADListener != null ) {
            mSplashADListener.onSplashAdClicked(adInfo);
        }
    }

    @Override
    public void onSplashAdSuccessLoad(String placementId) {
        WMLogUtil.i(tag + "-----WMSplashAd onSplashAdSuccessLoad " + isAutoLoad + " mainUI " +  WindMillAd.isMainUI() + " " + (mSplashADListener != null) + " " + (autoAdLoadListener != null));
        // Auto-load success reaches only autoAdLoadListener; a manual success reaches the user
        // listener on the main thread.
        if (isAutoLoad) {
            if (autoAdLoadListener != null) {
                autoAdLoadListener.onAutoAdLoadSuccess(placementId);
            }
        } else {
            if(!WindMillAd.isMainUI()){
                // The listener field is read when the runnable runs, so a destroy before then
                // drops the callback.
                WindMillAd.sharedAds().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mSplashADListener != null) {
                            mSplashADListener.onSplashAdSuccessLoad(placementId);
                        }
                    }
                });
            }else {
                if (mSplashADListener != null) {
                    mSplashADListener.onSplashAdSuccessLoad(placementId);
                }
            }
        }
    }

    @Override
    public void onSplashAdFailToLoad(WindMillError error, String placementId, boolean isAutoLoad) {
        WMLogUtil.i(tag + "----onSplashAdFailToLoad " + isAutoLoad + " " + adOutStatus + (mSplashADListener != null));
        // The parameter isAutoLoad hides the field of the same name. An auto-load failure goes to
        // autoAdLoadListener only while an ad is playing or after it closed; otherwise it reaches the user listener.
        if (isAutoLoad && (adOutStatus == AdStatus.AdStatusPlaying || adOutStatus == AdStatus.AdStatusClose)) {
            if (autoAdLoadListener != null) {
                autoAdLoadListener.onAutoAdLoadFail(error, placementId);
            }
        } else {
            if(!WindMillAd.isMainUI()){
                WindMillAd.sharedAds().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mSplashADListener != null) {
                            mSplashADListener.onSplashAdFailToLoad(error, placementId);
                        }
                    }
                });
            }else {
                if (mSplashADListener != null) {
                    mSplashADListener.onSplashAdFailToLoad(error, placementId);
                }
            }
        }
        // Reset whichever route was taken. Example: after a close, one auto-load failure goes to
        // autoAdLoadListener, and the next auto failure reaches the user listener until another ad
        // presents.
        adOutStatus = AdStatus.AdStatusNone;
    }

    @Override
    public void onSplashAdFailToPresent(WindMillError error, String placementId) {
        WMLogUtil.i(tag + "-----WMSplashAd onSplashAdFailToPresent " + isAutoLoad +  " mainUI " +  WindMillAd.isMainUI() + " " + (mSplashADListener != null) + " " + (autoAdLoadListener != null) );

        // Present failures always go to the user listener, on the main thread, whether or not the
        // load was automatic.
        if(!WindMillAd.isMainUI()){
            WindMillAd.sharedAds().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mSplashADListener != null) {
                        mSplashADListener.onSplashAdFailToPresent(error, placementId);
                    }
                }
            });
        }else {
            if (mSplashADListener != null) {
                mSplashADListener.onSplashAdFailToPresent(error, placementId);
            }
        }

        adOutStatus = AdStatus.AdStatusNone;
    }

    /**
     * Replaces any earlier listener; callbacks already posted will use this one.
     */
    public void setSplashADListener(WMSplashAdListener splashADListener) {
        mSplashADListener = new SplashAdListenerWrapper(splashADListener);
    }



    /**
     * The adapter is stored in the shared source model and reaches a controller when privateLoadAd
     * next calls setAdSourceModel.
     */
    public void setAdSourceStatusListener(final WMAdSourceStatusListener listener) {
        if (mWMAdSourceModel != null) {
            mWMAdSourceModel.setStatusAdapter(new AdSourceStatusAdapter(listener));
        }
    }

    /**
     * Reports only the primary controller's messages; returns an empty string before the first
     * load or after destroy.
     */
    public String getLoadFailMessages() {
        if (mSplashAdController != null) {
            return mSplashAdController.getLoadFailMessages();
        }
        return "";
    }

    @Override
    public void setActivityChannelFilterList(Set<Integer> filterSet) {
        if (mActivityFilterModel != null) {
            mActivityFilterModel.setFilterSet(filterSet);
        }
    }

    /**
     * Kept here for routing auto success and failure, and also set on the auto-load model that
     * privateLoadAd hands to each controller it starts.
     */
    public void setAutoAdLoadListener(AutoAdLoadListener autoAdLoadListener) {
        this.autoAdLoadListener = autoAdLoadListener;

        if (mWMAutoAdLoadModel != null) {
            mWMAutoAdLoadModel.setListener(autoAdLoadListener);
        }
    }
}
