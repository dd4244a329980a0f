/*
 * Shows a screen for exchanging a coin balance for VIP membership, reusing the recharge layout and
 * base recharge fragment with the payment-channel and privilege sections hidden. initView builds
 * the horizontal list of exchange options, and initData hands the "/pay/vip-exchange-center" path
 * to the base initData. initInfo parses a JSON reply of that center's shape into the user header,
 * the coin balance, the option list and the instruction block. exchangeVip posts the selected rule
 * id to "/pay/vip-exchange" and, on success, broadcasts a refresh event and reloads. A submit flag
 * blocks overlapping exchange requests, and onResume reloads every time the fragment returns.
 */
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
import com.allarix.oms.app.mm.mh.base.BaseRecAdapter;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.eventbus.RefreshMine;
import com.allarix.oms.app.mm.mh.model.VipExchangeCenterBean;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.adapter.VipExchangeAdapter;
import com.allarix.oms.app.mm.mh.ui.dialog.WaitDialogUtils;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyGlide;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.utils.InternetUtils;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NonConstantResourceId")
public class ExchangeVipFragment extends BaseRechargeFragment {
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
    @BindView(R.id.activity_recharge_head_layout)
    LinearLayout activityRechargeHeadLayout;
    @BindView(R.id.fragment_recharge_vip_male_title)
    TextView exchangeRuleTitle;
    @BindView(R.id.fragment_recharge_vip_pay_title)
    TextView payTitle;
    @BindView(R.id.fragment_recharge_vip_privilege_title)
    TextView privilegeTitle;
    @BindView(R.id.fragment_recharge_vip_info_title)
    TextView exchangeDescTitle;
    @BindView(R.id.activity_head_bar_rcy)
    RecyclerView activityHeadBarRcy;
    @BindView(R.id.activity_pay_channel_rcy)
    RecyclerView activityPayChannelRcy;
    @BindView(R.id.framgent_tequan_rcy)
    RecyclerView framgentTequanRcy;
    @BindView(R.id.activity_recharge_instructions)
    LinearLayout activityRechargeInstructions;
    @BindView(R.id.MineNewFragment_app_install_desc)
    TextView appInstallDesc;

    @BindViews({R.id.fragment_recharge_vip_male_title, R.id.fragment_recharge_vip_info_title})
    List<TextView> textViews;
    @BindViews({R.id.fragment_recharge_vip_male_line, R.id.activity_pay_channel_line, R.id.fragment_recharge_vip_privilege_line, R.id.fragment_recharge_vip_info_line})
    List<View> lines;

    /**
     * Coin balance from the last parsed reply; exchangeVip compares it with the selected option's
     * cost before sending.
     */
    private int currentCoinRemain;
    /**
     * Unit label from the server; bindCoinRemain swaps in a fixed fallback when it is null or
     * empty.
     */
    private String currentCoinUnit;
    /**
     * True while an exchange request is in flight; cleared in both callbacks and in onDestroy.
     */
    private boolean exchangeSubmitting;

    public ExchangeVipFragment() {
        super();
    }

    public ExchangeVipFragment(TextView pay_recharge_tv) {

        super(pay_recharge_tv);
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_recharge_vip;
    }

    @Override
    public void initView() {
        super.initView();
        exchangeRuleTitle.setText(LanguageUtil.getString(activity, R.string.ExchangeVipActivity_rule));
        exchangeDescTitle.setText(LanguageUtil.getString(activity, R.string.ExchangeVipActivity_desc));
        // Hides the pay-channel, app-install and privilege sections and every divider, leaving
        // only the header, the option list and the rule and description blocks.
        payTitle.setVisibility(View.GONE);
        appInstallDesc.setVisibility(View.GONE);
        activityPayChannelRcy.setVisibility(View.GONE);
        privilegeTitle.setVisibility(View.GONE);
        framgentTequanRcy.setVisibility(View.GONE);
        for (View line : lines) {
            line.setVisibility(View.GONE);
        }
        activityRechargeHeadLayout.setBackgroundResource(R.mipmap.pay_user_vip_bg);
        activityHeadBarRcy.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The adapter wraps the inherited payListBeanList, so initInfo refills that list in place;
        // onThemeChanged also uses this adapter, so initView must run first.
        payItemsBeanAdapter = new VipExchangeAdapter(payListBeanList, activity);
        payItemsBeanAdapter.setOnRechargeClick(new BaseRecAdapter.onRechargeClick() {
            @Override
            public void onRecharge(int position) {
                // The position is stored on the adapter before choosePayBeenItem is called, so any
                // read of currentPosition in that call sees the tapped row.
                payItemsBeanAdapter.currentPosition = position;
                choosePayBeenItem();
            }
        });
        activityHeadBarRcy.setAdapter(payItemsBeanAdapter);
    }

    @Override
    public void initData() {
        super.initData("/pay/vip-exchange-center");
    }

    @Override
    public void initInfo(String response) {
        // Both lists and the instruction container are cleared before parsing, so each reload
        // replaces old rows and views instead of adding to them, and a null parse leaves them
        // empty.
        payListBeanList.clear();
        channelList.clear();
        activityRechargeInstructions.removeAllViews();
        VipExchangeCenterBean bean = gson.fromJson(response, VipExchangeCenterBean.class);
        if (bean == null) {
            return;
        }
        currentCoinRemain = bean.getCoin_remain();
        currentCoinUnit = bean.getCoin_unit();
        bindUiData(bean.getUser());
        bindCoinRemain();
        // With no options, the inherited text view is blanked and the adapter redraws the empty
        // list; otherwise choosePayBeenItem runs on the refilled list.
        if (bean.getList() == null || bean.getList().isEmpty()) {
            pay_recharge_tv.setText("");
            payItemsBeanAdapter.notifyDataSetChanged();
        } else {
            payListBeanList.addAll(bean.getList());
            choosePayBeenItem();
        }
        setRechargeInfo(activity, bean.getAbout(), activityRechargeInstructions);
    }

    /**
     * Does nothing for a null user. Also sets the global Constant.USER_IS_VIP: false when logged
     * out or when baoyue_status is 0, true for any other status; status 1 shows the VIP icon with
     * the expiry date, status 0 the non-VIP icon with vip_desc.
     */
    private void bindUiData(VipExchangeCenterBean.UserBean user) {
        if (user == null) {
            return;
        }
        if (UserUtils.isLogin(activity)) {
            activityUserName.setText(user.getNickname());
            // The raw avatar field is checked for null before getAvatar is read; an empty string
            // also falls back to the placeholder image.
            if (user.avatar == null || user.getAvatar().isEmpty()) {
                activityUserImg.setImageResource(R.mipmap.hold_user_avatar);
            } else {
                MyGlide.GlideImageHeadNoSize(activity, user.getAvatar(), activityUserImg);
            }
            if (user.getBaoyue_status() == 0) {
                Constant.USER_IS_VIP = false;
                acitivityVipImg.setImageResource(R.mipmap.icon_novip);
                activityVipTime.setText(user.getVip_desc());
            } else {
                Constant.USER_IS_VIP = true;
                acitivityVipImg.setImageResource(R.mipmap.icon_isvip);
                activityVipTime.setText(user.getExpiry_date());
            }
        } else {
            Constant.USER_IS_VIP = false;
            activityUserImg.setImageResource(R.mipmap.hold_user_avatar);
            activityUserName.setText(LanguageUtil.getString(activity, R.string.MineNewFragment_nologin));
            activityVipTime.setText(user.getVip_desc());
        }
    }

    /**
     * Joins the localized label, the number and the unit with no spaces; a balance of 120 with an
     * empty unit gives the label, "120", then the fallback unit.
     */
    private void bindCoinRemain() {
        String unit = currentCoinUnit;
        if (unit == null || unit.isEmpty()) {
            unit = "积分";
        }
        activityCoinRemain.setText(LanguageUtil.getString(activity, R.string.ExchangeVipActivity_current_coin) + currentCoinRemain + unit);
    }

    /**
     * Each failed check returns before any network call: a request already in flight returns
     * silently, while no connection or no selected rule id shows an error toast. The balance check
     * applies only when a selected option costs more than zero: cost 50 with balance 30 is
     * rejected, cost 50 with balance 50 is sent, cost 0 skips it.
     */
    public void exchangeVip() {
        if (exchangeSubmitting) {
            return;
        }
        if (!InternetUtils.internet(activity)) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.splashactivity_nonet));
            return;
        }
        if (mGoodsId == null || mGoodsId.isEmpty()) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.app_noresult));
            return;
        }
        if (payItemsBean != null && payItemsBean.getCoin_num() > 0 && currentCoinRemain < payItemsBean.getCoin_num()) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.ExchangeVipActivity_no_enough_coin));
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("rule_id", mGoodsId);
        // Set before the dialog and request, so a second call during the request returns at the
        // first check.
        exchangeSubmitting = true;
        WaitDialogUtils.showDialog(activity, 2);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/pay/vip-exchange", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
                // On failure only the flag and dialog are reset; no message is shown and nothing
                // reloads.
                exchangeSubmitting = false;
                WaitDialogUtils.dismissDialog();
            }

            @Override
            public void onResponse(String response) {
                exchangeSubmitting = false;
                WaitDialogUtils.dismissDialog();
                MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.ExchangeVipActivity_success));
                // Posts RefreshMine(2) for other subscribers, then reloads so the new VIP state
                // and reduced balance appear.
                EventBus.getDefault().post(new RefreshMine(2));
                initData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag and dialog in case a request is still pending when the fragment goes
        // away.
        exchangeSubmitting = false;
        WaitDialogUtils.dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        appInstallDesc.setVisibility(View.GONE);
        // Reloading on every resume makes the balance and VIP state reflect changes made
        // elsewhere; the install description is hidden again after super.onResume.
        initData();
    }

    /**
     * Recolors only the two titles in textViews, then redraws the option rows.
     */
    public void onThemeChanged() {
        for (TextView view : textViews) {
            view.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        }
        payItemsBeanAdapter.notifyDataSetChanged();
    }
}
