/*
 * Abstract base for the reading screen: it applies the theme, loads the current book from
 * ChapterManager, builds the views, and wires EventBus, a connectivity receiver and a battery/time
 * receiver. onCreate calls the subclass's initParams before anything that reads the activity
 * field. If the activity is recreated from saved state, it leaves for SplashActivity instead of
 * rebuilding. initPageMode picks between the paged path (mPageLoader, mPageView) and the scroll
 * path (readBookVerAdapter) in the receivers, in ad handling and in progress saving.
 * bottomBannerHandler drives a repeating bottom-banner reload that runs from onResume until
 * onPause.
 */
package com.allarix.oms.app.mm.mh.ui.read.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.base.BaseInterface;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.eventbus.BookEndRecommendRefresh;
import com.allarix.oms.app.mm.mh.eventbus.FinaShActivity;
import com.allarix.oms.app.mm.mh.eventbus.ReadContinue;
import com.allarix.oms.app.mm.mh.eventbus.RefreshShelfCurrent;
import com.allarix.oms.app.mm.mh.eventbus.RewardRefresh;
import com.allarix.oms.app.mm.mh.eventbus.UseNightModeEvent;
import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.ui.activity.SplashActivity;
import com.allarix.oms.app.mm.mh.ui.bwad.AdReadCachePool;
import com.allarix.oms.app.mm.mh.ui.bwad.BaseAd;
import com.allarix.oms.app.mm.mh.ui.read.adapter.ReadBookVerAdapter;
import com.allarix.oms.app.mm.mh.ui.read.animation.HorizonPageAnim;
import com.allarix.oms.app.mm.mh.ui.read.manager.ChapterManager;
import com.allarix.oms.app.mm.mh.ui.read.manager.ReadSettingManager;
import com.allarix.oms.app.mm.mh.ui.read.page.PageLoader;
import com.allarix.oms.app.mm.mh.ui.read.page.PageMode;
import com.allarix.oms.app.mm.mh.ui.read.page.PageView;
import com.allarix.oms.app.mm.mh.ui.read.page.TxtPage;
import com.allarix.oms.app.mm.mh.ui.read.util.BrightnessUtil;
import com.allarix.oms.app.mm.mh.ui.theme.ThemeManager;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.utils.StatusBarUtil;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCContentLinearLayoutManager;
import com.allarix.oms.app.mm.mh.utils.InternetUtils;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;
import com.allarix.oms.app.mm.mh.utils.cache.BitmapCache;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 正文阅读页
 */
public abstract class BaseReadActivity extends FragmentActivity
        implements BaseInterface, ThemeManager.OnThemeChangeListener {
    /**
     * 300000 ms is 5 minutes between bottom banner reloads.
     */
    private static final long BOTTOM_BANNER_REFRESH_INTERVAL_MS = 300000L;



    /**
     * needSaveProgress gates saveBookProgressRate and is reset after each save; adRequested is set
     * by every httpAd call.
     */
    protected  boolean needSaveProgress=false,adRequested=false,isInitialized = true;
    public Book baseBook;

    public PageView mPageView;

    public PageLoader mPageLoader;
    public BitmapCache bitmapCache;
    public PageMode initPageMode;
    public int AD_WIDTH,AD_H;
    public int mHeight;
    public int mScreenHeight;
    public int isNotchEnable;
    protected int readHeight,screenWidth;
    public ReadBookVerAdapter readBookVerAdapter;
    public SCContentLinearLayoutManager readLayoutManager;
    /**
     * isCloseAd is true while the close-ad interval computed in CloseAdEnd has not yet elapsed.
     */
    public   boolean isShowBookEnd=false,isRefresh=false,isLoadMore=false,isCloseAd=false;
    public long mBookId;
    public  long ClickTime;
    public  ReadActivity activity;
    public ReadSettingManager config;// 配置
    /**
     * Starts at 0, and the battery receiver treats 0 as "no battery broadcast seen yet".
     */
    private int level;// 当前电池电量
    protected boolean isActive;  //页面是否处于前台
    /**
     * Starts false, so the first connectivity broadcast received only sets it true; page reloads
     * happen from the next broadcast on.
     */
    private boolean internetState;
    @SuppressLint("HandlerLeak")
    Handler bottomBannerHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    httpAd(3,false);
                    break;

                case 2:
                    CloseAdEnd();
                    break;
            }
        }
    };

    /**
     * Compares the minutes since CLOSE_READ_AD_TIME with USE_AD_VIDEO_TIME. Example: closed 3
     * minutes ago with a 10-minute allowance gives 3 < 10, so isCloseAd stays true and the check
     * repeats every 5 s until 10 minutes have passed. With both stored values at their default 0,
     * timeLong >= 0 always holds, so isCloseAd becomes false. Math.abs counts a stored time in the
     * future by its distance.
     */
    public void CloseAdEnd(){
        if ( mPageLoader != null&&activity!=null && !activity.isFinishing()) {
            long closeTime = ShareUitls.getLong(activity, "CLOSE_READ_AD_TIME", 0L);
            int timeLong = (int) (Math.abs(System.currentTimeMillis() - closeTime) / 1000 / 60);
            int time = ShareUitls.getInt(activity, "USE_AD_VIDEO_TIME", 0);
            if (timeLong >= time) {
                bottomBannerHandler.removeMessages(2);
                isCloseAd = false;
            } else {
                //关闭广告提示
                isCloseAd = true;
                bottomBannerHandler.sendEmptyMessageDelayed(2, 5000);
            }
        }
    }
    /**
     * In paged modes, a BaseAd event turns to the next page. Scroll mode ignores it. Any exception
     * is swallowed, including a ClassCastException when the animation is not a HorizonPageAnim.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickCloseAd(BaseAd ad){
        if (initPageMode==PageMode.SCROLL)return;
        try {
           HorizonPageAnim pageAnim= (HorizonPageAnim) mPageView.mPageAnim;
           pageAnim.nextPage(false);
        }catch (Exception e){}
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView runs in initViewSystemSetting, so the layout
        // inflates with it.
        int theme= SystemUtil.getTheme(this);
        setTheme(theme);
        initParams();
        ThemeManager.registerThemeChangeListener(this);
        // onSaveInstanceState always stores Back_Home=true, so any restore from saved state closes
        // other screens via FinaShActivity and restarts at the splash screen.
        if (savedInstanceState != null && savedInstanceState.getBoolean("Back_Home")) {
            EventBus.getDefault().post(new FinaShActivity());
            Intent intent = new Intent();
            intent.setClass(activity, SplashActivity.class);
            startActivity(intent);
            finish();
        }else {
            initBook();
            initViewSystemSetting();
        }
    }

    protected abstract void initParams();

    private final BroadcastReceiver wifiReceiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The page reload only runs once internetState is set, the action is a connectivity
            // change and InternetUtils reports a connection.
            if (internetState&&ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                    &&InternetUtils.internet(activity)){
                //刷新广告
                EventBus.getDefault().post(new RewardRefresh());
                //从无网切换到有网时重新加载前后页
                if (initPageMode!=PageMode.SCROLL){
                    // Each flag is true when that side's cached page list is null or empty,
                    // telling loadLastAndNextData which neighbours to fetch.
                    List<TxtPage> pageList=mPageLoader.mNextPageList;
                    boolean b=pageList==null||pageList.isEmpty();
                    List<TxtPage> prePageList=mPageLoader.mPrePageList;
                    boolean  isPre= prePageList ==null|| prePageList.isEmpty();
                    mPageLoader.loadLastAndNextData(b,isPre);
                }else {
                    readBookVerAdapter.startTxtPageBean();
                }
            }
            internetState=true;
        }
    };
    /**
     * Reads the screen metrics and the book held by ChapterManager. On the first open (is_read ==
     * 0) it marks the book read and not recommended, stores it with ObjectBox and posts a shelf
     * refresh.
     */
    private void initBook() {
        bitmapCache= BitmapCache.getInstance();
        mHeight= ScreenSizeUtils.getInstance(activity).getScreenHeight();
        screenWidth= ScreenSizeUtils.getInstance(activity).getScreenWidth();
        mScreenHeight= ScreenSizeUtils.getInstance(activity).getScreenHeight();
        isNotchEnable = Constant.GETNotchHeight(activity);
        StatusBarUtil.setFullScreen(activity,1);
        baseBook = ChapterManager.getInstance().baseBook;
        mBookId=baseBook.book_id;
        if (baseBook.is_read==0) {
            baseBook.is_read = 1;
            baseBook.isRecommend = false;
            ObjectBoxUtils.addData(baseBook, Book.class);
            EventBus.getDefault().post(new RefreshShelfCurrent(0, baseBook));
        }
        // Assigns config, which initViewSystemSetting later uses for brightness, and records the
        // page mode for the life of this activity.
        initPageMode=(config = ReadSettingManager.getInstance()).getPageMode();
    }

    /**
     * The layout is set and bound before initView and initData. EventBus registration and
     * ReadContinue come after, so subscribers see initialised views.
     */
    private void initViewSystemSetting() {
        setContentView(initContentView());
        ButterKnife.bind(activity);
        initView();
        initData();
        EventBus.getDefault().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().post(new ReadContinue(baseBook));
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Unregistered in onDestroy, where a receiver that was never registered raises
        // IllegalArgumentException and is ignored.
        registerReceiver(wifiReceiver, filter);
        BrightnessUtil.setBrightness(activity,config.getBrightness());
    }

    /**
     * Type 0 only redraws the page and schedules nothing. Any other type asks AdReadCachePool for
     * a banner, renders it into activity.adLayout, and restarts the 5-minute reload timer.
     */
    public void httpAd(int type,boolean isFirst){
        adRequested=true;
        if (type==0){
            if (mPageLoader!=null)refreshPage();
            return;
        }
        AdReadCachePool.getInstance().getReadButtonAd(activity,new AdReadCachePool.OnAdLoadListener(){
            @Override
            public void onAdLoadResult(BaseAd baseAdd) {
                MyToash.Log("READ_BANNER",
                        "render banner: " + BaseAd.getPositionLabel(type) + ", adType=" + baseAdd.ad_type + ", advertId=" + baseAdd.advert_id);
                baseAdd.setAd(activity, activity.adLayout,type);
            }
        });
        scheduleBottomBannerRefresh();
    }

    /**
     * Runs on each resume: it marks the page active, registers the receiver that onPause
     * unregisters, and reads the battery capacity directly so the indicator updates without
     * waiting for a broadcast. The local level shadows the field, so the field keeps its broadcast
     * value.
     */
    private void RefreshBattery() {
        isActive=true;
        setReceiver();
        if (mPageLoader != null) {
            //更新电量
            int level = ((BatteryManager) getSystemService(Context.BATTERY_SERVICE))
                    .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            if (mPageView.addPageViewUtils!=null)mPageView.addPageViewUtils.updateBattery(level);
        }
    }

    @Override
    public void initInfo(String info) {
    }

    @Override
    public void errorInfo(String info) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Each step checks for null and the block swallows any Throwable. Setting bottomBannerHandler
     * to null makes later schedule and stop calls return without effect.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThemeManager.unregisterThemeChangeListener(this);
        EventBus.getDefault().unregister(this);
        try {
            unregisterReceiver(wifiReceiver);
        } catch (IllegalArgumentException ignored) {}
        try {
            if (bitmapCache!=null)bitmapCache.removeBitmapFromCache("select_text"+mBookId);
            if (mPageLoader != null) {
                mPageLoader.closeBook();
                mPageLoader =null;
            }
            if (readBookVerAdapter != null) {
                readBookVerAdapter.autoHandler.removeMessages(0);
                readBookVerAdapter.autoHandler = null;
                readBookVerAdapter = null;
            }
            AdReadCachePool.getInstance().destroyAd(activity);
            if (bottomBannerHandler !=null){
                bottomBannerHandler.removeMessages(AUTO_REFRESH_BANNER);
                bottomBannerHandler.removeMessages(2);
                bottomBannerHandler =null;

            }
        }catch (Throwable t){}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEndRecommend(BookEndRecommendRefresh isRefresh) {
        // isFinish closes the book and the screen. Otherwise the end-of-book and load-more flags
        // are reset so the end page can appear again.
        if (isRefresh.isFinish){
            if (mPageLoader != null) {
                mPageLoader.closeBook();
                mPageLoader =null;
            }
            finish();
        }else {
            this.isShowBookEnd=false;
            this.isLoadMore=false;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        BWNApplication.applicationContext.getActivityLifecycleListener().onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive=false;
        stopBottomBannerRefresh();
        // Pairs with the setReceiver call made through RefreshBattery in onResume.
        unregisterReceiver(receiver);
        saveBookProgressRate();//保存阅读进度
    }

    @Override
    protected void onResume() {
        super.onResume();
        RefreshBattery();
        scheduleBottomBannerRefreshIfNeeded();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to send a recreated activity to SplashActivity.
        outState.putBoolean("Back_Home", true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BWNApplication.applicationContext.setActivity(activity);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        BWNApplication.applicationContext.getActivityLifecycleListener().onTrimMemory(level);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(UseNightModeEvent event) {
        // Night mode caps brightness at DefNightBrightness and never raises it. Day mode passes -1
        // to BrightnessUtil.
        if (event.isNight){
            int  c= BrightnessUtil.getScreenBrightness();
            BrightnessUtil.setBrightness(activity,Math.min(c,BrightnessUtil.DefNightBrightness));
        }else {
            BrightnessUtil.setBrightness(activity,-1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(FinaShActivity refreshMine) {
        finish();
    }

    protected abstract void refreshPage();
    /**
     * 设置广播接收者
     */
    private void setReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(receiver, filter);
    }
    /**
     * 广播接收者
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(mPageLoader!=null&&isActive) {
                if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                    boolean b = level == 0;
                    level = intent.getIntExtra("level", 0);
                    if (b&&mPageView.addPageViewUtils!=null) {
                        mPageView.addPageViewUtils.updateBattery(level);
                    }
                } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                    if (mPageView.addPageViewUtils!=null)mPageView.addPageViewUtils.updateBattery(level);
                }
            }
        }
    };



    /**
     * Matches case 0 in bottomBannerHandler.
     */
    private static final int AUTO_REFRESH_BANNER =0;

    /**
     * Schedules the banner reload only when the bottom ad setting is on and the book id is below
     * Constant.LOCAL_BOOKID.
     */
    private void scheduleBottomBannerRefreshIfNeeded() {
        if (activity == null || bottomBannerHandler == null) return;
        long currentBookId = mBookId;
        if (Constant.getIsReadBottomAd(activity)&&currentBookId < Constant.LOCAL_BOOKID) {
            scheduleBottomBannerRefresh();
        }
    }

    private void scheduleBottomBannerRefresh() {
        if (bottomBannerHandler == null) return;
        // Removing the pending message first keeps at most one reload queued, so repeated calls
        // restart the 5-minute wait instead of stacking reloads.
        bottomBannerHandler.removeMessages(AUTO_REFRESH_BANNER);
        bottomBannerHandler.sendEmptyMessageDelayed(AUTO_REFRESH_BANNER, BOTTOM_BANNER_REFRESH_INTERVAL_MS);
    }

    private void stopBottomBannerRefresh() {
        if (bottomBannerHandler != null) {
            bottomBannerHandler.removeMessages(AUTO_REFRESH_BANNER);
        }
    }


    /**
     * Scroll mode saves through the adapter's current page; paged mode saves through
     * mPageLoader.saveRecord. The flag is cleared even when the matching object is null, so no
     * later pause retries the save.
     */
    private void saveBookProgressRate() {
        if (!needSaveProgress) return;
        if (initPageMode == PageMode.SCROLL) {
            if (readBookVerAdapter != null) {
                readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
            }
        } else {
            if (mPageLoader != null) mPageLoader.saveRecord();
        }
        needSaveProgress=false;
    }

}
