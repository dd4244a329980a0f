/*
 * Connects a WindNewInterstitialAd to the mediation layer's interstitial callbacks. loadAd builds
 * a request carrying extension options from the custom adapter and registers a listener that
 * forwards SDK events to the InterstitialAdapterBaseListener. It then starts loading in one of
 * three ways, chosen by the adapter's bidding type. The interstitialAd field is the shared state:
 * loadAd creates it, and showAd, isReady, getExtraOptions, the win and loss notifications and
 * destroy all read it. Each of those does nothing, returns null or false, or reports a failure
 * while the field is null, so loadAd must come first and must be called again after destroy.
 */
package com.quatatix.sigmob;

import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.newInterstitial.WindNewInterstitialAd;
import com.quatatix.vivasg.newInterstitial.WindNewInterstitialAdListener;
import com.quatatix.vivasg.newInterstitial.WindNewInterstitialAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;

import java.util.HashMap;
import java.util.Map;

public final class InterstitialAdapter extends InterstitialAdapterBase {
    /**
     * Supplies the user id, bidding type, header-bidding response string and extension options
     * that loadAd and showAd read.
     */
    private final WMCustomInterstitialAdapter adapter;
    /**
     * May be null, so every forwarding path checks it before calling.
     */
    final InterstitialAdapterBaseListener listener;
    public InterstitialAdapter(WMCustomInterstitialAdapter adapter, InterstitialAdapterBaseListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    /**
     * A new ad object is created on each loadAd call, replacing the previous one; destroy sets it
     * back to null.
     */
    WindNewInterstitialAd interstitialAd; // 插屏

    @Override
    public void loadAd(String placementId, Map<String, Object> extraInfo, Map<String, Object> biddingInfo) {
        try {
            // The options are built before the request exists so they can be attached to it ahead
            // of loading.
            Map<String, Object> extOptions = ExtOptionsBuilder.buildExtOptions("SigNewInterstitialAd#", adapter);

            WindNewInterstitialAdRequest request = new WindNewInterstitialAdRequest(placementId, adapter.getUserId(), extraInfo);
            request.setExtOptions(extOptions);

            interstitialAd = new WindNewInterstitialAd(request);

            // The listener is registered before any loadAd call below, so results reported during
            // loading still reach it.
            interstitialAd.setWindNewInterstitialAdListener(new WindNewInterstitialAdListener() {
                @Override
                public void onInterstitialAdPreLoadSuccess(String s) { // 预加载
                    if (listener != null && interstitialAd != null) {
                        // A preload success reports the ad's eCPM as a bidding price instead of a
                        // load success; normal loads arrive through onInterstitialAdLoadSuccess.
                        listener.adapterDidLoadBiddingPriceSuccess(interstitialAd.getEcpm());
                    }
                }

                @Override
                public void onInterstitialAdLoadSuccess(String s) { // 普通的广告加载
                    if (listener == null) {
                        return;
                    }
                    listener.onInterstitialAdLoadSuccess();
                }

                // A preload failure is not forwarded, so the listener hears nothing in that case.
                @Override
                public void onInterstitialAdPreLoadFail(String s) { // 预加载失败
                }

                @Override
                public void onInterstitialAdLoadError(WindAdError error, String placementId) {
                    if (listener == null) {
                        return;
                    }
                    listener.onInterstitialAdFailToLoad(new WMAdapterError(error.getErrorCode(), error.getMessage()));
                }

                @Override
                public void onInterstitialAdShow(String placementId) { // 广告展示
                    if (listener == null) {
                        return;
                    }
                    listener.onInterstitialAdStartPlaying();
                }

                @Override
                public void onInterstitialAdShowError(WindAdError error, String placementId) { // 广告展示失败
                    if (listener == null) {
                        return;
                    }
                    listener.onInterstitialAdFailToPlaying(new WMAdapterError(error.getErrorCode(), error.getMessage()));
                }

                @Override
                public void onInterstitialAdClicked(String placementId) { // 广告点击
                    if (listener == null) {
                        return;
                    }
                    listener.onInterstitialAdClick();
                }

                @Override
                public void onInterstitialAdClosed(String placementId) { // 广告关闭
                    if (listener == null) {
                        return;
                    }
                    listener.onInterstitialAdClose();
                }
            });

            // Type 0 loads with the header-bidding response string, type 1 sets a floor and
            // currency before a plain load, and any other value just loads.
            int biddingType = adapter.getBiddingType();
            if (biddingType == 0) { // 广告主动竞价
                interstitialAd.loadAd(adapter.getHbResponseStr());
            } else if (biddingType == 1) { // 客户端竞价
                try {
                    // The floor must be an Integer: a value of 100 sets floor 100, while a String
                    // "100" throws ClassCastException. That exception is printed, and loading
                    // still goes ahead without a floor; a null biddingInfo ends the same way.
                    Object bidFloor = biddingInfo.get("bidFloor");
                    if (bidFloor != null) {
                        interstitialAd.setBidFloor((Integer) bidFloor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                interstitialAd.setCurrency("CNY");
                interstitialAd.loadAd();
            } else { // 不是竞价
                interstitialAd.loadAd();
            }

        } catch (Throwable throwable) {
            // Any throwable from building the request or starting the load becomes a load failure
            // carrying the ERROR_AD_ADAPTER_LOAD code and the throwable's message.
            if (listener != null) {
                listener.onInterstitialAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage()));
            }
        }
    }

    @Override
    public void showAd(HashMap<String, String> customExt, Map<String, Object> biddingInfo) {
        try {
            // Showing needs a loaded ad that also reports ready; otherwise a play failure with a
            // fixed message is sent and show is never called.
            if (interstitialAd != null && interstitialAd.isReady()) {
                // For client bidding, the winning eCPM from biddingInfo is parsed and passed to
                // the SDK before showing. A parse or lookup failure is printed and the show still
                // proceeds.
                if (adapter.getBiddingType() == 1) {
                    try {
                        Object ecpm = biddingInfo.get("eCpm");
                        if (ecpm != null) {
                            interstitialAd.setBidEcpm(WMBidUtil.parseInt(ecpm));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                interstitialAd.show(customExt);
            } else {
                if (listener != null) {
                    listener.onInterstitialAdFailToPlaying(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "windInterstitialAd is not ready"));
                }
            }
        } catch (Throwable throwable) {
            // A throwable raised while showing is reported as a play failure with the
            // ERROR_AD_ADAPTER_PLAY code.
            if (listener != null) {
                listener.onInterstitialAdFailToPlaying(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), throwable.getMessage()));
            }
        }
    }

    @Override
    public Map<String, String> getExtraOptions() {
        // Returns null before loading or after destroy.
        return interstitialAd != null ? interstitialAd.getSaasOptions() : null;
    }

    @Override
    public void sendWinNotification(Map<String, Object> map) {
        // Win and loss notifications are silently dropped when no ad exists.
        if (interstitialAd == null) {
            return;
        }
        interstitialAd.sendWinNotificationWithInfo(map);
    }

    @Override
    public void sendLossNotification(Map<String, Object> map) {
        if (interstitialAd == null) {
            return;
        }
        interstitialAd.sendLossNotificationWithInfo(map);
    }

    @Override
    public Object getInterstitialAd() {
        return interstitialAd;
    }

    @Override
    public boolean isReady() {
        if (interstitialAd == null) {
            return false;
        }
        return interstitialAd.isReady();
    }

    @Override
    public void destroy() {
        if (interstitialAd == null) {
            return;
        }
        interstitialAd.destroy();
        // Clearing the field makes isReady false and turns the later calls into no-ops until the
        // next loadAd.
        interstitialAd = null;
    }
}
