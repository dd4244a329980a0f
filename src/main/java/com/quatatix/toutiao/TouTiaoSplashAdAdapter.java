/*
 * Connects the splash ad SDK in the openadsdk package to the WindMill custom splash adapter.
 * loadAd sizes an AdSlot to the real screen in dp, or to pixel sizes passed in extra, and requests
 * a splash ad with a timeout in seconds. The SDK then calls this same object back:
 * onSplashLoadSuccess may report a bid price, and onSplashRenderSuccess stores the ad, marks it
 * rendered, reports a price if none was sent, and reports load success. showAd displays only a
 * rendered ad and clears the rendered flag, so each rendered ad is shown once. The three boolean
 * flags are reset at each load and shared by these callbacks.
 */
package com.quatatix.toutiao;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.splash.IWMSplashEyeAd;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements both the load listener and the display listener, so one instance receives load,
 * render, show, click and close events for its ad.
 */
public class TouTiaoSplashAdAdapter extends WMCustomSplashAdapter implements CSJSplashAd.SplashAdListener, TTAdNative.CSJSplashAdListener {
    /**
     * Set only in onSplashRenderSuccess and cleared only in destroyAd, so a non-null value means a
     * rendered ad is held.
     */
    private CSJSplashAd splashAd;

    /**
     * True when getSplashType() is 1; while true, destroyAd leaves the ad and its listeners
     * untouched.
     */
    private boolean isSplashEye = false;
    private boolean isRenderSuccess = false;

    /**
     * Real metrics include system bar areas; below API 17 the same method is reached by
     * reflection, and if that throws, the unfilled metrics object is returned as is.
     */
    private static DisplayMetrics getRealDisplayMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(realDisplayMetrics);
        } else {
            try {
                Method mGetRawH = Display.class.getMethod("getRealMetrics", DisplayMetrics.class);
                mGetRawH.invoke(display, realDisplayMetrics);
            } catch (Exception e) {
                SigmobLog.e(e.getMessage());
            }
        }
        return realDisplayMetrics;
    }

    /**
     * Checked and set by both load and render callbacks so that once one has reported a bid price
     * the other skips reporting.
     */
    private volatile boolean isBiddingSuccessSent = false;

    /**
     * Reads the "price" entry of the ad's media extra info as text, for example 12.5 becomes
     * "12.5"; a null ad, null map, missing key or thrown exception yields defaultValue.
     */
    private static String getEcpmPrice(CSJSplashAd splashAd, String defaultValue) {
        if (null == splashAd) {
            return defaultValue;
        }
        try {
            final Map<String, Object> mediaExtraInfo = splashAd.getMediaExtraInfo();
            if (null == mediaExtraInfo) {
                return defaultValue;
            }
            Object price = mediaExtraInfo.get("price");
            if (null != price) {
                return String.valueOf(price);
            }
            return defaultValue;
        }catch (Exception e) {
            SigmobLog.e(e.getMessage());
        }
        return defaultValue;
    }
    @Override
    public void destroyAd() {
        // Listeners are cleared before the reference is dropped so the released ad sends no
        // further events to this adapter.
        if (splashAd != null && !isSplashEye) {
            splashAd.getMediationManager().destroy();
            splashAd.setSplashAdListener(null);
            splashAd.setDownloadListener(null);
            splashAd = null;
            isRenderSuccess = false;
        }
    }

    /**
     * Adds 0.5 before truncating to round: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public Object getChannelObject() {
        return splashAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // Returns a map holding only "request_id", or null when there is no ad, no extra info or
        // no request id.
        if (splashAd != null) {
            final Map<String, Object> mediaExtraInfo = splashAd.getMediaExtraInfo();
            if (null != mediaExtraInfo) {
                final Object requestId = mediaExtraInfo.get("request_id");
                if (null != requestId) {
                    Map<String, Object> result = new HashMap<>();
                    result.put("request_id", requestId);
                    return result;
                }
            }
        }

        return null;
    }


    @Override
    public IWMSplashEyeAd getSplashEyeAd() {
        return null;
    }

    @Override
    public boolean isReady() {
        // Both conditions are needed because destroyAd nulls the ad and showAd clears the flag.
        return isRenderSuccess && splashAd != null;
    }

    @Override
    public void loadAd(Context context, ViewGroup viewGroup, Map<String, Object> extra, Map<String, Object> customInfo) {
        try {
            // Resetting here keeps state from a previous load out of this request's callbacks.
            isSplashEye = false;
            isRenderSuccess = false;
            isBiddingSuccessSent = false;
            if (context == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "context is null"));
                return;
            }
            // A null customInfo throws here and is reported through the outer catch as a load
            // failure.
            String placementId = (String) customInfo.get("placementId");
            SigmobLog.i(this.getClass().getSimpleName() + " loadAd " + placementId);
            TTAdNative ttAdNative = TouTiaoAdapterProxy.getTTAdNative();

            // Screen pixels are converted to dp because the slot size is given in dp, for example
            // 1080 px at density 3 gives 360 dp.
            float expressWidth = getRealDisplayMetrics(context).widthPixels;
            float expressHeight = getRealDisplayMetrics(context).heightPixels;
            expressWidth = px2dip(context, expressWidth);
            expressHeight = px2dip(context, expressHeight);

            //开屏广告默认超时5s
            int timeOut = 5;
            try {
                if (getSplashType() == 1) {
                    isSplashEye = true;
                } else {
                    isSplashEye = false;
                }
                final Object ad_key_width = extra.get("ad_key_width");
                // The value must be a boxed Integer of pixels; any other type throws, and the
                // inner catch then skips the height and timeout overrides that follow.
                if (null != ad_key_width && ((Integer) ad_key_width) != 0) {
                    expressWidth = px2dip(context, WMBidUtil.parseInt(String.valueOf(ad_key_width)));
                }
                final Object ad_key_height = extra.get("ad_key_height");
                if (null != ad_key_height && ((Integer) ad_key_height) != 0) {
                    expressHeight = px2dip(context, WMBidUtil.parseInt(String.valueOf(ad_key_height)));
                }
                Object load_timeout = customInfo.get("load_timeout");
                if (load_timeout != null) {
                    // Read in seconds; multiplied by 1000 when the request is made.
                    timeOut = WMBidUtil.parseInt(String.valueOf(load_timeout));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            //创建代码位Id对应的AdSlot对象
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(placementId) //广告代码位Id 必填
                    .setExpressViewAcceptedSize(expressWidth, expressHeight) //期望模板广告view的size,单位dp
                    .setSupportDeepLink(true);
            // With bidding type 0 the header bidding response is attached to the slot; with type 1
            // the price is instead reported from the load callbacks.
            if (getBiddingType() == 0) {
                builder.withBid(getHbResponseStr());
            }
            // Passing this makes onSplashLoadSuccess, onSplashRenderSuccess and onSplashLoadFail
            // the callbacks for this request.
            ttAdNative.loadSplashAd(builder.build(), this, timeOut * 1000);

        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }

    }

    @Override
    public void notifyBiddingResult(boolean isWinBid, String price, Map<String, Object> bidInfo) {
        SigmobLog.i(this.getClass().getSimpleName() + " notifyBiddingResult " + isWinBid + ":" + price);
        try {
            // Runs only after a render success stored the ad; bid info is built for output,
            // extended with channel info when available, then mapped to SDK keys by
            // castBiddingInfo.
            if (splashAd != null) {
                Map<String, Object> bidInfoToOut =
                        WMBidUtil.getBidInfoToOut(isWinBid, bidInfo);
                SigmobLog.i(this.getClass().getSimpleName() + " notifyBiddingResult-----1:" + this.getChannelId() + ":" + isWinBid + ":" + bidInfo + ":" + bidInfoToOut);
                Map<String, Object> bidInfoWithChannel = WMBidUtil.getBidInfoWithChannel(this.getChannelId(), isWinBid, bidInfo, bidInfoToOut);
                SigmobLog.i(this.getClass().getSimpleName() + " notifyBiddingResult-----2:" + bidInfoWithChannel);
                if (bidInfoWithChannel != null) {
                    bidInfo = TouTiaoAdapterProxy.castBiddingInfo(isWinBid, bidInfoWithChannel);
                } else {
                    bidInfo = TouTiaoAdapterProxy.castBiddingInfo(isWinBid, bidInfoToOut);
                }
                SigmobLog.i(this.getClass().getSimpleName() + " notifyBiddingResult-----3:" + bidInfo);


                if (isWinBid) {
                    // A missing value becomes the text "null", which makes parseDouble throw; the
                    // catch below only prints it.
                    final Object auctionBidToWin = bidInfo.get("auctionBidToWin");
                    splashAd.win(Double.parseDouble(String.valueOf(auctionBidToWin)));
                } else {
                    final Object auctionPrice = bidInfo.get("auctionPrice");
                    final Object lossReason = bidInfo.get("lossReason");
                    final Object winBidder = bidInfo.get("winBidder");
                    splashAd.loss(Double.parseDouble(String.valueOf(auctionPrice)), String.valueOf(lossReason), String.valueOf(winBidder));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> customInfo) {

        try {
            if (splashAd != null && isRenderSuccess) {
                // With bidding type 1 the price must arrive as a String under "eCpm"; another type
                // throws and is reported as a show error.
                if (getBiddingType() == 1) {
                    final Object o = customInfo.get("eCpm");
                    if (null != o) {
                        splashAd.setPrice(Double.parseDouble((String) o));
                    }
                }
                splashAd.showSplashView(viewGroup);
                // The display listener is attached after showing so show, click and close events
                // reach the callbacks below.
                splashAd.setSplashAdListener(this);
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mSplashAD is null"));
            }
            // Cleared whether or not the ad was shown, so a second showAd call for the same ad
            // reports a show error.
            isRenderSuccess = false;
        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }


    @Override
    public void onSplashAdClick(CSJSplashAd ad) {

        callSplashAdClick();
    }

    @Override
    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
        // closeType is not passed on; every close type is reported the same way.
        callSplashAdClosed();
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        callSplashAdShow();
    }

    @Override
    public void onSplashLoadFail(CSJAdError error) {
        SigmobLog.i(this.getClass().getSimpleName() + " onSplashLoadFail:" + error.toString());
        // The SDK message is kept as given and also mapped to a reason by
        // TouTiaoAdapterProxy.getReason.
        callLoadFail(new WMAdapterError(error.getCode(), TouTiaoAdapterProxy.getReason(error.getMsg()), error.getMsg()));
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd ad) {
        SigmobLog.i(this.getClass().getSimpleName() + " onSplashLoadSuccess");
        // Load success reports only a non-empty price and never calls callLoadSuccess; if no price
        // is found here, the render callback later reports one with "0" as default.
        if (!isBiddingSuccessSent && getBiddingType() == 1) {
            String cpm = getEcpmPrice(ad, null);
            SigmobLog.i(this.getClass().getSimpleName() + " onSplashLoadSuccess eCpm = " + cpm);


            if (TextUtils.isEmpty(cpm)) {
                return;
            }

            isBiddingSuccessSent = true;

            callLoadBiddingSuccess(new BidPrice(cpm));
        }
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
        callLoadFail(new WMAdapterError(error.getCode(), TouTiaoAdapterProxy.getReason(error.getMsg()), error.getMsg()));
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd ad) {
        SigmobLog.i(this.getClass().getSimpleName() + " onSplashRenderSuccess");
        // A null ad would leave nothing to show, so it is reported as a load failure and no flags
        // change.
        if (ad == null) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ttSplashAd is null"));
            return;
        }
        splashAd = ad;
        isRenderSuccess = true;

        //bidding
        if (!isBiddingSuccessSent && getBiddingType() == 1) {
            // Defaults to "0" so a price is always reported once the ad has rendered, if not
            // already sent on load.
            String cpm = getEcpmPrice(ad, "0");
            SigmobLog.i(this.getClass().getSimpleName() + " onSplashRenderSuccess eCpm = " + cpm);
            isBiddingSuccessSent = true;
            callLoadBiddingSuccess(new BidPrice(cpm));
        }

        // Called after any bid price report, and only from render success, so isReady is already
        // true when the host learns of success.
        callLoadSuccess(ad);
    }

    /**
     * A density of zero or less is treated as 1 to avoid dividing by it; 1080 px at density 3
     * gives 360 + 0.5 truncated to 360.
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        if (scale <= 0) {
            return (int) (pxValue / 1 + 0.5f);
        }
        return (int) (pxValue / scale + 0.5f);
    }

}
