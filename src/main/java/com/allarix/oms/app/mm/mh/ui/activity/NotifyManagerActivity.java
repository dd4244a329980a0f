package com.allarix.oms.app.mm.mh.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.base.BaseListAdapter;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知管理：上方是系统通知权限（点击去系统设置），下方是服务器的各项推送开关，点一行切换
 */
@SuppressLint("NonConstantResourceId")
public class NotifyManagerActivity extends BaseActivity {

    @BindView(R.id.activity_notify_cation_manager_layout)
    LinearLayout layout;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.activity_switch_container_layout)
    LinearLayout switchContainer;
    @BindView(R.id.activity_switch_container_title)
    TextView title;
    @BindView(R.id.activity_notify_auto)
    TextView activitySettingsAuto;
    @BindView(R.id.activity_notify_list)
    ListView listView;

    private final List<NotifyItem> items = new ArrayList<>();
    private NotifyAdapter adapter;

    /**
     * One server push switch. A status of 1 means on; any other value is shown and treated as off.
     */
    static class NotifyItem {
        String key;
        String title;
        String desc;
        int status;
    }

    static class NotifyList {
        List<NotifyItem> list;
    }

    @Override
    public int initContentView() {
        showTopBar = true;
        titleResId = R.string.NotifyManagerActivity_title;
        return R.layout.activity_notify_manager;
    }

    @Override
    public void initView() {
        adapter = new NotifyAdapter();
        listView.setAdapter(adapter);
        // The tap sends the opposite of the current status and changes nothing locally. The switch
        // updates only when the server's list comes back through initInfo.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            NotifyItem item = items.get(position);
            ReaderParams params = new ReaderParams(activity);
            params.putExtraParams("key", item.key);
            // For example, 1 sends 0, while 0 or any other value sends 1.
            params.putExtraParams("status", item.status == 1 ? 0 : 1);
            httpUtils.sendRequestRequestParams(activity, "/user/set-notify", params.generateParamsJson(), responseListener);
        });
        layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the system settings the permission may have changed.
        activitySettingsAuto.setText(LanguageUtil.getString(activity,
                NotificationManagerCompat.from(activity).areNotificationsEnabled()
                        ? R.string.NotifyManagerActivity_opened : R.string.NotifyManagerActivity_go_open));
    }

    @Override
    public void initData() {
        httpUtils.sendRequestRequestParams(activity, "/user/notify-setting", readerParams.generateParamsJson(), responseListener);
    }

    /**
     * Both the setting and a switch change answer with the whole list.
     */
    @Override
    public void initInfo(String json) {
        // An empty reply keeps the list that is already shown.
        if (TextUtils.isEmpty(json)) return;
        NotifyList notifyList = gson.fromJson(json, NotifyList.class);
        // The whole list is replaced on each reply, so rows follow the server's order and count.
        items.clear();
        if (notifyList.list != null) {
            items.addAll(notifyList.list);
        }
        adapter.notifyDataSetChanged();
    }

    public void onViewClicked() {
        // Opens this app's page in the system notification settings; onResume refreshes the label
        // when the user comes back.
        startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName()));
    }

    @Override
    public void onThemeChanged() {
        refreshThemeViews(activity);
        layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        switchContainer.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // The adapter is null until initView has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class NotifyAdapter extends BaseListAdapter<NotifyItem> {

        NotifyAdapter() {
            super(NotifyManagerActivity.this, items);
        }

        @Override
        public int getViewByRes() {
            return R.layout.item_notify_switch;
        }

        @Override
        public View getOwnView(int position, NotifyItem item, View convertView, ViewGroup parent) {
            // convertView is used without a null check, so it must always arrive already inflated.
            convertView.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
            TextView itemTitle = convertView.findViewById(R.id.item_notify_switch_title);
            itemTitle.setText(item.title);
            itemTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
            ((TextView) convertView.findViewById(R.id.item_notify_switch_desc)).setText(item.desc);
            ((Switch) convertView.findViewById(R.id.item_notify_switch)).setChecked(item.status == 1);
            return convertView;
        }
    }
}
