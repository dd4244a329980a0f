package com.quatatix.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.Map;

/**
 * Splash adapter over KsSplashScreenAd; it is the ad's interaction listener, passed to getView in
 * showAd.
 */
public class KuaiShouSplashAdAdapter extends WMCustomSplashAdapter implements KsSplashScreenAd.SplashScreenAdInteractionListener {

    private final String logTag = getClass().getSimpleName();
    private KsSplashScreenAd splashAd;

    @Override
    public void destroyAd() {
        splashAd = null;
    }

    @Override
    public Object getChannelObject() {
        return splashAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        return splashAd != null ? KuaiShouAdapterProxy.getRequestId(splashAd.getMediaExtraInfo()) : null;
    }

    @Override
    public boolean isReady() {
        return splashAd != null && splashAd.isAdEnable();
    }

    @Override
    public void loadAd(Context context, ViewGroup container, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // Clearing splashAd first keeps isReady false until this load answers.
            splashAd = null;
            String placementId = (String) serverExtra.get("placementId");
            SigmobLog.i(logTag + " loadAd " + placementId);
            KsScene.Builder scene = new KsScene.Builder(WMBidUtil.parseLong(placementId));
            // Bidding type 0 hands the header-bidding answer to the scene. Type 1 reads the price
            // from the loaded ad instead.
            if (getBiddingType() == 0) {
                scene.setBidResponseV2(getHbResponseStr());
            }
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene.build(), new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    SigmobLog.i(logTag + " onError " + code + ":" + msg);
                    callLoadFail(new WMAdapterError(code, msg));
                }

                @Override
                public void onRequestResult(int adNumber) {
                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                    splashAd = ad;
                    // For client bidding, the ad's eCPM goes out as the bid price before the load
                    // success.
                    if (ad != null && getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(ad.getECPM())));
                    }
                    callLoadSuccess();
                }
            });
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String reason, Map<String, Object> result) {
        try {
            // Without a loaded ad there is nothing to notify, and the result is dropped.
            if (splashAd != null) {
                Map<String, Object> info = KuaiShouAdapterProxy.getBiddingInfo(getChannelId(), isWin, result);
                if (isWin) {
                    splashAd.setBidEcpm(WMBidUtil.parseLong(info.get("bidEcpm")), WMBidUtil.parseLong(info.get("lossBidEcpm")));
                } else {
                    // The (int) cast unboxes, so a missing code throws NullPointerException, which
                    // the catch only prints.
                    splashAd.reportAdExposureFailed((int) info.get("adExposureFailedReasonCode"), (AdExposureFailedReason) info.get("adExposureFailedReason"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup container, Map<String, Object> serverExtra) {
        try {
            if (isReady()) {
                // Passing this makes the adapter the listener of the shown view, so the callbacks
                // below report this ad's display.
                View view = splashAd.getView(activity, this);
                // Whatever the container held is cleared, so the splash view fills it alone at
                // MATCH_PARENT both ways.
                container.removeAllViews();
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "ad is not ready"));
            }
        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onAdClicked() {
        callSplashAdClick();
    }

    @Override
    public void onAdShowError(int code, String extra) {
        callSplashAdShowError(new WMAdapterError(code, extra));
    }

    @Override
    public void onAdShowEnd() {
        callSplashAdClosed();
    }

    @Override
    public void onAdShowStart() {
        callSplashAdShow();
    }

    /**
     * A skip closes the splash the same way as a normal end, through callSplashAdClosed.
     */
    @Override
    public void onSkippedAd() {
        callSplashAdClosed();
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }

    @Override
    public void onDownloadTipsDialogCancel() {
    }
}
