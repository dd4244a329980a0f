package com.allarix.oms.app.mm.mh.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.model.Invite_info;
import com.allarix.oms.app.mm.mh.ui.dialog.WelfareInviteRuleDialogFragment;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友：我的邀请码（点击复制）与说明，邀请规则弹窗，我的好友（OPTION 28），填写好友的邀请码
 */
public class WelfareInviteActivity extends BaseActivity {

    private TextView code;
    private TextView desc;
    private Invite_info inviteInfo;
    /**
     * Starts empty so the rule dialog can open before the reply arrives; initInfo replaces the
     * list only when the reply has a "rules" key.
     */
    private List<String> rules = new ArrayList<>();

    @Override
    public int initContentView() {
        showTopBar = true;
        titleResId = R.string.WelfareInviteActivity_title;
        return R.layout.activity_welfare_invite;
    }

    @Override
    public void initView() {
        code = findViewById(R.id.activity_welfare_invite_code);
        desc = findViewById(R.id.activity_welfare_invite_desc);
        code.setOnClickListener(v -> {
            if (inviteInfo != null) {
                // A tap before the invite info has loaded does nothing.
                ScreenSizeUtils.getInstance(activity).copy(activity, inviteInfo.my_code, true);
            }
        });
        findViewById(R.id.activity_welfare_invite_rule).setOnClickListener(v ->
                new WelfareInviteRuleDialogFragment(activity, rules).show(getSupportFragmentManager(), "WelfareInviteRuleDialogFragment"));
        findViewById(R.id.activity_welfare_invite_friends).setOnClickListener(v ->
                startActivity(new Intent(activity, BaseOptionActivity.class)
                        .putExtra("OPTION", Constant.MY_FRIEND)
                        .putExtra("title", LanguageUtil.getString(activity, R.string.WelfareInviteActivity_friends))));
        findViewById(R.id.activity_welfare_invite_input).setOnClickListener(v ->
                startActivity(new Intent(activity, WelfareInputCodeActivity.class)));
    }

    @Override
    public void initData() {
        httpUtils.sendRequestRequestParams(activity, "/welfare/invite-info", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        // A null result leaves the code, the description and the rules as they were.
        inviteInfo = gson.fromJson(json, Invite_info.class);
        if (inviteInfo == null) {
            return;
        }
        code.setText(inviteInfo.my_code);
        desc.setText(inviteInfo.desc);
        // Rules come from a second parse of the same JSON. When the key is absent, the earlier
        // list stays.
        JsonObject object = gson.fromJson(json, JsonObject.class);
        if (object.has("rules")) {
            rules = gson.fromJson(object.get("rules"), new TypeToken<List<String>>() {
            }.getType());
        }
    }

    @Override
    public void onThemeChanged() {
        refreshThemeViews(activity);
    }
}
