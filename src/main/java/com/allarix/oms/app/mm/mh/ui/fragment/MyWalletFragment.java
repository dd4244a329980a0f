package com.allarix.oms.app.mm.mh.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseFragment;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.eventbus.CashOutRefarsh;
import com.allarix.oms.app.mm.mh.model.CoinBean;
import com.allarix.oms.app.mm.mh.model.PayGoldDetail;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.ui.activity.BaseOptionActivity;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的钱包（BaseOptionActivity OPTION 16）：金币余额、折合现金、今日与累计金币，提现（OPTION 15），
 * 最近的金币明细（全部：OPTION 18）与说明
 */
public class MyWalletFragment extends BaseFragment {

    private TextView coin;
    private TextView summary;
    private TextView detailTitle;
    private LinearLayout detailLayout;
    private TextView explain;

    @Override
    public int initContentView() {
        return R.layout.fragment_my_wallet;
    }

    @Override
    public void initView() {
        // Looks views up on getView(), so this must run after the content view has been created.
        View view = getView();
        coin = view.findViewById(R.id.fragment_my_wallet_coin);
        summary = view.findViewById(R.id.fragment_my_wallet_summary);
        detailTitle = view.findViewById(R.id.fragment_my_wallet_detail_title);
        detailLayout = view.findViewById(R.id.fragment_my_wallet_detail);
        explain = view.findViewById(R.id.fragment_my_wallet_explain);
        view.findViewById(R.id.fragment_my_wallet_withdraw).setOnClickListener(v ->
                startActivity(new Intent(activity, BaseOptionActivity.class)
                        .putExtra("OPTION", Constant.CASH)
                        .putExtra("title", LanguageUtil.getString(activity, R.string.CashOut_title))));
        // The full detail page takes its title from this view's current text, which initInfo sets
        // from the server.
        detailTitle.setOnClickListener(v ->
                startActivity(new Intent(activity, BaseOptionActivity.class)
                        .putExtra("OPTION", Constant.GOLD_DETAIL)
                        .putExtra("title", detailTitle.getText().toString())));
    }

    @Override
    public void initData() {
        // Nothing is drawn until the response reaches initInfo through responseHandler.
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/wallet", readerParams.generateParamsJson(), responseHandler);
    }

    @Override
    public void initInfo(String json) {
        CoinBean bean = gson.fromJson(json, CoinBean.class);
        coin.setText(bean.availableCoin + bean.coinUnit);
        // The argument order (cash, today, history, rate) must match the placeholders in
        // R.string.MyWallet_summary.
        summary.setText(String.format(LanguageUtil.getString(activity, R.string.MyWallet_summary),
                bean.availableCash, bean.coin_today, bean.historyCoin, bean.coinExchangeRate));
        // A null coin_explain clears the text. Otherwise each entry goes on its own line.
        explain.setText(bean.coin_explain == null ? "" : TextUtils.join("\n", bean.coin_explain));
        // Old rows are removed before the null checks, so a refresh without details leaves no
        // stale rows. The title keeps its previous text when coin_detail is null.
        detailLayout.removeAllViews();
        if (bean.coin_detail == null) {
            return;
        }
        detailTitle.setText(bean.coin_detail.title);
        if (bean.coin_detail.list == null) {
            return;
        }
        for (PayGoldDetail item : bean.coin_detail.list) {
            // attachToRoot is false so the row gets layout params from detailLayout. It is added
            // explicitly below.
            View row = LayoutInflater.from(activity).inflate(R.layout.item_pay_gold_detail, detailLayout, false);
            ((TextView) row.findViewById(R.id.item_pay_gold_detail_title)).setText(item.title);
            ((TextView) row.findViewById(R.id.item_pay_gold_detail_desc)).setText(item.desc);
            ((TextView) row.findViewById(R.id.item_pay_gold_detail_date)).setText(item.date);
            ((TextView) row.findViewById(R.id.item_pay_gold_detail_num)).setText(item.num);
            detailLayout.addView(row);
        }
    }

    /**
     * Runs on the main thread because initData ends up touching views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CashOutRefarsh refarsh) {
        // Reloads the wallet so the balance shows the effect of a withdrawal.
        initData();
    }
}
