package com.allarix.oms.app.mm.mh.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.theme.ThemeManager;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.StatusBarUtil;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCContentLinearLayoutManager;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of the app's screens. onCreate sets activity and intent, inflates initContentView() (where
 * subclasses set the flags below), binds the views, sets up the top bar and the status bar, then
 * runs initView() and initData(). Replies sent with responseListener arrive in initInfo().
 */
public abstract class BaseActivity extends AppCompatActivity implements ThemeManager.OnThemeChangeListener {
    public FragmentActivity activity;
    public Intent intent;
    /**
     * Content is laid out under a transparent status bar.
     */
    protected boolean fullScreen;
    /**
     * The home screen: its fragments style the status bar, so the base leaves it alone.
     */
    protected boolean mainScreen;
    /**
     * Registers with EventBus; a class with a @Subscribe method registers anyway.
     */
    protected boolean useEventBus;
    /**
     * Shows the shared top bar (public_sns_topbar) with titleResId as its title and a back button.
     */
    protected boolean showTopBar;
    protected boolean showBack;
    protected int titleResId;
    public View topBarLayout;
    public TextView topBarTitle;
    public View topBarBack;
    protected ReaderParams readerParams;
    protected HttpUtils httpUtils;
    protected Gson gson;
    protected int httpFlag;
    protected long lastClickTime;
    private SCRecyclerView scRecyclerView;

    /**
     * Routes a reply to initInfo and ends a pull-refresh or load-more of the list set up by
     * initRecyclerView.
     */
    protected HttpUtils.ResponseListener responseListener = new HttpUtils.ResponseListener() {
        @Override
        public void onResponse(String response) {
            initInfo(response);
            // This runs after initInfo on success and after errorInfo on failure, so the list's
            // spinner stops either way.
            completeRefresh();
        }

        @Override
        public void onErrorResponse(String error) {
            errorInfo(error);
            completeRefresh();
        }
    };

    public abstract int initContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract void initInfo(String json);

    /**
     * A failed request sent with responseListener; the error as HttpUtils reports it.
     */
    public void errorInfo(String error) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        intent = getIntent();
        gson = HttpUtils.getGson();
        httpUtils = HttpUtils.getInstance();
        readerParams = new ReaderParams(activity);
        // Subclasses set showTopBar, fullScreen and the other flags inside initContentView, so it
        // must run before any step below reads them.
        setContentView(initContentView());
        // Binding needs the inflated content, so it follows setContentView.
        ButterKnife.bind(this);
        // showBack alone also brings up the top bar. The layout must then contain the
        // public_sns_topbar views, or initTopBar fails on a null view.
        if (showTopBar || showBack) {
            initTopBar();
        }
        // This runs after initTopBar so that the top bar gets the theme colours when it first
        // shows.
        refreshThemeViews(activity);
        ThemeManager.registerThemeChangeListener(this);
        if (useEventBus || hasSubscribeMethod(getClass())) {
            EventBus.getDefault().register(this);
        }
        // initView runs first so the views exist before any request starts.
        initView();
        initData();
    }

    private void initTopBar() {
        topBarLayout = findViewById(R.id.public_sns_topbar_layout);
        topBarTitle = findViewById(R.id.public_sns_topbar_title);
        topBarBack = findViewById(R.id.public_sns_topbar_back_img);
        topBarLayout.setVisibility(View.VISIBLE);
        // A titleResId of 0 keeps the title from the layout.
        if (titleResId != 0) {
            topBarTitle.setText(LanguageUtil.getString(activity, titleResId));
        }
        topBarBack.setOnClickListener(v -> finish());
    }

    /**
     * Restyles the status bar (unless mainScreen) and the top bar for the current theme.
     */
    public void refreshThemeViews(Activity activity) {
        if (!mainScreen) {
            if (fullScreen) {
                StatusBarUtil.setStatusStoreColor(activity, true);
            } else {
                StatusBarUtil.setFitsSystemWindows(activity, !SystemUtil.isAppDarkMode(activity));
            }
        }
        // topBarLayout is null when initTopBar never ran. topBarTitle is set in the same step, so
        // this one check covers both.
        if (topBarLayout != null) {
            topBarLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
            topBarTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        }
    }

    /**
     * A linear list in the given orientation whose pull-refresh and load-more run initData() again.
     * The type is not used by the list itself.
     */
    public void initRecyclerView(SCRecyclerView recyclerView, int orientation, int type) {
        // The list is kept so completeRefresh can end its spinner, and a second call replaces the
        // first list.
        scRecyclerView = recyclerView;
        recyclerView.setLayoutManager(new SCContentLinearLayoutManager(activity, orientation, false));
        recyclerView.setLoadingListener(new SCRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh and load-more call the same initData with no page state, so the subclass
                // has to tell them apart itself.
                initData();
            }

            @Override
            public void onLoadMore() {
                initData();
            }
        });
    }

    private void completeRefresh() {
        if (scRecyclerView != null) {
            // Both are ended because a reply does not say which gesture started it.
            scRecyclerView.refreshComplete();
            scRecyclerView.loadMoreComplete();
        }
    }

    /**
     * EventBus throws when a class without a @Subscribe method registers, so only such classes do.
     */
    static boolean hasSubscribeMethod(Class<?> clazz) {
        // The walk climbs only through classes named com.allarix.*, so AppCompatActivity and the
        // framework classes above it are never scanned. getDeclaredMethods also sees private
        // methods, which getMethods would miss. For a screen extending BaseActivity, the screen is
        // scanned, then BaseActivity, and the walk stops at AppCompatActivity.
        for (Class<?> c = clazz; c != null && c.getName().startsWith("com.allarix."); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThemeManager.unregisterThemeChangeListener(this);
        // Registration was conditional, so only a registered screen unregisters.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
