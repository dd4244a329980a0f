/*
 * Shows a centred withdrawal confirmation dialog for one cash option and one saved payout account,
 * then hands off to the next step chosen by the user. The four-argument constructor stores the
 * title and the two beans, and initView later reads them to size, style and fill the bound views.
 * The click handler always dismisses this dialog first. It then either stops, opens the
 * security-code dialog for the same cash option, or opens the payout-account management screen.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseDialogFragment;
import com.allarix.oms.app.mm.mh.model.CashOutBean;
import com.allarix.oms.app.mm.mh.model.WithDrawalPayBeen;
import com.allarix.oms.app.mm.mh.ui.activity.WithDrawManageActivity;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;

/**
 * @describe 取出提示弹窗
 */
@SuppressLint("NonConstantResourceId")
public class WithdrawDialogFragment extends BaseDialogFragment {

    @BindView(R.id.dialog_withdrawal_pay_layout)
    View dialogLayout;
    @BindView(R.id.dialog_withdrawal_pay_title)
    TextView dialogTitle;
    @BindView(R.id.dialog_withdrawal_pay_des)
    TextView dialogDes;
    @BindView(R.id.dialog_withdrawal_pay_user)
    TextView dialogUser;
    @BindView(R.id.dialog_withdrawal_pay_change_pay)
    TextView dialogChangePay;
    @BindView(R.id.dialog_withdrawal_pay_sure)
    TextView dialogSure;

    /**
     * Set only by the four-argument constructor; initView dereferences cashBean and
     * withDrawalPayBeen, so the dialog must be built through that constructor before it is shown.
     */
    private String viewTitle;
    private CashOutBean.CashBean cashBean;
    private WithDrawalPayBeen withDrawalPayBeen;

    public WithdrawDialogFragment() {
    }

    public WithdrawDialogFragment(FragmentActivity activity, String viewTitle, CashOutBean.CashBean cashBean, WithDrawalPayBeen withDrawalPayBeen) {
        // The base class receives the gravity and host activity; the activity is later used for
        // sizing, colours, strings and for launching the follow-up screens.
        super(Gravity.CENTER, activity);
        this.viewTitle = viewTitle;
        this.cashBean = cashBean;
        this.withDrawalPayBeen = withDrawalPayBeen;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_withdrawal_pay;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        ViewGroup.LayoutParams layoutParams = dialogLayout.getLayoutParams();
        // The width leaves a 40dp margin on each side. For example, a 1080px-wide screen at
        // density 3 gives 1080 - 240 = 840px.
        layoutParams.width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 80f);
        dialogLayout.setLayoutParams(layoutParams);

        dialogLayout.setBackground(MyShape.setMyShape(activity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        dialogTitle.setText(viewTitle);
        // The localized description is a format string whose placeholder is filled with the
        // selected cash option's name.
        dialogDes.setText(String.format(LanguageUtil.getString(activity, R.string.CashOut_withdraw_pay_des), cashBean.getName()));
        // Shown as "name: account" from the payout bean's two public fields.
        dialogUser.setText(withDrawalPayBeen.name + ": " + withDrawalPayBeen.account);
        dialogChangePay.setBackground(MyShape.setMyshapeStroke(activity, 8, 1, ColorsUtil.getAppLineBgColor(activity)));
        dialogSure.setBackground(MyShape.setMyShape(activity, 8, ContextCompat.getColor(activity, R.color.main_color)));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String info) {

    }

    /**
     * The handler is reached through the generated binding. Each branch dismisses with state loss
     * allowed, so the tap still works if the activity has already saved its state.
     */
    @OnClick({R.id.dialog_withdrawal_pay_sure, R.id.dialog_withdrawal_pay_close, R.id.dialog_withdrawal_pay_change_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_withdrawal_pay_close:
                dismissAllowingStateLoss();
                break;
            case R.id.dialog_withdrawal_pay_sure:
                dismissAllowingStateLoss();
                // The same cashBean is passed on, so the security-code step works on the option
                // confirmed here.
                new CheckSecurityCodeDialogFragment(activity, cashBean).show(activity.getSupportFragmentManager(), "CheckSecurityCodeDialogFragment");
                break;
            case R.id.dialog_withdrawal_pay_change_pay:
                dismissAllowingStateLoss();
                // The extra withDrawType is set to 0 for the management screen; its meaning is
                // decided by that activity.
                activity.startActivity(new Intent(activity, WithDrawManageActivity.class).putExtra("withDrawType", 0));
                break;
        }
    }
}
