/*
 * Serves native ads by handing the real work to one NativeAdDelegate chosen per load from
 * getNativeType and getNativeAdType. loadAd creates the delegate and starts it with this adapter
 * as the listener. The delegate answers through onNativeAdLoadSuccess or onNativeAdFailToLoad,
 * which turn its result into load and bidding callbacks. Readiness, the ad data list, media
 * extras, bidding results and destroy are passed to the current delegate, and each yields null,
 * false or nothing when no delegate has been created.
 */
package com.quatatix.toutiao;

import android.content.Context;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TouTiaoNativeAdAdapter extends WMCustomNativeAdapter implements NativeAdDelegate.NativeAdListener2 {

    /**
     * Replaced on every loadAd that reaches a supported type pair; destroyAd does not clear it.
     */
    private NativeAdDelegate nativeAdDelegate;

    @Override
    public void destroyAd() {
        if (nativeAdDelegate != null) {
            nativeAdDelegate.destroy();
        }
    }


    @Override
    public Map<String, Object> getMediaExtraOption() {
        // Builds the same request_id-only map as the splash adapter, read from the delegate's
        // media extra info.
        if (nativeAdDelegate != null) {
            Map<String, Object> mediaExtraInfo = nativeAdDelegate.getMediaExtraInfo();
            if (mediaExtraInfo != null) {
                Object o = mediaExtraInfo.get("request_id");
                if (o != null) {
                    Map<String, Object> extraOption = new HashMap<>();
                    extraOption.put("request_id", o);
                    return extraOption;
                }
            }
        }
        return null;
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        if (nativeAdDelegate != null) {
            return nativeAdDelegate.getNativeAdDataList();
        }
        return null;
    }

    @Override
    public boolean isReady() {
        // Any Throwable from the delegate is swallowed and reported as not ready.
        try {
            if (nativeAdDelegate != null) {
                return nativeAdDelegate.isReady();
            }
        } catch (Throwable throwable) {
        }
        return false;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            String placementId = (String) serverExtra.get("placementId");
            int nativeType = getNativeType();
            int nativeAdType = getNativeAdType();
            SigmobLog.i(getClass().getSimpleName() + " loadAd:" + placementId+":"+nativeType+":"+nativeAdType);

            // Type pairs map as (1,0) NativeFeedAdDelegate, (1,1) NativeFeedVideoAdDelegate, (2,0)
            // NativeTemplateAdDelegate and (2,1) NativeTemplateVideoAdDelegate; for example
            // nativeType 2 with nativeAdType 5 fails with "not support nativeAdType" and keeps any
            // earlier delegate.
            switch (nativeType) {
                case 1:
                    switch (nativeAdType) {
                        case 0:
                            nativeAdDelegate = new NativeFeedAdDelegate(this);
                            break;
                        case 1:
                            nativeAdDelegate = new NativeFeedVideoAdDelegate(this);
                            break;
                        default:
                            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "not support nativeAdType"));
                            return;
                    }
                    break;
                case 2:
                    switch (nativeAdType) {
                        case 0:
                            nativeAdDelegate = new NativeTemplateAdDelegate(this);
                            break;
                        case 1:
                            nativeAdDelegate = new NativeTemplateVideoAdDelegate(this);
                            break;
                        default:
                            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "not support nativeAdType"));
                            return;
                    }
                    break;
                default:
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "not support nativeType"));
                    return;
            }


            // The adapter is passed both to the delegate constructor and as the listener argument
            // here.
            nativeAdDelegate.loadAd(context, this, placementId, localExtra, serverExtra);
        } catch (Throwable throwable) {
            // Catching Throwable means errors raised while building or starting the delegate also
            // become load failures.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String channelId, Map<String, Object> rivals) {
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult:" + isWin + ":" + channelId);
        try {
            if (nativeAdDelegate != null) {
                Map<String, Object> localInfoOut = WMBidUtil.getBidInfoToOut(isWin, rivals);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----1:" + getChannelId() + ":" + isWin + ":" + rivals + ":" + localInfoOut);
                Map<String, Object> hbInfoOut = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, rivals, localInfoOut);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----2:" + hbInfoOut);

                Map<String, Object> castInfo;
                // Uses the channel-specific bid info when it is non-null and otherwise the generic
                // info; a value that fails to parse is printed by the catch below, and no win or
                // loss is sent.
                if (hbInfoOut != null) {
                    castInfo = TouTiaoAdapterProxy.castBiddingInfo(isWin, hbInfoOut);
                } else {
                    castInfo = TouTiaoAdapterProxy.castBiddingInfo(isWin, localInfoOut);
                }
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----3:" + castInfo);

                if (isWin) {
                    nativeAdDelegate.win(Double.parseDouble(String.valueOf(castInfo.get("auctionBidToWin"))));
                } else {
                    nativeAdDelegate.loss(Double.parseDouble(String.valueOf(castInfo.get("auctionPrice"))),
                            String.valueOf(castInfo.get("lossReason")),
                            String.valueOf(castInfo.get("winBidder")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError errorMsg) {
        SigmobLog.i(getClass().getSimpleName() + " onNativeAdFailToLoad:" + errorMsg.toString());
        callLoadFail(errorMsg);
    }

    @Override
    public void onNativeAdLoadSuccess(List<WMNativeAdData> nativeAdDataList, Object object) {
        SigmobLog.i(getClass().getSimpleName() + " onNativeAdLoadSuccess:" + object);
        // The object argument carries the price; with bidding type 1 it is turned into a string,
        // so 12.5 gives "12.5" and null gives "0", and it is reported before callLoadSuccess.
        if (getBiddingType() == 1) {
            String price = "0";
            if (object != null) {
                price = String.valueOf(object);
            }
            callLoadBiddingSuccess(new BidPrice(price));
        }
        callLoadSuccess(nativeAdDataList);
    }
}
