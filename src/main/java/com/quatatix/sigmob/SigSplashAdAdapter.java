/*
 * Drives one splash ad from the network SDK for the mediation splash adapter contract and turns
 * the SDK's callbacks into the base class's call methods. loadAd creates the WindSplashAD with
 * this adapter as its listener and picks how to load from the bidding type. The load callbacks
 * then report back, and type 1 also reports the SDK's eCPM as a bid price. notifyBiddingResult and
 * showAd need loadAd to have created the ad first. destroyAd releases the ad and resets the field,
 * so isReady returns false afterwards.
 */
package com.quatatix.sigmob;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivasg.Splash.WindSplashAD;
import com.quatatix.vivasg.Splash.WindSplashADListener;
import com.quatatix.vivasg.Splash.WindSplashAdRequest;
import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.Map;

public class SigSplashAdAdapter extends WMCustomSplashAdapter implements WindSplashADListener {

    /**
     * Created in loadAd and replaced on each load; null before the first load and after destroyAd.
     */
    private WindSplashAD splashAd;


    @Override
    public void destroyAd() {
        if (splashAd == null) {
            return;
        }

        splashAd.destroy();
        splashAd = null;
    }

    @Override
    public Object getChannelObject() {
        return splashAd;
    }

    @Override
    public Map<String, String> getSaasChannelInfo() {
        if (splashAd == null){
            return null;
        }
        return splashAd.getSaasOptions();
    }

    @Override
    public boolean isReady() {
        if (splashAd == null) {
            return false;
        }

        return splashAd.isReady();
    }

    @Override
    public void loadAd(Context context, ViewGroup viewGroup, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            // A null serverExtras or a non-string placement id throws here and is reported through
            // callLoadFail by the outer catch.
            String placementId = (String) serverExtras.get("placementId");
            SigmobLog.i("SigSplashAdAdapter#loadAd: placementId = " + placementId);

            Map<String, Object> extOptions = ExtOptionsBuilder.buildExtOptions("SigSplashAdAdapter#", this);
            WindSplashAdRequest request = new WindSplashAdRequest(placementId, getUserId(), localExtras);
            request.setExtOptions(extOptions);
            splashAd = new WindSplashAD(request, this);

            // Type 0 loads from the header-bidding response string, type 1 sets a floor and
            // currency before a plain load, and any other type loads without bidding data.
            int biddingType = getBiddingType();
            if (biddingType == 0) {
                splashAd.loadAd(getHbResponseStr());
            } else if (biddingType == 1) {
                try {
                    // The floor must be an Integer; any other type throws a ClassCastException
                    // that is caught here, and the load goes ahead without a floor.
                    Object floor = serverExtras.get("bidFloor");
                    if (floor != null) {
                        splashAd.setBidFloor((Integer) floor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                splashAd.setCurrency("CNY");
                splashAd.loadAd();
            } else {
                splashAd.loadAd();
            }
        } catch (Exception e) {
            // Any exception while building or starting the request becomes a load failure with the
            // adapter-load error code and the exception message.
            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
            callLoadFail(error);
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> infoMap) {

        SigmobLog.i("SigSplashAdAdapter#notifyBiddingResult: isWin = " + isWin + ", price = " + price + ", referBidInfo = " + infoMap);

        // No notification is sent before an ad exists.
        if(splashAd == null){
            return;
        }

        try {
            Map referBidInfo = WMBidUtil.getBidInfoToOut(isWin, infoMap);
            int channelId = getChannelId();
            SigmobLog.i("SigSplashAdAdapter#notifyBiddingResult: channelId = " + channelId + ", bidInfoToOut = " + referBidInfo);

            Map<String, String> bidInfo = WMBidUtil.getBidInfoWithChannel(channelId, isWin, infoMap, referBidInfo);
            SigmobLog.i("SigSplashAdAdapter#notifyBiddingResult: bidInfoWithChannel = " + bidInfo);
            Map<String, Object> map;
            // Channel-specific bid info is preferred; when it is null, the generic outgoing info
            // from getBidInfoToOut is converted instead.
            if (bidInfo == null) {
                map = SigAdapterProxy.castBiddingInfo(isWin, referBidInfo);
            } else {
                map = SigAdapterProxy.castBiddingInfo(isWin, bidInfo);
            }
            SigmobLog.i("SigSplashAdAdapter#notifyBiddingResult: map = " + map);
            if (isWin) {
                splashAd.sendWinNotificationWithInfo(map);
            } else {
                splashAd.sendLossNotificationWithInfo(map);
            }
        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so a failed notification does not reach the
            // caller.
            SigmobLog.e("SigSplashAdAdapter#notifyBiddingResult: error = " + e.getMessage());
        }
    }

    @Override
    public void onSplashAdClick(String placementId) {
        SigmobLog.i("SigSplashAdAdapter#onSplashAdClick: placementId = " + placementId);
        callSplashAdClick();
    }

    @Override
    public void onSplashAdClose(String placementId) {
        SigmobLog.i("SigSplashAdAdapter#onSplashAdClose: placementId = " + placementId);
        callSplashAdClosed();
    }

    @Override
    public void onSplashAdLoadFail(WindAdError error, String placementId) {
        // SDK error codes and messages are passed through unchanged in the adapter error.
        SigmobLog.e("SigSplashAdAdapter#onSplashAdLoadFail: placementId = " + placementId + ", error = " + error.toString());
        WMAdapterError wmError = new WMAdapterError(error.getErrorCode(), error.getMessage());
        callLoadFail(wmError);
    }

    @Override
    public void onSplashAdLoadSuccess(String placementId) {
        SigmobLog.i("SigSplashAdAdapter#onSplashAdLoadSuccess: placementId = " + placementId);

        // For type 1, callLoadBiddingSuccess runs before callLoadSuccess; the empty string stands
        // in for the eCPM when no ad exists.
        if(getBiddingType() == 1){
            String ecpm = splashAd == null ? "" : splashAd.getEcpm();
            callLoadBiddingSuccess(new BidPrice(ecpm));
        }

        callLoadSuccess();
    }

    @Override
    public void onSplashAdShow(String placementId) {
        SigmobLog.i("SigSplashAdAdapter#onSplashAdShow: placementId = " + placementId);
        callSplashAdShow();
    }

    @Override
    public void onSplashAdShowError(WindAdError error, String placementId) {
        SigmobLog.e("SigSplashAdAdapter#onSplashAdShowError: placementId = " + placementId + ", error = " + error.toString());
        WMAdapterError wmError = new WMAdapterError(error.getErrorCode(), error.getMessage());
        callSplashAdShowError(wmError);
    }

    @Override
    public void onSplashAdSkip(String placementId) {
        SigmobLog.i("SigSplashAdAdapter#onSplashAdSkip: placementId = " + placementId);
        callSplashAdSkipped();
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localExtras) {

        try {
            // Showing before loadAd or after destroyAd reports a show error instead of throwing.
            if (splashAd == null) {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "SplashAd is not ready.");
                callSplashAdShowError(error);
                return;
            }

            if(getBiddingType() == 1){
                try {
                    // The eCpm local extra is parsed and passed to the SDK before show; a failure,
                    // including a null localExtras, is logged and the show still happens.
                    Object eCpm = localExtras.get("eCpm");
                    if (eCpm != null) {
                        splashAd.setBidEcpm(WMBidUtil.parseInt(eCpm));
                    }
                } catch (Exception e){
                    SigmobLog.e("SigSplashAdAdapter#showAd: error = " + e.getMessage());
                }
            }

            splashAd.show(viewGroup);
        } catch (Throwable error) {
            WMAdapterError wmError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), error.getMessage());
            callSplashAdShowError(wmError);
        }

    }

}
