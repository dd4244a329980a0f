/*
 * Bridges the SDK's SplashAd to the mediation layer's custom splash adapter. loadAd re-runs SDK
 * init with the app id stored by BzCustomerProxy, and load requests an ad sized to the full screen
 * in dp. showAd then places the ad in the caller's container, and SDK events go to the matching
 * call* methods.
 */
package com.hj.bz;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.dalrilor.fusion.AdListener;
import com.dalrilor.fusion.SplashAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.Map;

public class BzCustomerSplash extends WMCustomSplashAdapter implements AdListener {
    private String TAG = getClass().getSimpleName();
    private SplashAd splashAd;

    private boolean isReady = false;

    @Override
    public void destroyAd() {
        // Only the reference is dropped and readiness cleared; nothing is called on the SDK ad.
        if (null != splashAd) {
            splashAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void loadAd(Context activity, ViewGroup container, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            isReady = false;

            String appId = BzCustomerProxy.Storage.getInstance().getAppId();

            String appIdMsg = "KsCustomerSplash appid: " + appId;

            // A null context is reported as a load failure at once, without running init.
            if (null == activity) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
                return;
            }

            String placementId = (String) serverExtra.get("placementId");
            String loadMsg = "KsCustomerSplash loadAd " + placementId;

            // Init runs first and then load. Exceptions thrown by load reach this catch because
            // reLoadChannelBz calls it outside its own try.
            ReLoadUtil.reLoadChannelBz(activity, appId, () -> load(activity, placementId));

        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }


    private void load(Context activity, String placementId) {
        // Pixels from getScreenSize divided by density give dp: a 1080 by 2340 screen at density
        // 3.0 yields 360 by 780, and the int casts drop any fraction.
        int[] screenSize = getScreenSize(activity);
        float density = activity.getResources().getDisplayMetrics().density;

        // the ad size is given in dp
        int width = (int) (screenSize[0] / density);
        int height = (int) (screenSize[1] / density);
        long tolerant = 5000;
        splashAd = new SplashAd(activity, null, placementId, this, tolerant);
        splashAd.loadAd(width, height);
    }

    private int[] getScreenSize(Context context) {
        int width;
        int height;
        int[] size = new int[2];
        // An Activity uses its window manager's default display, while other contexts use their
        // resources' metrics. Both give pixels.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        size[0] = width;
        size[1] = height;
        return size;
    }


    @Override
    public void showAd(Activity activity, ViewGroup container, Map<String, Object> localExtra) {
        // With no ad loaded, nothing happens and no callback fires; a loaded ad with no container
        // is reported to the SDK as not shown.
        if (null != splashAd) {
            if (null != container) {
                splashAd.show(container);
            } else {
                splashAd.reportNotShow();
            }
        }
    }

    @Override
    public void onAdClicked() {
        callSplashAdClick();
    }

    @Override
    public void onAdClosed() {
        callSplashAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        String msg = "onAdFailedToLoad=" + i;
        callLoadFail(new WMAdapterError(i, ""));
    }

    @Override
    public void onAdLoaded() {

        isReady = true;

        if (null != splashAd) {
            // Bidding mode 1 sends the eCPM as the bid price ahead of callLoadSuccess.
            if (getBiddingType() == 1) {
                callLoadBiddingSuccess(new BidPrice(String.valueOf(splashAd.getECPM())));
            }
        }

        callLoadSuccess();
    }

    @Override
    public void onAdShown() {
        callSplashAdShow();
    }

    @Override
    public void onAdTick(long millisUntilFinished) {
        // Countdown ticks are not forwarded to the mediation layer.
        String msg = "onAdTick=" + millisUntilFinished;
    }
}
