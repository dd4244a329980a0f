/*
 * Builds the account-security settings list and routes taps on its rows. initData posts to
 * "/user/account-safe", and initInfo turns the reply's panel_list groups into one flat list of
 * MineModel rows that UserInfoAdapter shows. initInfo depends on initView having already created
 * mineModels and the adapter, and on isShell having been read from the intent. isShell controls
 * which rows are filtered out, whether a "modify_password" row is added, and which taps are
 * ignored. Returning from a screen opened with request code 111, or receiving RefreshMine,
 * CashOutRefarsh or a refreshing RefreshUserInfo, calls initData again and rebuilds the list.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.eventbus.CashOutRefarsh;
import com.allarix.oms.app.mm.mh.eventbus.RefreshMine;
import com.allarix.oms.app.mm.mh.eventbus.RefreshUserInfo;
import com.allarix.oms.app.mm.mh.model.MineModel;
import com.allarix.oms.app.mm.mh.model.UserInfoItem;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.ui.adapter.UserInfoAdapter;
import com.allarix.oms.app.mm.mh.ui.dialog.CheckSecurityCodeDialogFragment;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.LoginUtils;
import com.allarix.oms.app.mm.mh.ui.utils.StatusBarUtil;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class AccountSafeActivity extends BaseActivity {

    @BindView(R.id.activity_account_safe_layout)
    LinearLayout layout;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.public_recycleview)
    SCRecyclerView publicRecycleview;
    private List<MineModel> mineModels;
    private UserInfoAdapter userInfoAdapter;
    /**
     * Set from the "isShell" intent extra in initView. When true, the code, withdrawal, alipay and
     * password rows are dropped and their taps are ignored.
     */
    private boolean isShell;


    @Override
    public int initContentView() {
        useEventBus = true;
        showTopBar = true;
        titleResId = R.string.AccountSafe_title_setting_set;
        return R.layout.activity_account_safe;
    }

    @Override
    public void initData() {
        HttpUtils.getInstance().sendRequestRequestParams(activity,
                "/user/account-safe", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String rspData) {
        // The list is cleared first so that every reload replaces the rows instead of appending to
        // the previous result.
        mineModels.clear();
        UserInfoItem userInfoItem = gson.fromJson(rspData, UserInfoItem.class);
        // An empty or null username is not passed to LoginUtils.
        if (!TextUtils.isEmpty(userInfoItem.getUsername())) {
            LoginUtils.saveLoginUsername(activity, userInfoItem.getUsername());
        }
        // A missing or empty panel list returns here, after the adapter is notified, leaving the
        // list empty.
        if (userInfoItem.panel_list == null || userInfoItem.panel_list.isEmpty()) {
            userInfoAdapter.notifyDataSetChanged();
            return;
        }
        // The explicit flag records that the server's own "modify_password" row survived
        // filtering. The injected flag records that this method added its own row. Example with
        // isShell false and groups [[mobile, set_code], [cancel_account]]: mobile is skipped and
        // set_code is kept; the second group contains cancel_account, so the password group goes
        // first. The result is set_code, modify_password, cancel_account, each marked with a
        // bottom line.
        boolean hasExplicitModifyPasswordItem = false;
        boolean hasInjectedModifyPasswordItem = false;
        for (List<MineModel> group : userInfoItem.panel_list) {
            // containsAction looks at the raw group before filtering, so the password row is
            // inserted just above the group that holds "cancel_account".
            if (!isShell && !hasExplicitModifyPasswordItem && !hasInjectedModifyPasswordItem
                    && containsAction(group, "cancel_account")) {
                addVisibleGroup(buildModifyPasswordGroupItem());
                hasInjectedModifyPasswordItem = true;
            }
            List<MineModel> visibleGroup = new ArrayList<>();
            for (MineModel mineModel : group) {
                if (!shouldSkipModel(mineModel)) {
                    if ("modify_password".equals(mineModel.action)) {
                        hasExplicitModifyPasswordItem = true;
                    }
                    visibleGroup.add(mineModel);
                }
            }
            addVisibleGroup(visibleGroup);
        }
        // If no group held "cancel_account" and no password row came from the server, the password
        // group is appended at the end. In shell mode no password row is ever added.
        if (!isShell && !hasExplicitModifyPasswordItem && !hasInjectedModifyPasswordItem) {
            addVisibleGroup(buildModifyPasswordGroupItem());
        }
        userInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Appends one group's rows to the shared list and marks only the group's last row for a bottom
     * line, so a group of 3 gets false, false, true. A null group, or one emptied by filtering,
     * adds nothing and leaves no gap.
     */
    private void addVisibleGroup(List<MineModel> group) {
        if (group == null || group.isEmpty()) {
            return;
        }
        int groupSize = group.size();
        for (int i = 0; i < groupSize; i++) {
            MineModel mineModel = group.get(i);
            mineModel.setBottomLine((i + 1) == groupSize);
            mineModels.add(mineModel);
        }
    }

    /**
     * Builds a one-row group whose action "modify_password" is the key onClickItem uses to open
     * ChangePasswordActivity.
     */
    private List<MineModel> buildModifyPasswordGroupItem() {
        List<MineModel> modifyGroup = new ArrayList<>();
        modifyGroup.add(new MineModel(false,
                LanguageUtil.getString(activity, R.string.change_password_title),
                LanguageUtil.getString(activity, R.string.change_password_action),
                "#39383C",
                "#999999",
                "modify_password",
                1));
        return modifyGroup;
    }

    /**
     * Returns false for a null group or action. Null rows inside the group are passed over.
     */
    private boolean containsAction(List<MineModel> group, String action) {
        if (group == null || action == null) {
            return false;
        }
        for (MineModel mineModel : group) {
            if (mineModel != null && action.equals(mineModel.action)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rows that are null or have no action are always dropped. "mobile", "wechat", "qq" and
     * "alipay" are dropped in every mode, and shell mode also drops the code, withdrawal and
     * password actions.
     */
    private boolean shouldSkipModel(MineModel mineModel) {
        if (mineModel == null || mineModel.action == null) {
            return true;
        }
        if (isShell && ("complement_index".equals(mineModel.action)
                || "modify_code".equals(mineModel.action)
                || "set_code".equals(mineModel.action)
                || "alipay".equals(mineModel.action)
                || "modify_password".equals(mineModel.action))) {
            return true;
        }
        return "mobile".equals(mineModel.action)
                || "wechat".equals(mineModel.action)
                || "qq".equals(mineModel.action)
                || "alipay".equals(mineModel.action);
    }

    @Override
    public void initView() {
        isShell = getIntent().getBooleanExtra("isShell", false);
        publicRecycleview.setBackgroundColor(ColorsUtil.getAppBackGroundColor(this.activity));
        // This one list instance is shared with the adapter. initInfo mutates it in place and then
        // notifies, so it must not be reassigned later.
        mineModels = new ArrayList<>();
        initRecyclerView(publicRecycleview, 1, 0);
        userInfoAdapter = new UserInfoAdapter(this.activity, mineModels);
        publicRecycleview.setAdapter(userInfoAdapter);
        userInfoAdapter.setAvatarCallBack(new UserInfoAdapter.avatarCallBack() {
            @Override
            public void setAvatar(ImageView img) {

            }

            @Override
            public void onClickItem(MineModel mineModel) {
                String action = mineModel.getAction();
                // Actions with no case do nothing when tapped.
                switch (action) {
                    case "modify_code":
                        // These shell checks match the filtering in shouldSkipModel and apply even
                        // if such a row reaches the list.
                        if (isShell) {
                            return;
                        }
                        CheckSecurityCodeDialogFragment checkSecurityCodeDialogFragment = new CheckSecurityCodeDialogFragment(activity);
                        checkSecurityCodeDialogFragment.show(activity.getSupportFragmentManager(), "CheckSecurityCodeDialogFragment");
                        break;
                    case "cancel_account":
                        startActivity(new Intent(activity, UserOutActivity.class));
                        break;
                    case "set_code":
                        if (isShell) {
                            return;
                        }
                        // All three screens use request code 111, which makes onActivityResult
                        // reload the list when they close.
                        activity.startActivityForResult(new Intent(activity, SecurityCodeActivity.class)
                                .putExtra("IsHttpSend", true)
                                .putExtra("modify_code", false), 111);
                        break;
                    case "modify_password":
                        if (isShell) {
                            return;
                        }
                        activity.startActivityForResult(new Intent(activity, ChangePasswordActivity.class), 111);
                        break;
                    case "complement_index":
                        if (isShell) {
                            return;
                        }
                        startActivityForResult(new Intent(activity, WithDrawManageActivity.class)
                                .putExtra("withDrawType", 1), 111);
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, triggers the reload.
        if (requestCode == 111) {
            initData();
        }
    }

    @Override
    public void onThemeChanged() {
        // The theme is set first so the colour lookups below read the new theme. The adapter is
        // notified last so that existing rows redraw with the new colours.
        activity.setTheme(SystemUtil.getTheme(this));
        StatusBarUtil.setFitsSystemWindows(activity, !SystemUtil.isAppDarkMode(activity));
        refreshThemeViews(activity);
        //设置背景颜色
        layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        topBarLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(backImg, ColorsUtil.getFontWhiteOrBlackColor(activity));
        topBarTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        publicRecycleview.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        userInfoAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshMine refreshShowMode) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CashOutRefarsh refarsh) {
        initData();
    }

    // 检验更新用户信息事件总线
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshSelf(RefreshUserInfo refreshUserInfo) {
        // The list reloads only for a logged-in user with isRefresh set. Otherwise the screen
        // closes, and that includes a logged-in user whose isRefresh is false.
        if (UserUtils.isLogin(activity) && refreshUserInfo.isRefresh) {
            initData();
        } else {
            finish();
        }
    }
}
