/*
 * Shows progress towards a daily free unlock that is earned by watching rewarded video ads.
 * renderPage reads the needed count, the finished count and the unlock state from
 * ComicAdUnlockManager, then rebuilds one task row per needed ad. initData renders at once from
 * stored state, then renders again and preloads an ad once AdHttp.getComicUnlockStatus answers.
 * Tapping an enabled row plays an ad through TTAdShow, reports it with AdHttp, posts
 * RefreshMine(3) and re-renders. submittingAd disables every row while that is in progress.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.eventbus.RefreshMine;
import com.allarix.oms.app.mm.mh.ui.bwad.AdHttp;
import com.allarix.oms.app.mm.mh.ui.bwad.TTAdShow;
import com.allarix.oms.app.mm.mh.ui.dialog.WaitDialogUtils;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.utils.StatusBarUtil;
import com.allarix.oms.app.mm.mh.utils.ComicAdUnlockManager;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class AdFreeDayActivity extends BaseActivity {

    @BindView(R.id.activity_ad_free_day_layout)
    LinearLayout layout;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.activity_ad_free_day_summary_card)
    LinearLayout summaryCard;
    @BindView(R.id.activity_ad_free_day_status)
    TextView statusTv;
    @BindView(R.id.activity_ad_free_day_desc)
    TextView descTv;
    @BindView(R.id.activity_ad_free_day_tips)
    TextView tipsTv;
    @BindView(R.id.activity_ad_free_day_task_container)
    LinearLayout taskContainer;
    /**
     * Set true when an ad is started and back to false when the server callback or a not-played
     * result arrives. buildTaskItem reads it, so every row is disabled in between.
     */
    private boolean submittingAd;

    @Override
    public int initContentView() {
        useEventBus = true;
        showTopBar = true;
        titleResId = R.string.ad_free_day_title;
        return R.layout.activity_ad_free_day;
    }

    @Override
    public void initData() {
        // The page is rendered before the request so it shows the stored state without waiting for
        // the network.
        renderPage();
        AdHttp.getComicUnlockStatus(activity, result -> {
            renderPage();
            preloadTaskRewardAd();
        });
    }

    @Override
    public void initView() {
        summaryCard.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 14f), ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        applyTheme();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMine(RefreshMine refreshMine) {
        // Only types 1 and 3 trigger a re-render. Type 3 is also posted by this screen after a
        // rewarded ad.
        if (refreshMine.type == 3 || refreshMine.type == 1) {
            renderPage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rendering again on resume picks up unlock state that was changed while another screen
        // was in front.
        renderPage();
    }

    @Override
    public void onThemeChanged() {
        this.activity.setTheme(SystemUtil.getTheme(this));
        StatusBarUtil.setFitsSystemWindows(this.activity, !SystemUtil.isAppDarkMode(this.activity));
        refreshThemeViews(this.activity);
        applyTheme();
        renderPage();
    }

    @Override
    public void initInfo(String rspData) {

    }

    private void applyTheme() {
        layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(this.activity));
        topBarLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(this.activity));
        topBarTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(this.activity));
        ColorsUtil.setTintColor(backImg, ColorsUtil.getFontWhiteOrBlackColor(this.activity));
        summaryCard.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 14f), ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        statusTv.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(this.activity));
        descTv.setTextColor(ContextCompat.getColor(this.activity, R.color.gray_b0));
        tipsTv.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(this.activity));
    }

    private void renderPage() {
        // needCount is raised to at least 1, and finishedCount is capped at needCount. For
        // example, a stored need of 0 becomes 1, and 5 finished with a need of 3 shows "已完成 3/3".
        int needCount = Math.max(1, ComicAdUnlockManager.getDayFreeNeedCount(activity));
        int finishedCount = Math.min(needCount, ComicAdUnlockManager.getDayFreeFinishedCount(activity));
        boolean unlocked = ComicAdUnlockManager.isDayFreeUnlocked(activity);
        if (unlocked) {
            // While unlocked, the status shows the formatted expiry time, with the fixed text
            // passed as the default.
            String expireText = ComicAdUnlockManager.formatExpireTime(activity, ComicAdUnlockManager.getDayFreeExpireAt(activity));
            statusTv.setText(ComicAdUnlockManager.emptyToDefault(expireText, "今日已解锁"));
        } else {
            statusTv.setText("已完成 " + finishedCount + "/" + needCount);
        }
        // Old rows are removed first so that repeated renders do not stack rows.
        taskContainer.removeAllViews();
        // Rows are numbered from 1 to needCount, and row i counts as finished when i is at most
        // finishedCount. For example, with 1 of 3 finished, row 1 shows done and rows 2 and 3
        // offer to watch.
        for (int i = 1; i <= needCount; i++) {
            taskContainer.addView(buildTaskItem(i, i <= finishedCount, unlocked));
        }
    }

    private View buildTaskItem(int index, boolean finished, boolean unlocked) {
        View itemView = View.inflate(activity, R.layout.item_ad_free_day_task, null);
        TextView indexTv = itemView.findViewById(R.id.item_ad_free_day_index);
        TextView titleTv = itemView.findViewById(R.id.item_ad_free_day_title);
        TextView actionTv = itemView.findViewById(R.id.item_ad_free_day_action);
        indexTv.setText(String.valueOf(index));
        titleTv.setText("第" + index + "个视频广告");
        titleTv.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(this.activity));
        // canPlayAd is a snapshot taken when the row is built, and the click listener uses that
        // snapshot. That is why each state change is followed by renderPage, which rebuilds the
        // rows.
        boolean canPlayAd = !finished && !unlocked && !submittingAd;
        if (finished || unlocked) {
            actionTv.setText("已完成");
            actionTv.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 18f), ContextCompat.getColor(this.activity, R.color.gray_b0)));
        } else {
            actionTv.setText("观看");
            actionTv.setBackground(MyShape.setGradient(ContextCompat.getColor(this.activity, R.color.main_color), ContextCompat.getColor(this.activity, R.color.main_color), ImageUtil.dp2px(activity, 18f), 0));
        }
        actionTv.setEnabled(canPlayAd);
        // Rows that cannot be tapped are dimmed to 0.8 alpha.
        actionTv.setAlpha(canPlayAd ? 1f : 0.8f);
        actionTv.setOnClickListener(v -> {
            if (!canPlayAd) return;
            playTaskRewardAd();
        });
        return itemView;
    }

    private void playTaskRewardAd() {
        // The flag is set and the rows are re-rendered before loading, so every row is disabled at
        // once and a second tap cannot start another ad.
        submittingAd = true;
        renderPage();
        WaitDialogUtils.showDialog(activity, 1);
        Bundle bundle = new Bundle();
        // preloadTaskRewardAd uses the same "position" value, so the two calls must stay in step.
        bundle.putInt("position", 24);
        TTAdShow.loadRewardAd(activity, bundle, (isPlay, ads) -> {
            if (isPlay) {
                // Only a played ad is reported, under the key "ad-unlock-day-free". The dialog is
                // dismissed and the flag cleared only when this callback runs.
                AdHttp.advertVideoCallback(activity, "ad-unlock-day-free", str -> {
                    WaitDialogUtils.dismissDialog();
                    submittingAd = false;
                    // The reply is parsed only for an optional "title" toast. A reply that is not
                    // valid JSON is ignored, and the refresh still goes ahead.
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        if (jsonObject.has("title")) {
                            MyToash.ToashSuccess(activity, jsonObject.getString("title"));
                        }
                    } catch (JSONException e) {
                    }
                    // This event reaches this screen's own onRefreshMine as well as other
                    // subscribers.
                    EventBus.getDefault().post(new RefreshMine(3));
                    renderPage();
                    preloadTaskRewardAd();
                });
            } else {
                WaitDialogUtils.dismissDialog();
                submittingAd = false;
                renderPage();
            }
        }, error -> WaitDialogUtils.dismissDialog());
    }

    /**
     * Called after the unlock status loads and after each reported reward, using the same bundle
     * values as playTaskRewardAd.
     */
    private void preloadTaskRewardAd() {
        Bundle bundle = new Bundle();
        bundle.putInt("position", 24);
        TTAdShow.preloadRewardAd(activity, bundle);
    }
}
