/*
 * Connects a custom splash-ad network adapter to the mediation connector. Subclasses implement
 * loadAd and showAd and report back through the call* methods, which update the shared AdStrategy
 * and send events to the connector. loadCustomAd resets the per-load flags before it delegates.
 * showCustomAd either calls showAd directly or, for reward ads, starts SpecialActivity and shows
 * into the view group that the activity hands back. Show, click, close and skip events are also
 * passed to an optional IWMCustomSplashEvent held in eventRef. Close, skip and dismissal all go
 * through handleClose, which fires the close and any close-time reward at most once per load.
 */
package com.quatatix.vivatb.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdBaseConnector;
import com.quatatix.vivatb.base.WMAdConnector;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.quatatix.vivatb.utils.WindMillTracker;
import com.quatatix.vivatb.widget.SpecialActivity;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;

public abstract class WMCustomSplashAdapter extends WMAdBaseAdapter  implements IWMCustomSplashEvent{

    /**
     * Static, so one container is shared by every adapter instance; PageShowRunnable reads it and
     * takes its tag as the event listener.
     */
    public static FrameLayout aPageVGroup;
    static String TAG = WMCustomSplashAdapter.class.getSimpleName();

    /**
     * Makes adapterDidFailToLoadAd fire only once per load; loadCustomAd clears it.
     */
    private Boolean loadFailed = false;
    /**
     * Set by handleClose, so the close and close-time reward are sent once even when the skip,
     * close and dismissal paths all run.
     */
    private boolean closeHandled = false;
    /**
     * Shared by the close-time and click-time reward paths, so a load yields at most one
     * adapterDidRewardAd.
     */
    private boolean rewardGiven = false;

    /**
     * A weak reference, so this adapter does not keep the listener alive; if it has been
     * collected, events simply stop reaching it.
     */
    WeakReference<IWMCustomSplashEvent> eventRef;

    public abstract void loadAd(Context activity, ViewGroup vg,
                                Map<String, Object> mediaInfo, Map<String, Object> slotInfo);

    public abstract void showAd(Activity activity, ViewGroup vg, Map<String, Object> slotInfo);

    @Override
    public final void loadCustomAd(Context activity, ViewGroup vg,
                                   WindMillAdRequest mediaInfo, AdStrategy strategy) {

        SigmobLog.i(TAG+"---loadCustomAd---"+strategy.getName()+":"+strategy.getPlacementId());
        // All three flags must be reset before loadAd, because a reused adapter would otherwise
        // suppress failure, close and reward callbacks for the new load.
        loadFailed=false;
        closeHandled=false;
        rewardGiven =false;
        loadAd(activity, vg, mediaInfo.getOptions(), strategy.getOptions());

    }

    /**
     * Despite its name, this changes no state: it returns the referenced event, or null when
     * eventRef is unset or the referent is gone.
     */
    private IWMCustomSplashEvent resetLoadState(){
        IWMCustomSplashEvent event  = null ;
        if(eventRef!=null){
            event  = eventRef.get();
        }
        return event ;
    }

    @Override
    public final void updateAdStrategy(AdStrategy strategy) {
        super.updateAdStrategy(strategy);
    }

    @Override
    public final void showCustomAd(final Activity activity, final ViewGroup vg, final AdStrategy strategy) { // 展示广告

        SigmobLog.i(TAG+"-----showCustomAd-name: "+strategy.getName()+ " :"+strategy.getPlacementId());
        // 如果是激励广告，需要启动 SpecialActivity
        if (isRewardAd()) {
            try {
                if (activity != null) {
                    Intent intent = new Intent(activity, SpecialActivity.class);
                    intent.putExtra("adnName",strategy.getName());
                    // The listener is registered before startActivity, so it is already in place
                    // when SpecialActivity reports that it is ready or dismissed.
                    SpecialActivity.setSplashListener(new SpecialActivity.SplashEventListener() {
                        @Override
                        public void onSplashDismissed() {
                            handleClose();
                        }

                        @Override
                        public void onActivityReady(final Activity activity,final ViewGroup vg) {
                            if (vg != null) {
                                WMLogUtil.i(TAG, "----showCustomAd--vg--" + strategy.getName()+":"+strategy.getPlacementId());
                                // The show runs 200 ms after the activity is ready and is posted
                                // on vg; the captured activity and vg are the ones SpecialActivity
                                // supplies, not the caller's.
                                vg.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Like PageShowRunnable, this takes the container's
                                            // tag as the event listener before showAd, so
                                            // callbacks fired during the show can already reach
                                            // it.
                                            if (vg != null && vg.getTag() != null && vg.getTag() instanceof IWMCustomSplashEvent) {
                                                eventRef = new WeakReference<IWMCustomSplashEvent>((IWMCustomSplashEvent) vg.getTag());
                                            }
                                            showAd(activity, vg, strategy.getOptions());
                                        }catch (Throwable e){
                                            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),e.getMessage()));
                                        }
                                    }
                                }, 200);
                            }
                        }
                    });
                    // Exceptions from building the intent or starting the activity are caught
                    // below and reported as a show error; a null activity is reported without
                    // starting anything.
                    activity.startActivity(intent);
                } else {
                    callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),
                            "showCustomAd activity is null"));
                }
            }catch (Exception e){
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),
                        "showCustomAd:"+e.getMessage()));
            }
        }else{//开屏广告
            showAd(activity, vg, strategy.getOptions());
        }
    }

    /**
     * Sends the reward before the close. Example: a reward ad with reward type 1 is skipped:
     * adapterDidSkipAd, then adapterDidRewardAd(true), then adapterDidCloseAd; a later
     * callSplashAdClosed finds closeHandled set and sends nothing again.
     */
    final void handleClose() {
        if(!closeHandled){
            WMAdConnector connector = getAdConnector();
            if(isRewardAd() && getRewardType() == 1 && !rewardGiven && connector != null){
                rewardGiven = true;//只回调一次
                connector.adapterDidRewardAd(this,adStrategy, true);//激励视频开屏跳过
            }
            if (connector != null) {
                connector.adapterDidCloseAd(this,adStrategy);
            }
            // Set even when the connector is null, so a close that arrives with no connector is
            // not replayed later.
            closeHandled = true;

        }
    }

    private boolean isRewardAd(){
        return adStrategy != null && adStrategy.getAdType() == 1;
    }

    @Override
    public final void callLoadBiddingSuccess(com.quatatix.vivatb.models.BidPrice price) {
        // Only bidding type 1 records a bid; for other types this call does nothing and the
        // connector is never told.
        if (getBiddingType() == 1) {
            SigmobLog.i(TAG+"---callLoadBiddingSuccess "+price.getPrice());
            adapterReadyTime = System.currentTimeMillis();
            isBidding = true;
            // A currency already on the strategy takes priority; the price's currency only fills
            // an empty one.
            if (TextUtils.isEmpty(adStrategy.getCurrency()) && !TextUtils.isEmpty(price.getCurrency())) {
                adStrategy.setCurrency(price.getCurrency());
            }

            if (!TextUtils.isEmpty(price.pecpm)) {
                adStrategy.setPriceInfo(price.pecpm);
                SigmobLog.i(TAG+"---callLoadBiddingSuccess  pecpm "+price.pecpm);
            }

            // The price's is_pdb and pdb_priority values are copied into the strategy's isShowing
            // and loadCount fields.
            adStrategy.isShowing = price.is_pdb;
            adStrategy.loadCount = price.pdb_priority;

            Map<String, String> info = getSaasChannelInfo();
            if (info != null) {
                adStrategy.setTrackingParams(info);
            }
            // Only the third field is filled, with the hash code followed by the current millis,
            // e.g. hash 42 at 1000 ms gives "421000".
            adStrategy.setHbResponse(new AdStrategy.BidResponse("",
                    "",
                    hashCode() + "" + System.currentTimeMillis(),
                    "",
                    null,
                    0,
                    null));
            WMAdBaseConnector connector = getAdConnector();
            if (connector != null) {
                connector.adapterDidLoadBiddingPriceSuccess(this, adStrategy, price.getPrice());
            }
        }
    }

    @Override
    public final void callLoadFail(WMAdapterError error) {
        SigmobLog.i(TAG+"---callLoadFail()");
        // bidLoadFailed is recorded first, so a bidding adapter keeps the failure even though no
        // failure is sent now.
        bidLoadFailed = true;
        if (isBidding) {
            //bidding 模式需要等待
            return;
        }
        if (!loadFailed) {
            WMAdBaseConnector connector = getAdConnector();
            if (connector != null) {
                connector.adapterDidFailToLoadAd(this, adStrategy, error);
            }
            loadFailed = true;
        }
    }

    @Override
    public final void callLoadSuccess() {

        SigmobLog.i(TAG+"---callLoadSuccess()");
        adapterReadyTime = System.currentTimeMillis();
        loadSuccess = true;
        applyAdId();
        applyCrid();
        Map<String, String> info = getSaasChannelInfo();
        if (info != null) {
            adStrategy.setTrackingParams(info);
        }

        // The second argument is whether the strategy's channel id appears in
        // AdStrategy.errorCodes.
        adStrategy.setWeakObject(getChannelObject(), AdStrategy.errorCodes.contains(adStrategy.getChannelId()));

        // adapterDidLoadAdReady is sent in both modes; bidding adapters stop after it, while
        // others go on to adapterDidLoadAdSuccessAd.
        WMAdConnector connector = getAdConnector();
        if (connector != null) {
            connector.adapterDidLoadAdReady(this, adStrategy);
        }

        if (isBidding) {
            //bidding 模式需要等待
            return;
        }
        if (connector != null) {
            connector.adapterDidLoadAdSuccessAd(this, adStrategy);
        }
    }

    /**
     * Runs the normal success path first, so the field report reads a strategy that already has
     * its ad id, crid and tracking params applied.
     */
    public final void callLoadSuccess(Object ad) {
        callLoadSuccess();
        WindMillTracker.reportFieldValue(TAG, ad,adStrategy);
    }

    @Override
    public final void callSplashAdClick() {
        SigmobLog.i(TAG+"---callSplashAdClick()");
        WMAdConnector connector = getAdConnector();
        if (connector != null) {
            connector.adapterDidAdClick(this,adStrategy,  Collections.emptyMap());

        }
        // Reward type 2 pays out on the first click; clicks after that send only the click event.
        if(isRewardAd() && getRewardType() == 2 && !rewardGiven && connector != null){
            rewardGiven = true;//只回调一次
            connector.adapterDidRewardAd(this,adStrategy, true);//激励点击开屏回调奖励回调
        }
        IWMCustomSplashEvent event = resetLoadState();
        if (event != null) {
            event.callSplashAdClick();
        }
    }

    @Override
    public final void callSplashAdClosed() {

        SigmobLog.i(TAG+"---callSplashAdClosed()");
        // The connector close goes out before the listener is told, and a repeat close still
        // reaches the listener, because only handleClose is guarded.
        handleClose();
        IWMCustomSplashEvent event = resetLoadState();
        if (event != null) {
            event.callSplashAdClosed();
        }
    }

    @Override
    public final void callSplashAdShow() {
        SigmobLog.i(TAG+"---callSplashAdShow()");
        IWMCustomSplashEvent event = resetLoadState();
        if (event != null) {
            event.callSplashAdShow();
        }
        // Network options and the channel object are attached at show time, before
        // adapterDidStartPlayingAd, so the connector sees them with the show event.
        Map<String, Object> options = getNetworkOption();
        if (options != null) {
            adStrategy.setExtraInfo(options);
        }
        adStrategy.setWeakObject(getChannelObject(), AdStrategy.errorCodes.contains(adStrategy.getChannelId()));

        WMAdConnector connector = getAdConnector();
        if (connector != null) {
            connector.adapterDidStartPlayingAd(this, adStrategy, Collections.emptyMap());
        }
    }

    @Override
    public void callSplashAdShowError(WMAdapterError error) {

        SigmobLog.i(TAG+"---callSplashAdShowError()");
        WMAdBaseConnector connector = getAdConnector();
        if (connector != null) {
            connector.adapterDidFailToPlayingAd(this, adStrategy, error);
        }
        IWMCustomSplashEvent event = resetLoadState();
        if (event != null) {
            event.callSplashAdShowError(error);
        }
    }

    @Override
    public void callSplashAdSkipped() {

        SigmobLog.i(TAG+"---callSplashAdSkipped()");
        WMAdConnector connector = getAdConnector();
        if (connector != null) {
            connector.adapterDidSkipAd(this, adStrategy);
        }
        // The skip event is sent before the close handling, so the connector sees the skip, then
        // any reward, then the close.
        handleClose();
        IWMCustomSplashEvent event = resetLoadState();
        if (event != null) {
            event.callSplashAdSkipped();
        }
    }

    /**
     * Returns 0 when there is no strategy, when its options are null, or when parsing throws;
     * otherwise it returns WMBidUtil.parseInt of the "splashType" option.
     */
    public int getSplashType() {
        try {
            if (adStrategy != null) {
                Map<String, Object> pp = adStrategy.getOptions();
                if (pp != null) {
                    return WMBidUtil.parseInt(adStrategy.getOptions().get("splashType"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }
}
