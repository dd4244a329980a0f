package com.quatatix.kuaishou;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Initializes the Kuaishou SDK under the channel's app id (the app sees the SdkConfig.Builder
 * before the start) and converts bidding results and request ids into the keys the adapters read.
 */
public class KuaiShouAdapterProxy extends WMCustomAdapterProxy {

    /** Exposure-failure code of an ad that lost the bidding. */
    private static final int LOST_BIDDING = 2;

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        // The bidding adapter contract version these adapters follow.
        return 2;
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> adapterParams) {
        // Any throw during setup is reported as an init failure. The outcome otherwise comes only
        // through the start callback.
        try {
            String appId = (String) adapterParams.get("appId");
            WMLogUtil.i("KuaiShouAdapterProxy-----initializeADN:" + appId);
            SdkConfig.Builder builder = new SdkConfig.Builder()
                    .appId(appId)
                    .showNotification(true)
                    .debug(WMLogUtil.isEnableLog)
                    .setStartCallback(new KsInitCallback() {
                        @Override
                        public void onSuccess() {
                            callInitSuccess();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            callInitFail(code, msg);
                        }
                    });
            // The builder is handed out before build(), so changes made there reach the SDK
            // config.
            callInitBefore(builder);
            KsAdSDK.init(context, builder.build());
            // start() runs after init(), on the config just built.
            KsAdSDK.start();
        } catch (Throwable e) {
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    @Override
    public void notifyPrivacyStatusChange() {
    }

    @Override
    public String getNetworkSdkVersion() {
        return KsAdSDK.getSDKVersion();
    }

    /**
     * A win gives bidEcpm (the winning price) and lossBidEcpm (the highest losing price); a loss
     * gives the exposure-failure code and who won instead.
     */
    public static Map<String, Object> castBiddingInfo(boolean isWin, Map<String, String> bidData) {
        Map<String, Object> bidInfo = new HashMap<>();
        if (isWin) {
            // WIN_ECPM is preferred. WINNER_ECPM is used when it is missing or empty, and either
            // may still be null.
            String winEcpm = bidData.get(WMBidUtil.WIN_ECPM);
            if (TextUtils.isEmpty(winEcpm)) {
                winEcpm = bidData.get(WMBidUtil.WINNER_ECPM);
            }
            bidInfo.put("bidEcpm", winEcpm);
            // May be null when the mediation gives no losing price.
            bidInfo.put("lossBidEcpm", bidData.get(WMBidUtil.LOSS_ECPM));
        } else {
            // A loss always carries code LOST_BIDDING, whatever the mediation's loss reason, plus
            // who won.
            AdExposureFailedReason reason = new AdExposureFailedReason();
            reason.adUserName = bidData.get(WMBidUtil.AD_USERNAME);
            reason.adTitle = bidData.get(WMBidUtil.AD_TITLE);
            bidInfo.put("adExposureFailedReasonCode", LOST_BIDDING);
            bidInfo.put("adExposureFailedReason", reason);
        }
        return bidInfo;
    }

    /**
     * The mediation's bidding result for an ad of this channel, in the keys castBiddingInfo
     * gives (the channel's own figures when WMBidUtil has them).
     */
    public static Map<String, Object> getBiddingInfo(int channelId, boolean isWin, Map<String, Object> result) {
        Map<String, String> out = WMBidUtil.getBidInfoToOut(isWin, result);
        // A non-null channel-specific result takes precedence over the generic one.
        Map<String, String> channelOut = WMBidUtil.getBidInfoWithChannel(channelId, isWin, result, out);
        return castBiddingInfo(isWin, channelOut != null ? channelOut : out);
    }

    /**
     * Returns a map holding only request_id, the string form of llsid. Returns null when the map
     * is null or has no llsid.
     */
    public static Map<String, Object> getRequestId(Map<String, Object> map) {
        // For example, llsid 1234567L gives {"request_id": "1234567"}.
        if (map != null) {
            Object requestId = map.get("llsid");
            WMLogUtil.i("KuaiShouAdapterProxy------getRequestId " + requestId);
            if (requestId != null) {
                Map<String, Object> returnKV = new HashMap<>();
                returnKV.put("request_id", requestId.toString());
                return returnKV;
            }
        }
        return null;
    }
}
