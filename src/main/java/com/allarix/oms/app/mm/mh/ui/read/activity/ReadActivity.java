/*
 * Runs the book reading screen, which shows a chapter either as turned pages through mPvPage and
 * its PageLoader or, in scroll mode, as a RecyclerView list fed by ReadBookVerAdapter.
 * initPageMode picks the path, and most actions branch on it to save the position, skip chapters,
 * restyle or reopen the current chapter. initData creates the loader, the scroll adapter, the list
 * sizing and the ads, and wires the touch, seek-bar and audio listeners. A menu overlay tracked by
 * isShow holds the top and bottom bars, which are coloured from the night flag or the page style.
 * EventBus subscribers reload or redraw pages on ad, VIP, purchase, chapter-list, count and
 * audio-progress events, and leaving the screen saves the position, for online books not yet
 * collected after a shelf prompt.
 */
package com.allarix.oms.app.mm.mh.ui.read.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.wang.avi.AVLoadingIndicatorView;
import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.eventbus.AdStatusRefresh;
import com.allarix.oms.app.mm.mh.eventbus.AudioProgressRefresh;
import com.allarix.oms.app.mm.mh.eventbus.AudioServiceRefresh;
import com.allarix.oms.app.mm.mh.eventbus.BookBottomTabRefresh;
import com.allarix.oms.app.mm.mh.eventbus.BookCatalogMarkRefresh;
import com.allarix.oms.app.mm.mh.eventbus.ReadCenterAdRefresh;
import com.allarix.oms.app.mm.mh.eventbus.RefreshBookInfo;
import com.allarix.oms.app.mm.mh.eventbus.RefreshBookInfoStatusBar;
import com.allarix.oms.app.mm.mh.eventbus.RefreshBookSelf;
import com.allarix.oms.app.mm.mh.eventbus.RefreshMine;
import com.allarix.oms.app.mm.mh.eventbus.RefreshPageFactoryChapter;
import com.allarix.oms.app.mm.mh.eventbus.RefreshShelf;
import com.allarix.oms.app.mm.mh.eventbus.RefreshVipStatus;
import com.allarix.oms.app.mm.mh.eventbus.RewardRefresh;
import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.model.BookMarkBean;
import com.allarix.oms.app.mm.mh.model.Downoption;
import com.allarix.oms.app.mm.mh.model.InfoBook;
import com.allarix.oms.app.mm.mh.model.InfoBookItem;
import com.allarix.oms.app.mm.mh.model.ReadHistory;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.activity.BookCatalogMarkActivity;
import com.allarix.oms.app.mm.mh.ui.activity.BookEndRecommendActivity;
import com.allarix.oms.app.mm.mh.ui.activity.CommentActivity;
import com.allarix.oms.app.mm.mh.ui.audio.AudioAiActivity;
import com.allarix.oms.app.mm.mh.ui.audio.manager.AiBeanManager;
import com.allarix.oms.app.mm.mh.ui.audio.manager.AudioManager;
import com.allarix.oms.app.mm.mh.ui.audio.manager.Mp3Service;
import com.allarix.oms.app.mm.mh.ui.audio.view.AudioProgressLayout;
import com.allarix.oms.app.mm.mh.ui.bwad.TTAdShow;
import com.allarix.oms.app.mm.mh.ui.dialog.BookDownDialogFragment;
import com.allarix.oms.app.mm.mh.ui.dialog.BookReadDialogFragment;
import com.allarix.oms.app.mm.mh.ui.dialog.PublicDialog;
import com.allarix.oms.app.mm.mh.ui.dialog.PublicPurchaseDialog;
import com.allarix.oms.app.mm.mh.ui.read.adapter.ReadBookVerAdapter;
import com.allarix.oms.app.mm.mh.ui.read.dialog.AutoProgress;
import com.allarix.oms.app.mm.mh.ui.read.dialog.AutoSettingDialog;
import com.allarix.oms.app.mm.mh.ui.read.dialog.ReadHeadMoreDialog;
import com.allarix.oms.app.mm.mh.ui.read.dialog.SettingDialog;
import com.allarix.oms.app.mm.mh.ui.read.manager.ChapterManager;
import com.allarix.oms.app.mm.mh.ui.read.manager.ReadSettingManager;
import com.allarix.oms.app.mm.mh.ui.read.manager.TouchListener;
import com.allarix.oms.app.mm.mh.ui.read.page.PageLoader;
import com.allarix.oms.app.mm.mh.ui.read.page.PageMode;
import com.allarix.oms.app.mm.mh.ui.read.page.PageStyle;
import com.allarix.oms.app.mm.mh.ui.read.page.PageView;
import com.allarix.oms.app.mm.mh.ui.read.page.TxtPage;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.LoginUtils;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.utils.PublicStaticMethod;
import com.allarix.oms.app.mm.mh.ui.utils.ShelfOperationUtil;
import com.allarix.oms.app.mm.mh.ui.utils.StatusBarUtil;
import com.allarix.oms.app.mm.mh.ui.view.reward.RewardProgressLayout;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCContentLinearLayoutManager;
import com.allarix.oms.app.mm.mh.ui.view.seekBar.DragSeekBar;
import com.allarix.oms.app.mm.mh.utils.InternetUtils;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields used below but not declared here, such as mPageLoader, readBookVerAdapter, baseBook,
 * config, initPageMode, mHeight, screenWidth and isNotchEnable, come from the base class, and both
 * reading modes share them.
 */
@SuppressLint("NonConstantResourceId")
public class ReadActivity extends BaseReadActivity {

    /**
     * Upper bound on how long the loading animation stays up: startBookReadLoad posts
     * stopBookReadLoadRunnable this far ahead, so the spinner goes away after 15 seconds even when
     * no callback ever calls stopBookReadLoad.
     */
    private static final long BOOK_READ_LOAD_TIMEOUT_MS = 15_000L;

    /**
     * Members are reached by index, so the order of the ids matters: index 6 is the day/night icon
     * that initDayOrNight swaps and tints, and showReadSetting tints every icon in the list with
     * the current font colour.
     */
    @BindViews({R.id.activity_read_top_back_image, R.id.toolbar_into_reward_image, R.id.toolbar_into_audio_image, R.id.toolbar_into_down_image, R.id.toolbar_into_more_image, R.id.book_read_bottom_directory_image, R.id.activity_read_change_day_night, R.id.book_read_bottom_setting_image, R.id.book_read_bottom_comment_image})
    List<ImageView> readImageViews;
    /**
     * Indexes 0 and 1 are the previous and next chapter buttons, which setSkipProgress enables,
     * disables and dims; index 3 is the day/night label; showReadSetting recolours the whole list
     * whenever the menu opens.
     */
    @BindViews({R.id.book_read_bottom_skip_last, R.id.book_read_bottom_skip_next, R.id.book_read_bottom_directory_tv, R.id.activity_read_change_day_night_tv, R.id.book_read_bottom_setting_tv, R.id.book_read_bottom_comment_tv})
    List<TextView> readTextViews;
    /**
     * Indexes 0 and 1 receive the menu background colour in showReadSetting. Index 2, the comment
     * entry, is hidden for ids above Constant.LOCAL_BOOKID and when Constant.isCheck_status is
     * set.
     */
    @BindViews({R.id.book_read_bottom_skip_seekBar_layout, R.id.book_read_bottom_option_layout, R.id.book_read_bottom_comment})
    List<LinearLayout> readBottomLayout;
    /**
     * Index 0 is the reward and ticket entry, shown when either switch equals 1; index 1 is the
     * audio entry, gated by Constant.USE_AUDIO_AI; isLocalBook hides all four for ids above
     * Constant.LOCAL_BOOKID.
     */
    @BindViews({R.id.toolbar_into_reward, R.id.toolbar_into_audio, R.id.toolbar_into_down, R.id.toolbar_into_more})
    List<RelativeLayout> readToolBarLayouts;
    /**
     * Index 0 shows a chapter title and index 1 the percentage text; both change while the seek
     * bar is dragged and whenever setSkipProgress runs.
     */
    @BindViews({R.id.book_read_bottom_skip_title, R.id.book_read_bottom_skip_progress})
    List<TextView> seekBarTips;
    /**
     * Loading indicators that take the place of the previous and next text buttons while a chapter
     * skip runs in onClick, in the same index order as readTextViews.
     */
    @BindViews({R.id.book_read_bottom_skip_last_load, R.id.book_read_bottom_skip_next_load})
    List<AVLoadingIndicatorView> skipLoad;
    /**
     * Index 0 wraps the page view and is shown outside scroll mode by refreshPage; index 1 is the
     * battery strip, returned by getBatteryView and given wider side margins for one device model
     * in initNotchBattery.
     */
    @BindViews({R.id.read_pageView_layout, R.id.read_pageView_battery_layout})
    public List<RelativeLayout> pageViewLayouts;
    /**
     * Index 0 wraps the scroll-mode list and is visible only in scroll mode; index 1 is the header
     * handed to the adapter, whose height initRecyclerView sets to the notch inset plus 40 dp.
     */
    @BindViews({R.id.read_SCRecyclerView_layout, R.id.read_SCRecyclerView_top_Layout})
    public List<RelativeLayout> scRecyclerViewLayouts;

    @BindView(R.id.ReadActivity_long_click_select_layout)
    public LinearLayout ReadActivity_long_click_select_layout;
    @BindView(R.id.read_smartRefreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.read_rewardProgressLayout) public RewardProgressLayout rewardProgressLayout;
    @BindView(R.id.read_recyclerView) public RecyclerView recyclerView;
    @BindView(R.id.read_PageView) public PageView mPvPage;
    @BindView(R.id.activity_read_buttom_ad_layout) public FrameLayout adLayout;
    @BindView(R.id.frameLayout_ad_cache) public FrameLayout frameLayout_ad_cache;
    @BindView(R.id.book_read_bottom_skip_seekBar) DragSeekBar skipSeekBar;
    @BindView(R.id.activity_read_audio_layout) AudioProgressLayout audioProgressLayout;
    @BindView(R.id.activity_read_firstread) ImageView activity_read_firstread;
    @BindView(R.id.activity_read_top_menu) View activity_read_top_menu;
    @BindView(R.id.activity_read_bottom_view) View activity_read_bottom_view;
    @BindView(R.id.auto_read_progress_bar) ProgressBar auto_read_progress_bar;
    @BindView(R.id.book_read_bottom_skip_layout) View book_read_bottom_skip_layout;
    /**
     * Its drawable must be an AnimationDrawable, because startBookReadLoad casts it the first time
     * it runs and keeps that instance in animationDrawable.
     */
    @BindView(R.id.book_read_load_image) public ImageView bookReadLoad;

    public AutoSettingDialog mAutoSettingDialog;//自动阅读的Dialog
    private SettingDialog mSettingDialog; //设置Dialog
    /**
     * Formats chapter percentages with one decimal place, so 55.555 is shown as "55.6" on the seek
     * bar tip.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.0");
    private AnimationDrawable animationDrawable;
    /**
     * recyclerViewHeight is the visible scroll area in pixels from initRecyclerView and sets both
     * the tap zones and the tap-scroll distance; dp30Px holds 30 dp in pixels; onProgressChanged
     * keeps the chapter index last picked on the seek bar, read only when the drag stops.
     */
    private int recyclerViewHeight,dp30Px,onProgressChanged;
    /**
     * Set by the reward layout's positive and negative callbacks and forced to false when the user
     * is not logged in; its value is passed back to that layout on every touch and in onPause.
     */
    protected boolean rewardAccepted = false;
    private Boolean isShow = false;   //判断是否显示菜单栏
    /**
     * The same list object is given to ReadBookVerAdapter, so startScrollPageMode clears and
     * refills it in place and then notifies the adapter instead of handing over a new list.
     */
    private List<TxtPage> bookTxtPageList;
    private PublicPurchaseDialog purchaseDialog;
    /**
     * Posted by startBookReadLoad with the timeout and removed by both start and stop, so at most
     * one pending timeout exists at any time.
     */
    private final Runnable stopBookReadLoadRunnable = new Runnable() {
        @Override
        public void run() {
            stopBookReadLoad();
        }
    };
    /**
     * Becomes true once the finger has moved past the touch slop after ACTION_DOWN; an ACTION_UP
     * while it is still false is handled as a tap.
     */
    private boolean isClickMove = false;
    private int mStartX, mStartY;//计算触点落下座标

    @Override
    public int initContentView() {
        return R.layout.activity_read;
    }

    @Override
    public void startHttp() {

    }

    /**
     * With isUpdataAd true only a switch from night to day can happen, and only if night mode is
     * on, leaving the banner untouched; with false the mode is toggled, the new state is pushed to
     * config, the scroll adapter and the page loader, and the banner is restyled with the night
     * style or the last light style.
     */
    public void changeDayOrNight(boolean isUpdataAd) {
        boolean isNightMode = true;
        if (isUpdataAd){
            if (BWNApplication.applicationContext.isUseNightMode()){
                BWNApplication.applicationContext.setUseNightMode();
                initDayOrNight();
                config.setNightMode(false);
                readBookVerAdapter.setNightMode((initPageMode == PageMode.SCROLL), false);
                mPageLoader.setNightMode(false);
            }
        }else {
            // setUseNightMode flips the stored flag, and its return value is taken as the new
            // state used for every later step of this branch.
            isNightMode = BWNApplication.applicationContext.setUseNightMode();
            initDayOrNight();
            config.setNightMode(isNightMode);
            readBookVerAdapter.setNightMode((initPageMode == PageMode.SCROLL), isNightMode);
            mPageLoader.setNightMode(isNightMode);
            if (isNightMode){
                setBannerAdLayout(PageStyle.NIGHT);
            }else {
                setBannerAdLayout(ReadSettingManager.getInstance().getLastLightPageStyle());
            }
        }
    }

    //设置底部广告
    public void setBannerAdLayout(PageStyle pageStyle) {
        // Index 1 of the returned array is a colour resource for the container and index 0 an
        // image resource for its first child; a first child that is not an ImageView keeps its
        // content and only the background changes.
        int[] imgs = PublicStaticMethod.getBannerImageBg(pageStyle);
        adLayout.setBackgroundColor(ContextCompat.getColor(activity, imgs[1]));
        if (adLayout.getChildCount() > 0) {
            if (adLayout.getChildAt(0) instanceof ImageView) {
                ((ImageView) adLayout.getChildAt(0)).setImageResource(imgs[0]);
            }
        }
    }

    @Override
    protected void refreshPage() {
        // Posting defers the switch until the page view's queue reaches it. Outside scroll mode
        // the loader rebuilds its chapter list and the page view is shown; in scroll mode the
        // current chapter is reloaded with isRun true, which also restores the saved position, and
        // the list is shown.
        mPvPage.post(new Runnable() {
            @Override
            public void run() {
                if (initPageMode != PageMode.SCROLL) {
                    mPageLoader.refreshChapterList(false);
                    scRecyclerViewLayouts.get(0).setVisibility(View.INVISIBLE);
                    pageViewLayouts.get(0).setVisibility(View.VISIBLE);
                } else {
                    startScrollPageMode(readBookVerAdapter.currentBookChapter, true,false,true);
                    pageViewLayouts.get(0).setVisibility(View.INVISIBLE);
                    scRecyclerViewLayouts.get(0).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initParams() {
        activity = this;
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including those from BankActivity and the shelf prompt, posts
        // RefreshBookInfoStatusBar after the base finish has run.
        EventBus.getDefault().post(new RefreshBookInfoStatusBar());
    }

    //设置底部日间模式图标
    public void initDayOrNight() {
        // Icon and label show the mode that a tap would switch to: in day mode they show night,
        // and the icon is tinted with the current page style's font colour.
        readImageViews.get(6).setImageResource(!BWNApplication.applicationContext.isUseNightMode() ? R.mipmap.icon_night_mode : R.mipmap.icon_day_mode);
        ColorsUtil.setTintColor(readImageViews.get(6), ContextCompat.getColor(activity, config.getPageStyle().getFontColor()));
        readTextViews.get(3).setText(!BWNApplication.applicationContext.isUseNightMode() ? LanguageUtil.getString(activity, R.string.ReadActivity_night) : LanguageUtil.getString(activity, R.string.ReadActivity_days));
    }


    public void getBookCompleteChapter() {
        // The full chapter list is fetched only when the book reports more chapters than the
        // loader holds: with total_chapter 120 and 101 loaded chapters, 120 > 100, so a download
        // starts; an empty result or a failure changes nothing.
        if (baseBook.getTotal_chapter() > mPageLoader.mChapterList.size() - 1) {
            ChapterManager.downChapter(activity, baseBook.book_id, new ChapterManager.DownChapter() {
                @Override
                public void success(List<BookChapter> bookChapterList) {
                    if (!bookChapterList.isEmpty()) {
                        // While ChapterManager is still fetching a chapter, the list update waits
                        // for its getChapterOver callback, which unregisters itself first so the
                        // update runs only once.
                        if (!ChapterManager.getInstance().IsGetChapter) {
                            addChapterList(bookChapterList);
                        } else {
                            ChapterManager.getInstance().setGetChapterInterface(new ChapterManager.GetChapterInterface() {
                                @Override
                                public void getChapterOver(BookChapter bookChapter) {
                                    ChapterManager.getInstance().setGetChapterInterface(null);
                                    addChapterList(bookChapterList);
                                }
                            });
                        }
                    }
                }

                @Override
                public void fail() {

                }
            });
        }
    }

    /**
     * A null list skips the refill but still refreshes the seek bar and skip buttons for the
     * current chapter of the active mode.
     */
    private void addChapterList(List<BookChapter> bookChapterList) {
        if (bookChapterList != null) {
            if (mPageLoader.mChapterList == null || mPageLoader.mChapterList.isEmpty()) {
                // With no list yet, the loader takes ChapterManager's list object itself, so the
                // clear and addAll below also change ChapterManager.mChapterList.
                mPageLoader.mChapterList = ChapterManager.getInstance().mChapterList;
            }
            mPageLoader.mChapterList.clear();
            mPageLoader.mChapterList.addAll(bookChapterList);
            // The seek bar runs from 0 to the last index, one step per chapter; 101 chapters give
            // a maximum of 100.
            skipSeekBar.setMaxProgress(bookChapterList.size() - 1);
        }
        if (initPageMode == PageMode.SCROLL) {
            setSkipProgress(readBookVerAdapter.currentBookChapter);
        } else {
            setSkipProgress(mPageLoader.bookChapter);
        }
    }

    @Override
    public void initData() {
        // Only is_collect is taken from the book info response; an empty response, a null body, a
        // missing book or an error leaves baseBook unchanged. Local and zero ids send no request.
        if (mBookId != 0) {
            ReaderParams params = new ReaderParams(activity);
            params.putExtraParams("book_id", mBookId + "");
            HttpUtils.getInstance()
                    .sendRequestRequestParams(activity, "/book/info", params.generateParamsJson(), new HttpUtils.ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            if (TextUtils.isEmpty(response)) {
                                return;
                            }
                            InfoBookItem jsonBean = HttpUtils.getGson().fromJson(response, InfoBookItem.class);
                            InfoBook notice = jsonBean == null ? null : jsonBean.getBook();
                            if (notice != null) {
                                baseBook.setIs_collect(notice.getIs_collect());
                            }
                        }

                        @Override
                        public void onErrorResponse(String error) {

                        }
                    });
        }
        // Setup order: toolbar visibility, loader, scroll adapter, list sizing, ads. initListener
        // runs twice because its first call, before initScrollLayout creates the adapter, wires
        // only the page view and returns early; the second call wires the scroll list plus the
        // dialog, audio and seek-bar listeners.
        isLocalBook();
        initListener();
        // The mark_id extra, 0 when absent, is passed so the loader can open at a bookmark; scroll
        // mode reads the same extra in startScrollPageMode.
        mPageLoader = mPvPage.getPageLoader(activity, baseBook, getIntent().getLongExtra("mark_id", 0));
        if (initPageMode != PageMode.SCROLL) {
            mPageLoader.refreshChapterList(true);
        }
        initScrollLayout();
        initRecyclerView();
        adInit(true);
        initListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(AdStatusRefresh event) {
        // StartAutoBuy false re-runs the ad setup as a non-start refresh; true saves the position
        // and reloads the neighbouring pages in paged mode, or reloads the current chapter with
        // isSaveProgress true in scroll mode, so the reader stays on the same page.
        if (!event.StartAutoBuy) {
            adInit(false);
        } else {
            if (initPageMode != PageMode.SCROLL) {
                mPageLoader.saveRecord();
                mPageLoader.mPrePageList.clear();
                mPageLoader.mNextPageList.clear();
                mPageLoader.loadLastAndNextData(true, false);
            } else {
                readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
                startScrollPageMode(readBookVerAdapter.currentBookChapter, false, true,true);
            }
        }
    }

    /**
     * Order matters: the centre and bottom ads are configured before refreshAdUi, which, only when
     * isStart is false, rebuilds the loader with the new ad layout.
     */
    public void adInit(boolean isStart) {
        //中屏广告
        initPageCenterAd(isStart);
        //底部广告
        initPageBottomAd(isStart);
        refreshAdUi(isStart);
    }

    /**
     * The adapter receives recyclerViewHeight as it stands at this point; initRecyclerView, called
     * next in initData, computes the final height and writes it into mPageHeight.
     */
    private void initScrollLayout(){
        bookTxtPageList = new ArrayList<>();
        readLayoutManager = new SCContentLinearLayoutManager(activity);
        readBookVerAdapter = new ReadBookVerAdapter(baseBook, activity, recyclerViewHeight, bookTxtPageList, scRecyclerViewLayouts.get(1));
        readBookVerAdapter.firstSet(config);
        recyclerView.setLayoutManager(readLayoutManager);
        recyclerView.setAdapter(readBookVerAdapter);
        recyclerView.setHasFixedSize(true);
        // Zero durations for change, add, remove and move make page updates in the list appear at
        // once instead of animating.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
            recyclerView.getItemAnimator().setAddDuration(0);
            recyclerView.getItemAnimator().setRemoveDuration(0);
            recyclerView.getItemAnimator().setMoveDuration(0);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void initListener() {
        // With no scroll adapter yet the page view gets its touch callbacks and the method returns
        // at once, skipping everything after the else branch; once the adapter exists the list,
        // scroll and pull listeners are wired, followed by the settings dialog, audio strip and
        // seek bar listeners.
        if (readBookVerAdapter == null) {
            mPvPage.setTouchListener(this,new TouchListener(){
                @Override
                public boolean onTouch() {
                    // Every touch on the page first notifies the reward progress layout with
                    // rewardAccepted and pauses a running auto-read.
                    if (rewardProgressLayout != null) {
                        rewardProgressLayout.onClick(rewardAccepted);
                    }
                    if (mAutoSettingDialog != null) {
                        if (AutoProgress.getInstance().isStarted()) {
                            AutoProgress.getInstance().pause();
                        }
                    }
                    // hideReadSetting returns true when it closed the menu, so this returns false
                    // for the touch that closed the menu and true otherwise.
                    return !hideReadSetting();
                }

                @Override
                public void center(boolean isCancelDialog) {
                    // A centre tap during auto-reading pauses it and opens the auto-reading dialog
                    // instead of the menu; only when auto-reading is not running does
                    // isCancelDialog decide whether the menu opens.
                    if (mAutoSettingDialog != null) {
                        if (AutoProgress.getInstance().isStarted()) {
                            if (!mAutoSettingDialog.isShowing()) {
                                AutoProgress.getInstance().pause();
                                mAutoSettingDialog.show();
                            }
                            return;
                        }
                    }
                    if (isCancelDialog) {
                        showReadSetting();
                    }
                }

                @Override
                public void prePage() {
                    // Turning a page by hand restarts the auto-read timing so the next automatic
                    // turn counts from this page.
                    if (AutoProgress.getInstance().isStarted()) {
                        AutoProgress.getInstance().restart();
                    }
                }

                @Override
                public void nextPage(boolean hasNextPage,boolean isAuto) {
                    if (AutoProgress.getInstance().isStarted()) {
                        AutoProgress.getInstance().restart();
                    }
                    // Turning past the last page saves the position and opens the end-of-book
                    // screen, which openEndActivity shows at most once.
                    if (!hasNextPage) {
                        openEndActivity(true);
                    }
                }

                @Override
                public void cancel(boolean isNext) {

                }

                @Override
                public void onComment(BookChapter bookChapter) {
                    intentComment(bookChapter);
                }

                @Override
                public void onReward(BookChapter bookChapter) {
                    // The reward and ticket dialogs open only when their switch equals 1; paged
                    // mode saves the position first, the scroll callbacks below do not.
                    if (baseBook != null && Constant.getRewardSwitch(activity) == 1) {
                        mPageLoader.saveRecord();
                        openBookReadDialog(true);
                    }
                }

                @Override
                public void onTicket(BookChapter bookChapter) {
                    if (baseBook != null && Constant.getMonthlyTicket(activity) == 1) {
                        mPageLoader.saveRecord();
                        openBookReadDialog(false);
                    }
                }

                @Override
                public void purchase(int type, BookChapter bookChapter) {
                    // Purchases from the page view need both a loader and a chapter and are marked
                    // as coming from paged mode.
                    if (mPageLoader != null && bookChapter != null) {
                        setPurchase(false, type, bookChapter);
                    }
                }

                @Override
                public void lookVideo() {
                    // The reward video starts only when goToLogin returns true; paged mode saves
                    // the position before the video begins.
                    if (LoginUtils.goToLogin(activity)) {
                        mPageLoader.saveRecord();
                        onClickWatchVideo(false);
                    }
                }
            });
            return;
        } else {
            readBookVerAdapter.setTouchListener(new ReadBookVerAdapter.TouchListener() {
                @Override
                public void onComment(int position, BookChapter bookChapter) {
                    intentComment(bookChapter);
                }

                @Override
                public void onTicket(int position, BookChapter bookChapter) {
                    if (baseBook != null && Constant.getMonthlyTicket(activity) == 1) {
                        openBookReadDialog(false);
                    }
                }

                @Override
                public void onReward(int position, BookChapter bookChapter) {
                    if (baseBook != null && Constant.getRewardSwitch(activity) == 1) {
                        openBookReadDialog(true);
                    }
                }

                @Override
                public void purchase(int type, int position, BookChapter bookChapter) {
                    // A null chapter ends the purchase silently; otherwise the purchase is marked
                    // as coming from scroll mode so the bought chapter is reopened in the list.
                    if (bookChapter == null) {
                        return;
                    }
                    setPurchase(true, type, bookChapter);
                }

                @Override
                public void lookVideo() {
                    if (LoginUtils.goToLogin(activity)) {
                        onClickWatchVideo(true);
                    }
                }
            });

            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Each new gesture notifies the reward layout and resets the move flag
                            // before the coordinates are recorded.
                            if (rewardProgressLayout != null) {
                                rewardProgressLayout.onClick(rewardAccepted);
                            }
                            //记录按下的座标
                            mStartX = (int) event.getX();
                            mStartY = (int) event.getY();
                            isClickMove = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            //计算触点允许误差范围
                            int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
                            // Once movement passes the slop the gesture stays a move until the
                            // next ACTION_DOWN, and each further move closes an open menu.
                            if (!isClickMove) {
                                isClickMove = Math.abs(mStartX - event.getX()) > slop
                                        || Math.abs(mStartY - event.getY()) > slop;
                            }
                            if (isClickMove && isShow) {
                                hideReadSetting();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (!isClickMove) {
                                // Taps are sorted by quarters of the list height: with
                                // recyclerViewHeight 2000, speed is 500, so taps from y 500 to
                                // 1500 toggle the menu, above 500 scroll back and below 1500
                                // scroll forward.
                                int speed = recyclerViewHeight / 4;
                                if (event.getY() >= speed && event.getY() <= recyclerViewHeight - speed) {
                                    if (mAutoSettingDialog != null) {
                                        if (AutoProgress.getInstance().isStarted()) {
                                            if (!mAutoSettingDialog.isShowing()) {
                                                // While the auto-reading dialog is open, the
                                                // adapter's queued auto-scroll messages are removed
                                                // so the list stops moving.
                                                readBookVerAdapter.autoHandler.removeMessages(0);
                                                mAutoSettingDialog.show();
                                            }
                                            return true;
                                        }
                                    }
                                    //显示/隐藏等处理
                                    if (isShow) {
                                        hideReadSetting();
                                    } else {
                                        showReadSetting();
                                    }
                                } else if (event.getY() < speed){
                                    // Scrolls one list height minus 30 dp so a strip of the
                                    // previous screen stays in view; already at the top, the
                                    // previous chapter is requested from the adapter.
                                    recyclerView.smoothScrollBy(0, -(recyclerViewHeight - dp30Px));
                                    if (!recyclerView.canScrollVertically(-1)){
                                        readBookVerAdapter.getLoadUp(false,true,true);
                                    }
                                    if (isShow) {
                                        hideReadSetting();
                                    }
                                } else if (event.getY() > recyclerViewHeight - speed){
                                    // Same as the upper zone in the other direction: one height
                                    // minus 30 dp forward, and the next chapter is requested when
                                    // the list cannot scroll further down.
                                    recyclerView.smoothScrollBy(0,recyclerViewHeight - dp30Px);
                                    if (!recyclerView.canScrollVertically(1)){
                                        readBookVerAdapter.getLoadDown(false,true,true);
                                    }
                                    if (isShow) {
                                        hideReadSetting();
                                    }
                                }
                                // Taps are consumed so the list does not also react to them; moves
                                // return false and leave scrolling to the list.
                                return true;
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (bookTxtPageList != null && !bookTxtPageList.isEmpty()) {
                        int firstPosition;
                        // Scrolling up tracks the first visible page and scrolling down the last,
                        // so the current chapter changes as soon as a page of another chapter
                        // enters view in the scroll direction.
                        if (dy < 0){
                            firstPosition = readLayoutManager.findFirstVisibleItemPosition();
                        }else {
                            firstPosition = readLayoutManager.findLastVisibleItemPosition();
                        }
                        TxtPage txtPage = bookTxtPageList.get(firstPosition);
                        // A chapter change updates currentBookChapter and refreshes both
                        // neighbouring chapters; if ChapterManager has no chapter for the page's
                        // id, nothing changes.
                        if (readBookVerAdapter.currentBookChapter.chapter_id != txtPage.chapterId) {
                            BookChapter bookChapter = ChapterManager.getInstance().getChapter(txtPage.chapterId);
                            if (bookChapter != null) {
                                readBookVerAdapter.currentBookChapter = bookChapter;
                                readBookVerAdapter.updateLatsChapter(false, 0, true);
                                readBookVerAdapter.updateNextChapter(false, 0, true);
                            }
                        }
                        // The header is redrawn only when the chapter or the page position
                        // changes, not on every pixel of scroll.
                        if (readBookVerAdapter.currentTxtPage.chapterId != txtPage.chapterId ||
                                readBookVerAdapter.currentTxtPage.position != txtPage.position) {
                            readBookVerAdapter.currentTxtPage = txtPage;
                            readBookVerAdapter.initTopLayout(txtPage);
                        }
                        // isInitialized swallows the first scroll callback after setup; later,
                        // reaching either end while moving toward it requests the neighbouring
                        // chapter.
                        if (isInitialized) {
                            isInitialized = false;
                        } else if (!recyclerView.canScrollVertically(-1) && dy < 0) {
                            readBookVerAdapter.getLoadUp(false,false,true);
                        } else if (!recyclerView.canScrollVertically(1) && dy > 0) {
                            readBookVerAdapter.getLoadDown(false,false,true);
                        }
                    }
                }
            });

            refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){

                @Override
                public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                    super.onStateChanged(refreshLayout, oldState, newState);
                    // Pulling past the top or bottom of the refresh layout also requests the
                    // previous or next chapter, with the last two flags off.
                    if (newState == RefreshState.PullDownToRefresh){
                        readBookVerAdapter.getLoadUp(false,false,false);
                    }
                    if (newState == RefreshState.PullUpToLoad){
                        readBookVerAdapter.getLoadDown(false,false,false);
                    }
                }
            });
        }
        // Needs mSettingDialog to exist, which initSetDialog creates in initView; the cancel
        // callback itself does nothing.
        mSettingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        audioProgressLayout.setLayoutClickListener(new AudioProgressLayout.OnProgressLayoutClickListener() {
            @Override
            public void onIntoAudio() {
                AudioManager.getInstance(activity).IntoAudioActivity(activity,false);
            }

            @Override
            public void onCancel() {
                // Closing the audio strip hides it and stops playback either through the running
                // playback service via AudioServiceRefresh or, with no service, on the manager
                // bound to the application's current activity.
                audioProgressLayout.setVisibility(View.GONE);
                if (SystemUtil.isServiceExisted(activity, Mp3Service.class.getName())){
                    EventBus.getDefault().post(new AudioServiceRefresh(false,true));
                }else {
                    AudioManager.getInstance(BWNApplication.applicationContext.getActivity()).onCancel(false);
                }
            }

            @Override
            public void onPlayer() {
                // After a playback error or in preview mode the audio screen opens instead.
                // Otherwise isSound picks the audio track or the book read-aloud, and the status
                // call receives false when isPlayer is 1 and true otherwise, only when the current
                // item, chapter and chapter list are all set.
                if (AudioManager.getInstance(activity).isIsPlayerError()||AudioManager.getInstance(activity).isPreview()) {
                    AudioManager.getInstance(activity).IntoAudioActivity(activity,true);
                } else {
                    if (AudioManager.isSound){
                        if (AudioManager.getInstance(activity).currentPlayAudio != null && AudioManager.getInstance(activity).audioCurrentChapter != null && AudioManager.getInstance(activity).audioChapterList != null) {
                            AudioManager.getInstance(activity).setAudioPlayerStatus(AudioManager.getInstance(activity).isPlayer == 1 ? false:true, AudioManager.getInstance(activity).currentPlayAudio, AudioManager.getInstance(activity).audioCurrentChapter.getChapter_id(), null);
                        }
                    }else {
                        if (AudioManager.getInstance(activity).currentPlayBook != null && AudioManager.getInstance(activity).bookCurrentChapter != null && AudioManager.getInstance(activity).bookChapterList != null) {
                            AudioManager.getInstance(activity).setBookPlayerStatus(AudioManager.getInstance(activity).isPlayer == 1 ? false:true, AudioManager.getInstance(activity).currentPlayBook, AudioManager.getInstance(activity).bookCurrentChapter.getChapter_id(), null);
                        }
                    }
                }
                // The strip's play state is cleared whenever the manager no longer reports
                // isPlayer 1 after the action.
                if (AudioManager.getInstance(activity).isPlayer != 1) {
                    if (audioProgressLayout.isPlayer()) {
                        audioProgressLayout.setPlayer(false);
                    }
                }
            }
        });
        skipSeekBar.setDragProgressListener(new DragSeekBar.DragProgressListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(int progress) {
                // chapterSize is the last index, not the count. Nothing happens unless the last
                // index is above 0, that is, with at least two chapters.
                int chapterSize = mPageLoader.mChapterList.size() - 1;
                if (chapterSize > 0) {
                    // Progress is clamped to 0..chapterSize; the ends show exactly 0% and 100%,
                    // other indexes (progress + 1) × 100 / chapterSize. With 10 chapters,
                    // chapterSize is 9, and progress 4 gives 500 / 9 = 55.55…, shown as "55.6%".
                    if (progress < 0) {
                        progress = 0;
                    }
                    if (progress >= chapterSize) {
                        progress = chapterSize;
                    }
                    String pro;
                    if (progress == 0 || progress == chapterSize) {
                        if (progress == chapterSize) {
                            pro = "100";
                        } else {
                            pro = "0";
                        }
                    } else {
                        pro = decimalFormat.format((float) ((progress + 1) * 100) / chapterSize);
                    }
                    seekBarTips.get(1).setText(pro + "%");
                    // A reading of 100% always selects the last index, otherwise the clamped
                    // progress is kept for onStop.
                    if (pro.equals("100")) {
                        onProgressChanged = mPageLoader.mChapterList.size() - 1;
                    } else {
                        onProgressChanged = progress;
                    }
                    BookChapter proChapter = mPageLoader.mChapterList.get(progress);
                    seekBarTips.get(0).setText(proChapter.chapter_title);
                }
            }

            @Override
            public void onStart() {
                book_read_bottom_skip_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStop() {
                book_read_bottom_skip_layout.setVisibility(View.GONE);
                // The chosen chapter is applied only on release; if the bar was never moved,
                // onProgressChanged still holds its earlier value, 0 at first. Scroll mode reloads
                // the list at that chapter, paged mode opens it through ChapterManager when online
                // and straight from the loader offline.
                BookChapter chapter = mPageLoader.mChapterList.get(onProgressChanged);
                setSkipProgress(chapter);
                if (initPageMode == PageMode.SCROLL) {
                    startScrollPageMode(chapter,false,false,false);
                } else {
                    if (InternetUtils.internet(activity)){
                        ChapterManager.getInstance().openCurrentChapter(ReadActivity.this,false,chapter,mPageLoader);
                    }else {
                        mPageLoader.openChapter(chapter);
                    }
                }
            }
        });
    }

    public void intentComment(BookChapter bookChapter) {
        Intent intent = new Intent(activity, CommentActivity.class);
        // productType is always 0 here; chapter_id is added only when a chapter is given, so a
        // null chapter opens comments with just the book id.
        intent.putExtra("current_id", mBookId);
        if (bookChapter != null) {
            intent.putExtra("chapter_id", bookChapter.chapter_id);
        }
        intent.putExtra("productType", 0);
        startActivity(intent);
    }

    @Override
    public void initView() {
        mPageView = mPvPage;
        // The selection layout is handed to the page view so long-press text selection can show
        // the search and copy options.
        mPageView.ReadActivity_long_click_select_layout = ReadActivity_long_click_select_layout;
        dp30Px = ImageUtil.dp2px(activity, 30);
        firstGuildImage();
        initNotchBattery();
        initSetDialog();
        initDayOrNight();
        initRewardProgress();
        // Posts a read log on entry; with baseBook missing the chapter id sent is 0.
        ReadHistory.postReadLog(activity, 0, mBookId, baseBook == null ? 0 : baseBook.current_chapter_id);
        // The comment entry is hidden when Constant.isCheck_status is set; isLocalBook may hide it
        // again later for local books.
        if (Constant.isCheck_status(activity)) {
            readBottomLayout.get(2).setVisibility(View.GONE);
        } else {
            readBottomLayout.get(2).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initSetDialog() {
        mSettingDialog = new SettingDialog(this);
    }

    private void isLocalBook() {
        // Ids above Constant.LOCAL_BOOKID hide the comment entry and all four toolbar entries;
        // other ids only decide the audio entry from USE_AUDIO_AI.
        if (mBookId > Constant.LOCAL_BOOKID) {
            readBottomLayout.get(2).setVisibility(View.GONE);
            readToolBarLayouts.get(0).setVisibility(View.GONE);
            readToolBarLayouts.get(1).setVisibility(View.GONE);
            readToolBarLayouts.get(2).setVisibility(View.GONE);
            readToolBarLayouts.get(3).setVisibility(View.GONE);
        } else {
            if (!Constant.USE_AUDIO_AI) {
                readToolBarLayouts.get(1).setVisibility(View.GONE);
            } else {
                readToolBarLayouts.get(1).setVisibility(View.VISIBLE);
            }
        }
    }

    private void initNotchBattery() {
        // The reward entry is hidden only when both the monthly ticket and reward switches are
        // off.
        if (Constant.getMonthlyTicket(activity)!=1 && Constant.getRewardSwitch(activity)!=1){
            readToolBarLayouts.get(0).setVisibility(View.GONE);
        }else {
            readToolBarLayouts.get(0).setVisibility(View.VISIBLE);
        }

        book_read_bottom_skip_layout.setBackground(MyShape.setMyShape(activity, 2, ContextCompat.getColor(activity, R.color.black_alpha_62)));
        // With isNotchEnable 0 the top menu gets a fixed 70 dp height; otherwise, when
        // USE_WithDraw is on, the reward layout is moved down by that inset plus 5 dp.
        if (isNotchEnable == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity_read_top_menu.getLayoutParams();
            layoutParams.height = ImageUtil.dp2px(activity, 70);
            activity_read_top_menu.setLayoutParams(layoutParams);
        } else {
            if (Constant.USE_WithDraw()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rewardProgressLayout.getLayoutParams();
                layoutParams.topMargin =  isNotchEnable + ImageUtil.dp2px(activity, 5);
                rewardProgressLayout.setLayoutParams(layoutParams);
            }
        }
        // One device model string gets 12 dp side margins on the battery strip; every other model
        // keeps the layout values.
        if (SystemUtil.getSystemModel().equals("Redmi Note 7")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pageViewLayouts.get(1).getLayoutParams();
            layoutParams.rightMargin = ImageUtil.dp2px(activity, 12);
            layoutParams.leftMargin = ImageUtil.dp2px(activity, 12);
            pageViewLayouts.get(1).setLayoutParams(layoutParams);
        }
    }

    private void firstGuildImage() {
        // The guide image shows only on the first read: the stored flag defaults to "yes" and is
        // set to "no" before showing, and a tap on the image hides it.
        if ((ShareUitls.getString(activity, "FirstRead", "yes")).equals("yes")) {
            ShareUitls.putString(activity, "FirstRead", "no");
            activity_read_firstread.setVisibility(View.VISIBLE);
            activity_read_firstread.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity_read_firstread.setVisibility(View.GONE);
                }
            });
        }
    }

    private void initRecyclerView() {
        // Header height is the notch inset plus 40 dp, the refresh layout sits below it, and room
        // for the bottom ad is reserved only for non-VIP users with the ad enabled. Example:
        // mHeight 2340, header 200 and ad 150 give recyclerViewHeight 1990.
        RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) scRecyclerViewLayouts.get(1).getLayoutParams();
        topLayoutParams.height = isNotchEnable + ImageUtil.dp2px(activity, 40);
        scRecyclerViewLayouts.get(1).setLayoutParams(topLayoutParams);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
        layoutParams.topMargin = topLayoutParams.height;
        if (Constant.USER_IS_VIP) {
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.bottomMargin = Constant.getIsReadBottomAd_COMIC(activity) ? Constant.getReadBottomHeight(activity) : 0;
        }
        refreshLayout.setLayoutParams(layoutParams);
        recyclerViewHeight = mHeight - topLayoutParams.height - layoutParams.bottomMargin;
        // The first call in initData runs after initScrollLayout, so the adapter exists; later
        // calls from refreshAdUi update the adapter's page height too.
        if (readBookVerAdapter != null) {
            readBookVerAdapter.mPageHeight = recyclerViewHeight;
        }
    }

    private void initRewardProgress() {
        // The reward layout is visible only when USE_WithDraw is on, yet its callbacks are always
        // registered and set rewardAccepted.
        if (!Constant.USE_WithDraw()){
            rewardProgressLayout.setVisibility(View.GONE);
        }else {
            rewardProgressLayout.setVisibility(View.VISIBLE);
        }

        rewardProgressLayout.setProgressInterface(new RewardProgressLayout.RewardProgressInterface() {
            @Override
            public void negative() {
                rewardAccepted = false;
            }

            @Override
            public void positive() {
                rewardAccepted = true;
            }
        });
        if (UserUtils.isLogin(activity)) {
            // Posting runs startProgress on a later pass of the UI queue rather than during setup;
            // logged-out users get rewardAccepted false and no progress.
            rewardProgressLayout.post(new Runnable() {
                @Override
                public void run() {
                    rewardProgressLayout.startProgress(false, activity);
                }
            });
        } else {
            rewardAccepted = false;
        }
    }

    private void onClickWatchVideo(boolean isScroll) {
        // The loading spinner stays up until the ad reports a reward or shows, or until the
        // 15-second timeout hides it.
        startBookReadLoad();
        Bundle videobundle = new Bundle();
        videobundle.putInt("position", 13);
        videobundle.putLong("book_id", baseBook.book_id);
        // A copy with the same position 13 and book id keys is kept to preload the next reward ad
        // once this one shows.
        Bundle preloadBundle = new Bundle(videobundle);
        TTAdShow.loadRewardAd(activity, videobundle,
                new TTAdShow.OnRewardVerify() {
                    @Override
                    public void onReward(boolean isVerify, String advertId) {
                        stopBookReadLoad();
                        if (isVerify) {
                            // A verified reward stores the current time under CLOSE_READ_AD_TIME,
                            // queues message 2 on bottomBannerHandler after 5 seconds, sets
                            // isCloseAd and drops cached pages through removeAdStatus(false); an
                            // unverified reward only hides the spinner.
                            long currentTime = System.currentTimeMillis();
                            ShareUitls.putLong(activity, "CLOSE_READ_AD_TIME", currentTime);
                            bottomBannerHandler.sendEmptyMessageDelayed(2, 5_000L);
                            isCloseAd = true;
                            removeAdStatus(false);
                        }
                    }
                }, new TTAdShow.OnRewardShow() {
                    @Override
                    public void onRewardShow(String advertId) {
                        stopBookReadLoad();
                        TTAdShow.preloadRewardAd(activity, preloadBundle);
                    }
                });
    }

    private void setPurchase(boolean isScroll, int initType, BookChapter bookChapter) {
        // Type 1 buys the single chapter through the "/chapter/buy" route; type 2 opens the
        // purchase dialog; any other type does nothing.
        if (initType == 1) {
            ChapterManager.getInstance().purchaseSingleChapter(activity, "/chapter/buy", mBookId, bookChapter.chapter_id + "", -1, new ChapterManager.OnPurchaseListener() {
                @Override
                public void purchaseSuc(long[] ids) {
                    // Only the first returned id is used; an empty or null array, or an id
                    // ChapterManager does not know, changes nothing.
                    if (ids != null && ids.length > 0) {
                        BookChapter chapter = ChapterManager.getInstance().getChapter(ids[0]);
                        if (chapter != null) {
                            // The bought chapter is marked as no longer a preview, its
                            // chapter_path is cleared and the chapter is stored, then it is
                            // reopened through the path of the mode that requested the purchase.
                            chapter.is_preview = 0;
                            chapter.chapter_path = null;
                            MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.ReadActivity_buysuccess));
                            ObjectBoxUtils.addData(chapter, BookChapter.class);
                            if (!isScroll) {
                                ChapterManager.getInstance().openCurrentChapter(ReadActivity.this,false,chapter,mPageLoader);
                            } else {
                                startScrollPageMode(chapter,false,false,true);
                            }
                        }
                    }
                }
            });
        } else if (initType == 2) {
            purchaseDialog = new PublicPurchaseDialog(activity, 0, false, null, true);
            purchaseDialog.initData(mBookId, bookChapter.chapter_id + "", false, null, null);
            // Dismissing the purchase dialog restores full screen for the reading view.
            purchaseDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

                @Override
                public void onDismiss(DialogInterface dialog) {
                    StatusBarUtil.setFullScreen(activity,1);
                }
            });
            purchaseDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshMine event) {
        // Type 1 restarts the reward progress; types 1 and 2 both close an open purchase dialog;
        // other types are ignored.
        if (event.type == 1 || event.type == 2) {
            if (event.type == 1) {
                if (rewardProgressLayout != null) {
                    rewardProgressLayout.startProgress(false, activity);
                }
            }
            if (purchaseDialog != null) {
                if (purchaseDialog.isShowing()) {
                    purchaseDialog.dismiss();
                }
            }
        }
    }

    /**
     * The centre ad has loaded: the ad page shows it from the next draw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(ReadCenterAdRefresh event) {
        if (event.isLoadSuccess) {
            mPvPage.drawCurPage(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshVipStatus event) {
        // Only a switch to VIP removes ads; an event without VIP does nothing here.
        if (event.isVip) {
            removeAdStatus(true);
        }
    }


    private void refreshAdUi(boolean isStart) {
        // Only non-start calls for online books rebuild: the position is saved, the list resized,
        // the page view re-measured with the full screen height and a new loader created without a
        // bookmark before the chapter reloads.
        if (!isStart) {
            if (mBookId < Constant.LOCAL_BOOKID) {
                if (initPageMode != PageMode.SCROLL) {
                    mPageLoader.saveRecord();
                } else {
                    readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
                }
                initRecyclerView();
                int height = ScreenSizeUtils.getInstance(activity).getScreenHeight();
                mPvPage.initScreenSize(0, height, true);
                // Any exception from creating the loader or setting its ad is swallowed, and the
                // reload below continues with whatever mPageLoader then holds.
                try {
                    mPageLoader = mPvPage.getPageLoader(activity, baseBook, 0);
                    if (Constant.getIsReadCenterAd(activity)) {
                        // The ad top sits one and a half ad heights above the bottom ad; this
                        // offset is the same formula initPageCenterAd uses.
                        int adTopOffset = mHeight - Constant.getReadBottomHeight(activity) - (AD_H * 3 / 2);
                        mPageLoader.initAD(AD_H, readHeight, adTopOffset);
                    }
                } catch (Exception e) {

                }
                if (initPageMode != PageMode.SCROLL) {
                    mPageLoader.refreshChapterList(false);
                } else {
                    startScrollPageMode(readBookVerAdapter.currentBookChapter, false,true,true);
                }
            }
        }

    }

    private void initPageCenterAd(boolean isStart) {
        if (Constant.getIsReadCenterAd(activity) && mBookId < Constant.LOCAL_BOOKID) {
            // Example: screenWidth 1080 and dp30Px 90 give AD_WIDTH 990, AD_H 825 and readHeight
            // 412; AD_H × 3 / 2 is 1237, so with mHeight 2340 and a bottom height of 150,
            // adTopOffset is 953.
            AD_WIDTH = screenWidth - dp30Px;
            AD_H = (int) (AD_WIDTH / 1.2F);
            readHeight = AD_H / 2;
            int adTopOffset = mHeight - Constant.getReadBottomHeight(activity) - (AD_H * 3 / 2);
            mPageLoader.initAD(AD_H, readHeight, adTopOffset);
            // The same sizes go to both the loader and the page view's helper before the ad loads,
            // so the page layout and the drawn ad match.
            mPvPage.addPageViewUtils.setDimens(AD_H, AD_WIDTH, readHeight, adTopOffset);
            mPvPage.addPageViewUtils.loadAd(activity);
            httpAd(0, isStart);
            //添加奖励视频
            if (Constant.getIsUseVideoAd(activity)) {
                // The reward video is preloaded only on start, while CloseAdEnd runs on every call
                // with video ads enabled.
                preloadRewardVideoIfNeeded(isStart);
                CloseAdEnd();
            }
        } else {
            // Without a centre ad, because it is disabled or the book is local, isCloseAd is set
            // and, on start, refreshPage shows the view for the current mode.
            isCloseAd = true;
            if (isStart) {
                refreshPage();
            }
        }
    }

    private void initPageBottomAd(boolean isStart) {
        // The bottom ad shows only for online books with the setting on, spanning screenWidth with
        // getReadBottomHeight as its height; otherwise its container is hidden.
        if (Constant.getIsReadBottomAd(activity) && mBookId < Constant.LOCAL_BOOKID) {
            adLayout.setVisibility(View.VISIBLE);
            httpAd(3, isStart);
            ViewGroup.LayoutParams layoutParams = adLayout.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = Constant.getReadBottomHeight(activity);
            adLayout.setLayoutParams(layoutParams);
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    private void preloadRewardVideoIfNeeded(boolean isStart) {
        // Preloading happens only on the first setup, not when ads are refreshed later.
        if (!isStart) {
            return;
        }
        preloadReadRewardVideo();
    }

    @OnClick({2131362732, 2131362723, 2131362727, 2131362724, 2131362728, 2131365635, 2131365629, 2131365631,
            2131365633, 2131362715, 2131362199, 2131362716, 2131362712, 2131362720, 2131362200, 2131362188, 2131361810,
            2131361809, 2131361807})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Taps within 700 ms of the last accepted tap are ignored; ClickTime keeps the time of the
        // last tap that got through.
        long nowTime = System.currentTimeMillis() ;
        if (nowTime - ClickTime > 700) {
            ClickTime = nowTime;
        } else {
            return;
        }

        switch (view.getId()) {
            case R.id.activity_read_top_back_layout:
                BankActivity();
                break;
            case R.id.toolbar_into_audio:
                // The audio screen needs a network connection; offline an error toast is shown and
                // the menu stays as it is.
                if (!InternetUtils.internet(activity)) {
                    MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.audio_no_support_online_player));
                    return;
                }
                if (baseBook != null) {
                    intoAudioPage();
                }
                break;
            case R.id.toolbar_into_down:
                // Download options are fetched first and the dialog opens from the callback, while
                // the menu closes right away.
                BookDownDialogFragment.getDownBookChapters(this, baseBook, mPageLoader.bookChapter, new BookDownDialogFragment.OnGetDownOptions() {
                    @Override
                    public void onOptions(List<Downoption> downoptions) {
                        new BookDownDialogFragment(activity, baseBook, mPageLoader.bookChapter, downoptions).show(getSupportFragmentManager(), "BookDownDialogFragment");
                    }
                });
                if (isShow) {
                    hideReadSetting();
                }
                break;
            case R.id.book_read_bottom_directory:
                // The position is saved for the active mode before the catalog opens with
                // isFromBookRead set.
                if (initPageMode != PageMode.SCROLL) {
                    mPageLoader.saveRecord();
                } else {
                    readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
                }
                hideReadSetting();
                Intent intent = new Intent(this, BookCatalogMarkActivity.class);
                intent.putExtra("book", baseBook);
                intent.putExtra("isFromBookRead", true);
                startActivity(intent);
                break;
            case R.id.book_read_bottom_day_mode:
                changeDayOrNight(false);
                hideReadSetting();
                break;
            case R.id.book_read_bottom_setting:
                if (initPageMode != PageMode.SCROLL) {
                    mPageLoader.saveRecord();
                } else {
                    readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
                }
                // A fresh settings dialog is built on every tap, given the auto-read progress bar
                // and set to restore full screen on dismiss.
                mSettingDialog = new SettingDialog(this);
                mSettingDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        StatusBarUtil.setFullScreen(activity,1);
                    }
                });
                mSettingDialog.setProgressBar(auto_read_progress_bar);
                mSettingDialog.show();
                hideReadSetting();
                break;
            case R.id.book_read_bottom_skip_last:
                // The text button is swapped for its spinner during the skip. Paged mode updates
                // the progress only when skipPreChapter reports success; scroll mode always
                // updates it from the adapter's current chapter.
                readTextViews.get(0).setVisibility(View.GONE);
                skipLoad.get(0).setVisibility(View.VISIBLE);
                if (initPageMode != PageMode.SCROLL) {
                    if (mPageLoader != null) {
                        if (mPageLoader.skipPreChapter()) {
                            setSkipProgress(mPageLoader.bookChapter);
                        }
                    }
                } else {
                    readBookVerAdapter.getLoadUp(true,false,false);
                    setSkipProgress(readBookVerAdapter.currentBookChapter);
                }
                skipLoad.get(0).setVisibility(View.GONE);
                readTextViews.get(0).setVisibility(View.VISIBLE);
                break;
            case R.id.book_read_bottom_skip_next:
                readTextViews.get(1).setVisibility(View.GONE);
                // Mirrors the previous-chapter case, using skipNextChapter and the adapter's
                // downward load.
                skipLoad.get(1).setVisibility(View.VISIBLE);
                if (initPageMode != PageMode.SCROLL){
                    if (mPageLoader != null) {
                        if (mPageLoader.skipNextChapter()) {
                            setSkipProgress(mPageLoader.bookChapter);
                        }
                    }
                }else {
                    readBookVerAdapter.getLoadDown(true,false,false);
                    setSkipProgress(readBookVerAdapter.currentBookChapter);
                }
                skipLoad.get(1).setVisibility(View.GONE);
                readTextViews.get(1).setVisibility(View.VISIBLE);
                break;
            case R.id.toolbar_into_reward:
                {
                    hideReadSetting();
                    // The dialog opens with the reward tab when either the ticket or the reward
                    // switch is on; the menu closes either way.
                    if (Constant.getMonthlyTicket(activity)==1||Constant.getRewardSwitch(activity)==1){
                        openBookReadDialog(true);
                    }
                    break;
                }
            case R.id.book_read_bottom_comment:
                {
                    hideReadSetting();
                    // Comments use the paged loader's chapter in both modes, or no chapter when
                    // there is no loader.
                    if (mPageLoader!=null){
                        intentComment(mPageLoader.bookChapter);
                    }else {
                        intentComment(null);
                    }
                    break;
                }
            case R.id.toolbar_into_more:
                {
                    hideReadSetting();
                    // The position is saved first because the more dialog receives the loader, the
                    // adapter and the mode flag and may change them.
                    if (initPageMode != PageMode.SCROLL) {
                        mPageLoader.saveRecord();
                    } else {
                        readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
                    }
                    ReadHeadMoreDialog dialog = new ReadHeadMoreDialog(this.activity, baseBook, config, (initPageMode == PageMode.SCROLL), mPageLoader, readBookVerAdapter, new ReadHeadMoreDialog.OnDialogDismissListener(){
                        @Override
                        public void onDismiss() {
                            StatusBarUtil.setFullScreen(activity,1);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "ReadHeadMoreDialog");
                    break;
                }
            case R.id.ReadActivity_long_click_select_serach:
                {
                    Intent searchIntent = new Intent();
                    searchIntent.setAction("android.intent.action.VIEW");
                    // Opens a web search for the selected text, URL-encoded, through whatever app
                    // handles a VIEW intent.
                    Uri content_url = Uri.parse("http://www.baidu.com/s?wd=" + Uri.encode(mPvPage.selectMoveTextUtils.getSelectText()));
                    searchIntent.setData(content_url);
                    startActivity(searchIntent);
                    break;
                }
            case R.id.ReadActivity_long_click_select_copy:
                {
                    ScreenSizeUtils.getInstance(activity).copy(activity,mPvPage.selectMoveTextUtils.getSelectText(),true);
                    break;
                }
            case R.id.ReadActivity_long_click_select_share:
                {
                    // Sharing selected text shows an error toast and nothing else.
                    MyToash.ToashError(activity,"当前版本暂不支持分享");
                    break;
                }
        }
    }

    private void intoAudioPage() {
        TxtPage txtPage;
        BookChapter bookChapter;
        List<TxtPage> txtPages;
        // The current chapter, current page and that chapter's page list come from the loader in
        // paged mode and from the adapter in scroll mode, after saving the position.
        if (initPageMode != PageMode.SCROLL) {
            mPageLoader.saveRecord();
            bookChapter = mPageLoader.bookChapter;
            txtPage = mPageLoader.mCurPage;
            txtPages = mPageLoader.mCurPageList;
        } else {
            readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
            bookChapter = readBookVerAdapter.currentBookChapter;
            txtPage = readBookVerAdapter.currentTxtPage;
            txtPages = readBookVerAdapter.getTxtPages(txtPage);
        }
        BookChapter currentChapter = bookChapter;
        AiBeanManager.getInstance().getTxtPageContent(bookChapter, txtPages, txtPage, new AiBeanManager.OnBookContentListener() {
            @Override
            public void onSuccess(boolean isRightCurrentPage, String content) {
                // When the spoken text belongs to the current page, listening starts at this
                // chapter and any non-empty text is cached for it; otherwise listening starts at
                // next_chapter.
                if (isRightCurrentPage) {
                    baseBook.setCurrent_listen_chapter_id(currentChapter.chapter_id);
                    if (!TextUtils.isEmpty(content)) {
                        AiBeanManager.getInstance().setBookChapterContent(currentChapter, content);
                    }
                } else {
                    baseBook.setCurrent_listen_chapter_id(currentChapter.next_chapter);
                }
                // The playback service is started before the audio screen opens with the slide-up
                // animation; a failure only shows an error toast.
                AudioManager.openService(activity);
                Intent intent = new Intent();
                intent.putExtra("book", baseBook);
                intent.setClass(activity, AudioAiActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_bottom_top_open, R.anim.activity_stay);
            }

            @Override
            public void onFail() {
                MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.audio_current_page_player_error));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // back always returns true, so the back key never reaches the base handling.
            if (back()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean back() {
        // Refreshes is_collect from storage before deciding. Priority: a running auto-read opens
        // its dialog, then an open menu closes, then an open settings dialog hides, and only then
        // the screen is left.
        baseBook.is_collect = ObjectBoxUtils.getBook(baseBook.book_id).is_collect;
        if (mAutoSettingDialog!= null) {
            if (AutoProgress.getInstance().isStarted()) {
                if (!mAutoSettingDialog.isShowing()) {
                    AutoProgress.getInstance().pause();
                    mAutoSettingDialog.show();
                    return true;
                }
            }
        }

        if (isShow) {
            hideReadSetting();
            return true;
        }
        if (mSettingDialog != null) {
            if (mSettingDialog.isShowing()) {
                mSettingDialog.hide();
                return true;
            }
        }
        BankActivity();
        return true;
    }

    private boolean hideReadSetting() {
        // Returns true only when the menu was open; the exit animations run only on bars still
        // visible, and the bars, audio strip and skip popup are hidden together.
        if (isShow) {
            StatusBarUtil.setFullScreen(activity,1);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.menu_outs);
            Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.menu_out);
            if (activity_read_bottom_view.getVisibility() == View.VISIBLE) {
                activity_read_bottom_view.startAnimation(animation2);
            }
            if (activity_read_top_menu.getVisibility() == View.VISIBLE) {
                activity_read_top_menu.startAnimation(animation);
            }
            activity_read_bottom_view.setVisibility(View.GONE);
            activity_read_top_menu.setVisibility(View.GONE);
            audioProgressLayout.setVisibility(View.GONE);
            book_read_bottom_skip_layout.setVisibility(View.GONE);
            isShow = false;
            return true;
        }
        return false;
    }

    private void showReadSetting() {
        if (!isShow) {
            // Opening the menu hides the navigation bar with dark status-bar text, then slides
            // both bars in.
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).statusBarDarkFont(true).init();
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.menu_ins);
            Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.menu_in);
            activity_read_bottom_view.startAnimation(animation2);
            activity_read_top_menu.startAnimation(animation);
            activity_read_bottom_view.setVisibility(View.VISIBLE);
            activity_read_top_menu.setVisibility(View.VISIBLE);
            int bgColor;
            int fontColor;
            // Night mode overrides the page style for the bar background and the font colour of
            // every icon, label and seek-bar track.
            if (BWNApplication.applicationContext.isUseNightMode()) {
                bgColor = PageStyle.NIGHT.getDialogColor();
                fontColor = PageStyle.NIGHT.getFontColor();
            } else {
                bgColor = config.getPageStyle().getDialogColor();
                fontColor = config.getPageStyle().getFontColor();
            }
            activity_read_top_menu.setBackgroundColor(ContextCompat.getColor(activity, bgColor));
            readBottomLayout.get(0).setBackgroundColor(ContextCompat.getColor(activity, bgColor));
            readBottomLayout.get(1).setBackgroundColor(ContextCompat.getColor(activity, bgColor));
            for (ImageView imageView : readImageViews) {
                ColorsUtil.setTintColor(imageView,ContextCompat.getColor(activity, fontColor));
            }
            for (TextView textView : readTextViews) {
                textView.setTextColor(ContextCompat.getColor(activity, fontColor));
            }
            // The seek bar track uses the font colour at 30% alpha, with the cached part in full
            // font colour.
            skipSeekBar.setProgressBarColor(ColorsUtil.getAlphaColor(0.3F,ContextCompat.getColor(activity, fontColor)));
            skipSeekBar.setCacheProgressBarColor(ContextCompat.getColor(activity, fontColor));
            // The seek bar is moved to the current chapter of the active reading mode, when that
            // mode's object exists.
            if (initPageMode == PageMode.SCROLL) {
                if (readBookVerAdapter!= null) {
                    setLastNext(readBookVerAdapter.currentBookChapter);
                }
            } else {
                if (mPageLoader!=null) {
                    setLastNext(mPageLoader.bookChapter);
                }
            }
            // The audio strip shows with the menu only while the manager reports its status layout
            // should be shown.
            if (audioProgressLayout != null && AudioManager.getInstance(activity) != null) {
                if (AudioManager.getInstance(activity).isShowAudioStatusLayout()) {
                    audioProgressLayout.setVisibility(View.VISIBLE);
                } else {
                    audioProgressLayout.setVisibility(View.GONE);
                }
            }
            isShow = true;
        }
    }

    private void setLastNext(BookChapter bookChapter) {
        // Needs at least two chapters. A chapter missing from the list falls back to
        // display_order, clamped to the last index: display_order 130 with 101 chapters gives 100.
        // Only the bar and title change, not the percentage or buttons.
        int maxPos = mPageLoader.mChapterList.size() - 1;
        if (bookChapter != null && maxPos >= 1) {
            int position = mPageLoader.mChapterList.indexOf(bookChapter);
            if (position == -1) {
                position = bookChapter.display_order;
                if (position > maxPos) {
                    position = maxPos;
                }
            }
            skipSeekBar.setProgress(position);
            seekBarTips.get(0).setText(bookChapter.chapter_title);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setSkipProgress(BookChapter bookChapter) {
        // Chapter ends decide the percent and buttons: with last_chapter 0 the previous button is
        // dimmed to 50% alpha and disabled; with next_chapter 0 the next button is too and the
        // text is "100", otherwise "0" for a first chapter.
        int totalSize = mPageLoader.mChapterList.size() - 1;
        if (totalSize > 0) {
            if (bookChapter != null) {
                int position = mPageLoader.mChapterList.indexOf(bookChapter);
                if (position == -1) {
                    position = bookChapter.display_order;
                    if (position > totalSize) {
                        position = totalSize;
                    }
                }
                String pro;
                if (bookChapter.last_chapter == 0 || bookChapter.next_chapter == 0) {
                    if (bookChapter.last_chapter == 0) {
                        readTextViews.get(0).setEnabled(false);
                        readTextViews.get(0).setTextColor(ColorsUtil.getAlphaColor(0.5f, ContextCompat.getColor(activity, BWNApplication.applicationContext.isUseNightMode() ? PageStyle.NIGHT.getFontColor() : config.getPageStyle().getFontColor())));
                    } else {
                        readTextViews.get(0).setEnabled(true);
                        readTextViews.get(0).setTextColor(ContextCompat.getColor(activity, BWNApplication.applicationContext.isUseNightMode() ? PageStyle.NIGHT.getFontColor() : config.getPageStyle().getFontColor()));
                    }
                    if (bookChapter.next_chapter == 0) {
                        readTextViews.get(1).setEnabled(false);
                        readTextViews.get(1).setTextColor(ColorsUtil.getAlphaColor(0.5f, ContextCompat.getColor(activity, BWNApplication.applicationContext.isUseNightMode() ? PageStyle.NIGHT.getFontColor() : config.getPageStyle().getFontColor())));
                        pro = "100";
                    } else {
                        readTextViews.get(1).setEnabled(true);
                        readTextViews.get(1).setTextColor(ContextCompat.getColor(activity, BWNApplication.applicationContext.isUseNightMode() ? PageStyle.NIGHT.getFontColor() : config.getPageStyle().getFontColor()));
                        pro = "0";
                    }
                } else {
                    readTextViews.get(0).setEnabled(true);
                    readTextViews.get(1).setEnabled(true);
                    readTextViews.get(0).setTextColor(ContextCompat.getColor(activity, BWNApplication.applicationContext.isUseNightMode() ? PageStyle.NIGHT.getFontColor() : config.getPageStyle().getFontColor()));
                    readTextViews.get(1).setTextColor(ContextCompat.getColor(activity, BWNApplication.applicationContext.isUseNightMode() ? PageStyle.NIGHT.getFontColor() : config.getPageStyle().getFontColor()));
                    // In-between chapters use (position + 1) × 100 / totalSize minus 1: position 4
                    // and totalSize 9 give 55.55 − 1 = 54.55, shown as "54.6%".
                    pro = decimalFormat.format((float) ((position + 1) * 100) / totalSize - 1);
                }
                seekBarTips.get(1).setText(pro + "%");
                skipSeekBar.setProgress(position);
                seekBarTips.get(0).setText(bookChapter.chapter_title);
            }
        }
    }

    public void openBookReadDialog(boolean isShowReward) {
        // The fragment opens on the reward tab when isShowReward is true and on the ticket tab
        // otherwise.
        BookReadDialogFragment fragment = new BookReadDialogFragment(activity, baseBook.book_id,isShowReward);
        fragment.show(getSupportFragmentManager(), "BookReadDialogFragment");
    }

    public void openEndActivity(boolean isSave) {
        // isShowBookEnd lets the end screen open only once; local books never open it and leave
        // the flag unset.
        if (isShowBookEnd) {
            return;
        }
        if (baseBook.book_id < Constant.LOCAL_BOOKID) {
            isShowBookEnd = true;
            if (isSave) {
                mPageLoader.saveRecord();
            }
            Intent intent = new Intent();
            intent.setClass(activity, BookEndRecommendActivity.class);
            intent.putExtra("book", baseBook);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_right_left_open, R.anim.activity_stay);
        }
    }

    private void BankActivity(){
        // Online books clear needSaveProgress, save the position for the active mode and post
        // RefreshBookInfo, then finish if collected or ask about the shelf; local books just
        // finish.
        if (baseBook.book_id < Constant.LOCAL_BOOKID){
            needSaveProgress = false;
            if (initPageMode == PageMode.SCROLL) {
                if (readBookVerAdapter != null) {
                    readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
                }
            } else {
                if (mPageLoader != null) {
                    mPageLoader.saveRecord();
                }
            }
            EventBus.getDefault().post(new RefreshBookInfo(baseBook, true));
            if (baseBook.is_collect == 1){
                finish();
            }else {
                isNeedToShelf(activity,baseBook);
            }
        }else {
            finish();
        }
    }

    private void isNeedToShelf(ReadActivity activity, Book baseBook) {
        PublicDialog.publicDialogVoid(activity, "", LanguageUtil.getString(activity, R.string.ReadActivity_isaddBookself),
                LanguageUtil.getString(activity, R.string.ReadActivity_isaddBookselfno), LanguageUtil.getString(activity, R.string.BookInfoActivity_jiarushujia), (instance) -> {
                    // Only the positive choice on an uncollected book adds it to the shelf, after
                    // login, storing is_collect 1 and posting shelf and book info events before
                    // finishing; every other choice just finishes.
                    if (instance&&baseBook.is_collect!=1){
                        LoginUtils.ensureLoginThen(activity,()->{
                            baseBook.is_collect = 1;
                            ObjectBoxUtils.addData(baseBook, Book.class);
                            EventBus.getDefault().post(new RefreshShelf(0,new RefreshBookSelf(baseBook,1)));
                            EventBus.getDefault().post(new RefreshBookInfo(baseBook, true));
                            ShelfOperationUtil.addBeanIntoShelf(activity,0,String.valueOf(baseBook.book_id),true,false,null);
                            activity.finish();
                        });
                    }else {
                        activity.finish();
                    }
                });
    }

    public View getBatteryView() {
        return pageViewLayouts.get(1);
    }

    public void startBookReadLoad() {
        // Removing the pending timeout first means each call restarts the 15-second window; the
        // drawable is fetched once and reused.
        bookReadLoad.removeCallbacks(stopBookReadLoadRunnable);
        if (animationDrawable == null) {
            animationDrawable = (AnimationDrawable) bookReadLoad.getDrawable();
        }
        if (bookReadLoad.getVisibility() == View.GONE) {
            bookReadLoad.setVisibility(View.VISIBLE);
        }
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        bookReadLoad.postDelayed(stopBookReadLoadRunnable, BOOK_READ_LOAD_TIMEOUT_MS);
    }

    public void stopBookReadLoad() {
        // Safe to call with nothing running: it removes the timeout, stops the animation only if
        // running and hides the view only if shown.
        bookReadLoad.removeCallbacks(stopBookReadLoadRunnable);
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        if (bookReadLoad.getVisibility() == View.VISIBLE) {
            bookReadLoad.setVisibility(View.GONE);
        }
    }

    public void startScrollPageMode(BookChapter chapter, boolean isRun, boolean isSaveProgress, boolean isLastOrNext) {
        // Does nothing outside scroll mode; a null chapter shows a toast that depends on the
        // network state and stops.
        if (initPageMode != PageMode.SCROLL) {
            return;
        }
        if (chapter == null) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, InternetUtils.internet(activity) ? R.string.chapterupdateing : R.string.splashactivity_nonet));
            return;
        }
        // The busy flags stay true until the chapter callback finishes, and the spinner runs for
        // the same span.
        isLoadMore = true;
        isRefresh = true;
        startBookReadLoad();
        Constant.LordNext = false;
        ChapterManager.notfindChapter(chapter, new ChapterManager.ChapterDownload() {
            @Override
            public void finish(boolean isOpen) {
                // The mode is checked again because it may have changed while the chapter was
                // loading.
                if (initPageMode != PageMode.SCROLL) {
                    return;
                }
                bookTxtPageList.clear();
                // A chapter that cannot be opened gets one placeholder page, so index 0 below
                // always exists.
                if (isOpen) {
                    bookTxtPageList.addAll(readBookVerAdapter.loadPageList(chapter,isLastOrNext));
                } else {
                    bookTxtPageList.add(readBookVerAdapter.getNewEmptyPage(chapter.chapter_id, 0, 4));
                }
                readBookVerAdapter.notifyDataSetChanged();
                int readPos = 0;
                if (isOpen) {
                    // The position is restored only for isRun or isSaveProgress; the mark_id
                    // bookmark applies only when isRun, otherwise the chapter's own page position
                    // is used.
                    if (isRun || isSaveProgress) {
                        long markId = isRun ? getIntent().getLongExtra("mark_id", 0) : 0;
                        int pagePos;
                        if (markId > 0) {
                            BookMarkBean markBean = ObjectBoxUtils.getBookMarkBean(markId);
                            if (markBean != null) {
                                pagePos = markBean.getCoordinate();
                            } else {
                                pagePos = chapter.getPagePos();
                            }
                        }else {
                            pagePos = chapter.getPagePos();
                        }
                        if (pagePos != 0) {
                            readPos = ChapterManager.getInstance().getReadPosition(pagePos, bookTxtPageList);
                        }
                        // Clamps to the last page: a restored index of 12 in a 10-page list
                        // becomes 9.
                        if (readPos >= bookTxtPageList.size()){
                            readPos = bookTxtPageList.size() - 1;
                        }
                        // 落在广告页时移到相邻页
                        if (bookTxtPageList.get(readPos).pageStyle == 3) {
                            if (readPos + 1 < bookTxtPageList.size()) {
                                readPos += 1;
                            } else {
                                readPos -= 1;
                            }
                        }
                    }
                }
                readBookVerAdapter.currentBookChapter = chapter;
                readBookVerAdapter.currentTxtPage = bookTxtPageList.get(readPos);
                // At index 0 the header is drawn with null instead of the page.
                readBookVerAdapter.initTopLayout(readPos == 0 ? null : readBookVerAdapter.currentTxtPage);
                readLayoutManager.scrollToPositionWithOffset(readPos, 0);
                isLoadMore = false;
                isRefresh = false;
                readBookVerAdapter.updateLatsChapter(true, readPos, false);
                readBookVerAdapter.updateNextChapter(true, readPos, false);
                // Only the initial open with isRun fetches the full chapter list after the chapter
                // is placed.
                if (isRun){
                    getBookCompleteChapter();
                }
                stopBookReadLoad();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The reward layout resumes, and the audio strip comes back visible only when the menu is
        // open and the manager still wants it shown.
        if (rewardProgressLayout != null) {
            rewardProgressLayout.onResume();
        }
        if (audioProgressLayout != null && AudioManager.getInstance(activity) != null) {
            if (AudioManager.getInstance(activity).isShowAudioStatusLayout()) {
                if (isShow){
                    audioProgressLayout.setVisibility(View.VISIBLE);
                } else {
                    audioProgressLayout.setVisibility(View.GONE);
                }
                audioProgressLayout.setPlayer(AudioManager.getInstance(activity).isPlayer == 1);
                if (!TextUtils.isEmpty(AudioManager.getInstance(activity).bookCover)) {
                    audioProgressLayout.setImageUrl(AudioManager.getInstance(activity).bookCover);
                }
            }else {
                audioProgressLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the reward ad preloaded for position 13 whenever the screen pauses.
        TTAdShow.clearPreloadedRewardAd(activity, 13);
        if (rewardProgressLayout != null) {
            rewardProgressLayout.onPause(activity, rewardAccepted);
        }
        if (!AutoProgress.getInstance().isStop()) {
            //离开页面时停止自动阅读
            AutoProgress.getInstance().stop();
            // The adapter's auto-scroll messages are removed too, since stopping AutoProgress
            // alone does not clear them.
            if (readBookVerAdapter!= null) {
                readBookVerAdapter.autoHandler.removeMessages(0);
            }
        }

        // Only online books save their position here, through the active mode, before open dialogs
        // are dismissed.
        if (baseBook.book_id < Constant.LOCAL_BOOKID) {
            if (initPageMode == PageMode.SCROLL) {
                if (readBookVerAdapter != null) {
                    readBookVerAdapter.saveBook(readBookVerAdapter.currentTxtPage);
                }
            } else {
                if (mPageLoader != null) {
                    mPageLoader.saveRecord();
                }
            }
        }
        if (mAutoSettingDialog != null) {
            if (mAutoSettingDialog.isShowing()) {
                mAutoSettingDialog.dismiss();
            }
        }
        if (mSettingDialog != null) {
            if (mSettingDialog.isShowing()) {
                mSettingDialog.dismiss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rewardEvent(RewardRefresh event) {
        if (rewardProgressLayout != null) {
            rewardProgressLayout.startProgress(false, activity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bottomTabRefresh(BookBottomTabRefresh bookBottomTabRefresh) {
        // Type 1 sets reward and ticket counts and type 2 the ticket count on the current chapter
        // and every chapter in the list; type 3 sets the comment count on one chapter by id.
        switch (bookBottomTabRefresh.getType()) {
            case 1:
                if (initPageMode != PageMode.SCROLL&&mPageLoader!=null&&mPageLoader.bookChapter!=null) {
                    mPageLoader.bookChapter.reward_num = bookBottomTabRefresh.getContent();
                    mPageLoader.bookChapter.ticket_num = bookBottomTabRefresh.getContent_ticket();
                }
                if (!mPageLoader.mChapterList.isEmpty()) {
                    for (BookChapter chapter : mPageLoader.mChapterList) {
                        chapter.reward_num = bookBottomTabRefresh.getContent();
                        chapter.ticket_num = bookBottomTabRefresh.getContent_ticket();
                    }
                }
                break;
            case 2:
                if (initPageMode != PageMode.SCROLL&&mPageLoader!=null&&mPageLoader.bookChapter!=null) {
                    mPageLoader.bookChapter.ticket_num = bookBottomTabRefresh.getContent();
                }
                if (!mPageLoader.mChapterList.isEmpty()) {
                    for (BookChapter chapter : mPageLoader.mChapterList) {
                        chapter.ticket_num = bookBottomTabRefresh.getContent();
                    }
                }
                break;
            case 3:
                BookChapter chapter = ChapterManager.getInstance().getChapter(bookBottomTabRefresh.getChapterId());
                if (chapter!=null){
                    chapter.comment_num = bookBottomTabRefresh.getContent();
                }
                if (initPageMode != PageMode.SCROLL&&mPageLoader!=null&&mPageLoader.bookChapter!=null) {
                    if (bookBottomTabRefresh.getChapterId() == mPageLoader.bookChapter.chapter_id){
                        mPageLoader.bookChapter.comment_num = bookBottomTabRefresh.getContent();
                    }
                }
                break;
        }
        // In paged mode only an author page is redrawn with the new counts; every other case
        // refreshes the whole scroll list.
        if (initPageMode != PageMode.SCROLL&&mPvPage!=null&&mPageLoader!=null&&mPageLoader.bookChapter!=null) {
            if (mPageLoader.mCurPage.isAuthorPage) {
                mPvPage.addPageViewUtils.initRewardLayout(mPageLoader.bookChapter);
                mPvPage.drawCurPage(false);
            }
        } else {
            readBookVerAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshPageFactoryChapter event) {
        // Only events without an activity are handled; a non-empty chapter list also refreshes the
        // catalog marks and makes this the application's current activity in scroll mode.
        if (event.activity == null) {
            boolean isOpen = false;
            if (event.bookChapterList != null) {
                if (!event.bookChapterList.isEmpty()) {
                    isOpen = true;
                }
            }
            if (initPageMode == PageMode.SCROLL) {
                if (isOpen) {
                    EventBus.getDefault().post(new BookCatalogMarkRefresh(true));
                    BWNApplication.applicationContext.setActivity(this);
                }
                startScrollPageMode(event.bookChapter, false, false,true);
            } else {
                ChapterManager.getInstance().openCurrentChapter(this,isOpen,event.bookChapter,mPageLoader);
            }
            StatusBarUtil.setFullScreen(activity,1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgress(AudioProgressRefresh event) {
        if (audioProgressLayout != null && audioProgressLayout.getVisibility() == View.VISIBLE) {
            if (event.isPlayer) {
                audioProgressLayout.setPlayer(true);
                if (event.isSound) {
                    // In sound mode the bar shows integer percent: progress 45 000 of duration 180
                    // 000 gives 25. A paused sound at progress 100 resets to 0.
                    int pro = event.progress * 100 / event.duration;
                    audioProgressLayout.setProgress(pro);
                } else {
                    audioProgressLayout.setProgress(0);
                }
            } else {
                audioProgressLayout.setPlayer(false);
                if (event.isSound) {
                    if (event.progress == 100) {
                        audioProgressLayout.setProgress(0);
                    }
                } else {
                    audioProgressLayout.setProgress(0);
                }
            }
        }
    }

    @Override
    public void onThemeChanged() {
        // Applies the system theme to this activity and then lets the audio strip restyle itself.
        activity.setTheme(SystemUtil.getTheme(this));
        if (audioProgressLayout != null) {
            audioProgressLayout.onThemeChanged(activity);
        }
    }

    public void preloadReadRewardVideo() {
        // Preloads the reward ad for position 13, the same slot onClickWatchVideo loads and
        // onPause clears; without an activity or book it does nothing.
        if (activity == null || baseBook == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", 13);
        bundle.putLong("book_id", baseBook.book_id);
        TTAdShow.preloadRewardAd(activity, bundle);
    }

    private void removeAdStatus(boolean isVip){
        // Runs only once per ad request: the loader's cached page lists are dropped so refreshPage
        // rebuilds them without ads, and a VIP change also hides the bottom ad.
        if (adRequested) {
            adRequested = false;
            mPageLoader.mCurPageList = null;
            mPageLoader.mNextPageList = null;
            mPageLoader.mPrePageList = null;
            if (isVip){
                adLayout.setVisibility(View.GONE);
                mPvPage.RefreshVipStatus();
            }
            refreshPage();
        }
    }
}
