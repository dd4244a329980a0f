/*
 * Wraps a vivatb rewarded video ad and keeps three slots: a current ad, a prebuilt cache ad, and a
 * list of ads swapped out while still playing. The constructor creates the current ad through
 * AdManager and then builds the cache; loadAd, show, isReady and resetOption all act on the
 * current ad. When a video starts, the listener promotes the cache to current, parks the playing
 * ad in notUsedList, builds a new cache and loads the new current ad, so the next show has its own
 * ad. Parked ads are destroyed when an ad closes or on destroy. On some starts, chosen by a stored
 * strategy and a shared counter, the start callback also loads an interstitial that is shown when
 * the video closes.
 */
package com.velmetra.openads;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velmetra.libs.log.LogBuilder;
import com.velmetra.libs.ads.AdManager;
import com.velmetra.libs.ads.LogTagBuilder;
import com.velmetra.libs.ads.LogTagPrinter;
import com.velmetra.libs.ads2.AdShower;
import com.velmetra.libs.ads2.DebugLog;
import com.velmetra.libs.ads2.IdNormalizer;
import com.velmetra.libs.ads2.TransIdGenerator;
import com.velmetra.openads.constant.HJConstants;
import com.velmetra.openads.domain.HJAdDto;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkRewardListener;
import com.velmetra.openads.req.HJRewardAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.interstitial.WMInterstitialAd;
import com.quatatix.vivatb.interstitial.WMInterstitialAdListener;
import com.quatatix.vivatb.interstitial.WMInterstitialAdRequest;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.reward.WMRewardAd;
import com.quatatix.vivatb.reward.WMRewardAdListener;
import com.quatatix.vivatb.reward.WMRewardAdRequest;
import com.quatatix.vivatb.reward.WMRewardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * rewardVideo Ads sdk packaging.
 *
 */
public class HJAdsSdkReward {

    /**
     * The ad that loadAd, show, isReady and resetOption act on. Each play start replaces it with
     * the cache ad, and destroy sets it to null, after which checkInit makes those methods return
     * early.
     */
    private HJReward curReward;
    /**
     * A created but not yet loaded ad waiting to become current. Its listener is attached with
     * isNotCache false, so its load results are not passed to the caller.
     */
    private HJReward hjRewardCache;
    /**
     * Ads that were swapped out while still playing. They are destroyed only in
     * clearNotUsedList(), on close or destroy, and not at swap time.
     */
    private List<HJReward> notUsedList = new ArrayList<>();

    /**
     * Read by the anonymous SDK listeners each time an event fires, so a replacement from
     * refreshRewardedAdListener also reaches events on ads that were wired earlier.
     */
    private HJOnAdsSdkRewardListener listener;
    /**
     * mActivity builds cache ads, is bound before loading and hosts show; show(Activity, HashMap)
     * replaces it for good. mPreActivity, when not null, is the host preferred for the
     * interstitial.
     */
    private Activity mActivity, mPreActivity;
    private String placementId;
    private String userId;
    /**
     * Request options, copied into every cache ad request together with that ad's own transaction
     * id.
     */
    private Map<String, Object> lOption;
    /**
     * Set on each interstitial attempt and read later in that interstitial's callbacks, so a newer
     * attempt overwrites the value an older interstitial will see.
     */
    private boolean reloadFlag;
    public WMInterstitialAd interstitialAd;

    /**
     * Passes a null preActivity, so any interstitial is hosted in this activity.
     */
    public HJAdsSdkReward(@NonNull Activity activity, @NonNull HJRewardAdRequest rewardAdRequest, @NonNull HJOnAdsSdkRewardListener listener) {
        this(activity, null, rewardAdRequest, listener);
    }

    /**
     * Any exception is logged and swallowed, so the object may be left part built; if createReward
     * throws, curReward stays null and every later call that uses checkInit returns early.
     */
    public HJAdsSdkReward(@NonNull Activity activity, Activity preActivity, @NonNull HJRewardAdRequest rewardAdRequest, @NonNull HJOnAdsSdkRewardListener listener) {
        LogBuilder.of("___").append(android.os.Process.myPid()).append("___HJAdsSdkReward").toString();
        try {
            this.mPreActivity = preActivity;
            this.mActivity = activity;
            this.placementId = rewardAdRequest.getPlacementId();
            this.lOption = rewardAdRequest.getOptions();
            this.userId = rewardAdRequest.getUserId();
            this.curReward = AdManager.createReward(activity, rewardAdRequest, lOption);
            this.listener = listener;
            // Attached with isNotCache true, so this ad's load success and load error reach the
            // caller's listener.
            setRewardedAdListener(curReward.getRewardVideoAd(), true);//初始加载
            // Runs after curReward is set so the cache is a second, separate ad for the same
            // placement.
            initRewardCache();//初始化缓存
        } catch (Exception e) {
            DebugLog.logWarning("激励视频初始化异常："+e.getMessage());
        }
    }

    /**
     * Guard used by loadAd, resetOption and both show methods; it returns false when either the
     * wrapper or its SDK ad is missing, as after destroy.
     */
    private boolean checkInit() {
        if (curReward == null || curReward.getRewardVideoAd() == null) {
            DebugLog.logDebug("未初始化激励视频广告对象");
            return false;
        }
        return true;
    }

    /**
     * Destroys each parked ad and clears its ad and uuid before emptying the list. If a destroy
     * throws, the catch skips clear(), so the entries stay and the next call tries all of them
     * again.
     */
    private void clearNotUsedList() {
        LogBuilder.of("___").append(android.os.Process.myPid()).append("___HJAdsSdkReward_clearNotUsedList").toString();
        try {
            if (!notUsedList.isEmpty()) {
                for (HJReward hjReward : notUsedList) {
                    if (hjReward.getRewardVideoAd() != null) hjReward.getRewardVideoAd().destroy();
                    hjReward.setRewardVideoAd(null);
                    hjReward.setUuid(null);
                }
                notUsedList.clear();
            }
        }catch (Exception e){
            DebugLog.logWarning("######激励视频clearNotUsed异常：" + e.getMessage());
        }
    }

    /**
     * 初始化激励视频缓存对象
     */
    private void initRewardCache(){
        LogTagPrinter.printWithPid(LogBuilder.of("___"), "___HJAdsSdkReward_initRewardCache", "HJ######TAG");
        if (hjRewardCache==null){
            Map<String, Object> tmpOption=new HashMap<>();
            String uuid=TransIdGenerator.generate();
            // Copies into a new map so that adding the transaction id never changes lOption
            // itself.
            if(lOption!=null && !lOption.isEmpty()) tmpOption.putAll(lOption);
            tmpOption.put(HJConstants.BUSTRANSID_KEY, uuid);
            WMRewardAdRequest tmpReq =new WMRewardAdRequest(IdNormalizer.normalizeId(this.placementId), userId, tmpOption);
            WMRewardAd tmpRewardVideoAd=new WMRewardAd(mActivity, tmpReq);
            HJReward tmpReward=new HJReward();
            tmpReward.setUuid(uuid);
            tmpReward.setRewardVideoAd(tmpRewardVideoAd);
            hjRewardCache=tmpReward;
            // Attached with false so that loading this ad later, after it is promoted, does not
            // report to the caller on its own.
            setRewardedAdListener(hjRewardCache.getRewardVideoAd(), false);
        }
    }

    /**
     * 激励视频缓存对象池刷新
     */
    private void refreshRewardCache(){
        LogTagPrinter.printWithPid(LogBuilder.of("___"), "___HJAdsSdkReward_refreshRewardCache", "HJ######TAG");
        hjRewardCache=null;
        initRewardCache();
    }

    /**
     * load the rewardVideoAd.
     *
     */
    public void loadAd() {
        LogBuilder.of("___").append(android.os.Process.myPid()).append("___HJAdsSdkReward_loadAd").toString();
        try {
            if (!checkInit()) return;
            if (!curReward.getRewardVideoAd().isReady()) {
                DebugLog.logInfo("############### rewardAd load ###############");
                // Needed after a swap: a promoted cache ad still has the isNotCache false
                // listener, so without this its load result would never reach the caller.
                setRewardedAdListener(curReward.getRewardVideoAd(), true);//预加载也初始化一次
                AdManager.bindActivity(mActivity);
                curReward.getRewardVideoAd().loadAd();
            } else {
                this.listener.onVideoAdLoadSuccess(this.placementId);
            }
        }catch (Exception e){
            DebugLog.logWarning("######激励视频loadAd异常：" + e.getMessage());
        }
    }

    /**
     * 刷新rewardVideo监听器以接收各种事件回调.
     *
     * @param rewardAdRequest Rewarded video ad request
     * @param listener rewardVideo callback entry
     */
    public void refreshRewardedAdListener(@NonNull HJRewardAdRequest rewardAdRequest, @NonNull HJOnAdsSdkRewardListener listener){
        LogTagPrinter.printWithPid(LogBuilder.of("___"), "___HJAdsSdkReward_refreshRewardedAdListener", "HJ######TAG");
        this.listener = listener;
        if (this.curReward != null && this.curReward.getRewardVideoAd() != null) {
            setRewardedAdListener(this.curReward.getRewardVideoAd(), true);
        }
    }

    /**
     * 重置Option
     */
    public void resetOption(){
        LogTagPrinter.printWithPid(LogBuilder.of("___"), "___HJAdsSdkReward_resetOption", "HJ######TAG");
        if (!checkInit()) return;
        curReward.getRewardVideoAd().getRequest().setOptions(new HashMap<>());
    }

    /**
     * show the rewardVideoAd
     *
     */
    public void show(HashMap option) {
        LogBuilder.of("___").append(android.os.Process.myPid()).append("___HJAdsSdkReward_show1").toString();
        try {
            if (!checkInit()) return;
            AdManager.showReward(mActivity, curReward, option);
        }catch (Exception e){
            DebugLog.logWarning("######激励视频show异常：" + e.getMessage());
        }
    }

    /**
     * Stores vActivity in mActivity before showing, so later cache ads, activity binding and the
     * interstitial host also use it.
     */
    public void show(Activity vActivity, HashMap option) {
        LogBuilder.of("___").append(android.os.Process.myPid()).append("___HJAdsSdkReward_show2").toString();
        try {
            if (!checkInit()) return;
            this.mActivity = vActivity;
            AdManager.showReward(mActivity, curReward, option);
        }catch (Exception e){
            DebugLog.logWarning("######激励视频show异常：" + e.getMessage());
        }
    }

    /**
     * Check if RewardAd is ready
     *
     * @return isReady
     */
    public boolean isReady() {
        if (curReward != null && curReward.getRewardVideoAd() != null) return curReward.getRewardVideoAd().isReady();
        else return false;
    }

    /**
     * Destroys the current and cache ads and then any parked ads, in that order. The interstitial
     * field is left as it is.
     */
    public void destroy() {
        LogBuilder.of("___").append(android.os.Process.myPid()).append("___HJAdsSdkReward_destroy").toString();
        try {
            if (curReward != null) {
                if (curReward.getRewardVideoAd() != null) {
                    curReward.getRewardVideoAd().destroy();
                }
                curReward.setRewardVideoAd(null);
                curReward.setUuid(null);
                curReward = null;
            }
            if (hjRewardCache != null && hjRewardCache.getRewardVideoAd() != null) {
                hjRewardCache.getRewardVideoAd().destroy();
            }
            hjRewardCache = null;
            clearNotUsedList();
        }catch (Exception e){
            DebugLog.logWarning("######激励视频destroy异常：" + e.getMessage());
        }
    }

    /**
     * Each call replaces the listener on the given SDK ad. isNotCache decides only whether load
     * success and load error are passed on; play, reward, click and close events are always passed
     * on.
     */
    private void setRewardedAdListener(final WMRewardAd mRewardedAD, final boolean isNotCache) {
        LogBuilder.of("___").append(android.os.Process.myPid()).append("___HJAdsSdkReward_setRewardedAdListener").toString();
        mRewardedAD.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String adUnitId) {
                LogBuilder.of("___").append(android.os.Process.myPid()).append("___HJManager_Reward_onVideoAdLoadSuccess=").append(adUnitId).toString();
                // The load messages are read and printed on every success, whether or not the
                // caller is told.
                if (isNotCache) listener.onVideoAdLoadSuccess(adUnitId);
                String messages = mRewardedAD.getLoadFailMessages();
                System.out.println("HJ######TAG===" + messages);
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                LogTagBuilder.withPid(LogBuilder.of("___"), "___HJManager_Reward_onVideoAdPlayStart=").append(adInfo.toString()).toString();
                // The caller hears about the start first; the interstitial check and the ad swap
                // below come after.
                listener.onVideoAdPlayStart();
                //二跳逻辑
                final HJAdDto hjAdDto = HJStorage.getInstance().getStrategy(IdNormalizer.normalizeId(placementId));
                if(null!=hjAdDto){
                    LogTagBuilder.withPid(LogBuilder.of("___"), "___reward_HJAdDto=").append(hjAdDto.toString()).toString();
                    String advId= hjAdDto.getNextAdvertId();
                    String advType= hjAdDto.getNextAdvertType();
                    // Every condition must hold: next ad id and next ad type both present, and
                    // countPoints above zero.
                    if(null!=advId && !advId.isEmpty() &&hjAdDto.getCountPoints()>0
                            &&null!=advType && !advType.isEmpty()){
                        // The counter lives on the HJStorage instance rather than on this object
                        // and counts qualifying starts. With countPoints 3, the first two starts
                        // raise it to 1 and 2 and do nothing; the third reaches 3, resets it to 0
                        // and goes on.
                        HJStorage.getInstance().countPointsShow++;
                        if(HJStorage.getInstance().countPointsShow>=hjAdDto.getCountPoints()){
                            HJStorage.getInstance().countPointsShow=0;
                            // Only the type "3" goes on; any other type just resets the counter.
                            if("3".equals(advType)){
                                // When showRandomAd returns true, the interstitial is skipped for
                                // this trigger.
                                boolean isOther=AdShower.showRandomAd(mActivity, 2, 60);
                                if(!isOther){
                                    try {
                                        // True only when both app ids are non-empty and third
                                        // platform info is present. In that case the SDKs are
                                        // re-initialized with the new settings here, and
                                        // initSdksOld restores them after the interstitial's load
                                        // success or load error, or after an exception.
                                        reloadFlag = !TextUtils.isEmpty(hjAdDto.getOldAppId()) &&
                                                !TextUtils.isEmpty(hjAdDto.getNewAppId()) &&
                                                hjAdDto.getThirdPlatInfo()!=null && !hjAdDto.getThirdPlatInfo().isEmpty();
                                        if(reloadFlag){//包含混投的情况
                                            AdManager.initSdksNew(mActivity, hjAdDto);
                                        }
                                        new StringBuilder().append("___").append(android.os.Process.myPid()).append("___reward_HJAdDto: ").append(null!=mPreActivity?false:true).toString();

                                        // Created when none is held. Its load error, play error
                                        // or close destroys it and clears the field, so a later
                                        // trigger builds a new one.
                                        if (interstitialAd==null) {
                                            // The ad unit is the new ad code when reloadFlag is
                                            // set, otherwise the next ad id. It is fixed at
                                            // creation, so a reused interstitial keeps the unit it
                                            // was built with.
                                            WMInterstitialAdRequest request = new WMInterstitialAdRequest(reloadFlag?hjAdDto.getNewAdCode():hjAdDto.getNextAdvertId(), null, null);
                                            // Hosted in mPreActivity when one was given, else in
                                            // mActivity.
                                            interstitialAd = new WMInterstitialAd(mPreActivity==null?mActivity:mPreActivity, request);
                                            interstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
                                                @Override
                                                public void onInterstitialAdLoadSuccess(String s) {
                                                    LogTagPrinter.printWithPid(LogBuilder.of("___"), "___reward_HJAdDto_onInterstitialAdLoadSuccess", "HJ######TAG");
                                                    //激励视频后跳成功，重置激励视频平台
                                                    if(reloadFlag){
                                                        // Restores the SDKs once the interstitial has
                                                        // loaded, using the reloadFlag value current at
                                                        // callback time.
                                                        AdManager.initSdksOld(mActivity, hjAdDto);
                                                    }
                                                    String messages = interstitialAd.getLoadFailMessages();
                                                    System.out.println("HJ######TAG===" + messages);
                                                }

                                                @Override
                                                public void onInterstitialAdLoadError(WindMillError windMillError, String s) {
                                                    LogTagBuilder.withPid(LogBuilder.of("___"), "___reward_HJAdDto_onInterstitialAdLoadError=").append(windMillError.getMessage()).toString();
                                                    // Destroying and clearing the field here means the
                                                    // next trigger builds a new interstitial instead of
                                                    // reloading this one.
                                                    interstitialAd.destroy();
                                                    interstitialAd = null;
                                                    //激励视频后跳失败重置激励视频平台
                                                    if(reloadFlag){
                                                        AdManager.initSdksOld(mActivity, hjAdDto);
                                                    }
                                                }

                                                @Override
                                                public void onInterstitialAdPlayStart(AdInfo adInfo) {
                                                }

                                                @Override
                                                public void onInterstitialAdPlayEnd(AdInfo adInfo) {
                                                }

                                                @Override
                                                public void onInterstitialAdPlayError(WindMillError windMillError, String s) {
                                                    interstitialAd.destroy();
                                                    interstitialAd = null;
                                                }

                                                @Override
                                                public void onInterstitialAdClicked(AdInfo adInfo) {
                                                }

                                                @Override
                                                public void onInterstitialAdClosed(AdInfo adInfo) {
                                                    interstitialAd.destroy();
                                                    interstitialAd = null;
                                                }
                                            });
                                        }
                                        // Runs on every trigger, for a new interstitial or for one
                                        // that is still held.
                                        interstitialAd.loadAd();
                                    }catch (Exception e){
                                        //二跳广告异常，重置多平台
                                        if(reloadFlag){
                                            // Any exception while building or loading the
                                            // interstitial still restores the SDKs when the new
                                            // settings were applied.
                                            AdManager.initSdksOld(mActivity, hjAdDto);
                                        }
                                        LogTagBuilder.withPid(LogBuilder.of("___"), "___reward_HJAdDto=SDK recall error: ").append(e.getMessage()).toString();
                                    }
                                }
                            }
                        }
                    }
                }


                //缓存预加载逻辑
                try {
                    // The order matters. The playing ad is captured, the cache takes its place,
                    // and the playing ad is parked rather than destroyed because it is still on
                    // screen; then a new cache is built and the new current ad starts loading for
                    // the next show.
                    initRewardCache(); //先初始化缓存
                    HJReward preReward = curReward;
                    HJAdsSdkReward.this.curReward=hjRewardCache;
                    notUsedList.add(preReward);
                    refreshRewardCache();
                    // The new current ad still has the isNotCache false listener, so this load is
                    // not reported; loadAd re-attaches a reporting listener later.
                    curReward.getRewardVideoAd().loadAd(); //再拉取下一条
                }catch (Exception e){
                    LogTagBuilder.withPid(LogBuilder.of("___"), "___HJManager_Reward_onVideoAdPlayStart=预加载异常：").append(e.getMessage()).toString();
                }
            }

            @Override
            public void onVideoAdPlayError(WindMillError error, String adUnitId) {
                LogTagBuilder.withPid(LogBuilder.of("___"), "___HJManager_Reward_onVideoAdPlayError=").append(error.getErrorCode()).append(":").append(error.getMessage()).append(":").append(adUnitId).toString();
                // Play errors are passed on under the code 9902 with the SDK's message.
                listener.onVideoAdPlayError(HJAdError.parseErr("9902", error.getMessage()), adUnitId);
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
                LogTagBuilder.withPid(LogBuilder.of("___"), "___HJManager_Reward_onVideoAdPlayEnd=").append(adInfo.toString()).toString();
                listener.onVideoAdPlayEnd();
            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo) {
                // Builds the verify result in steps. It starts from the SDK's isReward,
                // customData's rewardVerify overrides it, and errorCode 10111 forces it to false.
                // A failed result with no code gets 10111 and a default message. Example: isReward
                // true, customData holding rewardVerify false and no errorCode, gives false with
                // code 10111.
                LogTagBuilder.withPid(LogBuilder.of("___"), "___HJManager_Reward_onVideoRewarded=").append(adInfo.toString()).append(":").append(rewardInfo.toString()).toString();

                HJRewardVerify verify = new HJRewardVerify();
                verify.setReward(rewardInfo.isReward());

                Map<String, Object> cData = rewardInfo.getCustomData();
                String errCode=null;
                String errMsg=null;
                if(cData!=null && !cData.isEmpty()){
                    if(cData.containsKey("rewardVerify")){
                        // Cast directly, so a non-Boolean rewardVerify value throws
                        // ClassCastException out of this callback.
                        verify.setReward((Boolean) cData.get("rewardVerify"));//是否奖励成功
                    }
                    Object errCodeObj=cData.get("errorCode");
                    Object errMsgObj=cData.get("errorMsg");
                    if(null!=errCodeObj) errCode=String.valueOf(errCodeObj);
                    if(null!=errMsgObj) errMsg=String.valueOf(errMsgObj);
                    if("10111".equals(errCode)){
                        verify.setReward(false);//覆盖内容
                    }
                }
                // Both a null and an empty error code count as missing.
                if(!verify.isReward() && (null==errCode || "".equals(errCode))){
                    errCode="10111";
                    errMsg="奖励校验未通过";
                }

                verify.setErrorCode(errCode);
                verify.setErrorMsg(errMsg);
                // The transaction id comes from the SDK reward info, not from the local uuid.
                listener.onVideoRewarded(rewardInfo.getTrans_id(), verify);
            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                LogTagBuilder.withPid(LogBuilder.of("___"), "___HJManager_Reward_onVideoAdClicked=").append(adInfo.toString()).toString();
                listener.onVideoAdClicked();
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                LogTagBuilder.withPid(LogBuilder.of("___"), "___HJManager_Reward_onVideoAdClosed=").append(adInfo.toString()).toString();
                // A loaded interstitial is shown before the caller hears of the close, in
                // mPreActivity when set, else mActivity.
                if(null!=interstitialAd && interstitialAd.isReady()){//显示
                    LogTagPrinter.printWithPid(LogBuilder.of("___"), "___reward_HJAdDto_show", "HJ######TAG");
                    interstitialAd.show(null==mPreActivity?mActivity:mPreActivity, null);
                }
                listener.onVideoAdClosed();
                // Runs after the close, so the ad that just closed, parked at its start, is
                // destroyed here too.
                clearNotUsedList();
            }

            @Override
            public void onVideoAdLoadError(WindMillError error, String adUnitId) {
                LogTagBuilder.withPid(LogBuilder.of("___"), "___HJManager_Reward_onVideoAdLoadError=").append(error.getErrorCode()).append(":").append(error.getMessage()).append(":").append(adUnitId).toString();
                // Load errors are passed on as 9902, but only for the ad wired as current.
                if (isNotCache) listener.onVideoAdLoadError(HJAdError.parseErr("9902", error.getMessage()), adUnitId);
            }
        });
    }

}
