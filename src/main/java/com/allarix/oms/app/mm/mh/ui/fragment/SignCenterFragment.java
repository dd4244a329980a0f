/*
 * Shows the sign-in center: a calendar grid, a horizontal row of extra awards, the day's title and
 * tips, and a rule list. initView must run first, because it creates the three lists and both
 * adapters that initInfo later fills. initData posts a request to the sign-center endpoint, and
 * initInfo parses a JSON reply into a SignBean, refreshes texts, may open a reward dialog and
 * refills the lists. Tapping a calendar cell can open a repair dialog whose callback calls
 * initData again, so the whole page reloads.
 */
package com.allarix.oms.app.mm.mh.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseFragment;
import com.allarix.oms.app.mm.mh.model.SignBean;
import com.allarix.oms.app.mm.mh.model.SignCalendarBean;
import com.allarix.oms.app.mm.mh.model.SignExtraAwardBean;
import com.allarix.oms.app.mm.mh.model.SignExtraAwardListBean;
import com.allarix.oms.app.mm.mh.model.SignPopBean;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.ui.adapter.SignCalendarAdapter;
import com.allarix.oms.app.mm.mh.ui.adapter.SignExtraAwardAdapter;
import com.allarix.oms.app.mm.mh.ui.dialog.RepairSignDialogFragment;
import com.allarix.oms.app.mm.mh.ui.dialog.SignRewardDialogFragment;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.view.GridViewForScrollView;
import com.allarix.oms.app.mm.mh.ui.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class SignCenterFragment extends BaseFragment {
    @BindView(R.id.fragment_sign_calean_gridview)
    GridViewForScrollView fragmentSignCaleanGridview;
    @BindView(R.id.fragment_sign_calean_layout)
    LinearLayout fragmentSignCaleanLayout;
    @BindView(R.id.fragment_sign_day_title)
    MyTextView fragmentSignDayTitle;
    @BindView(R.id.fragment_sign_gift)
    MyTextView fragmentSignGift;
    @BindView(R.id.fragment_sign_layou)
    LinearLayout fragmentSignLayou;
    @BindView(R.id.fragment_sign_reward_tv)
    MyTextView fragmentSignRewardTv;
    @BindView(R.id.sign_extra_recyclerView)
    RecyclerView recyclerView;
    /**
     * Awards, calendar days and rules are held in lists created once in initView and refilled in
     * place on each reply.
     */
    private List<SignExtraAwardListBean> awardList;
    private List<SignCalendarBean> calendarList;
    private SignCalendarAdapter signCalendarAdapter;
    private SignExtraAwardAdapter signExtraAwardAdapter;
    /**
     * repair_info from the latest reply, handed to the repair dialog when a calendar cell is
     * tapped.
     */
    private SignExtraAwardBean signExtraAwardBean;
    public List<String> rule_list;

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Sends the request and returns at once; the reply is handled through responseHandler, so
        // nothing here touches the views.
        HttpUtils.getInstance()
                .sendRequestRequestParams(
                        activity,
                        "/welfare/sign-center",
                        readerParams.generateParamsJson(),
                        responseHandler);
    }

    @Override
    public void initInfo(String json) {
        // Every section is read straight from the parsed bean, so the reply is expected to carry
        // sign, sign_extra_award, sign_pop, repair_info and the list fields.
        SignBean signBean = gson.fromJson(json, SignBean.class);
        fragmentSignDayTitle.setMyText(activity, signBean.sign.sign_word, 4);
        fragmentSignRewardTv.setMyText(activity, signBean.sign.sign_tips, 4);
        fragmentSignGift.setMyText(activity, signBean.sign_extra_award.desc, 3);//特别奖励
        SignPopBean sign_pop = signBean.sign_pop;
        // The reward dialog opens only when need_pop equals 1; any other value leaves the page
        // without a popup.
        if (sign_pop.need_pop == 1) {
            //进入弹框
            new SignRewardDialogFragment(activity, sign_pop).show(activity.getSupportFragmentManager(), "SignRewardDialogFragment");
        }
        signExtraAwardBean = signBean.repair_info; //补签数据
        //特别奖励
        if (awardList != null && !awardList.isEmpty()) {
            awardList.clear();
        }
        awardList.addAll(signBean.sign_extra_award.items);
        //日历奖励
        if (calendarList != null && !calendarList.isEmpty()) {
            calendarList.clear();
        }
        calendarList.addAll(signBean.sign_calendar);
        //签到规则
        if (rule_list != null && !rule_list.isEmpty()) {
            rule_list.clear();
        }
        rule_list.addAll(signBean.sign_rule);

        // Both adapters are notified only after all three lists have been refilled.
        signExtraAwardAdapter.notifyDataSetChanged();
        signCalendarAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        rule_list = new ArrayList<>();
        awardList = new ArrayList<>();
        calendarList = new ArrayList<>();
        // Both cards get a rounded background in the current theme's background color;
        // onThemeChanged repeats this when the theme switches.
        fragmentSignLayou.setBackground(MyShape.setMyShape(activity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        fragmentSignCaleanLayout.setBackground(MyShape.setMyShape(activity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        // Horizontal orientation lays the extra awards out as one scrolling row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        signExtraAwardAdapter = new SignExtraAwardAdapter(awardList, activity);
        recyclerView.setAdapter(signExtraAwardAdapter);

        signCalendarAdapter = new SignCalendarAdapter(activity, calendarList);
        fragmentSignCaleanGridview.setAdapter(signCalendarAdapter);
        //监听日历按钮
        fragmentSignCaleanGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only cells whose sign_status is 2 react to taps; for them the dialog gets that
                // day's repair title and date plus the current repair data, all read at click
                // time.
                if (calendarList.get(position).sign_status == 2) {
                    //补签弹框
                    RepairSignDialogFragment repairSignDialogFragment = new RepairSignDialogFragment(activity, calendarList.get(position).repair_sign_title, calendarList.get(position).date, signExtraAwardBean, new RepairSignDialogFragment.SignResultListener() {
                        @Override
                        public void result() {
                            //刷新数据
                            initData();
                        }
                    });
                    repairSignDialogFragment.show(activity.getSupportFragmentManager(), "RepairSignDialogFragment");
                }
            }
        });

    }

    //主题改变
    public void onThemeChanged() {
        fragmentSignGift.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        fragmentSignLayou.setBackground(MyShape.setMyShape(activity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        fragmentSignCaleanLayout.setBackground(MyShape.setMyShape(activity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        // Notifying the adapters rebinds the items already on screen after the theme change.
        signExtraAwardAdapter.notifyDataSetChanged();
        signCalendarAdapter.notifyDataSetChanged();
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_sign;
    }
}
