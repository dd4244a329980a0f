package com.quatatix.sigmob;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.natives.WindNativeAdData;
import com.quatatix.vivasg.natives.WindNativeAdRequest;
import com.quatatix.vivasg.natives.WindNativeUnifiedAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomBannerAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.widget.BannerViewInteractionListener;
import com.quatatix.vivatb.widget.BannerViewManager;

import java.util.List;
import java.util.Map;

/**
 * Serves a banner slot with a Sigmob native ad rendered in the mediation's banner template: the
 * load succeeds once the template view is rendered.
 */
public class SigNBAdapter extends WMCustomBannerAdapter {

    private WindNativeUnifiedAd nativeUnifiedAd;
    private NativeAdHolder adHolder;
    private View bannerView;

    @Override
    public void loadAd(final Context context, final Map<String, Object> localExtras, final Map<String, Object> serverExtras) {
        try {
            // Clearing the holder and view keeps isReady false until this load renders.
            adHolder = null;
            bannerView = null;
            final String placementId = (String) serverExtras.get("placementId");
            SigmobLog.i("SigNBAdapter#loadAd: placementId = " + placementId);
            WindNativeAdRequest request = new WindNativeAdRequest(placementId, getUserId(), localExtras);
            request.setExtOptions(ExtOptionsBuilder.buildExtOptions("SigNBAdapter#", this));
            nativeUnifiedAd = new WindNativeUnifiedAd(request);
            nativeUnifiedAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
                @Override
                public void onAdLoad(List<WindNativeAdData> ads, String s) {
                    // An empty answer fails the load and names the placement in the message.
                    if (ads == null || ads.isEmpty()) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "list is null or empty " + placementId));
                        return;
                    }
                    // Only the first ad is used for the banner.
                    adHolder = new NativeAdHolder(ads.get(0), getChannelId());
                    // Load success is reported only if render has set bannerView by the time it
                    // returns. On a render error, onAdRenderError has already reported the
                    // failure.
                    render(context, localExtras, serverExtras);
                    if (bannerView == null) {
                        return;
                    }
                    if (getBiddingType() == 1) {
                        String ecpm = nativeUnifiedAd == null ? "" : nativeUnifiedAd.getEcpm();
                        // A null or empty eCPM goes out as "" rather than null.
                        callLoadBiddingSuccess(new BidPrice(TextUtils.isEmpty(ecpm) ? "" : ecpm));
                    }
                    callLoadSuccess();
                }

                @Override
                public void onAdError(WindAdError error, String s) {
                    callLoadFail(new WMAdapterError(error.getErrorCode(), error.getMessage()));
                }
            });
            int biddingType = getBiddingType();
            // Type 0 loads with the header-bidding answer and returns before any floor is set.
            // Type 1 sets the client-bidding floor, and any other type loads plainly.
            if (biddingType == 0) {
                nativeUnifiedAd.loadAd(getHbResponseStr());
                return;
            }
            if (biddingType == 1) {
                Object bidFloor = serverExtras.get("bidFloor");
                if (bidFloor != null) {
                    nativeUnifiedAd.setBidFloor(WMBidUtil.parseInt(bidFloor));
                }
                nativeUnifiedAd.setCurrency("CNY");
            }
            // A banner shows a single ad, so only one is asked for.
            nativeUnifiedAd.loadAd(1);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    /** Renders the banner template; a failed render fails the load. */
    private void render(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        // Width and height stay 0 when localExtras or either key is absent.
        int width = 0;
        int height = 0;
        if (localExtras != null) {
            Object w = localExtras.get("ad_key_width");
            Object h = localExtras.get("ad_key_height");
            width = w == null ? 0 : WMBidUtil.parseInt(w);
            height = h == null ? 0 : WMBidUtil.parseInt(h);
        }
        // Template events map onto banner callbacks. A render error fails the load, while a later
        // display error becomes a show error.
        new BannerViewManager(context, width, height, adHolder, serverExtras, new BannerViewInteractionListener() {
            @Override
            public void onAdRenderSuccess(View view) {
                bannerView = view;
            }

            @Override
            public void onAdRenderError(WMAdapterError error) {
                callLoadFail(error);
            }

            @Override
            public void onAdShow() {
                callBannerAdShow();
            }

            @Override
            public void onAdShowError(WMAdapterError error) {
                callBannerAdShowError(error);
            }

            @Override
            public void onAdClose() {
                callBannerAdClosed();
            }

            @Override
            public void onAdClick() {
                callBannerAdClick();
            }
        }).render();
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public boolean isReady() {
        // Ready means a rendered view exists, not merely a loaded ad.
        return bannerView != null;
    }

    @Override
    public Object getChannelObject() {
        return adHolder == null ? null : adHolder.getOriginNativeAdData();
    }

    @Override
    public void destroyAd() {
        // This releases both the SDK object and the holder, so later bidding results do nothing.
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
            nativeUnifiedAd = null;
        }
        if (adHolder != null) {
            adHolder.destroy();
            adHolder = null;
        }
        bannerView = null;
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> infoMap) {
        // A bidding result that arrives before any load or after destroyAd is ignored.
        if (nativeUnifiedAd == null) {
            return;
        }
        try {
            Map<String, String> referBidInfo = WMBidUtil.getBidInfoToOut(isWin, infoMap);
            Map<String, String> bidInfo = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, infoMap, referBidInfo);
            // The channel-specific bid info is used when WMBidUtil builds one. A null bidInfo
            // falls back to the generic referBidInfo.
            Map<String, Object> map = SigAdapterProxy.castBiddingInfo(isWin, bidInfo == null ? referBidInfo : bidInfo);
            if (isWin) {
                nativeUnifiedAd.sendWinNotificationWithInfo(map);
            } else {
                nativeUnifiedAd.sendLossNotificationWithInfo(map);
            }
        } catch (Exception e) {
            SigmobLog.e("SigNBAdapter#notifyBiddingResult: error = " + e.getMessage());
        }
    }
}
