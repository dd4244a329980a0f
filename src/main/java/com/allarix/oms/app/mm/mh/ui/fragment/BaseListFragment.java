package com.allarix.oms.app.mm.mh.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseFragment;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.model.GoodFriendBean;
import com.allarix.oms.app.mm.mh.model.MessageListBean;
import com.allarix.oms.app.mm.mh.model.PayGoldDetail;
import com.allarix.oms.app.mm.mh.model.PublicPage;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.model.RewardHistoryBean;
import com.allarix.oms.app.mm.mh.ui.adapter.MessageListAdapter;
import com.allarix.oms.app.mm.mh.ui.adapter.PayGoldDetailAdapter;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表页（BaseOptionActivity 的 OPTION 选择内容）：消息通知（"type" 为消息分组），其余 OPTION 为记录列表
 * （充值、金币明细、评论、打赏/月票、提现记录、我的好友）
 */
@SuppressLint("NonConstantResourceId")
public class BaseListFragment extends BaseFragment {

    @BindView(R.id.fragment_base_list_layout)
    FrameLayout layout;
    @BindView(R.id.fragment_base_list_recyclerView)
    SCRecyclerView recyclerView;
    @BindView(R.id.fragment_base_list_no_result_layout)
    LinearLayout noResultLayout;
    @BindView(R.id.fragment_base_list_no_result_text)
    TextView noResultText;

    private final List<MessageListBean> messages = new ArrayList<>();
    private MessageListAdapter adapter;
    private int option;
    private final List<PayGoldDetail> records = new ArrayList<>();
    private PayGoldDetailAdapter recordAdapter;

    /**
     * Reply shape for the message list: the paging fields from PublicPage plus the messages.
     */
    static class MessagePage extends PublicPage {
        List<MessageListBean> list;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void initView() {
        initSCRecyclerView(recyclerView, 1, 0);
        recyclerView.setPullRefreshEnabled(true);
        // A missing OPTION extra falls back to the message list.
        option = activity.getIntent().getIntExtra("OPTION", Constant.MESSAGE);
        // Exactly one of adapter and recordAdapter is set, and initInfo picks its parser by which
        // one.
        if (option == Constant.MESSAGE) {
            adapter = new MessageListAdapter(activity, messages);
            recyclerView.setAdapter(adapter, true);
            noResultText.setText(LanguageUtil.getString(activity, R.string.app_message_no_result));
        } else {
            recordAdapter = new PayGoldDetailAdapter(activity, records);
            recyclerView.setAdapter(recordAdapter, true);
            noResultText.setText(LanguageUtil.getString(activity, R.string.app_record_no_result));
        }
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
    }

    @Override
    public void initData() {
        // pageNum goes with every request, so paging works for all options.
        readerParams.putExtraParams("page_num", pageNum);
        String path;
        switch (option) {
            case Constant.RECHARGE_LOG:
                path = "/pay/recharge-log";
                break;
            case Constant.GOLD_DETAIL:
            case Constant.MYCOIN:
                path = "/user/gold-detail";
                break;
            case Constant.MYCOMMENT:
                path = "/comment/mine";
                break;
            case Constant.REWARDHISTORY:
            case Constant.MONTHTICKETHISTORY:
                path = "/reward/log";
                break;
            case Constant.MYCASH:
            case Constant.WITHDRAWHISTORY:
            case Constant.GOLDWITHDRAWHISTORY:
                path = "/withdraw/log";
                break;
            case Constant.MY_FRIEND:
                path = "/user/invite-friends";
                break;
            // Any option not listed above, MESSAGE included, fetches the message list filtered by
            // the "type" extra.
            default:
                readerParams.putExtraParams("type", activity.getIntent().getStringExtra("type"));
                path = "/user/message-list";
        }
        HttpUtils.getInstance().sendRequestRequestParams(activity, path, readerParams.generateParamsJson(), responseHandler);
    }

    @Override
    public void initInfo(String json) {
        // Every option other than MESSAGE is parsed as records.
        if (recordAdapter != null) {
            initRecords(json);
            return;
        }
        MessagePage page = gson.fromJson(json, MessagePage.class);
        if (page == null || page.list == null) {
            return;
        }
        // A first page replaces the list; later pages append to it.
        if (page.current_page <= 1) {
            messages.clear();
        }
        messages.addAll(page.list);
        // Load-more stays on while pages remain: on page 2 of 3 it is on, on page 3 of 3 it is
        // off.
        recyclerView.setLoadingMoreEnabled(page.current_page < page.total_page);
        adapter.notifyDataSetChanged();
        noResultLayout.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void initRecords(String json) {
        PublicPage page;
        List<PayGoldDetail> list = new ArrayList<>();
        // Friends become PayGoldDetail rows, with nickname as title and created_at as date, so one
        // adapter serves all record lists.
        if (option == Constant.MY_FRIEND) {
            GoodFriendBean friends = gson.fromJson(json, GoodFriendBean.class);
            page = friends;
            if (friends != null && friends.list != null) {
                for (GoodFriendBean.GoodFriendListBean friend : friends.list) {
                    PayGoldDetail row = new PayGoldDetail();
                    row.title = friend.nickname;
                    row.date = friend.created_at;
                    list.add(row);
                }
            }
        } else {
            // All other record options are read in the RewardHistoryBean shape.
            RewardHistoryBean history = gson.fromJson(json, RewardHistoryBean.class);
            page = history;
            if (history != null && history.list != null) {
                list.addAll(history.list);
            }
        }
        // A reply that parses to nothing leaves the current records and paging state unchanged.
        if (page == null) {
            return;
        }
        if (page.current_page <= 1) {
            records.clear();
        }
        records.addAll(list);
        recyclerView.setLoadingMoreEnabled(page.current_page < page.total_page);
        recordAdapter.notifyDataSetChanged();
        noResultLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
