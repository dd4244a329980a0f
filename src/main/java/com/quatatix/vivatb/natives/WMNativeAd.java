/*
 * Loads native ads for one placement and reports the outcome to a NativeAdLoadListener. The
 * constructor keeps the Activity weakly and creates the custom-group, filter, activity-filter,
 * ad-source and auto-load holders that every controller is given. loadAd runs privateLoadAd, which
 * either promotes a preloaded nextController or configures and starts controller. Results come
 * back through onVideoAdLoadSuccess or onVideoAdLoadFail, which post to the shared handler before
 * calling the listener. When the controller reports first play and asks for a reload,
 * onNativeAdFirstPlay starts a preload into nextController, so the next loadAd succeeds at once.
 */
package com.quatatix.vivatb.natives;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.quatatix.vivatb.WMAdFilter;
import com.quatatix.vivatb.WMAdSourceStatusListener;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.AutoAdLoadListener;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.common.ActivityFilterModel;
import com.quatatix.vivatb.common.AdController;
import com.quatatix.vivatb.common.AdFilterHolder;
import com.quatatix.vivatb.common.AdSourceModel;
import com.quatatix.vivatb.common.AutoAdLoadModel;
import com.quatatix.vivatb.common.BannerViewCallback;
import com.quatatix.vivatb.common.CustomGroupHolder;
import com.quatatix.vivatb.common.NativeAdController;
import com.quatatix.vivatb.point.PointEntityWMError;
import com.quatatix.vivatb.utils.AdSourceStatusAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class WMNativeAd implements BannerViewCallback, NativeAdController.NativeAdControllerListener {
    /**
     * Holds the batch being served. nextController holds a preload started in onNativeAdFirstPlay
     * until privateLoadAd promotes it.
     */
    private NativeAdController controller;
    private NativeAdController nextController;
    /**
     * Stays null when the constructor gets a non-Activity context, so getActivity then returns
     * null.
     */
    private WeakReference<Activity> activityWeakReference;
    /**
     * Stays "" when the request is null or its id is empty. Used to tag error points and failure
     * callbacks.
     */
    private String placementId = "";
    private Handler mHandler;
    private WMNativeAdRequest mRequest;
    private CustomGroupHolder mCustomGroupModel;
    private AdSourceModel mWMAdSourceModel;
    private AdFilterHolder mAdFilterModel;
    private ActivityFilterModel mActivityFilterModel;
    private AutoAdLoadModel mWMAutoAdLoadModel;
    private NativeAdLoadListener nativeAdLoadListener;

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        if(context instanceof Activity){
            this.activityWeakReference = new WeakReference<Activity>((Activity) context);
        }
        if (request != null && !TextUtils.isEmpty(request.getPlacementId())) {
            placementId = request.getPlacementId();
        }
        this.mRequest = request;
        mCustomGroupModel = new CustomGroupHolder();
        mWMAdSourceModel = new AdSourceModel();
        mAdFilterModel = new AdFilterHolder();
        mWMAutoAdLoadModel = new AutoAdLoadModel();
        mActivityFilterModel = new ActivityFilterModel();
        // Every listener callback is posted through this handler, not called directly.
        mHandler = WindMillAd.sharedAds().getHandler();
    }

    private Activity getActivity() {
        return activityWeakReference != null ? activityWeakReference.get() : null;
    }

    /**
     * 销毁广告
     */
    public void destroy() {
        // Listeners are cleared before destroy(true), and both references are nulled, so a later
        // loadAd builds a fresh controller.
        if (controller != null) {
            controller.setAdSourceStatusListener(null);
            controller.setAdEventListener(null);
            controller.setAdEventCallback(null);
            controller.setAutoAdLoadListener(null);
            controller.destroy(true);
            controller=null;
        }
        if (nextController != null) {
            nextController.setAdSourceStatusListener(null);
            nextController.setAdEventListener(null);
            nextController.setAdEventCallback(null);
            nextController.setAutoAdLoadListener(null);
            nextController.destroy(true);
            nextController=null;
        }
        // The auto-load model is only handed to preload controllers, so clearing its listener
        // stops auto-load reports from any later preload.
        if (mWMAutoAdLoadModel != null) {
            mWMAutoAdLoadModel.setListener(null);
        }
    }

    public String getLoadFailMessages() {
        // Reads only the current controller, not a pending preload. Returns "" when there is none.
        AdController controller = this.controller;
        if (controller != null) {
            return controller.getLoadFailMessages();
        }
        return "";
    }

    public List<WMNativeAdData> getNativeADDataList() {
        // A pending preload wins, so after a reload-triggering first play this returns the new
        // batch before loadAd promotes it. Returns null when neither controller exists.
        if (nextController != null) {
            return nextController.getNativeAdList();
        }
        return controller != null ? controller.getNativeAdList() : null;
    }

    public WMNativeAdRequest getRequest() {
        return mRequest;
    }

    public boolean loadAd(NativeAdLoadListener listener) {
        try {
            // A null argument keeps any listener set earlier rather than clearing it.
            if (listener != null) {
                this.nativeAdLoadListener = listener;
            }
            return privateLoadAd(mRequest);
        } catch (Throwable th) {
            WindMillError errorAdRequest = WindMillError.ERROR_AD_REQUEST;
            PointEntityWMError errorPoint = PointEntityWMError.WindError("error", "load", errorAdRequest.getErrorCode(), th.getMessage());
            errorPoint.setAdtype(String.valueOf(5));
            errorPoint.setPlacement_id(placementId);
            errorPoint.commit();
            onVideoAdLoadFail(errorAdRequest, placementId);
            return false;
        }
    }

    /**
     * Returns true when a load was started or a preload was promoted, not when ads have arrived.
     * Those arrive later through the callbacks.
     */
    private boolean privateLoadAd(WMNativeAdRequest request) {
        try {
            mRequest.isLoadToOut = false;
            WMLogUtil.i("----NativeAd-----privateLoadAd "+(controller != null) + " " + (nextController != null)+" "+hashCode());
            // Promotion reports success straight away from the already loaded list, with no new
            // request.
            if (nextController != null) {
                controller = nextController;
                nextController = null;
                onVideoAdLoadSuccess(controller.getNativeAdList(), request.getPlacementId());
            } else {
                // An existing controller is reused. Its activity and holders are set again on
                // every call because the weak Activity may have been cleared since.
                if (controller == null) {
                    controller = new NativeAdController(request, this);
                }
                controller.setActivity(getActivity());
                controller.setCustomGroupHolder(mCustomGroupModel);
                controller.setAdFilterHolder(mAdFilterModel);
                controller.setActivityFilterModel(mActivityFilterModel);
                controller.setAdSourceModel(mWMAdSourceModel);
                controller.loadAd(request, false);
            }
        } catch (Throwable th) {
            WindMillError errorAdRequest = WindMillError.ERROR_AD_REQUEST;
            PointEntityWMError errorPoint = PointEntityWMError.WindError("error", "load", errorAdRequest.getErrorCode(), th.getMessage());
            errorPoint.setAdtype(String.valueOf(5));
            errorPoint.setPlacement_id(placementId);
            errorPoint.commit();
            onVideoAdLoadFail(errorAdRequest, request.getPlacementId());
            return false;
        }
        return true;
    }

    @Override
    public void onNativeAdFirstPlay() {
        try {
            if (controller != null && controller.shouldReload()) {
                WMLogUtil.i("-------AdFirstPlay ");
                nextController = new NativeAdController(mRequest, this);
                nextController.setAutoAdLoadModel(mWMAutoAdLoadModel);
                nextController.setActivity(getActivity());
                mRequest.setPlacementId(mRequest.getPlacementId());
                nextController.setCustomGroupHolder(mCustomGroupModel);
                nextController.setAdFilterHolder(mAdFilterModel);
                nextController.setActivityFilterModel(mActivityFilterModel);
                nextController.setAdSourceModel(mWMAdSourceModel);
                nextController.loadAd(mRequest, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoAdLoadFail(final WindMillError error, final String placementId) {
        // The listener is read when the Runnable runs, so a failure posted while no listener is
        // set is dropped.
        this.mHandler.post(new Runnable(){
            public void run() {
               if(nativeAdLoadListener!=null){
                   WMLogUtil.i(WMLogUtil.TAG, "onVideoAdLoadFail " + error + "|" + placementId);
                   nativeAdLoadListener.onError(error, placementId);
               }
            }
        });
    }

    @Override
    public void onVideoAdLoadSuccess(final List<WMNativeAdData> list, final String placementId) {
        // Only the placement id reaches onFeedAdLoad. Callers read the ads through
        // getNativeADDataList.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(nativeAdLoadListener!=null){
                    WMLogUtil.i(WMLogUtil.TAG, "onVideoAdLoadSuccess |"+placementId);
                    nativeAdLoadListener.onFeedAdLoad(placementId);
                }
            }
        });
    }


    @Override
    public void setActivityChannelFilterList(Set<Integer> channelSet) {
        // Updates the holder that privateLoadAd and onNativeAdFirstPlay pass to controllers.
        if (mActivityFilterModel != null) {
            mActivityFilterModel.setFilterSet(channelSet);
        }
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) {
        if(mWMAdSourceModel != null){
            // Each call wraps the listener in a new adapter, replacing the previous one.
            mWMAdSourceModel.setStatusAdapter(new AdSourceStatusAdapter(listener));
        }
    }

    public void setAutoLoadListener(AutoAdLoadListener listener) {
        if(mWMAutoAdLoadModel !=null){
            mWMAutoAdLoadModel.setListener(listener);
        }
    }

    @Override
    public void setCustomGroup(HashMap<String, String> group) {
        if (mCustomGroupModel != null) {
            mCustomGroupModel.setCustomGroup(group);
        }
    }

    @Override
    public void setFilter(WMAdFilter filter) {
        if (mAdFilterModel != null) {
            mAdFilterModel.setFilter(filter);
        }
    }

    public interface NativeAdLoadListener {
        void onError(WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);

    }

}
