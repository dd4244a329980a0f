package com.allarix.oms.app.mm.mh.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCContentLinearLayoutManager;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments. The view is inflated from initContentView() and bound, then
 * initView() runs, and initData() too unless isLazyLoad leaves loading to
 * onVisibleToUserChanged. Replies sent with responseHandler arrive in initInfo().
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Host activity, set in onAttach. onCreate and everything after it rely on it being set.
     */
    public FragmentActivity activity;
    protected ReaderParams readerParams;
    protected Gson gson;
    /**
     * Page requested by initData; pull-refresh sets it to 1 and load-more adds one.
     */
    protected int pageNum = 1;
    /**
     * Set to 1 by subclasses once a first reply has arrived.
     */
    protected int loadState;
    protected int statusBarHeight;
    public long lastClickTime;
    protected boolean isLazyLoad;
    private boolean visibleToUser;
    private SCRecyclerView scRecyclerView;
    private boolean loadingMore;

    /**
     * Shared reply handler. loadingMore is cleared before initInfo runs, so a load-more started
     * from initInfo is tracked afresh. completeRefresh runs on every reply so the list's spinners
     * always stop.
     */
    protected HttpUtils.ResponseListener responseHandler = new HttpUtils.ResponseListener() {
        @Override
        public void onResponse(String response) {
            loadingMore = false;
            // A reply can arrive after the fragment is detached. initInfo then is skipped, since
            // its views and activity may be gone.
            if (isAdded()) {
                initInfo(response);
            }
            completeRefresh();
        }

        @Override
        public void onErrorResponse(String error) {
            // A failed load-more steps the page back so the next load-more asks for the same page
            // again. For example, page 3 fails, pageNum goes back to 2, and the next load-more
            // asks for 3. A failed refresh leaves pageNum at 1.
            if (loadingMore && pageNum > 1) {
                pageNum--;
            }
            loadingMore = false;
            completeRefresh();
        }
    };

    public abstract int initContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract void initInfo(String json);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity, or this cast throws ClassCastException.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after onAttach, so activity is already set for the params and the status bar
        // height.
        readerParams = new ReaderParams(activity);
        gson = HttpUtils.getGson();
        statusBarHeight = ImmersionBar.getStatusBarHeight(activity);
        // Registers only when the class has subscriber methods, because EventBus rejects
        // register() for a class without any @Subscribe method.
        if (BaseActivity.hasSubscribeMethod(getClass())) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(initContentView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Subclasses must set isLazyLoad before this point. With it set, initData is left to
        // onVisibleToUserChanged.
        if (!isLazyLoad) {
            initData();
        }
    }

    /**
     * Called when the fragment becomes visible to the user or stops being so: on resume and pause,
     * on a pager's visible hint and on show/hide.
     */
    protected void onVisibleToUserChanged(boolean isVisibleToUser) {
    }

    private void dispatchVisible(boolean visible) {
        // Resume, the pager hint and show/hide can all report the same state. Only an actual
        // change reaches onVisibleToUserChanged.
        if (visible != visibleToUser) {
            visibleToUser = visible;
            onVisibleToUserChanged(visible);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visible only when the pager hint is true and the fragment is not hidden.
        dispatchVisible(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is resumed, onResume reports the combined state instead.
        if (isResumed()) {
            dispatchVisible(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden && getUserVisibleHint());
        }
    }

    /**
     * A linear list in the given orientation: pull-refresh loads page 1 again, load-more the next
     * page, both through initData(). The type is not used by the list itself.
     */
    public void initSCRecyclerView(SCRecyclerView recyclerView, int orientation, int type) {
        // Kept so completeRefresh can stop this list's spinners.
        scRecyclerView = recyclerView;
        recyclerView.setLayoutManager(new SCContentLinearLayoutManager(activity, orientation, false));
        recyclerView.setLoadingListener(new SCRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before initData so initData reads the new page. loadingMore
                // lets a failure step it back.
                pageNum++;
                loadingMore = true;
                initData();
            }
        });
    }

    private void completeRefresh() {
        if (scRecyclerView != null) {
            // Both are stopped because a reply does not say whether a refresh or a load-more was
            // in progress.
            scRecyclerView.refreshComplete();
            scRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration in onCreate was conditional, so unregister only what was registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
