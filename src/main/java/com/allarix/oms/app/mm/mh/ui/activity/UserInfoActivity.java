package com.allarix.oms.app.mm.mh.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.eventbus.UserGenderChangedEvent;
import com.allarix.oms.app.mm.mh.model.MineModel;
import com.allarix.oms.app.mm.mh.model.UserInfoItem;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.adapter.UserInfoAdapter;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.utils.GenderChannelUtils;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息：服务器返回的信息项列表；性别可改（同时切换本地男女频道），账号与安全进入下一页
 */
@SuppressLint("NonConstantResourceId")
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.activity_user_info_layout)
    LinearLayout layout;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.user_info_recyclerView)
    RecyclerView recyclerView;

    private final List<MineModel> mineModels = new ArrayList<>();
    private UserInfoAdapter adapter;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleResId = R.string.UserInfoActivity_title;
        return R.layout.activity_user_info;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new UserInfoAdapter(activity, mineModels);
        adapter.setAvatarCallBack(new UserInfoAdapter.avatarCallBack() {
            @Override
            public void setAvatar(ImageView img) {
                // The avatar is always the default head image.
                img.setImageResource(R.mipmap.icon_def_head);
            }

            @Override
            public void onClickItem(MineModel mineModel) {
                if ("gender".equals(mineModel.getAction())) {
                    chooseGender();
                } else if ("account_safe".equals(mineModel.getAction())) {
                    startActivity(new Intent(activity, AccountSafeActivity.class));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
    }

    @Override
    public void initData() {
        httpUtils.sendRequestRequestParams(activity, "/user/info", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        // An empty response leaves the current list on screen.
        if (TextUtils.isEmpty(json)) return;
        UserInfoItem item = gson.fromJson(json, UserInfoItem.class);
        mineModels.clear();
        if (item.getPanel_list() != null) {
            for (List<MineModel> panel : item.getPanel_list()) {
                for (int i = 0; i < panel.size(); i++) {
                    // Only the last item of each panel gets the bottom line. For a panel of 3,
                    // only index 2 does.
                    panel.get(i).setBottomLine(i == panel.size() - 1);
                }
                mineModels.addAll(panel);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void chooseGender() {
        String[] items = {LanguageUtil.getString(activity, R.string.UserInfoActivity_male),
                LanguageUtil.getString(activity, R.string.UserInfoActivity_female)};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.UserInfoActivity_gender)
                .setItems(items, (dialog, which) -> setGender(which == 0
                        ? GenderChannelUtils.LOCAL_SEX_MALE : GenderChannelUtils.LOCAL_SEX_FEMALE))
                .show();
    }

    /**
     * The chosen sex is also the local channel, as when it is switched on the store page.
     */
    private void setGender(int localSex) {
        ReaderParams params = new ReaderParams(activity);
        // The server takes its own gender value, converted from the local sex.
        params.putExtraParams("gender", String.valueOf(GenderChannelUtils.toServerGender(localSex)));
        httpUtils.sendRequestRequestParams(activity, "/user/set-gender", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // Local channel and choice are saved only after the server accepts. A failed
                // request changes nothing locally.
                GenderChannelUtils.saveLocalSex(activity, localSex);
                ShareUitls.putInt(activity, GenderChannelUtils.KEY_CHOOSE_LOCAL_SEX, localSex);
                EventBus.getDefault().post(new UserGenderChangedEvent(localSex));
                // Reloads the list so the gender item shows the new value.
                initData();
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
    }

    @Override
    public void onThemeChanged() {
        refreshThemeViews(activity);
        layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        adapter.notifyDataSetChanged();
    }
}
