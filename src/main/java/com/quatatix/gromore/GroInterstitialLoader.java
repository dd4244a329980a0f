package com.quatatix.gromore;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/**
 * The interstitial as the mediation's full-screen video: loads it, prices it for client bidding
 * (EcpmUtil), and reports its show, clicks, end and close to the adapter. As the reward adapter,
 * fill type 1 reports success on load and fill type 0 once the video is cached.
 */
public class GroInterstitialLoader implements GroInterstitialAd {

    private final GroInterstitialAdapter adapter;
    private final int loadCount;
    private TTFullScreenVideoAd ad;
    private PriceReport priceReport;

    public GroInterstitialLoader(GroInterstitialAdapter adapter, int loadCount) {
        this.adapter = adapter;
        this.loadCount = loadCount;
    }

    @Override
    public void load(final String placementId, Map<String, Object> serverExtras) {
        // Parsed before the request because the load callback needs it.
        final int onlyBidding = EcpmUtil.parseOnlyBidding(serverExtras);
        SigmobLog.i(getClass().getSimpleName() + " load " + placementId + " " + loadCount);
        AdSlot slot = new AdSlot.Builder().setCodeId(placementId).setSupportDeepLink(true).setUserID(adapter.getUserId()).build();
        TTAdNative adNative = GroAdapterProxy.getTTAdNative();
        adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The reason is derived from the SDK message, and the raw message is kept beside
                // it.
                adapter.callLoadFail(new WMAdapterError(code, GroAdapterProxy.getReason(message), message));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd loaded) {
                // Stored before any success callback so isReady, bidding and show already find the
                // ad.
                ad = loaded;
                // The price report exists only for bidding type 1. Otherwise it stays null and the
                // show report does nothing.
                if (adapter.getBiddingType() == 1) {
                    priceReport = EcpmUtil.buildEcpmInfo(loaded, onlyBidding, placementId, 0);
                    // The price goes onto the adapter's strategy before the bid success, so it is
                    // already set when the bid price arrives.
                    adapter.setGroC2sPriceInfo(priceReport.highestPrice, priceReport.gmVersion, priceReport.pluginVersion,
                            priceReport.priceSource, priceReport.rootObjectClasspath, priceReport.priceSourcePkg);
                    adapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(priceReport.highestPrice)));
                }
                // Fill type 1 reports success on load, and type 0 on cache. Other fill types get
                // no success from this loader.
                if (adapter.getFillType() == 1) {
                    adapter.callLoadSuccess();
                }
            }

            // The no-argument variant is ignored. Only the variant that carries the ad counts.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd cached) {
                if (adapter.getFillType() == 0) {
                    adapter.callLoadSuccess();
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return ad != null && ad.getMediationManager() != null && ad.getMediationManager().isReady();
    }

    @Override
    public Object getAd() {
        return ad;
    }

    @Override
    public Map<String, Object> getNetworkInfo() {
        // An empty map, not null, when there is no ad or no show eCPM.
        Map<String, Object> network = new HashMap<>();
        if (ad != null && ad.getMediationManager() != null) {
            MediationAdEcpmInfo info = ad.getMediationManager().getShowEcpm();
            if (info != null) {
                network.put("adnName", info.getSdkName());
                network.put("adnNetworkRitId", info.getSlotId());
                network.put("adnEcpm", info.getEcpm());
            }
        }
        return network;
    }

    @Override
    public void bidWin(double price) {
        if (ad != null) {
            ad.win(price);
        }
    }

    @Override
    public void bidLoss(double price, String reason, String winBidder) {
        if (ad != null) {
            ad.loss(price, reason, winBidder);
        }
    }

    @Override
    public void show(Activity activity, Map<String, Object> showExtras) {
        if (ad == null) {
            adapter.callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "no ad"));
            return;
        }
        if (adapter.getBiddingType() == 1) {
            // showExtras must not be null here. A non-String value or an unparseable one throws
            // instead of showing.
            Object price = showExtras.get("eCpm");
            if (price != null) {
                ad.setPrice(Double.parseDouble((String) price));
            }
        }
        // The listener is set before showFullScreenVideoAd so that onAdShow cannot be missed.
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                // The shown network's eCPM is set first, then the show is reported, then the
                // load's price report is added.
                adapter.setGroEcpm(EcpmUtil.getShowEcpm(ad.getMediationManager().getShowEcpm()));
                adapter.callVideoAdShow();
                AdShowReporter.report(adapter, priceReport);
            }

            @Override
            public void onAdVideoBarClick() {
                adapter.callVideoAdClick();
            }

            @Override
            public void onAdClose() {
                adapter.callVideoAdClosed();
            }

            @Override
            public void onVideoComplete() {
                adapter.callVideoAdPlayComplete();
            }

            @Override
            public void onSkippedVideo() {
                adapter.callVideoAdSkipped();
            }
        });
        ad.showFullScreenVideoAd(activity);
    }

    @Override
    public void destroy() {
        if (ad != null) {
            // Afterwards ad is null, so a later show reports "no ad" and a second destroy does
            // nothing.
            ad.getMediationManager().destroy();
            ad = null;
        }
    }
}
