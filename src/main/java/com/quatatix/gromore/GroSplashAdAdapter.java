package com.quatatix.gromore;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.splash.IWMSplashEyeAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Splash adapter of the mediation SDK: loads a splash at the screen size (or the size given in
 * ad_key_width / ad_key_height), prices it for client bidding through EcpmUtil, and shows it in
 * the container.
 */
public class GroSplashAdAdapter extends WMCustomSplashAdapter implements TTAdNative.CSJSplashAdListener, CSJSplashAd.SplashAdListener {

    private CSJSplashAd splashAd;
    private PriceReport priceReport;
    private String placementId;
    private int onlyBidding;
    private boolean rendered;

    @Override
    public void loadAd(Context context, ViewGroup viewGroup, Map<String, Object> extra, Map<String, Object> serverExtra) {
        try {
            // Cleared first so that a new load is never reported ready before its own render
            // succeeds.
            rendered = false;
            placementId = (String) serverExtra.get("placementId");
            // Kept for buildEcpmInfo when the ad renders.
            onlyBidding = EcpmUtil.parseOnlyBidding(serverExtra);
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + placementId);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            // The override applies only to a non-zero Integer. Any other type or a zero keeps the
            // screen size in pixels.
            if (extra != null && extra.get("ad_key_width") instanceof Integer && (Integer) extra.get("ad_key_width") != 0) {
                width = (Integer) extra.get("ad_key_width");
            }
            if (extra != null && extra.get("ad_key_height") instanceof Integer && (Integer) extra.get("ad_key_height") != 0) {
                height = (Integer) extra.get("ad_key_height");
            }
            // The timeout is in seconds, with a default of 5. For example, load_timeout "3" gives
            // 3 * 1000 = 3000 ms in the load call.
            int timeout = 5;
            Object loadTimeout = serverExtra.get("load_timeout");
            if (loadTimeout != null) {
                timeout = WMBidUtil.parseInt(String.valueOf(loadTimeout));
            }
            // The express size is in dp and the image size in pixels. For example, 1080 x 2340 px
            // at density 3.0 gives 360 x 780 dp.
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(placementId)
                    .setExpressViewAcceptedSize(width / metrics.density, height / metrics.density)
                    .setImageAcceptedSize(width, height)
                    .setSupportDeepLink(true)
                    .setUserID(getUserId())
                    .build();
            GroAdapterProxy.getTTAdNative().loadSplashAd(slot, this, timeout * 1000);
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * This only logs. The load is reported on render success, because showAd needs a rendered ad.
     */
    @Override
    public void onSplashLoadSuccess(CSJSplashAd ad) {
        SigmobLog.i(getClass().getSimpleName() + " onSplashLoadSuccess");
    }

    @Override
    public void onSplashLoadFail(CSJAdError error) {
        callLoadFail(new WMAdapterError(error.getCode(), GroAdapterProxy.getReason(error.getMsg()), error.getMsg()));
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd ad) {
        if (ad == null) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "splash ad is null"));
            return;
        }
        splashAd = ad;
        rendered = true;
        // Under bidding type 1 the price info and bid price are set before callLoadSuccess.
        // priceReport is only ever built on this path.
        if (getBiddingType() == 1) {
            priceReport = EcpmUtil.buildEcpmInfo(ad, onlyBidding, placementId, 0);
            setGroC2sPriceInfo(priceReport.highestPrice, priceReport.gmVersion, priceReport.pluginVersion,
                    priceReport.priceSource, priceReport.rootObjectClasspath, priceReport.priceSourcePkg);
            callLoadBiddingSuccess(new BidPrice(String.valueOf(priceReport.highestPrice)));
        }
        callLoadSuccess(ad);
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
        callLoadFail(new WMAdapterError(error.getCode(), GroAdapterProxy.getReason(error.getMsg()), error.getMsg()));
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> showExtra) {
        try {
            if (splashAd != null && rendered) {
                // eCpm must be a String holding a number. Anything else throws and is reported
                // below as a show error.
                if (getBiddingType() == 1 && showExtra.get("eCpm") != null) {
                    splashAd.setPrice(Double.parseDouble((String) showExtra.get("eCpm")));
                }
                // The listener is attached only here, so show, click and close callbacks come only
                // after showAd.
                splashAd.setSplashAdListener(this);
                splashAd.showSplashView(viewGroup);
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示！"));
            }
            // Cleared after every show attempt, so isReady turns false and a second showAd fails.
            // An ad is shown once per load.
            rendered = false;
        } catch (Throwable e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        // priceReport is null unless the ad was loaded under bidding type 1.
        setGroEcpm(EcpmUtil.getShowEcpm(ad.getMediationManager().getShowEcpm()));
        callSplashAdShow();
        AdShowReporter.report(this, priceReport);
    }

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
        callSplashAdClick();
    }

    @Override
    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
        callSplashAdClosed();
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> bidInfo) {
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult " + isWin + ":" + price);
        try {
            if (splashAd != null) {
                Map<String, String> out = WMBidUtil.getBidInfoToOut(isWin, bidInfo);
                Map<String, String> withChannel = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, bidInfo, out);
                Map<String, Object> cast = GroAdapterProxy.castBiddingInfo(isWin, withChannel != null ? withChannel : out);
                if (isWin) {
                    splashAd.win(Double.parseDouble(String.valueOf(cast.get("auctionBidToWin"))));
                } else {
                    splashAd.loss(Double.parseDouble(String.valueOf(cast.get("auctionPrice"))),
                            String.valueOf(cast.get("lossReason")), String.valueOf(cast.get("winBidder")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        // Ready only between a render success and the next show or destroy.
        return rendered && splashAd != null;
    }

    @Override
    public Object getChannelObject() {
        return splashAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        return splashAd != null ? GroAdapterProxy.getRequestId(splashAd.getMediaExtraInfo()) : null;
    }

    @Override
    public Map<String, Object> getNetworkOption() {
        // The map is never null. It stays empty until the shown ad's ecpm info exists.
        Map<String, Object> network = new HashMap<>();
        MediationBaseManager manager = splashAd != null ? splashAd.getMediationManager() : null;
        MediationAdEcpmInfo info = manager != null ? manager.getShowEcpm() : null;
        if (info != null) {
            network.put("adnName", info.getSdkName());
            network.put("adnNetworkRitId", info.getSlotId());
            network.put("adnEcpm", info.getEcpm());
        }
        return network;
    }

    @Override
    public IWMSplashEyeAd getSplashEyeAd() {
        return null;
    }

    @Override
    public void destroyAd() {
        // Repeated calls only clear rendered again.
        if (splashAd != null) {
            splashAd.getMediationManager().destroy();
            splashAd.setSplashAdListener(null);
            splashAd = null;
        }
        rendered = false;
    }
}
