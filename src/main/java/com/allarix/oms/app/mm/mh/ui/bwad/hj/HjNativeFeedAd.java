/*
 * Loads native express feed ads from the third-party SDK, renders the first item returned and
 * hands its view to TTAdShow. load waits on HjAdManagerHolder.init before sending the request.
 * onFeedAdLoad takes the first item, detaches its view, clears the old intro or comic-bottom feed
 * according to the position, shows the view and registers this instance with AdReadCachePool.
 * Errors pass through notifyError to a one-time destroy, which keeps the container's views only
 * for position 0.
 */
package com.allarix.oms.app.mm.mh.ui.bwad.hj;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quatatix.vivatb.natives.WMNativeAdData;
import com.velmetra.openads.HjAdsSdkNativeAd;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.domain.HJNativeAdData;
import com.velmetra.openads.listener.HJOnAdsNativeAdLoadListener;
import com.velmetra.openads.req.HJNativeAdRequest;
import com.allarix.oms.app.mm.mh.ui.bwad.AdPoolBeen;
import com.allarix.oms.app.mm.mh.ui.bwad.AdReadCachePool;
import com.allarix.oms.app.mm.mh.ui.bwad.BaseAd;
import com.allarix.oms.app.mm.mh.ui.bwad.TTAdShow;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @name HjNativeFeedAd
 */
public class HjNativeFeedAd implements AdPoolBeen.DestroyableAd {
    /**
     * Up to four ads are requested per load, but only the first item returned is rendered.
     */
    private static final int REQUEST_AD_COUNT = 4;

    private final Activity activity;
    private final BaseAd baseAd;
    private final int positionFlag;
    private final FrameLayout container;
    private final TTAdShow adShow;

    private HjAdsSdkNativeAd nativeAd;
    /**
     * Keeps the rendered item so destroy can release it along with the loader.
     */
    private HJNativeAdData nativeAdData;
    private boolean destroyed;

    public HjNativeFeedAd(Activity activity, BaseAd baseAd, int positionFlag, FrameLayout container, TTAdShow adShow) {
        this.activity = activity;
        this.baseAd = baseAd;
        this.positionFlag = positionFlag;
        this.container = container;
        this.adShow = adShow;
    }

    /**
     * Unlike the banner, a null container is allowed here, because the view goes to TTAdShow
     * rather than into the container.
     */
    public void load() {
        if (!canUseActivity() || baseAd == null || TextUtils.isEmpty(baseAd.ad_android_key)) {
            notifyError(-1, "native ad params invalid");
            return;
        }

        HjAdManagerHolder.init(activity, new HjAdManagerHolder.InitCallback() {
            @Override
            public void onSuccess() {
                // The init result may arrive after destroy or after the Activity started
                // finishing; then nothing is requested.
                if (destroyed || !canUseActivity()) {
                    notifyError(-1, "native activity invalid");
                    return;
                }

                // The request goes to the constructor and the listener to loadAd. nativeAd is
                // assigned first, so the listener's null check holds even on a callback from
                // inside loadAd.
                nativeAd = new HjAdsSdkNativeAd(activity, buildRequest());
                nativeAd.loadAd(buildListener());
            }

            @Override
            public void onFail(int errorCode, String message) {
                notifyError(errorCode, "native sdk init fail: " + message);
            }
        });
    }

    private HJOnAdsNativeAdLoadListener buildListener() {
        return new HJOnAdsNativeAdLoadListener() {
            @Override
            public void onFeedAdLoad(String placementId) {
                // A load that arrives after destroy is dropped silently, with no error reported.
                if (destroyed || nativeAd == null) {
                    return;
                }

                List<HJNativeAdData> adDataList = nativeAd.getNativeAdDataList();
                if (adDataList == null || adDataList.isEmpty()) {
                    notifyError(-1, "native ad data empty");
                    return;
                }

                // Only index 0 is used; if, for example, three items come back, items 1 and 2 are
                // never rendered.
                nativeAdData = adDataList.get(0);
                try {
                    // render must run before getExpressAdView, and the view it returns is checked
                    // for null.
                    nativeAdData.render();
                    View expressAdView = nativeAdData.getExpressAdView();
                    if (expressAdView == null) {
                        notifyError(-1, "native express view is null");
                        return;
                    }

                    // A view can have only one parent, so it is taken out of any earlier parent
                    // before it is handed to showAd.
                    detachParent(expressAdView);
                    // Releases the previous feed at the same position before the new view is
                    // shown.
                    clearPreviousFeedIfNeeded();
                    if (positionFlag == 0) {
                        // The reader's centre ad: its close posts the ad, and the reader turns
                        // the page.
                        nativeAdData.setDislikeInteractionCallback(activity, new WMNativeAdData.DislikeInteractionCallback() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onSelected(int position, String value, boolean enforce) {
                                EventBus.getDefault().post(baseAd);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                    // The view is not laid out at this point, so the width and height passed on
                    // can be 0.
                    adShow.showAd(expressAdView, expressAdView.getWidth(), expressAdView.getHeight());
                    // Registered only after a successful show; a failure before this point leaves
                    // the pool unchanged.
                    AdReadCachePool.getInstance().addDiscardFeedAd(HjNativeFeedAd.this, positionFlag);
                    MyToash.Log("HJ_AD", "native feed render success, advertId=" + baseAd.advert_id + ", position=" + BaseAd.getPositionLabel(positionFlag));
                } catch (Throwable e) {
                    notifyError(-1, "native render error: " + e.getMessage());
                }
            }

            @Override
            public void onError(HJAdError hjAdsError, String placementId) {
                notifyError(-1, buildErrorMessage(hjAdsError, placementId));
            }
        };
    }

    private String buildErrorMessage(HJAdError hjAdsError, String placementId) {
        if (hjAdsError == null) {
            return "native load fail, placementId=" + placementId;
        }
        return "native load fail, code=" + hjAdsError.code + ", msg=" + hjAdsError.msg + ", placementId=" + placementId;
    }

    private HJNativeAdRequest buildRequest() {
        Map<String, Object> params = new HashMap<>();
        params.put("advert_id", baseAd.advert_id);
        return new HJNativeAdRequest(baseAd.ad_android_key, safeUserId(), REQUEST_AD_COUNT, params);
    }

    private boolean canUseActivity() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Only two positions clear an earlier feed: 1 clears the intro feed and 8 the comic-bottom
     * feed. Every other position clears nothing.
     */
    private void clearPreviousFeedIfNeeded() {
        if (positionFlag == 1) {
            AdReadCachePool.getInstance().destroyIntroFeedAd();
        } else if (positionFlag == 8) {
            AdReadCachePool.getInstance().destroyComicBottomFeedAd();
        }
    }

    /**
     * A null view or a view with no parent is a no-op; otherwise the parent is assumed to be a
     * ViewGroup.
     */
    private void detachParent(View view) {
        if (view == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    /**
     * Once destroyed, the TTAdShow callback is skipped, but the error is still sent and logged;
     * destroy runs only once.
     */
    private void notifyError(int errorCode, String message) {
        if (!destroyed) {
            adShow.onSdkLoadError(errorCode, message);
        }
        TTAdShow.sendError(activity, message);
        MyToash.Log("HJ_AD", message);
        destroy();
    }

    private String safeUserId() {
        return activity == null ? "" : UserUtils.getUID(activity);
    }

    @Override
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        // The rendered item is released before the loader that produced it, and both are nulled so
        // a second pass finds nothing to free.
        if (nativeAdData != null) {
            nativeAdData.destroy();
            nativeAdData = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        // Position 0, the reader's centre ad, keeps its container's views on destroy; every other
        // position empties the container.
        if (container != null && positionFlag != 0) {
            container.removeAllViews();
        }
    }
}
