/*
 * Loads one banner from the third-party ad SDK into a caller-supplied container and reports either
 * the rendered view or the error to TTAdShow. load checks its inputs, waits for
 * HjAdManagerHolder.init, then creates the banner with a listener. On load success, the earlier
 * banner at the same position is destroyed through AdReadCachePool, and this one is shown and
 * registered there. A user close or any error ends in destroy, which runs only once.
 */
package com.allarix.oms.app.mm.mh.ui.bwad.hj;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.velmetra.openads.HJAdsSdkBanner;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkBannerListener;
import com.velmetra.openads.req.HJBannerAdRequest;
import com.allarix.oms.app.mm.mh.ui.bwad.AdPoolBeen;
import com.allarix.oms.app.mm.mh.ui.bwad.AdReadCachePool;
import com.allarix.oms.app.mm.mh.ui.bwad.BaseAd;
import com.allarix.oms.app.mm.mh.ui.bwad.TTAdShow;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @name HjBannerAd
 */
public class HjBannerAd implements AdPoolBeen.DestroyableAd {
    private final Activity activity;
    private final BaseAd baseAd;
    private final int positionFlag;
    private final FrameLayout container;
    private final TTAdShow adShow;

    private HJAdsSdkBanner bannerAd;
    /**
     * Set once by destroy. The SDK callbacks check it so events that arrive after teardown create
     * nothing and reach no UI callback.
     */
    private boolean destroyed;
    /**
     * Once true, destroy releases the SDK banner but leaves the container's views in place.
     */
    private boolean attachedToPool;

    public HjBannerAd(Activity activity, BaseAd baseAd, int positionFlag, FrameLayout container, TTAdShow adShow) {
        this.activity = activity;
        this.baseAd = baseAd;
        this.positionFlag = positionFlag;
        this.container = container;
        this.adShow = adShow;
    }

    /**
     * Every failure path, including invalid parameters, goes through notifyError, which also
     * destroys this instance. A failed instance cannot load again, because the init callback sees
     * destroyed.
     */
    public void load() {
        if (!canUseActivity() || container == null || baseAd == null || TextUtils.isEmpty(baseAd.ad_android_key)) {
            notifyError(-1, "banner ad params invalid");
            return;
        }

        HjAdManagerHolder.init(activity, new HjAdManagerHolder.InitCallback() {
            @Override
            public void onSuccess() {
                // The init result may arrive after the caller tore this ad down or the Activity
                // started finishing; then no SDK banner is created.
                if (destroyed || !canUseActivity()) {
                    notifyError(-1, "banner activity invalid");
                    return;
                }

                // bannerAd is assigned before loadAd, so the listener's null check passes even if
                // the SDK calls back from inside loadAd.
                bannerAd = new HJAdsSdkBanner(activity, buildListener());
                bannerAd.loadAd(buildRequest());
            }

            @Override
            public void onFail(int errorCode, String message) {
                notifyError(errorCode, "banner sdk init fail: " + message);
            }
        });
    }

    private HJOnAdsSdkBannerListener buildListener() {
        return new HJOnAdsSdkBannerListener() {
            @Override
            public void onAdLoadSuccess(String placementId) {
                // A load event after destroy, or with a banner the SDK does not report as ready,
                // is treated as an error rather than shown.
                if (destroyed || bannerAd == null || !bannerAd.isReady() || container == null) {
                    notifyError(-1, "banner ad not ready");
                    return;
                }
                try {
                    // Releases the banner previously registered for this positionFlag before the
                    // container is cleared and reused.
                    AdReadCachePool.getInstance().destroyBanner(positionFlag, "hj_banner_replace");
                    container.removeAllViews();
                    bannerAd.showAd(container);
                    // Set before registering, so any later destroy of this instance keeps the
                    // shown view in the container.
                    attachedToPool = true;
                    AdReadCachePool.getInstance().addDiscardBannerAd(HjBannerAd.this, positionFlag);

                    // Reports the banner's own view when showAd added a child, otherwise the
                    // container itself. The sizes come from the SDK banner, not from the view.
                    View showView = container.getChildCount() > 0 ? container.getChildAt(0) : container;
                    adShow.onSdkRendered(showView, bannerAd.getWidth(), bannerAd.getHeight());
                    MyToash.Log("HJ_AD", "banner show success, advertId=" + baseAd.advert_id + ", position=" + BaseAd.getPositionLabel(positionFlag));
                } catch (Throwable e) {
                    notifyError(-1, "banner show error: " + e.getMessage());
                }
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdClosed() {
                // A user close tears the banner down without reporting an error.
                destroy();
            }

            @Override
            public void onAdClicked() {
                MyToash.Log("HJ_AD", "banner clicked, advertId=" + baseAd.advert_id + ", position=" + BaseAd.getPositionLabel(positionFlag));
            }

            @Override
            public void onAdLoadError(HJAdError hjAdsError, String placementId) {
                notifyError(-1, buildErrorMessage(hjAdsError, placementId));
            }

            @Override
            public void onAdAutoRefreshed() {
                MyToash.Log("HJ_AD", "banner auto refreshed, advertId=" + baseAd.advert_id + ", position=" + BaseAd.getPositionLabel(positionFlag));
            }

            @Override
            public void onAdAutoRefreshFail(HJAdError hjAdsError, String placementId) {
                MyToash.Log("HJ_AD", "banner auto refresh fail: " + buildErrorMessage(hjAdsError, placementId));
            }
        };
    }

    /**
     * A null SDK error still yields a message that names the placement.
     */
    private String buildErrorMessage(HJAdError hjAdsError, String placementId) {
        if (hjAdsError == null) {
            return "banner load fail, placementId=" + placementId;
        }
        return "banner load fail, code=" + hjAdsError.code + ", msg=" + hjAdsError.msg + ", placementId=" + placementId;
    }

    /**
     * The advert id travels as an extra request parameter, and the Android key is the placement.
     */
    private HJBannerAdRequest buildRequest() {
        Map<String, Object> params = new HashMap<>();
        params.put("advert_id", baseAd.advert_id);
        return new HJBannerAdRequest(baseAd.ad_android_key, safeUserId(), params);
    }

    private boolean canUseActivity() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The TTAdShow callback is skipped once destroyed, so a late SDK error does not reach the UI.
     * It is still sent via sendError and logged, and the repeated destroy returns at once.
     */
    private void notifyError(int errorCode, String message) {
        if (!destroyed) {
            adShow.onSdkLoadError(errorCode, message);
        }
        TTAdShow.sendError(activity, message);
        MyToash.Log("HJ_AD", message);
        destroy();
    }

    /**
     * Uses an empty user id when there is no Activity.
     */
    private String safeUserId() {
        return activity == null ? "" : UserUtils.getUID(activity);
    }

    @Override
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        // If the banner never reached the pool, for example after a failed load, any views left in
        // the container are removed.
        if (!attachedToPool && container != null) {
            container.removeAllViews();
        }
    }
}
