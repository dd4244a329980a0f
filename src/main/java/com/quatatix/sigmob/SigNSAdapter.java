package com.quatatix.sigmob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.natives.WindNativeAdData;
import com.quatatix.vivasg.natives.WindNativeAdRequest;
import com.quatatix.vivasg.natives.WindNativeUnifiedAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.widget.SplashViewManager;
import com.quatatix.vivatb.widget.ViewInteractionListener;

import java.util.List;
import java.util.Map;

/**
 * Serves a splash slot with a Sigmob native ad shown in the mediation's splash template.
 */
public class SigNSAdapter extends WMCustomSplashAdapter {

    /**
     * Kept for the bidding notifications and destroyAd; every loadAd replaces it.
     */
    private WindNativeUnifiedAd nativeUnifiedAd;
    /**
     * The single ad the template shows. Non-null means ready, and it also backs getChannelObject.
     */
    private NativeAdHolder adHolder;

    @Override
    public void loadAd(Context context, ViewGroup viewGroup, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            // Cleared first, so isReady stays false until this load delivers an ad.
            adHolder = null;
            final String placementId = (String) serverExtras.get("placementId");
            SigmobLog.i("SigNSAdapter#loadAd: placementId = " + placementId);
            WindNativeAdRequest request = new WindNativeAdRequest(placementId, getUserId(), localExtras);
            request.setExtOptions(ExtOptionsBuilder.buildExtOptions("SigNSAdapter#", this));
            nativeUnifiedAd = new WindNativeUnifiedAd(request);
            nativeUnifiedAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
                @Override
                public void onAdLoad(List<WindNativeAdData> ads, String s) {
                    // An empty answer counts as a load failure, not as a success with nothing to
                    // show.
                    if (ads == null || ads.isEmpty()) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "list is null or empty " + placementId));
                        return;
                    }
                    // Only the first ad is kept; any further ads in the list are dropped.
                    adHolder = new NativeAdHolder(ads.get(0), getChannelId());
                    // Under client bidding the price goes in before the load success. An empty
                    // eCPM is passed on as an empty string.
                    if (getBiddingType() == 1) {
                        String ecpm = nativeUnifiedAd == null ? "" : nativeUnifiedAd.getEcpm();
                        callLoadBiddingSuccess(new BidPrice(TextUtils.isEmpty(ecpm) ? "" : ecpm));
                    }
                    callLoadSuccess();
                }

                @Override
                public void onAdError(WindAdError error, String s) {
                    callLoadFail(new WMAdapterError(error.getErrorCode(), error.getMessage()));
                }
            });
            // Type 0 loads with the header-bidding answer and returns. Type 1 sets the floor and
            // currency first. Any other type loads plainly.
            int biddingType = getBiddingType();
            if (biddingType == 0) {
                nativeUnifiedAd.loadAd(getHbResponseStr());
                return;
            }
            if (biddingType == 1) {
                // The floor is set only when the server sent one, but the currency is set under
                // client bidding either way.
                Object bidFloor = serverExtras.get("bidFloor");
                if (bidFloor != null) {
                    nativeUnifiedAd.setBidFloor(WMBidUtil.parseInt(bidFloor));
                }
                nativeUnifiedAd.setCurrency("CNY");
            }
            nativeUnifiedAd.loadAd(1);
        } catch (Exception e) {
            // A failure while building or starting the request ends as a load failure and is not
            // thrown to the caller.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localExtras) {
        try {
            // With no loaded ad or no container there is nothing to show, so this is reported as a
            // show error.
            if (adHolder == null || viewGroup == null) {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "SplashAd is not ready."));
                return;
            }
            // The template is sized to the full display, in pixels.
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            new SplashViewManager(width, height, adHolder, localExtras, new ViewInteractionListener() {
                @Override
                public void onAdShow() {
                    callSplashAdShow();
                }

                @Override
                public void onAdShowError(WMAdapterError error) {
                    callSplashAdShowError(error);
                }

                @Override
                public void onAdClose() {
                    callSplashAdClosed();
                }

                @Override
                public void onAdClick() {
                    callSplashAdClick();
                }
            }).show(viewGroup);
        } catch (Throwable e) {
            // Catches Throwable, so errors raised while building or showing the view also end as a
            // show error.
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        return adHolder != null;
    }

    @Override
    public Object getChannelObject() {
        return adHolder == null ? null : adHolder.getOriginNativeAdData();
    }

    @Override
    public void destroyAd() {
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
            nativeUnifiedAd = null;
        }
        if (adHolder != null) {
            adHolder.destroy();
            adHolder = null;
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> infoMap) {
        // Without an ad object (never loaded, or destroyed) there is no result to pass on.
        if (nativeUnifiedAd == null) {
            return;
        }
        try {
            Map<String, String> referBidInfo = WMBidUtil.getBidInfoToOut(isWin, infoMap);
            Map<String, String> bidInfo = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, infoMap, referBidInfo);
            // The channel-specific bid info is used when present, otherwise the generic one.
            Map<String, Object> map = SigAdapterProxy.castBiddingInfo(isWin, bidInfo == null ? referBidInfo : bidInfo);
            if (isWin) {
                nativeUnifiedAd.sendWinNotificationWithInfo(map);
            } else {
                nativeUnifiedAd.sendLossNotificationWithInfo(map);
            }
        } catch (Exception e) {
            // A failed notification is only logged, never thrown.
            SigmobLog.e("SigNSAdapter#notifyBiddingResult: error = " + e.getMessage());
        }
    }
}
