/*
 * Loads one splash ad from the ad SDK after SDK init and shows it in the given container. It
 * reports either the close or a failure through Callback. Loading and showing are separate steps:
 * the ad is put into the container only from the load-success callback. Every failure logs, sends
 * an error report, calls onAdFailed and destroys the instance. A closed splash also destroys
 * itself, and the destroyed flag lets destroy release the SDK ad only once.
 */
package com.allarix.oms.app.mm.mh.ui.bwad.hj;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.velmetra.openads.HJAdsSdkSplash;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkSplashListener;
import com.velmetra.openads.req.HJSplashAdRequest;
import com.allarix.oms.app.mm.mh.ui.bwad.TTAdShow;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class HjSplashAd {
    private final Activity activity;
    private final String placementId;
    private final String advertId;
    private final FrameLayout container;
    private final Callback callback;
    private HJAdsSdkSplash splashAd;
    /**
     * Once set, destroy does nothing, and a late load success is treated as a failure.
     */
    private boolean destroyed;

    public interface Callback {
        void onAdClosed();

        void onAdFailed(int code, String message);
    }

    public HjSplashAd(Activity activity, String placementId, String advertId, FrameLayout container, Callback callback) {
        this.activity = activity;
        this.placementId = placementId;
        this.advertId = advertId;
        this.container = container;
        this.callback = callback;
    }

    private String buildErrorMessage(HJAdError adError, String placementId) {
        // With no error object, the message carries only the placement id.
        if (adError == null) {
            return "splash load fail, placementId=" + placementId;
        }
        return "splash load fail, code=" + adError.code + ", msg=" + adError.msg + ", placementId=" + placementId;
    }

    private HJOnAdsSdkSplashListener buildListener() {
        return new HJOnAdsSdkSplashListener() {
            @Override
            public void onSplashAdClicked() {
                MyToash.Log("HJ_AD", "splash clicked, advertId=" + advertId);
            }

            @Override
            public void onSplashAdFailToLoad(HJAdError adError, String placementId) {
                notifyFail(-1, buildErrorMessage(adError, placementId));
            }

            @Override
            public void onSplashAdSuccessLoad(String placementId) {
                // The instance may have been destroyed while the SDK was loading; in that case it
                // fails instead of showing into a released ad.
                if (destroyed || splashAd == null || container == null) {
                    notifyFail(-1, "splash ad not ready");
                    return;
                }
                splashAd.showAd(container);
            }

            @Override
            public void onSplashAdSuccessPresent() {
                MyToash.Log("HJ_AD", "splash present, advertId=" + advertId);
            }

            @Override
            public void onSplashClosed() {
                // Closing is the normal end of the ad, so the ad is destroyed after the callback.
                if (callback != null) {
                    callback.onAdClosed();
                }
                destroy();
            }
        };
    }

    private HJSplashAdRequest buildRequest() {
        Map<String, Object> customData = new HashMap<>();
        customData.put("advert_id", advertId);
        return new HJSplashAdRequest(placementId, safeUserId(), customData);
    }

    private boolean canUseActivity() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Local failures use code -1; an SDK init failure passes the SDK's own code through.
     */
    private void notifyFail(int error, String message) {
        MyToash.Log("HJ_AD", message);
        TTAdShow.sendError(activity, message);
        if (callback != null) {
            callback.onAdFailed(error, message);
        }
        destroy();
    }

    private String safeUserId() {
        return activity == null ? "" : UserUtils.getUID(activity);
    }

    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    public void load() {
        // A finishing or destroyed Activity, an empty placement id or a missing container fails at
        // once with -1, before any SDK init.
        if (!canUseActivity() || TextUtils.isEmpty(placementId) || container == null) {
            notifyFail(-1, "splash params invalid");
            return;
        }
        HjAdManagerHolder.init(activity, new HjAdManagerHolder.InitCallback() {
            @Override
            public void onFail(int code, String msg) {
                notifyFail(code, "splash sdk init fail: " + msg);
            }

            @Override
            public void onSuccess() {
                // Checked again because the Activity may end while init is pending.
                if (!canUseActivity()) {
                    notifyFail(-1, "splash activity invalid");
                    return;
                }
                splashAd = new HJAdsSdkSplash(activity, buildRequest(), buildListener());
                // This call only loads; showAd runs later in onSplashAdSuccessLoad.
                splashAd.loadAdOnly();
            }
        });
    }
}
