package com.quatatix.gdt;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Initializes and starts the GDT SDK under the channel's app id and converts bidding results and
 * request ids into the keys the adapters and the SDK read.
 */
public class GDTAdapterProxy extends WMCustomAdapterProxy {

    /** Loss reason of a price that was not the highest. */
    private static final int LOSS_LOW_PRICE = 1;
    /** Winner seat of any network other than GDT. */
    private static final int SEAT_OTHER = 2;
    /**
     * Both the ASCII and the full-width colon are accepted, and the first digit run after one is
     * taken. For example, "详细码：123" gives "123".
     */
    private static final Pattern DETAIL_CODE = Pattern.compile("详细码[:：]\\s*(\\d+)");

    /** Asks the user before an app ad downloads. */
    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = (activity, scenes, infoUrl, confirm) ->
            new AlertDialog.Builder(activity)
                    .setMessage(infoUrl)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> confirm.run())
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        // This value tells the mediation which custom-adapter bidding version this proxy follows.
        return 2;
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> adapterParams) {
        try {
            String appId = (String) adapterParams.get("appId");
            WMLogUtil.i("GDTAdapterProxy-----initializeADN:" + appId);
            // callInitBefore runs before the SDK calls. Success or failure is then reported only
            // by the start listener or the catch.
            callInitBefore(null);
            // initWithoutStart registers the app id. start() then answers through the listener.
            GDTAdSdk.initWithoutStart(context, appId);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartFailed(Exception e) {
                    // A failed start and a thrown exception report the same adapter load error
                    // code, carrying the message.
                    callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
                }

                @Override
                public void onStartSuccess() {
                    callInitSuccess();
                }
            });
        } catch (Throwable e) {
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    @Override
    public void notifyPrivacyStatusChange() {
    }

    @Override
    public String getNetworkSdkVersion() {
        return "standin";
    }

    /**
     * A win gives the price GDT is charged (expectCostPrice) and the highest losing price; a loss
     * gives the winning price, the reason and the winner's seat (GDT's own or another network's).
     */
    public static Map<String, Object> castBiddingInfo(boolean isWin, Map<String, String> bidData) {
        Map<String, Object> bidInfo = new HashMap<>();
        if (isWin) {
            // A win reports WIN_ECPM, or WINNER_ECPM when that is empty. Either can still be null
            // and is put as is.
            String winEcpm = bidData.get(WMBidUtil.WIN_ECPM);
            if (TextUtils.isEmpty(winEcpm)) {
                winEcpm = bidData.get(WMBidUtil.WINNER_ECPM);
            }
            bidInfo.put("expectCostPrice", winEcpm);
            bidInfo.put("highestLossPrice", bidData.get(WMBidUtil.LOSS_ECPM));
        } else {
            // A loss reports ECPM and falls back to WIN_ECPM.
            String winPrice = bidData.get(WMBidUtil.ECPM);
            if (TextUtils.isEmpty(winPrice)) {
                winPrice = bidData.get(WMBidUtil.WIN_ECPM);
            }
            bidInfo.put("winPrice", winPrice);
            // Every loss is reported as LOSS_LOW_PRICE, whatever the actual cause.
            bidInfo.put("lossReason", LOSS_LOW_PRICE);
            // The seat is 1 only when ADN is "16". Any other winner, including one with no ADN,
            // gets SEAT_OTHER.
            bidInfo.put("adnId", "16".equals(bidData.get(WMBidUtil.ADN)) ? 1 : SEAT_OTHER);
        }
        return bidInfo;
    }

    /** A map holding only request_id, taken from the ad's extra info; null when it has none. */
    public static Map<String, Object> getRequestId(Map<String, Object> extraInfo) {
        if (extraInfo != null && extraInfo.get("request_id") != null) {
            Map<String, Object> returnKV = new HashMap<>();
            // The id is stored as a string, whatever type the SDK gave.
            returnKV.put("request_id", extraInfo.get("request_id").toString());
            return returnKV;
        }
        // The adapters return this null as their media extra option.
        return null;
    }

    /** The detail code an SDK error message carries ("详细码：n"), or "" without one. */
    public static String getDetailCode(String message) {
        if (message != null) {
            Matcher matcher = DETAIL_CODE.matcher(message);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return "";
    }
}
