/*
 * Connects a full-screen interstitial ad to the mediation framework's custom interstitial adapter
 * contract. loadAd builds a GroInterstitialLoader that holds the ad, and the query, show, bidding
 * and destroy methods all act on that one instance. While a shown ad is open, onCreate and
 * onDestroy track the proxy activities it opens. When the last tracked one is destroyed, the
 * adapter reports the close itself, but only if auto-close is on and the close has not already
 * been reported out.
 */
package com.quatatix.gromore;

import android.app.Activity;
import android.content.Context;

import com.bytedance.pangle.activity.GenerateProxyActivity;
import com.bytedance.pangle.activity.GenerateProxyAppCompatActivity;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GroInterstitialAdapter extends WMCustomInterstitialAdapter {

    /**
     * The current loaded ad, or null before loadAd and after destroyAd; each accessor returns null
     * or false while it is null.
     */
    private GroInterstitialAd interstitialAd;
    /**
     * Set to true just before show and cleared by loadAd or when the last tracked activity is
     * destroyed; it gates both activity tracking and the synthetic close.
     */
    private boolean videoAdShown = false;

    /**
     * True only when the show config value for "auto_close_callback" equals "1"; if a later config
     * omits the key, the previous value is kept.
     */
    private boolean autoCloseCallback;
    /**
     * Proxy activities opened during the current show; they are held weakly so the list never
     * keeps them alive.
     */
    private ArrayList<WeakReference<Activity>> activityRefs = new ArrayList<>();

    private int loadCount = 0;

    /**
     * Nulls the field after destroying it, so isReady and the getters fall back to false or null.
     */
    @Override
    public void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public Object getChannelObject() {
        if (interstitialAd != null) {
            return interstitialAd.getAd();
        }
        return null;
    }

    /**
     * Returns request id data only when the channel object is a TTFullScreenVideoAd with non-null
     * extra info; any exception is logged and null is returned.
     */
    @Override
    public Map<String, Object> getMediaExtraOption() {
        try {
            if (interstitialAd != null) {
                Object object = interstitialAd.getAd();
                if (object != null && object instanceof TTFullScreenVideoAd) {
                    Map<String, Object> map = ((TTFullScreenVideoAd) object).getMediaExtraInfo();
                    if (map != null) {
                        return GroAdapterProxy.getRequestId(map);
                    }
                }
            }
        } catch (Exception e) {
            SigmobLog.e(getClass().getSimpleName() + " getMediaExtraOption error: " + e);
        }
        return null;
    }

    @Override
    public Map<String, Object> getNetworkOption() {
        if (interstitialAd != null) {

        return interstitialAd.getNetworkInfo();
        }
        return null;
    }

    @Override
    public boolean isReady() {
        // Any Throwable from the ad is swallowed and reported as not ready.
        try {
            WMLogUtil.i(getClass().getSimpleName() + "--------isReady");
            if (interstitialAd != null) {
                return interstitialAd.isReady();
            }
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExras, Map<String, Object> serverExtras) {

        try {
            // Clears any show state left from a previous ad, so a stale flag cannot trigger a
            // synthetic close for this one.
            videoAdShown = false;

            String placementId = (String) serverExtras.get("placementId");
            int interstitialAdType = getInterstitialAdType();

            SigmobLog.i(getClass().getSimpleName() + " loadAd:" + placementId + ":" + interstitialAdType);

            // Only types 1 and 2 create a loader; any other value, for example 0, fails the load
            // at once without touching the network.
            if (interstitialAdType == 1 || interstitialAdType == 2) {
                interstitialAd = new GroInterstitialLoader(this, loadCount);
                interstitialAd.load(placementId, serverExtras);
                return;
            } else {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "can not get tt adType"));
                return;
            }
        } catch (Throwable e) {
            // A null serverExtras or a bad cast also ends here as a load failure.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "catch TT loadAd error " + e.getMessage()));
        }
    }

    /**
     * Merges generic and channel-specific bid info, then reports a win or a loss to the ad;
     * nothing happens when no ad is loaded.
     */
    @Override
    public void notifyBiddingResult(boolean isBidWin, String highestLossPrice, Map<String, Object> secondLossMap) {
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult:" + isBidWin + ":" + highestLossPrice);
        try {
            if (interstitialAd != null) {
                Map<String, Object> bidMap = WMBidUtil.getBidInfoToOut(isBidWin, secondLossMap);

                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----1:" + getChannelId() + ":" + isBidWin + ":" + secondLossMap + ":" + bidMap);

                Map<String, Object> map = WMBidUtil.getBidInfoWithChannel(getChannelId(), isBidWin, secondLossMap, bidMap);

                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----2:" + map);
                // The channel-specific map, when present, replaces the generic one.
                if (map != null) {
                    bidMap = map;
                }
                bidMap = GroAdapterProxy.castBiddingInfo(isBidWin, bidMap);


                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----3:" + bidMap);
                if (isBidWin) {
                    // A missing key becomes the text "null", so parseDouble throws; the catch then
                    // only prints it and no result is reported.
                    double price = Double.parseDouble(String.valueOf(bidMap.get("auctionBidToWin")));
                    interstitialAd.bidWin(price);

                } else {
                    double price = Double.parseDouble(String.valueOf(bidMap.get("auctionPrice")));
                    String reason = String.valueOf(bidMap.get("lossReason"));
                    String winBidder = String.valueOf(bidMap.get("winBidder"));
                    interstitialAd.bidLoss(price, reason, winBidder);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records only GenerateProxyActivity or GenerateProxyAppCompatActivity instances, and only
     * while a shown ad with auto-close awaits an unreported close.
     */
    @Override
    public void onCreate(Activity activity) {
        if(autoCloseCallback && videoAdShown && !getCloseToOut()){
            if(activity instanceof GenerateProxyActivity || activity instanceof GenerateProxyAppCompatActivity){
                SigmobLog.e(getClass().getSimpleName() + " onCreate " + activity.getClass().getName() + " id " + activity.hashCode());
                activityRefs.add(new WeakReference<>(activity));
            }
        }
    }

    /**
     * Removes the first reference matching the destroyed activity. When the list becomes empty
     * during a show, it clears the flag and reports the close once. Example: two proxy activities
     * are tracked; destroying the first leaves one, so nothing is sent; destroying the second
     * empties the list, so the close is sent. Because the flag is reset, later destroys send
     * nothing. If nothing was tracked, the first proxy destroy closes at once.
     */
    @Override
    public void onDestroy(Activity activity) {
        try {
            if(autoCloseCallback ){
                if(activity instanceof GenerateProxyActivity || activity instanceof GenerateProxyAppCompatActivity){
                    SigmobLog.e(getClass().getSimpleName() + " onDestroy " + activity.getClass().getName() + " id " + activity.hashCode());
                    Iterator<WeakReference<Activity>> iterator = activityRefs.iterator();
                    while (iterator.hasNext()) {
                        WeakReference<Activity> activityWeakReference = iterator.next();
                        Activity aty = activityWeakReference.get();
                        if (activity.equals(aty)) {
                            SigmobLog.e(getClass().getSimpleName() + " remove " + activity.getClass().getName() + " id " + activity.hashCode());
                            iterator.remove();
                            break;
                        }
                    }

                    if (videoAdShown) {
                        if (activityRefs.isEmpty()) {
                            videoAdShown = false;
                            if (!getCloseToOut()) {
                                callVideoAdClosed();
                            }

                        }
                    }
                }

            }
        }catch (Exception e){

        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> extra, Map<String, Object>  H_AdConfig) {
        try {
            // Read before showing so the setting applies to this show; a null config or null value
            // throws and is reported as a play error.
            if (H_AdConfig.containsKey("auto_close_callback")) {
                autoCloseCallback = H_AdConfig.get("auto_close_callback").equals("1");
            }
            if (interstitialAd != null && interstitialAd.isReady()) {
                // Reset and flag set happen before show, so activities created by show are tracked
                // for this show alone.
                activityRefs.clear();
                videoAdShown = true;
                interstitialAd.show(activity, H_AdConfig);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示！"));
            }
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "catch TT presentVideoAd error " + e.getMessage()));
        }
    }
}
