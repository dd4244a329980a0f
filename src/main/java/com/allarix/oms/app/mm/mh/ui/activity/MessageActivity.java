/*
 * Shows the message-center groups as a list. initData posts to "/user/message-center" and hands
 * the reply to the base class's responseListener with httpFlag set to 1. initInfo reads the reply
 * as a JSON object whose values are MessageGroup entries and puts those values in a new adapter.
 * Back closes the screen and first starts MainActivity when it is not running.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.model.MessageGroup;
import com.allarix.oms.app.mm.mh.net.MainHttpTask;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.adapter.MessageGroupAdapter;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.utils.StatusBarUtil;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;
import com.allarix.oms.app.mm.mh.utils.InternetUtils;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("NonConstantResourceId")
public class MessageActivity extends BaseActivity {

    @BindView(R.id.message_group_recyclerView)
    SCRecyclerView recycleView;

    MessageGroupAdapter messageGroupAdapter;


    @Override
    public int initContentView() {
        fullScreen = false;
        showTopBar = true;
        titleResId = R.string.activity_message_notice_title;
        return R.layout.activity_message_group;
    }

    @Override
    public void initData() {
        ReaderParams p = new ReaderParams(activity);
        MainHttpTask.getInstance().httpSend2(activity, "/user/message-center", p, new MainHttpTask.GetHttpData() {
            @Override
            public void getHttpData(String info) {
                httpFlag = 1;
                responseListener.onResponse(info);
            }
        });
    }

    @Override
    public void initInfo(String info) {
        // A null or empty reply returns early, so the list keeps whatever it showed before.
        if(TextUtils.isEmpty(info)){
            return;
        }

        Gson gson = this.gson = new Gson();
        // The reply must be a JSON object; its keys are dropped and only the values become rows,
        // e.g. {"a":{...},"b":{...}} gives two groups.
        Map<String, MessageGroup> jsonDate = gson.fromJson(info, new TypeToken<Map<String, MessageGroup>>() {
        }.getType());

        List<MessageGroup> messageGroups = new ArrayList<>();
        Set<Map.Entry<String, MessageGroup>> entries = jsonDate.entrySet();
        for (Map.Entry<String, MessageGroup> entry : entries) {
            messageGroups.add(entry.getValue());
        }

        // Each call builds a new adapter and replaces the old one instead of updating it.
        messageGroupAdapter = new MessageGroupAdapter(activity, messageGroups);
        recycleView.setAdapter(messageGroupAdapter);

    }

    @Override
    public void initView() {
        setNoNetLayout();
        initRecyclerView(recycleView, 1, 0);
        recycleView.setPullRefreshEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN event of back is handled here; other keys go to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When this screen was opened without the main screen running, MainActivity is started
            // first so closing does not leave the app.
            if (!BWNApplication.applicationContext.isMainActivityStartUp()) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void setNoNetLayout() {

        // Without a network only a toast is shown; initData still sends the request.
        if (!InternetUtils.internet(activity)) {
            MyToash.ToashError(activity, R.string.splashactivity_nonet);
        }
    }

    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(activity));
        StatusBarUtil.setStatusWithTheme(activity);
        refreshThemeViews(activity);
    }
}
