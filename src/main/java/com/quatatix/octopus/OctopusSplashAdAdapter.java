/*
 * Adapts the Octopus splash ad to WMCustomSplashAdapter in one of two modes chosen in loadAd. When
 * isNativeRender(serverExtra) is true, the work goes to an OctopusNativeSplashRenderer; otherwise
 * a SplashAd is built whose listener forwards events to the inherited call methods.
 * getChannelObject, isReady and showAd check the renderer first and fall back to splashAd.
 * getMediaExtraOption and notifyBiddingResult look only at splashAd, so in native mode they return
 * null or send nothing. destroyAd releases and clears only splashAd.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.Native2OtherManger;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.octopus.ad.SplashAd;
import com.octopus.ad.SplashAdListener;

import java.util.HashMap;
import java.util.Map;

public class OctopusSplashAdAdapter extends WMCustomSplashAdapter {
    private final String tag = this.getClass().getSimpleName();

    @Override
    public void destroyAd() {
        if (splashAd != null) {
            // destroy runs before the reference is dropped; afterwards isReady is false unless a
            // native renderer exists.
            splashAd.destroy();
            splashAd = null;
        }
    }


    private SplashAd splashAd;
    /**
     * Non-null only after a native-render load, and its presence switches getChannelObject,
     * isReady and showAd over to it.
     */
    private OctopusNativeSplashRenderer nativeRenderer;


    @Override
    public Object getChannelObject() {
        if (nativeRenderer != null) {
            return nativeRenderer.getChannelObject();
        }
        return splashAd;
    }


    @Override
    public Map<String, Object> getMediaExtraOption() {
        // Exposes the SDK request id under "request_id"; null in native mode or before loadAd.
        if (splashAd != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("request_id", splashAd.getRequestId());
            return map;
        }
        return null;
    }


    @Override
    public boolean isReady() {
        if (nativeRenderer != null) {
            return nativeRenderer.isReady();
        }
        return splashAd != null && splashAd.isValid();
    }


    @Override
    public void loadAd(Context context, final ViewGroup container, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            String placementId = (String) serverExtra.get("placementId");
            SigmobLog.i(tag+"---loadAd: localExtra " + localExtra + " " + placementId + " " + serverExtra);

            // Native-rendered splash ads are handled by the native renderer instead of SplashAd
            boolean isNativeRender = isNativeRender(serverExtra);
            if (isNativeRender) {
                nativeRenderer = new OctopusNativeSplashRenderer(1);
                // The renderer gets this adapter and both extras, and the return below means no
                // SplashAd is created in this mode.
                nativeRenderer.load(context, this, localExtra, serverExtra);

                return;
            }
            // The listener reads splashAd when each callback fires, so onAdLoaded skips the price
            // report if the field is still unset.
            splashAd =
                    new SplashAd(context, placementId, new SplashAdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (splashAd != null) {
                                // The price is reported as a bid only for bidding type 1; plain
                                // load success waits for onAdCacheLoaded.
                                if (getBiddingType() == 1) {
                                    WMLogUtil.d(tag + "-----onAdLoaded " + splashAd.getPrice());
                                    callLoadBiddingSuccess(new BidPrice(String.valueOf(splashAd.getPrice())));
                                }
                            }
                        }

                        @Override
                        public void onAdCacheLoaded(boolean b) {
                            WMLogUtil.d(tag + "-----onAdCacheLoaded");
                            // Caching marks the load as successful, whatever the boolean says.
                            callLoadSuccess();
                        }

                        @Override
                        public void onAdShown() {
                            callSplashAdShow();
                        }

                        @Override
                        public void onAdTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onAdClicked() {
                            callSplashAdClick();
                        }

                        @Override
                        public void onAdClosed() {
                            callSplashAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // The SDK error code is passed through with an empty message.
                            callLoadFail(new WMAdapterError(errorCode, ""));
                        }
                    });
            // Only the exact String "1" enables native-browser opening; a missing key or any other
            // value gives false.
            if ("1".equals(serverExtra.get("openAdInBrowser"))) {
                splashAd.openAdInNativeBrowser(true);
            } else {
                splashAd.openAdInNativeBrowser(false);
            }

        } catch (Exception e) {
            // Any setup exception, for example from a null serverExtra or a non-String
            // placementId, becomes a load failure with its message.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }


    @Override
    public void notifyBiddingResult(boolean success, String cur, Map<String, Object> options) {
        SigmobLog.i(tag + " notifyBiddingResult " + success + ":" + cur);
        try {
            // Only a SplashAd receives bidding notices, so in native mode this method only logs.
            if (splashAd != null) {
                Map<String, String> out = WMBidUtil.getBidInfoToOut(success, options);
                SigmobLog.i(tag + " notifyBiddingResult-----1:" + getChannelId() + ":" + success + ":" + options + ":" + out);
                Map<String, String> channelOut = WMBidUtil.getBidInfoWithChannel(getChannelId(), success, options, out);
                SigmobLog.i(tag + " notifyBiddingResult-----2:" + channelOut);
                Map<String, Object> map = null;
                // The channel-specific map is preferred when it is not null; castBiddingInfo then
                // yields the bidEcpm and auctionPrice keys read below.
                if (channelOut != null) {
                    map = OctopusAdapterProxy.castBiddingInfo(success, channelOut);
                } else {
                    map = OctopusAdapterProxy.castBiddingInfo(success, out);
                }
                SigmobLog.i(tag + " notifyBiddingResult-----3:" + map);

                if (success) {
                    Object ecpmObj = map.get("bidEcpm");
                    // On a win, a notice is sent only if bidEcpm is present, parsed to an int.
                    if (ecpmObj != null) {
                        SigmobLog.i(getClass().getSimpleName() + " ---notifyBiddingResult:" + ecpmObj);
                        splashAd.sendWinNotice(WMBidUtil.parseInt(ecpmObj));
                    }
                } else {
                    // On a loss, auctionPrice is turned into a String (null becomes "null"),
                    // parsed, and sent with the fixed codes "1002" and "OTHER".
                    int secondPrice = WMBidUtil.parseInt(String.valueOf(map.get("auctionPrice")));
                    splashAd.sendLossNotice(secondPrice, "1002", "OTHER");
                }
            }
        } catch (Exception e) {
            // Failures while building or sending the notice are printed and swallowed, so bidding
            // never throws to the caller.
            e.printStackTrace();
        }
    }


    @Override
    public void showAd(final Activity activity, ViewGroup container, Map<String, Object> serverExtra) {
        try {

            // The native path needs a non-null activity; with a null activity in native mode
            // splashAd is null, so control reaches the show error below.
            if (nativeRenderer != null && activity != null) {
                // An empty local extras map is passed, because this method has none to forward.
                nativeRenderer.showAd(activity, container, new HashMap<String, String>(), serverExtra);
                return;
            }
            // A null or invalid splashAd reports a show error instead of showing into the
            // container.
            if (splashAd != null && splashAd.isValid()) {
                splashAd.showAd(container);
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mKsSplashScreenAd is null"));
            }
        } catch (Exception e) {
            // Exceptions while showing also become show errors, carrying the exception message.
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

}
