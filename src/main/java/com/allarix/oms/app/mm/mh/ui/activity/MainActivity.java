/*
 * Hosts the main tabbed screen: a pager of fragments switched by a radio group, wired together by
 * MainFragmentTabUtils over a fragment list shared with this class. initView marks the main
 * activity as started and builds the tab helper, and initData handles a pending push, shows a
 * draggable floating view and checks for a new app version. EventBus handlers on the main thread
 * switch tabs, hide or show the tab bar, show toasts or rebuild the activity. onThemeChanged
 * reapplies the theme to each fragment in the list, and finish releases shared singletons and
 * clears the started flag.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.eventbus.RefreshMine;
import com.allarix.oms.app.mm.mh.eventbus.ToStore;
import com.allarix.oms.app.mm.mh.eventbus.UserGenderChangedEvent;
import com.allarix.oms.app.mm.mh.eventbus.WelfareCodeRefresh;
import com.allarix.oms.app.mm.mh.net.MainHttpTask;
import com.allarix.oms.app.mm.mh.ui.audio.manager.AudioManager;
import com.allarix.oms.app.mm.mh.ui.bwad.AdReadCachePool;
import com.allarix.oms.app.mm.mh.ui.dialog.ZToast;
import com.allarix.oms.app.mm.mh.ui.fragment.MineFragment;
import com.allarix.oms.app.mm.mh.ui.fragment.Public_main_fragment;
import com.allarix.oms.app.mm.mh.ui.fragment.WelfareCenterFragment;
import com.allarix.oms.app.mm.mh.ui.push.PushBeanManager;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MainFragmentTabUtils;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.utils.StatusBarUtil;
import com.allarix.oms.app.mm.mh.ui.view.CustomScrollViewPager;
import com.allarix.oms.app.mm.mh.ui.view.FloatDragView;
import com.allarix.oms.app.mm.mh.ui.view.RadioButton;
import com.allarix.oms.app.mm.mh.utils.MyShareImageUtils;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;
import com.allarix.oms.app.mm.mh.utils.UpdateApp;
import com.allarix.oms.app.mm.mh.utils.cache.BitmapCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseActivity {

    /**
     * True until the first onRestart has run; the tabs are only refreshed on later restarts
     *
     */
    private boolean isFirstOpen = true;

    @BindView(R.id.activity_main_layout)
    RelativeLayout relativeLayout;
    @BindView(R.id.activity_main_FrameLayout)
    CustomScrollViewPager activity_main_FrameLayout;//Fragment Container

    @BindView(R.id.activity_main_RadioGroup)
    RadioGroup activity_main_RadioGroup;

    @BindView(R.id.activity_main_Bookshelf)
    RadioButton activity_main_Bookshelf;
    @BindView(R.id.activity_main_Bookstore)
    RadioButton activity_main_Bookstore;
    @BindView(R.id.activity_main_discovery)
    public RadioButton activity_main_discovery;
    @BindView(R.id.activity_main_mine)
    RadioButton activity_main_mine;
    @BindView(R.id.activity_main_Welfare)
    public RadioButton activity_main_Welfare;

    /**
     * Created in initData and kept so redEnvelope can show the same instance again instead of
     * making a new one.
     */
    FloatDragView floatDragView;

    private MainFragmentTabUtils mainFragmentTabUtils;

    @BindView(R.id.wrlfare_invite_bg_img_layout)
    View wrlfare_invite_bg_img_layout;

    /**
     * Handed to MainFragmentTabUtils at construction; onThemeChanged walks this same list to reach
     * each tab fragment, so it only sees fragments placed in it.
     */
    private final List<Fragment> fragmentArrayList = new ArrayList<>();

    @Override
    public int initContentView() {
        // Layout flags set before the layout id is returned, for the base class to apply to this
        // screen.
        fullScreen = true;
        mainScreen = true;
        return R.layout.activity_main;
    }

    @Override
    public void initInfo(String info) {

    }

    @Override
    public void initData() {
        intoPushPage();
        // The new view is stored in floatDragView as it is passed in, which is what later lets
        // redEnvelope re-show it.
        FloatDragView.showFloatDragView(activity, relativeLayout, floatDragView = new FloatDragView(activity));
        UpdateApp.checkNewVersion(activity, activity_main_RadioGroup);
    }

    /**
     * 点击通知信息进入指定页面
     */
    private void intoPushPage() {
        // Posted to the radio group so the push check runs from the view's queue after the current
        // setup step returns, not during it.
        activity_main_RadioGroup.post(() -> {
            // With a pending push the matching page is opened; otherwise any leftover push state
            // is cleared so it cannot fire later.
            if (PushBeanManager.getInstance().getPushManager() != null) {
                PushBeanManager.getInstance().jumpActivity(activity);
            } else {
                PushBeanManager.getInstance().clear();
            }
        });
    }

    @Override
    public void initView() {
        activity = this;

        // MessageActivity reads this flag on back to decide whether it must start MainActivity;
        // finish sets it back to false.
        BWNApplication.applicationContext.setMainActivityStartUp(true);

        StatusBarUtil.setNavigationBar(activity, SystemUtil.isAppDarkMode(activity));

        // intialize the fragment tab utils
        mainFragmentTabUtils = new MainFragmentTabUtils(this, fragmentArrayList,
                activity_main_FrameLayout, activity_main_RadioGroup, activity_main_Welfare);

        // The invite image view is only prepared when the withdraw feature is on.
        if (Constant.USE_WithDraw()) {
            //Shareurl copy and save img
            MyShareImageUtils.getInstance().initSaveImgView(activity, wrlfare_invite_bg_img_layout);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of finishing, so the fragments stay
        // alive and the cleanup in finish does not run on back.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            moveTaskToBack(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Method handling the onNewIntent event
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent; the base class field is
        // updated too so both stay in step.
        setIntent(intent);
        this.intent = intent;
    }

    /**
     * Refreshes the tabs on every restart except the first one.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        if (!isFirstOpen) {
            mainFragmentTabUtils.onRestart();
        }
        isFirstOpen = false;
    }

    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(this));
        StatusBarUtil.setNavigationBar(activity, SystemUtil.isAppDarkMode(activity));
        // The status bar is set again on every pass, so after the loop its colour comes from the
        // last fragment in the list; for example with [Mine, Welfare] the Welfare branch decides
        // it.
        for (Fragment mFragment : fragmentArrayList) {
            if (mFragment instanceof WelfareCenterFragment) {
                // In dark mode the Welfare tab always gets a white status bar; otherwise its own
                // isDark value picks the store colour.
                if (SystemUtil.isAppDarkMode(activity)) {
                    StatusBarUtil.setWhiteStatus(activity);
                } else {
                    StatusBarUtil.setStatusStoreColor(activity, ((WelfareCenterFragment) mFragment).isDark);
                }

                ((WelfareCenterFragment) mFragment).onThemeChanged();
            } else {
                StatusBarUtil.setStatusWithTheme(activity);
                if (mFragment instanceof MineFragment) {
                    ((MineFragment) mFragment).onThemeChanged();
                } else if (mFragment instanceof Public_main_fragment) {
                    ((Public_main_fragment) mFragment).onThemeChanged();
                }
            }
        }
        refreshThemeViews(activity);
        // The tab bar background is repainted with the app background colour of the new theme.
        activity_main_RadioGroup.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserGenderChanged(UserGenderChangedEvent event) {
        // Drops pending requests and rebuilds the activity
        if (event != null && activity != null && !activity.isFinishing()) {
            MainHttpTask.getInstance().clean();
            recreate();
        }
    }

    @Override
    public void finish() {
        // Cleanup runs after super.finish: pending requests, audio, bitmap cache, ad cache and
        // toasts are cancelled or cleared.
        super.finish();
        MainHttpTask.getInstance().clean();
        AudioManager.getInstance(activity).onCancel(true);
        BitmapCache.getInstance().clearCache();
        BWNApplication.applicationContext.setMainActivityStartUp(false);
        AdReadCachePool.getInstance().onCancel();
        ZToast.getInstance().clear();
        // httpUtils is cancelled and then nulled, so a repeated finish call skips it.
        if (httpUtils != null) {
            httpUtils.onCancel();
            httpUtils = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void redEnvelope(RefreshMine refreshMine) {
        // The floating view is re-shown only when Constant.isCheck_status returns false and the
        // event type is 1; every other type is ignored.
        if (!Constant.isCheck_status(activity)) {
            if (refreshMine.type == 1) {
                FloatDragView.showFloatDragView(activity, relativeLayout, floatDragView);
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(WelfareCodeRefresh refresh) {
        MyToash.ToashSuccess(activity, refresh.tips);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ToStore(ToStore refresh) {
        // PRODUCT 0, 1 and 2 fall through to the store tab; 3 selects the welfare tab only when
        // USE_QIMAO is on; -1 hides the tab bar while shelf delete is open and shows it otherwise;
        // any other value does nothing.
        switch (refresh.PRODUCT) {
            case 0:
            case 1:

            case 2:
                activity_main_Bookstore.setChecked(true);
                break;
            case 3:
                if (Constant.USE_QIMAO()) {
                    activity_main_Welfare.setChecked(true);
                }
                break;
            case -1:
                if (refresh.SHELF_DELETE_OPEN) {
                    activity_main_RadioGroup.setVisibility(View.GONE);
                } else {
                    activity_main_RadioGroup.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

}
