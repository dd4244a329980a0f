package com.allarix.oms.app.mm.mh.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseRecAdapter;
import com.allarix.oms.app.mm.mh.base.BaseRecViewHolder;
import com.allarix.oms.app.mm.mh.eventbus.RefreshMine;
import com.allarix.oms.app.mm.mh.model.MineModel;
import com.allarix.oms.app.mm.mh.model.WelfareTaskListBean;
import com.allarix.oms.app.mm.mh.model.WelfareTasksBean;
import com.allarix.oms.app.mm.mh.ui.activity.AnswerActivity;
import com.allarix.oms.app.mm.mh.ui.activity.WelfareInputCodeActivity;
import com.allarix.oms.app.mm.mh.ui.bwad.AdHttp;
import com.allarix.oms.app.mm.mh.ui.bwad.TTAdShow;
import com.allarix.oms.app.mm.mh.ui.dialog.TaskCenterSignDialogFragment;
import com.allarix.oms.app.mm.mh.ui.dialog.WaitDialogUtils;
import com.allarix.oms.app.mm.mh.ui.utils.LoginUtils;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

import org.greenrobot.eventbus.EventBus;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * 福利中心任务列表：每行一组任务，组内每个任务一行（标题、奖励、按钮）
 */
public class WelfareTopAdapter extends BaseRecAdapter<WelfareTasksBean, WelfareTopAdapter.ViewHolder> {

    public WelfareTopAdapter(List<WelfareTasksBean> list, Activity activity) {
        super(list, activity);
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_welfare_task_group));
    }

    @Override
    public void onHolder(ViewHolder holder, WelfareTasksBean item, int position) {
        holder.itemView.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        holder.title.setText(item.title);
        holder.title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // Row views are added, not reused, so a recycled holder would keep the previous group's
        // tasks without this clear.
        holder.taskLayout.removeAllViews();
        // A group with a null task list shows only its title.
        if (item.list == null) return;
        for (WelfareTaskListBean task : item.list) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_welfare_task, holder.taskLayout, false);
            TextView title = view.findViewById(R.id.item_welfare_task_title);
            TextView desc = view.findViewById(R.id.item_welfare_task_desc);
            TextView button = view.findViewById(R.id.item_welfare_task_btn);
            title.setText(task.title);
            title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
            // The award text is shown when there is one; otherwise the description is shown.
            desc.setText(task.award == null ? task.desc : task.award);
            // Any nonzero completed value counts as done.
            boolean done = task.completed != 0;
            button.setText(done ? LanguageUtil.getString(activity, R.string.WelfareCenter_task_done) : task.button);
            button.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 14),
                    ContextCompat.getColor(activity, done ? R.color.gray_b0 : R.color.main_color)));
            // Each row is inflated afresh, so a done task's button never carries an earlier
            // listener and taps on it do nothing.
            if (!done) {
                button.setOnClickListener(v -> doTask(task));
            }
            holder.taskLayout.addView(view);
        }
    }

    /**
     * watch_ad plays a reward video and reports it; sign signs in and shows the day in the task
     * center's sign dialog; invite_code and answer open their pages; every other action opens what
     * the same action opens in the "mine" menu.
     */
    private void doTask(WelfareTaskListBean task) {
        if ("watch_ad".equals(task.action)) {
            WaitDialogUtils.showDialog(activity, 1);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 16);
            bundle.putString("reward_scene_key", "welfare_task");
            TTAdShow.loadRewardAd(activity, bundle, (rewardVerify, advertId) -> {
                // The wait dialog closes whatever the ad result was.
                WaitDialogUtils.dismissDialog();
                // Only a verified reward is reported. The mine page is told to refresh only once
                // the report answers.
                if (rewardVerify) {
                    AdHttp.advertVideoCallback(activity, "welfare-task", response -> EventBus.getDefault().post(new RefreshMine(3)));
                }
            });
        } else if ("sign".equals(task.action) || "invite_code".equals(task.action) || "answer".equals(task.action)) {
            // These three actions need a login. When goToLogin returns false, the task stops here.
            if (!LoginUtils.goToLogin(activity)) {
                return;
            }
            if ("sign".equals(task.action)) {
                // This needs the adapter's activity to be a FragmentActivity; any other activity
                // throws ClassCastException here.
                new TaskCenterSignDialogFragment((FragmentActivity) activity)
                        .show(((FragmentActivity) activity).getSupportFragmentManager(), "TaskCenterSignDialogFragment");
            } else {
                activity.startActivity(new Intent(activity, "answer".equals(task.action) ? AnswerActivity.class : WelfareInputCodeActivity.class));
            }
        } else if (task.action != null) {
            new MineModel(false, task.title, "", "", "", task.action, 1).mineOption(activity);
        }
    }

    public class ViewHolder extends BaseRecViewHolder {
        TextView title;
        LinearLayout taskLayout;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_welfare_group_title);
            taskLayout = view.findViewById(R.id.item_welfare_group_layout);
        }
    }
}
