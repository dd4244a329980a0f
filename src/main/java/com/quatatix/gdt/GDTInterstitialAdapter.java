package com.quatatix.gdt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * Interstitial adapter that passes UnifiedInterstitialAD events to the WMCustomInterstitialAdapter
 * callbacks; the ad is ready once rendered.
 */
public class GDTInterstitialAdapter extends WMCustomInterstitialAdapter implements UnifiedInterstitialADListener {

    private final String logTag = getClass().getSimpleName();
    private UnifiedInterstitialAD interstitialAD;
    /**
     * Only onRenderSuccess sets this. A received ad that has not rendered cannot be shown.
     */
    private boolean isLoaded;

    @Override
    public void destroyAd() {
        if (interstitialAD != null) {
            interstitialAD.destroy();
            interstitialAD = null;
        }
        // Cleared here so a destroyed adapter never reports ready.
        isLoaded = false;
    }

    @Override
    public Object getChannelObject() {
        return interstitialAD;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        return interstitialAD != null ? GDTAdapterProxy.getRequestId(interstitialAD.getExtraInfo()) : null;
    }

    @Override
    public void gdtNoadNotify(String noAdUrl, HashMap<String, Object> map) {
        GdtUtil.noAdReplace(noAdUrl, map);
    }

    @Override
    public String getS2sResultUrl(boolean result, String url, HashMap<String, String> map) {
        // With a result url, its bidding macros are filled from castBiddingInfo. Without one, the
        // default handling applies.
        if (!TextUtils.isEmpty(url)) {
            return GdtUtil.s2sMacroReplace(url, GDTAdapterProxy.castBiddingInfo(result, map));
        }
        return super.getS2sResultUrl(result, url, map);
    }

    @Override
    public boolean isReady() {
        // All three conditions must hold: the ad has rendered, has not been destroyed, and is
        // still valid per the SDK.
        return isLoaded && interstitialAD != null && interstitialAD.isValid();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // Reset first, so a new load that fails does not leave the previous ad counted as
            // ready.
            isLoaded = false;
            if (!(context instanceof Activity)) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "context is not an activity"));
                return;
            }
            String placementId = (String) serverExtra.get("placementId");
            SigmobLog.i(logTag + " loadAd " + placementId);
            interstitialAD = new UnifiedInterstitialAD((Activity) context, placementId, this);
            interstitialAD.loadAD();
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String reason, Map<String, Object> bidInfo) {
        GdtNotifyBiddingResult.notifyBiddingResult(isWin, bidInfo, interstitialAD, this);
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> serverExtra) {
        try {
            if (isReady()) {
                // A server eCpm is set as the bid price before show. When it is missing, the step
                // is skipped.
                Object ecpm = serverExtra != null ? serverExtra.get("eCpm") : null;
                if (ecpm != null) {
                    interstitialAD.setBidECPM(WMBidUtil.parseInt(ecpm));
                }
                interstitialAD.show(activity);
            } else {
                // An ad that is not ready at show time reports a play error, not a load error.
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "ad is not ready"));
            }
        } catch (Exception e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onADReceive() {
        // Receiving alone does not make the ad ready; success is reported only after render.
        SigmobLog.i(logTag + "---onADReceive");
    }

    @Override
    public void onRenderSuccess() {
        isLoaded = true;
        if (interstitialAD != null && getBiddingType() == 1) {
            // With bidding type 1, the eCPM is reported as the bid price before callLoadSuccess.
            callLoadBiddingSuccess(new BidPrice(String.valueOf(interstitialAD.getECPM())));
        }
        callLoadSuccess();
    }

    @Override
    public void onRenderFail() {
        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "render fail"));
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onNoAD(AdError adError) {
        SigmobLog.i(logTag + " onNoAD: " + adError.getErrorCode() + ":" + adError.getErrorMsg());
        WMAdapterError error = new WMAdapterError(adError.getErrorCode(), GDTAdapterProxy.getDetailCode(adError.getErrorMsg()), adError.getErrorMsg());
        // onNoAD after rendering is a show-time failure, so it goes to the play error callback
        // rather than load fail.
        if (isLoaded) {
            callVideoAdPlayError(error);
        } else {
            callLoadFail(error);
        }
    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onADExposure() {
        callVideoAdShow();
    }

    @Override
    public void onADClicked() {
        callVideoAdClick();
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADClosed() {
        callVideoAdClosed();
    }
}
