package com.allarix.oms.app.mm.mh.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseFragment;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.eventbus.CashOutRefarsh;
import com.allarix.oms.app.mm.mh.model.CashOutBean;
import com.allarix.oms.app.mm.mh.model.WithDrawalPayBeen;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.ui.activity.AccountSafeActivity;
import com.allarix.oms.app.mm.mh.ui.activity.BaseOptionActivity;
import com.allarix.oms.app.mm.mh.ui.dialog.WithdrawDialogFragment;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现（BaseOptionActivity OPTION 15）：余额与兑换比例，提现档位（余额不足的档位不可提现），提现规则；
 * 确认后选择账号（WithdrawDialogFragment）并校验安全码（CheckSecurityCodeDialogFragment）
 */
public class CashOutFragment extends BaseFragment {

    private TextView remain;
    private LinearLayout optionLayout;
    private TextView rules;
    private CashOutBean cashOutBean;
    private CashOutBean.CashBean chosen;
    private WithDrawalPayBeen payBeen;

    @Override
    public int initContentView() {
        return R.layout.fragment_cash_out;
    }

    @Override
    public void initView() {
        // Views are looked up on getView(), so this must run after the fragment's view exists.
        View view = getView();
        remain = view.findViewById(R.id.fragment_cash_out_remain);
        optionLayout = view.findViewById(R.id.fragment_cash_out_options);
        rules = view.findViewById(R.id.fragment_cash_out_rules);
        view.findViewById(R.id.fragment_cash_out_btn).setOnClickListener(v -> withdraw());
        view.findViewById(R.id.fragment_cash_out_history).setOnClickListener(v ->
                startActivity(new Intent(activity, BaseOptionActivity.class)
                        .putExtra("OPTION", Constant.WITHDRAWHISTORY)
                        .putExtra("title", LanguageUtil.getString(activity, R.string.CashOut_history))));
    }

    @Override
    public void initData() {
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/withdraw/index", readerParams.generateParamsJson(), responseHandler);
    }

    @Override
    public void initInfo(String json) {
        cashOutBean = gson.fromJson(json, CashOutBean.class);
        JsonObject object = gson.fromJson(json, JsonObject.class);
        // pay_info is read on its own; without it there is no withdrawal account, and withdraw()
        // sends the user to account safety.
        payBeen = object.has("pay_info") ? gson.fromJson(object.get("pay_info"), WithDrawalPayBeen.class) : null;
        // Shows the gold balance followed by its cash value in full-width parentheses.
        remain.setText(cashOutBean.getGold_remain() + "（" + cashOutBean.getGold_to_cash() + "）");
        rules.setText(cashOutBean.getCoin_rule() == null ? "" : TextUtils.join("\n", cashOutBean.getCoin_rule()));
        // A reload drops the selection and rebuilds the option row from the new list.
        chosen = null;
        optionLayout.removeAllViews();
        if (cashOutBean.getList() == null) {
            return;
        }
        for (CashOutBean.CashBean cashBean : cashOutBean.getList()) {
            TextView option = new TextView(activity);
            option.setGravity(Gravity.CENTER);
            option.setText(cashBean.getName() + "\n" + cashBean.getSub_name());
            // Width 0 with weight 1 splits the row evenly: with three options each gets a third of
            // the row, less 12dp of margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ImageUtil.dp2px(activity, 60), 1);
            params.leftMargin = params.rightMargin = ImageUtil.dp2px(activity, 6);
            option.setOnClickListener(v -> {
                // Only the tapped option is marked; showOptions colors the row from these isChoose
                // flags.
                for (CashOutBean.CashBean bean : cashOutBean.getList()) {
                    bean.isChoose = bean == cashBean;
                }
                chosen = cashBean;
                showOptions();
            });
            optionLayout.addView(option, params);
        }
        showOptions();
    }

    private void showOptions() {
        // Options were added in list order, so child i belongs to list item i.
        for (int i = 0; i < optionLayout.getChildCount(); i++) {
            TextView option = (TextView) optionLayout.getChildAt(i);
            boolean choose = cashOutBean.getList().get(i).isChoose;
            option.setTextColor(choose ? ContextCompat.getColor(activity, R.color.white) : ColorsUtil.getFontWhiteOrBlackColor(activity));
            option.setBackground(MyShape.setMyShape(activity, 8, choose ? ContextCompat.getColor(activity, R.color.main_color)
                    : ColorsUtil.getAppBackGroundColor(activity)));
        }
    }

    private void withdraw() {
        // Checks run in order: a selection, then whether it can be withdrawn, then safety
        // settings, before the account dialog opens.
        if (chosen == null) {
            MyToash.ToashError(activity, R.string.CashOut_choose);
            return;
        }
        // An option marked 0 is not withdrawable, and its tip from the reply is shown instead.
        if (chosen.getIs_withdrawable() == 0) {
            MyToash.ToashError(activity, chosen.getTips());
            return;
        }
        // With no safety check or no account info, the user is sent to set them up instead of
        // withdrawing.
        if (cashOutBean.getSafe_info_check() == 0 || payBeen == null) {
            MyToash.ToashError(activity, R.string.CashOut_safe_first);
            startActivity(new Intent(activity, AccountSafeActivity.class));
            return;
        }
        new WithdrawDialogFragment(activity, LanguageUtil.getString(activity, R.string.CashOut_title), chosen, payBeen)
                .show(activity.getSupportFragmentManager(), "WithdrawDialogFragment");
    }

    /**
     * A CashOutRefarsh event reloads the balance and the options.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CashOutRefarsh refarsh) {
        initData();
    }
}
