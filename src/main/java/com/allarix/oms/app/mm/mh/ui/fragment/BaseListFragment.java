package com.allarix.oms.app.mm.mh.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseFragment;
import com.allarix.oms.app.mm.mh.model.MessageListBean;
import com.allarix.oms.app.mm.mh.model.PublicPage;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.ui.adapter.MessageListAdapter;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表页（BaseOptionActivity 的 OPTION 选择内容）：目前是消息通知，"type" 为消息分组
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
        adapter = new MessageListAdapter(activity, messages);
        recyclerView.setAdapter(adapter, true);
        noResultText.setText(LanguageUtil.getString(activity, R.string.app_message_no_result));
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
    }

    @Override
    public void initData() {
        readerParams.putExtraParams("type", activity.getIntent().getStringExtra("type"));
        readerParams.putExtraParams("page_num", pageNum);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/message-list", readerParams.generateParamsJson(), responseHandler);
    }

    @Override
    public void initInfo(String json) {
        MessagePage page = gson.fromJson(json, MessagePage.class);
        if (page == null || page.list == null) {
            return;
        }
        if (page.current_page <= 1) {
            messages.clear();
        }
        messages.addAll(page.list);
        recyclerView.setLoadingMoreEnabled(page.current_page < page.total_page);
        adapter.notifyDataSetChanged();
        noResultLayout.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
