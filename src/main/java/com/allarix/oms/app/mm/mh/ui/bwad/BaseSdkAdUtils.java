/*
 * Holds the state one ad-network loader shares with its caller: host activity, network key, ad
 * slot, target layout, load callback and reward listeners. Each constructor fills a different
 * subset of these fields and then calls init(). Subclasses implement init() and one load method
 * per ad format. Fields a constructor leaves unset keep their Java defaults of null, 0 or false.
 */
package com.allarix.oms.app.mm.mh.ui.bwad;

import android.app.Activity;
import android.widget.FrameLayout;

public abstract class BaseSdkAdUtils {
    /**
     * Defaults to 5000 and no constructor changes it, so subclasses see this value unless they
     * reassign it.
     */
    public int AdOutTime = 5000; // 广告超时时间
    public Activity activity; // 创建当前对象的activity
    public String adKey; //广告平台
    public String advertId; // 广告ID
    public int positionFlag; // 广告位的位置
    public BaseAd baseAd; // 广告位
    /**
     * Set only by the two constructors that take a SdkAdLoadResult, and null after the others.
     */
    public SdkAdLoadResult sdkAdLordResult;
    public FrameLayout showAdLayout;
    public boolean isRewardVerify = false;
    public TTAdShow.OnRewardVerify onRewardVerify;
    public TTAdShow.OnRewardShow onRewardShow;
    public AdReadCachePool adReadCachePool;


    public BaseSdkAdUtils(Activity activity, BaseAd baseAd, String adKey, int positionFlag,
                          FrameLayout showAdLayout, SdkAdLoadResult sdkAdLoadResult) {
        super();
        this.activity = activity;
        this.baseAd = baseAd;
        this.adKey = adKey;
        this.positionFlag = positionFlag;
        this.sdkAdLordResult = sdkAdLoadResult;
        this.showAdLayout = showAdLayout;
        init();
    }

    public void setOnRewardShow(TTAdShow.OnRewardShow onRewardShow) {
        this.onRewardShow = onRewardShow;
    }

    /**
     * Called at the end of every constructor, before a subclass's own field initializers and
     * constructor body run, so an implementation cannot rely on subclass fields being set yet.
     */
    public abstract void init();

    /**
     * 插页全屏广告
     */
    public abstract void loadFullScreenAd();

    /**
     * 开屏广告
     */
    public abstract void loadSplashAd();

    /**
     * 信息流广告
     */
    public abstract void loadInformationFlowAd();

    /**
     * banner广告
     */
    public abstract void loadBannerAd();

    /**
     * 激励视频
     */
    public abstract void loadRewardVideoAd();

    public BaseSdkAdUtils(Activity activity, String adKey, FrameLayout showAdLayout,
                          SdkAdLoadResult sdkAdLoadResult) {
        super();
        this.activity = activity;
        this.adKey = adKey;
        this.sdkAdLordResult = sdkAdLoadResult;
        this.showAdLayout = showAdLayout;
        init();
    }


    public BaseSdkAdUtils(Activity activity, String adKey, String advertId,
                          TTAdShow.OnRewardVerify onRewardVerify) {
        super();
        this.activity = activity;
        this.adKey = adKey;
        this.onRewardVerify = onRewardVerify;
        this.advertId = advertId;
        init();

    }

    /**
     * Sets only activity and adKey, leaving baseAd, the layout and all callbacks null.
     */
    public BaseSdkAdUtils(Activity activity, String adKey) {
        super();
        this.activity = activity;
        this.adKey = adKey;
        init();
    }

    public BaseSdkAdUtils(Activity activity, BaseAd baseAd,
                          TTAdShow.OnRewardVerify onRewardVerify) {
        super();
        this.activity = activity;
        this.baseAd = baseAd;
        this.onRewardVerify = onRewardVerify;
        init();

    }

}
