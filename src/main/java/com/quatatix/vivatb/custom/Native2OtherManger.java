/*
 * Adapts a loaded native ad so it can be served as a splash, interstitial or banner ad. loadAd
 * stores the base adapter and registers a load listener on the native adapter. When the native
 * response arrives, that listener keeps the WMNativeAdData, marks the manager ready, and forwards
 * the bid price and load result to whichever custom adapter type the base adapter is. Banners are
 * rendered into a view during load, and getBannerView hands that view out later. Splash and
 * interstitial views are built from the stored data only when showAd runs, chosen by subType, so a
 * successful load must come before showAd or getBannerView give anything useful.
 */
package com.quatatix.vivatb.custom;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.widget.BannerViewInteractionListener;
import com.quatatix.vivatb.widget.BannerViewManager;
import com.quatatix.vivatb.widget.InterstitialViewManager;
import com.quatatix.vivatb.widget.SplashViewManager;
import com.quatatix.vivatb.widget.ViewInteractionListener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class Native2OtherManger {
    /**
     * Set by the load-success callback and read by renderBanner and both showAd branches, so it is
     * null until a response has arrived.
     */
    protected WMNativeAdData nativeAdData;
    /**
     * Assigned only when rendering reports a non-null view; a later failed render does not clear a
     * view stored earlier.
     */
    protected View bannerView;
    /**
     * Kept from loadAd so the render and show listeners can route events to the matching adapter
     * type.
     */
    private WMAdBaseAdapter baseAdapter;
    /**
     * Becomes true on load success, and nothing here sets it back to false, even when banner
     * rendering then fails.
     */
    protected boolean isReady = false;
    /**
     * Selects the showAd branch: 1 builds a splash view, 2 builds an interstitial, and any other
     * value shows nothing.
     */
    protected int subType;
    /**
     * Written by the render listener and read by the load-success path right after renderBanner
     * returns, to decide whether the bid and load success are reported.
     */
    private boolean bannerRenderFailed = false;


    /**
     * 使用原生广告数据渲染横幅广告
     */
    private void renderBanner(Context context, Map<String, Object> options, Map<String, Object> extraData) {
        // Cleared first so a failure from an earlier render does not block reporting for this one.
        bannerRenderFailed = false;
        // Null when the base adapter is not a banner adapter; the callbacks then only store the
        // view or the failure flag.
        final WMCustomBannerAdapter bannerAdapter = (baseAdapter instanceof WMCustomBannerAdapter) ? (WMCustomBannerAdapter) baseAdapter : null;
        // A width or height of zero is passed on when the option is missing, zero or unreadable.
        int width = 0;
        int height = 0;
        try {
            if (options != null) {
                Object o = options.get("ad_key_width");
                if (o != null) {
                    // The cast needs an Integer; any other type throws, the catch keeps the sizes
                    // read so far, and a bad width also skips the height read.
                    int w = (int) o;
                    if (w != 0) {
                        width = WMBidUtil.parseInt(String.valueOf(o));
                    }
                }
                o = options.get("ad_key_height");
                if (o != null) {
                    int h = (int) o;
                    if (h != 0) {
                        height = WMBidUtil.parseInt(String.valueOf(o));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A non-null rendered view is stored. A null view or a render error sets the failure flag
        // and reports a load failure. Click, close, show and show error go to the banner adapter's
        // event methods.
        final BannerViewManager bannerViewManager = new BannerViewManager(context, width, height, nativeAdData, extraData, new BannerViewInteractionListener() {
            @Override
            public void onAdRenderSuccess(View view) {

                if (view != null) {
                    bannerView = view;
                } else {
                    // A null view counts as a render failure, so the load path skips the bid and
                    // load success if this runs before render() returns.
                    bannerRenderFailed = true;
                    if (bannerAdapter != null) {
                        WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "onAdRenderSuccess view is null  ");
                        bannerAdapter.callLoadFail(error);
                    }
                }
            }

            @Override
            public void onAdRenderError(WMAdapterError error) {
                bannerRenderFailed = true;
                if (bannerAdapter != null) {
                    bannerAdapter.callLoadFail(error);
                }
            }

            @Override
            public void onAdClick() {
                if (bannerAdapter != null) {
                    bannerAdapter.callBannerAdClick();
                }
            }

            @Override
            public void onAdClose() {
                if (bannerAdapter != null) {
                    bannerAdapter.callBannerAdClosed();
                }
            }

            @Override
            public void onAdShow() {

                if (bannerAdapter != null) {
                    bannerAdapter.callBannerAdShow();
                }
            }

            @Override
            public void onAdShowError(WMAdapterError error) {

                if (bannerAdapter != null) {
                    bannerAdapter.callBannerAdShowError(error);
                }
            }
        });
        // The failure flag only affects the check in loadAd if the listener is called before this
        // call returns.
        bannerViewManager.render();
    }

    public View getBannerView() {
        return bannerView;
    }

    /**
     * Looks up a public no-argument getChannelObject on the runtime class of the native data and
     * returns its result. It returns null when there is no data or when the lookup or call throws,
     * since every Throwable is swallowed.
     */
    public Object getChannelObject() {
        try {
            if (nativeAdData != null) {
                // 通过反射获取渠道原始广告对象
                Method method = nativeAdData.getClass().getMethod("getChannelObject");
                return method.invoke(nativeAdData);
            }
        } catch (Throwable e) {

        }
        return null;
    }

    public boolean isReady() {
        return isReady;
    }


    /**
     * Starts no load itself: it links the native adapter to the base adapter and registers the
     * listener that later delivers the response.
     */
    protected void loadAd(final WMCustomNativeAdapter nativeAdapter, final WMAdBaseAdapter baseAdapter, final Context context, final Map<String, Object> netWorkOption, final Map<String, Object> netWorkExtra) {

        this.baseAdapter = baseAdapter;
        nativeAdapter.setAdapter(baseAdapter);
        nativeAdapter.setLoadNativeAdResponseLoadListener(new NativeAdResponseLoadListener() {

            @Override
            public void onNativeAdResponseLoadFail(int errorID, String message) {
                try {
                    WMLogUtil.i(getClass().getSimpleName() + " Fail" + errorID);
                    WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), message);
                    // The failure goes to the load-fail method of whichever adapter type matches;
                    // for any other adapter type it is only logged.
                    if (baseAdapter instanceof WMCustomSplashAdapter) {
                        ((WMCustomSplashAdapter) baseAdapter).callLoadFail(error);
                    } else if (baseAdapter instanceof WMCustomInterstitialAdapter) {
                        ((WMCustomInterstitialAdapter) baseAdapter).callLoadFail(error);
                    } else if (baseAdapter instanceof WMCustomBannerAdapter) {
                        ((WMCustomBannerAdapter) baseAdapter).callLoadFail(error);
                    }
                } catch (Exception exception) {

                }
            }

            @Override
            public void onNativeAdResponseLoadSuccess(WMNativeAdData nativeAdData0, int price) {
                try {
                    // Marked ready before the data is stored and before any adapter call, so it
                    // stays true even if a call below throws or banner rendering fails.
                    isReady = true;
                    WMLogUtil.i(getClass().getSimpleName() + "---suc" + baseAdapter);
                    nativeAdData = nativeAdData0;
                    // The price is reported before load success. For the interstitial adapter with
                    // bidding type 1, the first call switches on bidding mode, so the second
                    // reports ready only.
                    if (baseAdapter instanceof WMCustomSplashAdapter) {
                        ((WMCustomSplashAdapter) baseAdapter).callLoadBiddingSuccess(new BidPrice(String.valueOf(price)));
                        ((WMCustomSplashAdapter) baseAdapter).callLoadSuccess();
                    } else if (baseAdapter instanceof WMCustomInterstitialAdapter) {
                        ((WMCustomInterstitialAdapter) baseAdapter).callLoadBiddingSuccess(new BidPrice(String.valueOf(price)));
                        ((WMCustomInterstitialAdapter) baseAdapter).callLoadSuccess();
                    } else if (baseAdapter instanceof WMCustomBannerAdapter) {
                        // The banner is rendered first; unless rendering failed, the price is
                        // reported, then load success. The price is passed as text; for example 150
                        // becomes "150".
                        renderBanner(context, netWorkOption, netWorkExtra);
                        if (!bannerRenderFailed) {
                            ((WMCustomBannerAdapter) baseAdapter).callLoadBiddingSuccess(new BidPrice(String.valueOf(price)));
                            ((WMCustomBannerAdapter) baseAdapter).callLoadSuccess();
                        }
                    }
                } catch (Exception exception) {

                }
            }

        });


    }

    /**
     * Builds the ad view from the stored native data only now. Any exception, including one from a
     * null activity, is logged and the ad is not shown.
     */
    public void showAd(final Activity activity, ViewGroup container, HashMap<String, String> options, final Map<String, Object> netWorkExtra) {

        try {
            if (subType == 1) {

                // Null when the base adapter is not a splash adapter; closing is then not
                // forwarded.
                final WMCustomSplashAdapter splash = baseAdapter != null && baseAdapter instanceof WMCustomSplashAdapter
                        ? (WMCustomSplashAdapter) baseAdapter : null;
                // The default size is the full display in pixels. Non-zero numeric options replace
                // it. A null options map throws inside the inner try, so the display size is kept.
                int width = activity.getResources().getDisplayMetrics().widthPixels;
                int height = activity.getResources().getDisplayMetrics().heightPixels;
                try {
                    Object o = options.get("ad_key_width");

                    if (o != null) {
                        // Unlike renderBanner, values are parsed from their text form, so no
                        // Integer cast is needed; a parsed zero keeps the display size.
                        int w = WMBidUtil.parseInt(String.valueOf(o));
                        if (w != 0) {
                            width = w;
                        }
                    }
                    o = options.get("ad_key_height");
                    if (o != null) {
                        int h = WMBidUtil.parseInt(String.valueOf(o));
                        if (h != 0) {
                            height = h;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the close event is forwarded; show, show error and click are ignored on the
                // splash path.
                final SplashViewManager splashViewManager = new SplashViewManager(width, height, nativeAdData, netWorkExtra, new ViewInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdShowError(WMAdapterError error) {

                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdClose() {

                        if (splash != null) {
                            splash.callSplashAdClosed();
                        }
                    }
                });
                // The splash is shown inside the caller's container, while the interstitial branch
                // ignores the container and uses the activity.
                splashViewManager.show(container);

            } else if (subType == 2) {

                final WMCustomInterstitialAdapter interstitial = baseAdapter != null && baseAdapter instanceof WMCustomInterstitialAdapter
                        ? (WMCustomInterstitialAdapter) baseAdapter : null;

                // As with splash, only closing reaches the adapter, here as callVideoAdClosed.
                final InterstitialViewManager interstitialViewManager = new InterstitialViewManager(activity, nativeAdData, netWorkExtra, new ViewInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdShowError(WMAdapterError error) {

                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdClose() {
                        if (interstitial != null) {
                            interstitial.callVideoAdClosed();
                        }
                    }
                });
                // The tip text is the strategy's cache key, or empty when there is none; without
                // an interstitial adapter no tips are set.
                if (interstitial != null) {
                    interstitialViewManager.setTips(interstitial.getTips());
                }
                interstitialViewManager.show();
            }
        } catch (Exception e) {
            SigmobLog.e(getClass().getSimpleName() + "showAd" + e);

        }

    }


}
