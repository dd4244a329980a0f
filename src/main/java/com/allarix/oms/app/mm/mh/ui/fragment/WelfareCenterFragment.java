/*
 * Shows the welfare center: a header with the sign-in state and gold balance, followed by a
 * pull-to-refresh list of task groups. initView builds the list, its header ViewHolder and the
 * header sizing. initData fetches the "Welfare" response and hands it to the inherited
 * responseHandler. initInfo parses that JSON, fills the header, replaces the task list in place
 * and may preload one reward ad. The data is fetched again whenever the fragment becomes visible
 * and whenever a RefreshMine or AnswerRefresh event arrives. Scroll events with product type 3
 * fade the title bar in and out and flip the status bar text colour.
 */
package com.allarix.oms.app.mm.mh.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sxu.shadowdrawable.ShadowDrawable;
import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseFragment;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.eventbus.AnswerRefresh;
import com.allarix.oms.app.mm.mh.eventbus.RefreshMine;
import com.allarix.oms.app.mm.mh.eventbus.StoreScrollStatus;
import com.allarix.oms.app.mm.mh.model.WelfareBean;
import com.allarix.oms.app.mm.mh.model.WelfareTaskListBean;
import com.allarix.oms.app.mm.mh.model.WelfareTasksBean;
import com.allarix.oms.app.mm.mh.net.MainHttpTask;
import com.allarix.oms.app.mm.mh.ui.activity.BaseOptionActivity;
import com.allarix.oms.app.mm.mh.ui.adapter.WelfareTopAdapter;
import com.allarix.oms.app.mm.mh.ui.bwad.TTAdShow;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.LoginUtils;
import com.allarix.oms.app.mm.mh.ui.utils.StatusBarUtil;
import com.allarix.oms.app.mm.mh.ui.view.MyTextView;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 福利中心
 */
@SuppressLint("NonConstantResourceId")
public class WelfareCenterFragment extends BaseFragment {
    /**
     * This key and ad position 16 are used together in two places: preloadWelfareRewardAdIfNeeded
     * stores the ad under them, and onDestroy clears it under the same pair, so the two must
     * change together.
     */
    private static final String REWARD_SCENE_KEY = "welfare_task";
    @BindView(R.id.fragment_welfare_layout)
    FrameLayout welfareLayout;
    @BindView(R.id.fragment_welfare_recyclerView)
    SCRecyclerView welfareRecyclerView;
    @BindView(R.id.fragment_relative_layout)
    View fragment_relative_layout;
    @BindView(R.id.fragment_relative_title)
    TextView fragment_relative_title;
    /**
     * Created in initView. initInfo, setHeadLayout and onThemeChanged all read it, so they require
     * initView to have run first.
     */
    private ViewHolder viewHolder;
    /**
     * The same list instance is handed to WelfareTopAdapter. It is refilled in place and never
     * replaced, so the adapter always sees the current tasks.
     */
    private List<WelfareTasksBean> list;
    private WelfareTopAdapter welfareTopAdapter;
    /**
     * Remembers whether the status bar text was last switched to dark. setTopBg uses it to call
     * StatusBarUtil only when the state actually changes, not on every scroll event.
     */
    public boolean isDark = false;

    @Override
    protected void onVisibleToUserChanged(boolean isVisibleToUser) {
        super.onVisibleToUserChanged(isVisibleToUser);
        // A reload happens on every change to visible, not only the first one, so the balance and
        // tasks are fresh each time the user returns to this page.
        if (isVisibleToUser) {
            initData();
        }
    }

    @Override
    public int initContentView() {
        isLazyLoad = true;
        return R.layout.fragment_welfare;
    }

    @Override
    public void initData() {
        // The second argument is false until the first response has set loadState to 1, and true
        // on every call after that.
        MainHttpTask.getInstance().getResultString(activity, loadState != 0, "Welfare", new MainHttpTask.GetHttpData() {
            @Override
            public void getHttpData(String responseInfo) {
                loadState = 1;
                responseHandler.onResponse(responseInfo);
            }
        });
    }

    @Override
    public void initInfo(String inputStr) {
        // sign, user and tasks are read without null checks, so the response must contain all
        // three objects, or this method throws.
        WelfareBean welfareBean = gson.fromJson(inputStr, WelfareBean.class);
        viewHolder.headWelfareTitle.setMyText(activity, welfareBean.sign.sign_word, 1);
        viewHolder.headWelfareContent.setMyText(activity, welfareBean.sign.sign_tips, 2);
        // A sign_status of 0 shows the sign-in background and label. Any other value shows the
        // signed-in background and label.
        if (welfareBean.sign.sign_status == 0) {
            viewHolder.item_welfare_sign_layout.setBackgroundResource(R.mipmap.img_welfare_btn);
            viewHolder.itemWelfareBtn.setText(LanguageUtil.getString(activity, R.string.SigninActivity_title));
        } else {
            viewHolder.item_welfare_sign_layout.setBackgroundResource(R.mipmap.img_welfare_success);
            viewHolder.itemWelfareBtn.setText(LanguageUtil.getString(activity, R.string.SigninActivity_yiqiandao));
        }

        viewHolder.headWelfareGold.setText(welfareBean.user.goldRemain);
        viewHolder.headWelfareGoldTv.setText(welfareBean.user.title);


        // The list is cleared before filling, so a refresh replaces the tasks instead of adding
        // duplicates to them.
        list.clear();
        list.addAll(welfareBean.tasks);
        // The tasks are scanned for an unfinished ad task on every load, so a preload can happen
        // after each refresh.
        preloadWelfareRewardAdIfNeeded(welfareBean.tasks);
        welfareTopAdapter.notifyDataSetChanged();

    }

    @Override
    public void initView() {
        initSCRecyclerView(welfareRecyclerView, 1, 0);
        welfareRecyclerView.setPullRefreshEnabled(true);
        welfareRecyclerView.setLoadingMoreEnabled(false);
        list = new ArrayList<>();
        fragment_relative_title.setText(LanguageUtil.getString(activity, R.string.MineNewFragment_fuli));
        View head = LayoutInflater.from(activity).inflate(R.layout.fragment_head_welfare, null);
        viewHolder = new ViewHolder(head);
        // The header is added before the adapter is set, so it sits above the task groups as part
        // of the same scrolling list.
        welfareRecyclerView.addHeaderView(head);
        welfareTopAdapter = new WelfareTopAdapter(list, activity);
        welfareRecyclerView.setAdapter(welfareTopAdapter);
        // The value 3 matches the productType that setStoreScrollStatusListener accepts, so only
        // this list's scroll events drive setTopBg.
        welfareRecyclerView.setStoreScrollStatusInterface(true, 3);
        setHeadLayout();
    }

    /**
     * Walks the task groups in order and stops at the first task that has completed == 0 and
     * action "watch_ad". At most one reward ad is preloaded per call. Nothing happens when there
     * is no activity, when the task list is null or empty, when Constant.isHasAd is false, or when
     * Constant.isCheck_status is true. Null groups, null task lists and null tasks are skipped.
     */
    private void preloadWelfareRewardAdIfNeeded(List<WelfareTasksBean> taskLists) {
        if (activity == null || taskLists == null || taskLists.isEmpty()) {
            return;
        }
        if (!Constant.isHasAd(activity) || Constant.isCheck_status(activity)) {
            return;
        }
        for (WelfareTasksBean taskGroup : taskLists) {
            if (taskGroup == null || taskGroup.list == null || taskGroup.list.isEmpty()) {
                continue;
            }
            for (WelfareTaskListBean task : taskGroup.list) {
                if (task == null || task.completed != 0 || !"watch_ad".equals(task.action)) {
                    continue;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("position", 16);
                bundle.putString("reward_scene_key", REWARD_SCENE_KEY);
                TTAdShow.preloadRewardAd(activity, bundle);
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The ad is released before the base class tears down, while activity is still available.
        TTAdShow.clearPreloadedRewardAd(activity, 16, REWARD_SCENE_KEY);
        super.onDestroy();
    }

    private void setHeadLayout() {
        int screenWidth = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        ViewGroup.LayoutParams layoutParams = viewHolder.headWelfareLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        // The height keeps the 751:412 width-to-height ratio. Multiplying before dividing keeps
        // integer precision. For example, a 1080 px screen gives 412 * 1080 / 751 = 592.
        layoutParams.height = 412 * screenWidth / 751;
        viewHolder.headWelfareLayout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) viewHolder.headWelfareGold.getLayoutParams();
        // The gold text's top margin is 20/50 of the header height. For the 592 px height above,
        // that is 20 * 592 / 50 = 236.
        linearLayoutParams.topMargin = 20 * layoutParams.height / 50;
        viewHolder.headWelfareGold.setLayoutParams(linearLayoutParams);

        // The same shadow call is repeated in onThemeChanged, which redraws the card with the
        // background colour of the current theme.
        ShadowDrawable.setShadowDrawable(viewHolder.bottomWelfareLayout, ColorsUtil.getAppBgWhiteOrBlackColor(activity),
                ImageUtil.dp2px(activity, 6), ContextCompat.getColor(activity, R.color.gray_9_alpha_20), 6, 0, 0);

    }

    /**
     * Reapplies the theme colours to views that already exist, so it needs initView to have run.
     * Calling notifyDataSetChanged makes the adapter redraw its rows in the new colours.
     */
    public void onThemeChanged() {
        welfareLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        welfareRecyclerView.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        ShadowDrawable.setShadowDrawable(viewHolder.bottomWelfareLayout, ColorsUtil.getAppBgWhiteOrBlackColor(activity),
                ImageUtil.dp2px(activity, 6), ContextCompat.getColor(activity, R.color.gray_9_alpha_20), 6, 0, 0);
        viewHolder.headWelfareTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        welfareTopAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStoreScrollStatusListener(StoreScrollStatus storeScrollStatus) {
        if (storeScrollStatus.productType == 3) {
            if (!storeScrollStatus.isChangeBg) {
                // Without a background change, the recycler's stored scroll offset is reset to 0
                // before the title bar is recoloured.
                welfareRecyclerView.onScrolled_y = 0;
            }
            setTopBg(storeScrollStatus);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void welfareTask(RefreshMine refreshMine) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void answerTask(AnswerRefresh answerRefresh) {
        // The quiz's red packet was paid: the balance and the task's state change.
        initData();
    }


    /**
     * The class is an inner, non-static class so that onClick can use the fragment's activity and
     * startActivity.
     */
    public class ViewHolder {

        @BindView(R.id.fragment_welfare_top_layout)
        LinearLayout headWelfareLayout;
        @BindView(R.id.fragment_welfare_gold)
        TextView headWelfareGold;
        @BindView(R.id.fragment_welfare_gold_tv)
        TextView headWelfareGoldTv;
        @BindView(R.id.fragment_welfare_bottom_layout)
        LinearLayout bottomWelfareLayout;
        @BindView(R.id.item_welfare_title)
        MyTextView headWelfareTitle;
        @BindView(R.id.item_welfare_content)
        MyTextView headWelfareContent;
        @BindView(R.id.item_welfare_sign_layout)
        View item_welfare_sign_layout;
        @BindView(R.id.item_welfare_btn)
        TextView itemWelfareBtn;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.item_welfare_sign_layout})
        public void onClick(View view) {

            // The sign-in detail screen opens only when LoginUtils.goToLogin returns true. It
            // receives a localized title and OPTION 14.
            switch (view.getId()) {
                case R.id.item_welfare_sign_layout:
                    //签到详情
                    if (LoginUtils.goToLogin(activity))
                        startActivity(new Intent(activity, BaseOptionActivity.class)
                                .putExtra("title", LanguageUtil.getString(activity, R.string.SigninActivity_detail))
                                .putExtra("OPTION", 14));
                    break;
            }
        }
    }

    private void setTopBg(StoreScrollStatus storeScrollStatus) {
        if (storeScrollStatus != null) {
            // 总距离
            int totalHeight = storeScrollStatus.isChangeBg ? 300 : 250;
            int showHeight = totalHeight;
            //保持官方状态栏反色
            if (storeScrollStatus.scrollY > totalHeight) {
                // The status bar text is changed only outside app dark mode, and only when it
                // crosses the threshold. Past the threshold it turns dark once, and back under the
                // threshold it turns light once.
                if (!SystemUtil.isAppDarkMode(activity) && !isDark) {
                    StatusBarUtil.setStatusTextColor(true, activity);
                    isDark = true;
                }
            } else {
                if (!SystemUtil.isAppDarkMode(activity) && isDark) {
                    StatusBarUtil.setStatusTextColor(false, activity);
                    isDark = false;
                }
                // Below the threshold, the opacity follows the scroll offset. Past it, showHeight
                // stays at totalHeight, which caps alpha at 255.
                showHeight = storeScrollStatus.scrollY;
            }

            // 透明度
            int alpha = showHeight != 0 ? showHeight * 255 / totalHeight : 0;
            // 根据透明度 动态判断字体颜色和背景
            if (SystemUtil.isAppDarkMode(activity)) {
                fragment_relative_layout.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
                // When the bar is fully transparent, the title uses the white colour resource in
                // both modes. Otherwise the title is drawn with the same alpha in the colour
                // opposite to the bar.
                if (alpha == 0) {
                    fragment_relative_title.setTextColor(ContextCompat.getColor(activity, R.color.white));
                } else {
                    fragment_relative_title.setTextColor(Color.argb(alpha, 255, 255, 255));
                }
            } else {
                fragment_relative_layout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                if (alpha == 0) {
                    fragment_relative_title.setTextColor(ContextCompat.getColor(activity, R.color.white));
                } else {
                    fragment_relative_title.setTextColor(Color.argb(alpha, 0, 0, 0));
                }
            }
        }
    }
}
