package com.quatatix.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomBannerAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * Banner adapter over UnifiedBannerView, which is itself the banner view the mediation places.
 */
public class GDTBannerAdapter extends WMCustomBannerAdapter implements UnifiedBannerADListener {

    private final String logTag = getClass().getSimpleName();
    private UnifiedBannerView bannerView;

    @Override
    public void destroyAd() {
        if (bannerView != null) {
            // The reference is cleared after destroy, so isReady and the bidding notice then see
            // no banner.
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public Object getChannelObject() {
        return bannerView;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // This is null before a load and after destroyAd.
        return bannerView != null ? GDTAdapterProxy.getRequestId(bannerView.getExtraInfo()) : null;
    }

    @Override
    public void gdtNoadNotify(String noAdUrl, HashMap<String, Object> map) {
        GdtUtil.noAdReplace(noAdUrl, map);
    }

    @Override
    public boolean isReady() {
        // An expired banner is not ready even though the view still exists.
        return bannerView != null && bannerView.isValid();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // UnifiedBannerView takes an Activity, so any other context fails the load at once.
            if (!(context instanceof Activity)) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "context is not an activity"));
                return;
            }
            String placementId = (String) serverExtra.get("placementId");
            SigmobLog.i(logTag + " loadAd " + placementId);
            // This adapter is the listener, so load results arrive in onADReceive and onNoAD.
            bannerView = new UnifiedBannerView((Activity) context, placementId, this);
            bannerView.loadAD();
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String reason, Map<String, Object> bidInfo) {
        try {
            // Bidding results that come before a load or after destroy are dropped.
            if (bannerView != null) {
                HashMap<String, Object> map = GdtNotifyBiddingResult.notifyMap(isWin, bidInfo, this);
                if (isWin) {
                    bannerView.sendWinNotification(map);
                } else {
                    bannerView.sendLossNotification(map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onADReceive() {
        // With bidding type 1, the banner's eCPM is reported as the bid price before
        // callLoadSuccess.
        if (bannerView != null && getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice(String.valueOf(bannerView.getECPM())));
        }
        callLoadSuccess();
    }

    @Override
    public void onNoAD(AdError adError) {
        SigmobLog.i(logTag + " onNoAD: " + adError.getErrorCode() + ":" + adError.getErrorMsg());
        // The detail code parsed from the message goes with the SDK code. It is "" when the
        // message carries none.
        callLoadFail(new WMAdapterError(adError.getErrorCode(), GDTAdapterProxy.getDetailCode(adError.getErrorMsg()), adError.getErrorMsg()));
    }

    @Override
    public void onADExposure() {
        callBannerAdShow();
    }

    @Override
    public void onADClicked() {
        callBannerAdClick();
    }

    @Override
    public void onADClosed() {
        callBannerAdClosed();
    }

    @Override
    public void onADLeftApplication() {
    }
}
