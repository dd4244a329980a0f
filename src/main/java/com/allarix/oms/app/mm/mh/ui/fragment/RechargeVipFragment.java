package com.allarix.oms.app.mm.mh.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.model.PayBeen;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyGlide;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import java.util.List;

/**
 * 会员充值：用户与会员状态、会员套餐、支付渠道和充值说明（/pay/baoyue-center）
 */
@SuppressLint("NonConstantResourceId")
public class RechargeVipFragment extends BaseRechargeFragment {
    @BindView(R.id.activity_user_img)
    ImageView activityUserImg;
    @BindView(R.id.activity_user_name)
    TextView activityUserName;
    @BindView(R.id.acitivity_vip_img)
    ImageView acitivityVipImg;
    @BindView(R.id.activity_vip_time)
    TextView activityVipTime;
    @BindView(R.id.activity_coin_remain)
    TextView activityCoinRemain;
    @BindView(R.id.activity_head_bar_rcy)
    RecyclerView activityHeadBarRcy;
    @BindView(R.id.activity_pay_channel_rcy)
    RecyclerView activityPayChannelRcy;
    @BindView(R.id.activity_recharge_instructions)
    LinearLayout activityRechargeInstructions;

    /**
     * Only the three section titles. onThemeChanged() recolors exactly this list.
     */
    @BindViews({R.id.fragment_recharge_vip_male_title, R.id.fragment_recharge_vip_pay_title, R.id.fragment_recharge_vip_info_title})
    List<TextView> textViews;

    public RechargeVipFragment() {
        super();
    }

    public RechargeVipFragment(TextView pay_recharge_tv) {
        super(pay_recharge_tv);
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_recharge_vip;
    }

    @Override
    public void initView() {
        super.initView();
        // The coin balance belongs to the exchange page only.
        activityCoinRemain.setVisibility(View.GONE);
        // The packages scroll horizontally and the pay channels are stacked vertically.
        activityHeadBarRcy.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activityHeadBarRcy.setAdapter(payItemsBeanAdapter);
        activityPayChannelRcy.setLayoutManager(new LinearLayoutManager(activity));
        activityPayChannelRcy.setAdapter(rechargeChannelAdapter);
    }

    @Override
    public void initData() {
        super.initData("/pay/baoyue-center");
    }

    @Override
    public void initInfo(String response) {
        // Both lists are cleared before parsing, so entries from an earlier load never survive,
        // even when the parse yields null.
        payListBeanList.clear();
        channelList.clear();
        PayBeen bean = gson.fromJson(response, PayBeen.class);
        // On a null parse the user block, the selection and the instructions keep what they last
        // showed.
        if (bean == null) {
            return;
        }
        bindUser(bean.getUser());
        if (bean.getList() != null) {
            payListBeanList.addAll(bean.getList());
        }
        // Runs only after payListBeanList has been refilled from this response.
        choosePayBeenItem();
        setRechargeInfo(activity, bean.getAbout(), activityRechargeInstructions);
    }

    private void bindUser(PayBeen.UserBean user) {
        // Without a user block, or when logged out, the global VIP flag is reset to false and the
        // placeholders are shown. vip_desc is still shown whenever a user block came back.
        if (user == null || !UserUtils.isLogin(activity)) {
            Constant.USER_IS_VIP = false;
            activityUserImg.setImageResource(R.mipmap.hold_user_avatar);
            activityUserName.setText(LanguageUtil.getString(activity, R.string.MineNewFragment_nologin));
            acitivityVipImg.setImageResource(R.mipmap.icon_novip);
            activityVipTime.setText(user == null ? "" : user.getVip_desc());
            return;
        }
        activityUserName.setText(user.getNickname());
        if (user.getAvatar() == null || user.getAvatar().isEmpty()) {
            activityUserImg.setImageResource(R.mipmap.hold_user_avatar);
        } else {
            MyGlide.GlideImageHeadNoSize(activity, user.getAvatar(), activityUserImg);
        }
        // Any nonzero baoyue_status counts as VIP. Constant.USER_IS_VIP is static and is
        // overwritten on every load. VIP users see the expiry date, everyone else sees vip_desc.
        Constant.USER_IS_VIP = user.getBaoyue_status() != 0;
        acitivityVipImg.setImageResource(Constant.USER_IS_VIP ? R.mipmap.icon_isvip : R.mipmap.icon_novip);
        activityVipTime.setText(Constant.USER_IS_VIP ? user.getExpiry_date() : user.getVip_desc());
    }

    /**
     * Recolors the titles and redraws both adapters so their rows pick up the new theme too.
     */
    public void onThemeChanged() {
        for (TextView view : textViews) {
            view.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        }
        payItemsBeanAdapter.notifyDataSetChanged();
        rechargeChannelAdapter.notifyDataSetChanged();
    }
}
