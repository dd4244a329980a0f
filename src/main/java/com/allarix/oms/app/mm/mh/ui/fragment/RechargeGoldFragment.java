package com.allarix.oms.app.mm.mh.ui.fragment;

import android.annotation.SuppressLint;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.model.PayBeen;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

import java.util.List;

/**
 * 金币充值：当前余额、充值金额、支付渠道和充值说明（/pay/gold-center）
 */
@SuppressLint("NonConstantResourceId")
public class RechargeGoldFragment extends BaseRechargeFragment {
    @BindView(R.id.activity_coin_remain)
    TextView activityCoinRemain;
    @BindView(R.id.activity_head_bar_rcy)
    RecyclerView activityHeadBarRcy;
    @BindView(R.id.activity_pay_channel_rcy)
    RecyclerView activityPayChannelRcy;
    @BindView(R.id.activity_recharge_instructions)
    LinearLayout activityRechargeInstructions;

    /**
     * These labels are recolored by onThemeChanged.
     */
    @BindViews({R.id.activity_coin_remain, R.id.fragment_recharge_gold_title, R.id.fragment_recharge_vip_pay_title, R.id.fragment_recharge_vip_info_title})
    List<TextView> textViews;

    public RechargeGoldFragment() {
        super();
    }

    public RechargeGoldFragment(TextView pay_recharge_tv) {
        super(pay_recharge_tv);
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_recharge_gold;
    }

    @Override
    public void initView() {
        super.initView();
        // Recharge amounts are laid out three per row; payment channels one per row.
        activityHeadBarRcy.setLayoutManager(new GridLayoutManager(activity, 3));
        activityHeadBarRcy.setAdapter(payItemsBeanAdapter);
        activityPayChannelRcy.setLayoutManager(new LinearLayoutManager(activity));
        activityPayChannelRcy.setAdapter(rechargeChannelAdapter);
    }

    @Override
    public void initData() {
        super.initData("/pay/gold-center");
    }

    @Override
    public void initInfo(String response) {
        // Both lists are emptied before parsing, so a null response leaves no old amounts or
        // channels.
        payListBeanList.clear();
        channelList.clear();
        PayBeen bean = gson.fromJson(response, PayBeen.class);
        // On a null response the balance and instructions keep their previous content.
        if (bean == null) {
            return;
        }
        // Label, then balance, then unit, joined with no separator.
        activityCoinRemain.setText(LanguageUtil.getString(activity, R.string.ExchangeVipActivity_current_coin) + bean.getCoin_remain() + bean.getCoin_unit());
        if (bean.getList() != null) {
            payListBeanList.addAll(bean.getList());
        }
        // Runs after the amount list is filled, so it sees the new amounts.
        choosePayBeenItem();
        setRechargeInfo(activity, bean.getAbout(), activityRechargeInstructions);
    }

    public void onThemeChanged() {
        for (TextView view : textViews) {
            view.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        }
        // Adapters are notified so their rows re-bind with the new theme colors.
        payItemsBeanAdapter.notifyDataSetChanged();
        rechargeChannelAdapter.notifyDataSetChanged();
    }
}
