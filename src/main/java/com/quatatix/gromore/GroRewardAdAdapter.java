/*
 * Loads and shows a rewarded video through the TTAdNative mediation SDK and relays its events to
 * the WMCustomRewardAdapter callbacks. loadAd builds the AdSlot and a listener; when the ad
 * arrives the listener stores it, wires the interaction callbacks, and reports a bid and load
 * success depending on the bidding and fill types. showAd needs a loaded ad; it marks the adapter
 * as showing, clears tracked activities and starts playback. The showing and autoClose flags are
 * shared by onAdClose and the activity lifecycle hooks, so only one close is reported, from
 * whichever path gets there first.
 */
package com.quatatix.gromore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.pangle.activity.GenerateProxyActivity;
import com.bytedance.pangle.activity.GenerateProxyAppCompatActivity;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.quatatix.vivacn.common.json.JSONSerializer;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GroRewardAdAdapter extends WMCustomRewardAdapter {
    /**
     * Set when the SDK delivers the ad and cleared by destroyAd. Null means nothing usable is
     * loaded.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Built only when the bidding type is 1 and passed to AdShowReporter on every show, so it can
     * be null there.
     */
    private PriceReport priceEntity;
    /**
     * True from showAd until a close is reported. Both onAdClose and onDestroy check and clear it,
     * so the close callback fires at most once per show.
     */
    private boolean showing = false;
    /**
     * Set only from the server key auto_close_callback equal to "1". It enables tracking of proxy
     * activities, so a close can be reported when they are destroyed.
     */
    private boolean autoClose = false;
    /**
     * Weak references keep tracked activities from being held after they finish. The list is
     * cleared at the start of each show.
     */
    private ArrayList<WeakReference<Activity>> activities = new ArrayList<>();
    /**
     * Holds the value from EcpmUtil.parseOnlyBidding and is passed unchanged to
     * EcpmUtil.buildEcpmInfo.
     */
    private int biddingTimeout = 0;

    @Override
    public void destroyAd() {
        if (rewardVideoAd != null) {
            // The mediation manager is destroyed before the reference is dropped, so isReady and
            // getChannelObject report nothing afterwards.
            rewardVideoAd.getMediationManager().destroy();
            rewardVideoAd = null;
        }
    }

    @Override
    public Object getChannelObject() {
        return rewardVideoAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (rewardVideoAd != null) {
            return GroAdapterProxy.getRequestId(rewardVideoAd.getMediaExtraInfo());
        }
        return null;
    }

    @Override
    public Map<String, Object> getNetworkOption() {
        // The returned map is never null. It stays empty until an ad, its manager and a show eCPM
        // all exist, and holds three keys once they do.
        Map<String, Object> network = new HashMap<>();
        if (rewardVideoAd != null) {
            MediationBaseManager mediationManager = rewardVideoAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo ecpmInfo = mediationManager.getShowEcpm();
                if (ecpmInfo != null) {
                    network.put("adnName", ecpmInfo.getSdkName());
                    network.put("adnNetworkRitId", ecpmInfo.getSlotId());
                    network.put("adnEcpm", ecpmInfo.getEcpm());
                }
            }
        }
        return network;
    }

    @Override
    public boolean isReady() {
        // Each link in the chain is checked, so a missing manager means not ready rather than an
        // exception.
        return rewardVideoAd != null && rewardVideoAd.getMediationManager() != null && rewardVideoAd.getMediationManager().isReady();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localMap, Map<String, Object> serverMap) {
        try {
            // Cleared before a new load, so a late onAdClose from an earlier show does not report
            // a close.
            showing = false;
            biddingTimeout = EcpmUtil.parseOnlyBidding(serverMap);
            String placementId = (String) serverMap.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + "---loadAd " + placementId + "serverExtra: " + serverMap);
            TTAdNative.RewardVideoAdListener rewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {
                @Override
                public final void onError(int code, String message) {
                    SigmobLog.i(getClass().getSimpleName() + "---Gro--onError " + code + ":" + message);
                    // The failure carries the SDK code, a reason mapped by
                    // GroAdapterProxy.getReason, and the raw message.
                    callLoadFail(new WMAdapterError(code, GroAdapterProxy.getReason(message), message));
                }

                @Override
                public final void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                    SigmobLog.i(getClass().getSimpleName() + "---onRewardVideoAdLoad ");
                    // Stored before the listeners are set, so every callback below reads this ad
                    // through rewardVideoAd.
                    rewardVideoAd = ttRewardVideoAd;
                    ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public final void onAdClose() {
                            // Reports only while still showing; if onDestroy already reported the
                            // close, this call does nothing.
                            if (showing) {
                                showing = false;
                                callVideoAdClosed();
                            }
                        }

                        @Override
                        public final void onAdShow() {
                            if (rewardVideoAd != null && rewardVideoAd.getMediationManager() != null) {
                                // The eCPM is refreshed from the show eCPM before the event is
                                // relayed, as it also is for clicks, rewards, skips and
                                // completion, so the value reported is the current one.
                                setGroEcpm(EcpmUtil.getShowEcpm(rewardVideoAd.getMediationManager().getShowEcpm()));
                            }
                            callVideoAdShow();
                            // Runs after the show callback, with priceEntity null unless the
                            // bidding type was 1 at load.
                            AdShowReporter.report(GroRewardAdAdapter.this, priceEntity);
                        }

                        @Override
                        public final void onAdVideoBarClick() {
                            if (rewardVideoAd != null && rewardVideoAd.getMediationManager() != null) {
                                setGroEcpm(EcpmUtil.getShowEcpm(rewardVideoAd.getMediationManager().getShowEcpm()));
                            }
                            callVideoAdClick();
                        }

                        @Override
                        public final void onRewardArrived(boolean isSuccess, int rewardType, Bundle bundle) {
                            SigmobLog.i(getClass().getSimpleName() + "---onRewardArrived:" + isSuccess);
                            if (rewardVideoAd != null && rewardVideoAd.getMediationManager() != null) {
                                setGroEcpm(EcpmUtil.getShowEcpm(rewardVideoAd.getMediationManager().getShowEcpm()));
                            }
                            // rewardVerify starts from reward_extra_key_is_server_verify, or false
                            // if that key is absent, and isGroMoreServerSideVerify overrides it
                            // when present. For example, true and false give false. A missing
                            // error code reads as 0 through Bundle.getInt.
                            if (bundle != null) {
                                boolean rewardVerify = bundle.containsKey("reward_extra_key_is_server_verify")
                                        ? bundle.getBoolean("reward_extra_key_is_server_verify") : false;
                                if (bundle.containsKey("isGroMoreServerSideVerify")) {
                                    rewardVerify = bundle.getBoolean("isGroMoreServerSideVerify");
                                }
                                int errorCode = bundle.getInt("reward_extra_key_error_code");
                                String errorMsg = bundle.getString("reward_extra_key_error_msg");
                                Map<String, Object> bundleMap = new HashMap<>();
                                if (bundle.containsKey("transId")) {
                                    String transId = bundle.getString("transId");
                                    bundleMap.put("transId", transId);
                                    WMLogUtil.i("---------GroRew: " + transId + " " + bundle);
                                }
                                bundleMap.put("rewardVerify", Boolean.valueOf(rewardVerify));
                                bundleMap.put("errorCode", Integer.valueOf(errorCode));
                                bundleMap.put("errorMsg", errorMsg);
                                callVideoAdRewardWithData(isSuccess, bundleMap);
                                return;
                            }
                            // Without a bundle, only the success flag is relayed, with no extra
                            // data.
                            callVideoAdReward(isSuccess);
                        }

                        @Override
                        public final void onRewardVerify(boolean isSuccess, int rewardType, String rewardName, int rewardAmount, String errorCode) {
                            // Only logs; the reward itself is reported from onRewardArrived.
                            SigmobLog.i(getClass().getSimpleName() + "---onRewardVerify:" + isSuccess + ":" + rewardAmount + ":" + errorCode);
                        }

                        @Override
                        public final void onSkippedVideo() {
                            if (rewardVideoAd != null && rewardVideoAd.getMediationManager() != null) {
                                setGroEcpm(EcpmUtil.getShowEcpm(rewardVideoAd.getMediationManager().getShowEcpm()));
                            }
                            callVideoAdSkipped();
                        }

                        @Override
                        public final void onVideoComplete() {
                            if (rewardVideoAd != null && rewardVideoAd.getMediationManager() != null) {
                                setGroEcpm(EcpmUtil.getShowEcpm(rewardVideoAd.getMediationManager().getShowEcpm()));
                            }
                            callVideoAdPlayComplete();
                        }

                        @Override
                        public final void onVideoError() {
                            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "tt onVideoError"));
                        }
                    });
                    // Every download callback is empty, so download progress is not relayed.
                    ttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public final void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {

                        }

                        @Override
                        public final void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {

                        }

                        @Override
                        public final void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public final void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {

                        }

                        @Override
                        public final void onIdle() {

                        }

                        @Override
                        public final void onInstalled(String fileName, String appName) {

                        }
                                });
                    // With bidding type 1, the price info is built from the loaded ad and the bid
                    // is reported before any load success.
                    if (getBiddingType() == 1) {
                        priceEntity = EcpmUtil.buildEcpmInfo(rewardVideoAd, biddingTimeout, placementId, 0);
                        BidPrice bidPrice = new BidPrice(String.valueOf(priceEntity.highestPrice));
                        setGroC2sPriceInfo(priceEntity.highestPrice, priceEntity.gmVersion, priceEntity.pluginVersion, priceEntity.priceSource, priceEntity.rootObjectClasspath, priceEntity.priceSourcePkg);
                        callLoadBiddingSuccess(bidPrice);
                    }
                    // Fill type 1 reports success as soon as the ad loads, and fill type 0 waits
                    // for the cached callback below. Any other fill type reports success from
                    // neither.
                    if (getFillType() ==  1) {
                        callLoadSuccess();
                    }
                }

                @Override
                public final void onRewardVideoCached() {

                }

                @Override
                public final void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                    SigmobLog.i(getClass().getSimpleName() + "---onRewardVideoCached");
                    if (getFillType() == 0) {
                        callLoadSuccess();
                    }
                }
            };
            TTAdNative adNative = GroAdapterProxy.getTTAdNative();
            AdSlot.Builder adSlotBuilder = new AdSlot.Builder().setCodeId(placementId).setSupportDeepLink(true).setUserID(getUserId());
            // The local extras are serialized once and attached under both "pangle" and
            // "gromoreExtra". If serialization fails it is only printed, and the load goes on
            // without a mediation slot.
            if (localMap != null) {
                try {
                    String json = JSONSerializer.Serialize(localMap);
                    SigmobLog.i(getClass().getSimpleName() + " json " + json);
                    MediationAdSlot.Builder mediationAdSlotBuilder = new MediationAdSlot.Builder();
                    mediationAdSlotBuilder.setExtraObject("pangle", json);
                    mediationAdSlotBuilder.setExtraObject("gromoreExtra", json);
                    adSlotBuilder.setMediationAdSlot(mediationAdSlotBuilder.build());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            Object mTemplateType = serverMap.get("templateType");
            // A missing templateType, "" or "0" sets a 500x500 express size, and any other value
            // leaves the size unset. A non-String value such as Integer 0 does not match "0".
            if (mTemplateType == null || mTemplateType.equals("") || mTemplateType.equals("0")) {
                adSlotBuilder.setExpressViewAcceptedSize(500.0f, 500.0f);
            }
            // The result arrives later through rewardVideoAdListener. Exceptions thrown before
            // this point, such as a non-String placementId, become a load failure below.
            adNative.loadRewardVideoAd(adSlotBuilder.build(), rewardVideoAdListener);
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean success, String content, Map<String, Object> extra) {
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult " + success + ":" + content);
        try {
            // Nothing is sent unless an ad is loaded. A missing price key becomes "null", which
            // parseDouble rejects; the exception is printed and neither win nor loss is called.
            if (rewardVideoAd != null) {
                Map<String, Object> map;
                Map<String, Object> result = WMBidUtil.getBidInfoToOut(success, extra);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----1:" + getChannelId() + ":" + success + ":" + extra + ":" + result);
                Map<String, String> bidInfoWithChannel = WMBidUtil.getBidInfoWithChannel(getChannelId(), success, extra, result);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----2:" + bidInfoWithChannel);
                if (bidInfoWithChannel != null) {
                    map = GroAdapterProxy.castBiddingInfo(success, bidInfoWithChannel);
                } else {
                    map = GroAdapterProxy.castBiddingInfo(success, result);
                }
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult-----3:" + map);
                if (success) {
                    //竞胜
                    rewardVideoAd.win(Double.parseDouble(String.valueOf(map.get("auctionBidToWin"))));
                } else {
                    //竞败
                    rewardVideoAd.loss(Double.parseDouble(String.valueOf(map.get("auctionPrice"))), String.valueOf(map.get("lossReason")), String.valueOf(map.get("winBidder")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Activity activity) {
        // Only activities of the two pangle proxy classes created during a show with autoClose on
        // are recorded.
        if (autoClose && showing &&
                (activity instanceof GenerateProxyActivity || activity instanceof GenerateProxyAppCompatActivity)) {
            SigmobLog.e(getClass().getSimpleName() + " onCreate " + activity.getClass().getName() + " id " + activity.hashCode());
            activities.add(new WeakReference<Activity>(activity));
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        try {
            if (autoClose) {
                if (activity instanceof GenerateProxyActivity || activity instanceof GenerateProxyAppCompatActivity) {
                    SigmobLog.e(getClass().getSimpleName() + " onDestroy " + activity.getClass().getName() + " id " + activity.hashCode());
                    // Removes the first reference pointing at this activity. Cleared references
                    // return null, never equal it, and stay in the list.
                    Iterator<WeakReference<Activity>> iterator = activities.iterator();
                    while (iterator.hasNext()) {
                        Activity act = iterator.next().get();
                        if (activity.equals(act)) {
                            SigmobLog.e(getClass().getSimpleName() + " remove " + activity.getClass().getName() + " id " + activity.hashCode());
                            iterator.remove();
                            break;
                        }
                    }

                    // A close is reported as soon as the list is empty after removal while still
                    // showing, including when the destroyed activity was never tracked. showing is
                    // cleared so a later onAdClose does not report again.
                    if (showing) {
                        if (activities.isEmpty()) {
                            showing = false;
                            callVideoAdClosed();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localMap, Map<String, Object> serverMap) {
        try {
            // When the key is absent, autoClose keeps its value from an earlier show.
            if (serverMap.containsKey("auto_close_callback")) {
                autoClose = serverMap.get("auto_close_callback").equals("1");
            }
            if (rewardVideoAd != null) {
                if (getBiddingType() == 1) {
                    // With bidding type 1, the server's eCpm string becomes the ad's price. A
                    // non-numeric value throws and is reported as a play error.
                    Object groCurPrice = serverMap.get("eCpm");
                    if (groCurPrice != null) {
                        rewardVideoAd.setPrice(Double.parseDouble((String) groCurPrice));
                    }
                }
                // The list is cleared before showing is set, so onDestroy counts only activities
                // from this show.
                activities.clear();
                showing = true;
                rewardVideoAd.showRewardVideoAd(activity);
                return;
            }
            // Reached only when no ad is loaded, and reported as a play error with a fixed
            // message.
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示!"));
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }
}
