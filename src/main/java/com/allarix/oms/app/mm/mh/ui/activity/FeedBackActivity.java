package com.allarix.oms.app.mm.mh.ui.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.model.FeedBackAnswerBean;
import com.allarix.oms.app.mm.mh.model.FeedBackAnswerListBean;
import com.allarix.oms.app.mm.mh.model.FeedBackAnswerNameBean;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;

/**
 * 意见反馈：常见问题（分组，点问题展开/收起回答），下方填写并提交反馈
 */
public class FeedBackActivity extends BaseActivity {

    private LinearLayout helpLayout;
    private EditText editText;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleResId = R.string.FeedBackActivity_title;
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        helpLayout = findViewById(R.id.activity_feedback_help_layout);
        editText = findViewById(R.id.activity_feedback_edit);
        findViewById(R.id.activity_feedback_submit).setOnClickListener(v -> submit());
    }

    @Override
    public void initData() {
        httpUtils.sendRequestRequestParams(activity, "/feedback/help", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        FeedBackAnswerBean bean = gson.fromJson(json, FeedBackAnswerBean.class);
        // The old entries are removed before the null check, so an empty or unreadable reply
        // leaves the help area blank rather than stale.
        helpLayout.removeAllViews();
        if (bean == null || bean.getHelp_list() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (FeedBackAnswerNameBean group : bean.getHelp_list()) {
            TextView name = (TextView) inflater.inflate(R.layout.item_feedback_group, helpLayout, false);
            name.setText(group.getName());
            helpLayout.addView(name);
            // A group with no items still shows its name, with nothing under it.
            if (group.getList() == null) {
                continue;
            }
            for (FeedBackAnswerListBean item : group.getList()) {
                View row = inflater.inflate(R.layout.item_feedback_answer, helpLayout, false);
                TextView title = row.findViewById(R.id.item_feedback_answer_title);
                TextView answer = row.findViewById(R.id.item_feedback_answer_content);
                title.setText(item.getTitle());
                title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
                answer.setText(item.getAnswer());
                // A new item starts clicked (closed); each tap opens or closes its answer.
                answer.setVisibility(item.isClick() ? View.GONE : View.VISIBLE);
                // The row toggles the item's own flag, so the open or closed state stays with that
                // item until the list is rebuilt.
                row.setOnClickListener(v -> {
                    item.setClick(!item.isClick());
                    answer.setVisibility(item.isClick() ? View.GONE : View.VISIBLE);
                });
                helpLayout.addView(row);
            }
        }
    }

    private void submit() {
        // Text that is only whitespace counts as empty, so no feedback is sent for it.
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            MyToash.ToashError(activity, R.string.FeedBackActivity_empty);
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("content", content);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/feedback/post", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String info) {
                // The field is cleared only on success; the toast shows the text the server
                // returned.
                editText.setText("");
                MyToash.ToashSuccess(activity, info);
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
    }

    @Override
    public void onThemeChanged() {
        refreshThemeViews(activity);
    }
}
