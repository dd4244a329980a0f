/*
 * Centered dialog that asks for the security code and checks it with the server before a follow-up
 * action. The constructor used picks the mode: open SecurityCodeActivity with modify_code, post
 * SecurityCodeEvent, or submit a cash or coin withdrawal with the same code. initView sizes the
 * card, opens the keyboard and waits for a complete entry, which goes to checkSafeCode; on success
 * that method runs the mode's action and closes the dialog. Separately, initData asks the server
 * whether a code exists and reveals the forget link if so.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseDialogFragment;
import com.allarix.oms.app.mm.mh.eventbus.CashOutRefarsh;
import com.allarix.oms.app.mm.mh.eventbus.SecurityCodeEvent;
import com.allarix.oms.app.mm.mh.model.CashOutBean;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.activity.SecurityCodeActivity;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.utils.SoftInputUtil;
import com.allarix.oms.app.mm.mh.ui.view.PayPsdInputView;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;

import org.greenrobot.eventbus.EventBus;

public class CheckSecurityCodeDialogFragment extends BaseDialogFragment {
    @BindView(R.id.dialog_security_code_input)
    PayPsdInputView payPsdInputView;

    @BindView(R.id.dialog_security_code_forget_psd)
    View dialog_security_code_forget_psd;

    @BindView(R.id.dialog_security_code_layout)
    LinearLayout dialogLayout;

    /**
     * Sent as the modify_code extra when SecurityCodeActivity is opened; true only with the
     * single-argument constructor.
     */
    private boolean modifyCode;   //修改安全码

    /**
     * When true, a verified code is reported by posting SecurityCodeEvent instead of opening an
     * activity.
     */
    private boolean isUpSecurityCode;

    /**
     * Checked before isUpSecurityCode in checkSafeCode; only the cashBean constructor sets it.
     */
    private boolean isWithDraw;

    private CashOutBean.CashBean cashBean;

    /**
     * With this constructor all flags stay false and cashBean stays null, so a verified code opens
     * SecurityCodeActivity with modify_code false.
     */
    public CheckSecurityCodeDialogFragment() {
    }

    public CheckSecurityCodeDialogFragment(FragmentActivity context) {
        super(Gravity.CENTER, context);
        modifyCode = true;
        isUpSecurityCode = false;
        isWithDraw = false;
    }


    public CheckSecurityCodeDialogFragment(FragmentActivity context, boolean isUpSecurityCode) {
        super(Gravity.CENTER, context);
        this.isUpSecurityCode = isUpSecurityCode;
        modifyCode = false;
    }

    public CheckSecurityCodeDialogFragment(FragmentActivity context, CashOutBean.CashBean cashBean) {
        super(Gravity.CENTER, context);
        isUpSecurityCode = false;
        isWithDraw = true;
        this.cashBean = cashBean;
        modifyCode = false;
    }

    @OnClick({R.id.dialog_security_code_close,R.id.dialog_security_code_forget_psd})
    public void securityClick(View view){
       switch (view.getId()) {
           case R.id.dialog_security_code_close:
               dismissAllowingStateLoss();
               break;
           // The forget link opens SecurityCodeActivity with SecurityType 1 and closes this
           // dialog.
           case R.id.dialog_security_code_forget_psd:
               activity.startActivity(new Intent(activity, SecurityCodeActivity.class)
                       .putExtra("SecurityType", 1));
               dismissAllowingStateLoss();
               break;
       }
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_security_code;
    }

    @Override
    public void initInfo(String data) {

    }

    @Override
    public void initData() {
        // Any successful reply to this check reveals the forget-password link; on error the link
        // keeps the visibility the layout gives it.
        httpUtils.sendRequestRequestParams(activity, "/user/safe-code-exist",
                readerParams.generateParamsJson(), new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String ex) {
                    }

                    @Override
                    public void onResponse(String info) {
                        dialog_security_code_forget_psd.setVisibility(View.VISIBLE);
                    }
                });

    }

    @Override
    public void initView() {
        //弹出软键盘
        SoftInputUtil.showSoftInputFrom(payPsdInputView);

        // The card is the screen width minus 40dp, with a 646:456 aspect; on a 1080px screen at
        // density 3 that is 1080 - 120 = 960px wide and 960 * 456 / 646 = 677px tall, since
        // integer division drops the fraction.
        int width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 40);
        int height = width * 456 / 646;

        ViewGroup.LayoutParams layoutParams = dialogLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        dialogLayout.setLayoutParams(layoutParams);
        dialogLayout.setBackground(MyShape.setMyShape(activity,10, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        layoutParams = payPsdInputView.getLayoutParams();
        // The input row is 30dp narrower than the card: 960 - 90 = 870px in the same example.
        layoutParams.width = width - ImageUtil.dp2px(activity, 30);
        payPsdInputView.setLayoutParams(layoutParams);
        payPsdInputView.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPsd, String newPsd) {

            }

            @Override
            public void onEqual(String psd) {

            }

            @Override
            public void inputFinished(String psd) {
                // Only the completed-entry callback acts here; the two compare callbacks do
                // nothing.
                checkSafeCode(activity, psd);
            }
        });

    }

    /**
     * Sends the entered code as safe_code. On error the input is cleared through resertPsd so the
     * user can retype; on success the mode's action runs and the dialog closes.
     */
    private void checkSafeCode(final Activity context, final String code) {
        ReaderParams params = new ReaderParams(context);
        params.putExtraParams("safe_code", code);
        HttpUtils.getInstance().sendRequestRequestParams(context,
                "/user/check-safe-code", params.generateParamsJson(),
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String ex) {
                        payPsdInputView.resertPsd(context);
                    }

                    @Override
                    public void onResponse(String info) {
                        // In withdrawal mode a null cashBean skips the request, but the dialog
                        // still closes below.
                        if (isWithDraw) {
                            if (cashBean != null) {
                                getWithDraw(context, code);
                            }
                        } else {
                            if (isUpSecurityCode) {
                                EventBus.getDefault().post(new SecurityCodeEvent());
                            } else {
                                // Result code 111 goes to the hosting activity's onActivityResult,
                                // because the call is made on the Activity rather than on this
                                // fragment.
                                context.startActivityForResult(new Intent(context, SecurityCodeActivity.class)
                                        .putExtra("IsHttpSend", true)
                                        .putExtra("modify_code", modifyCode), 111);
                            }
                        }
                        // This runs right after getWithDraw has only queued its request, so the
                        // withdrawal reply arrives after the dialog is closed; those callbacks use
                        // only the Activity passed in.
                        dismissAllowingStateLoss();
                    }
                });

    }

    /*
    提现
     */

    private void getWithDraw(final Activity context, String code) {
        // A non-null cash_id selects the cash endpoint; otherwise coin_id is sent to the coin
        // endpoint. For example, cash_id "7" posts cash_id=7 and safe_code to
        // /withdraw/cash-apply.
        ReaderParams params = new ReaderParams(context);
        String path;
        String cashId = cashBean.cash_id;
        if (cashId != null) {
            params.putExtraParams("cash_id", cashId);
            path = "/withdraw/cash-apply";
        } else {
            params.putExtraParams("coin_id", cashBean.coin_id);
            path = "/withdraw/coin-apply";
        }
        params.putExtraParams("safe_code", code);
        HttpUtils httpUtil = HttpUtils.getInstance();
        httpUtil.sendRequestRequestParams(context, path,
                params.generateParamsJson(), new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String ex) {
                    }

                    @Override
                    public void onResponse(String info) {
                       // A successful withdrawal shows a toast and posts CashOutRefarsh so
                       // subscribers can reload cash data; an error produces nothing here.
                       MyToash.ToashSuccess(context,R.string.activity_withdraw_success);
                       EventBus.getDefault().post(new CashOutRefarsh());
                    }
                });
    }
}
