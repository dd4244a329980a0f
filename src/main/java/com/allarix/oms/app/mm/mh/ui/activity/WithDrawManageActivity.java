package com.allarix.oms.app.mm.mh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.eventbus.CashOutRefarsh;
import com.allarix.oms.app.mm.mh.model.ComplementIndex;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现账号：填写收款人姓名和支付宝账号，用安全码确认后保存（"/withdraw/set-account"）；
 * 还没有安全码时先去设置
 */
public class WithDrawManageActivity extends BaseActivity {

    /**
     * Request codes for the two ways into SecurityCodeActivity; onActivityResult tells them apart.
     */
    private static final int SET_CODE = 111;
    private static final int CHECK_CODE = 112;

    private EditText nameEdit;
    private EditText accountEdit;
    private TextView aboutText;
    private ComplementIndex complementIndex;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleResId = R.string.WithDrawManage_title;
        return R.layout.activity_withdraw_manage;
    }

    @Override
    public void initView() {
        nameEdit = findViewById(R.id.activity_withdraw_manage_name);
        accountEdit = findViewById(R.id.activity_withdraw_manage_account);
        aboutText = findViewById(R.id.activity_withdraw_manage_about);
        findViewById(R.id.activity_withdraw_manage_save).setOnClickListener(v -> save());
    }

    @Override
    public void initData() {
        httpUtils.sendRequestRequestParams(activity, "/withdraw/account", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        complementIndex = gson.fromJson(json, ComplementIndex.class);
        if (complementIndex == null) {
            return;
        }
        nameEdit.setText(complementIndex.alipay_name);
        accountEdit.setText(complementIndex.alipay_account);
        if (complementIndex.about != null) {
            aboutText.setText(TextUtils.join("\n", complementIndex.about));
        }
    }

    /**
     * Without a security code one is set first; otherwise the code is asked for and the account
     * sent with it.
     */
    private void save() {
        // Both fields are checked after trimming, which gives the same values that setAccount
        // sends.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim()) || TextUtils.isEmpty(accountEdit.getText().toString().trim())) {
            MyToash.ToashError(activity, R.string.WithDrawManage_empty);
            return;
        }
        // Until "/withdraw/account" has answered, it is unknown whether a code is set, so the tap
        // does nothing.
        if (complementIndex == null) {
            return;
        }
        if (complementIndex.code_is_set == 0) {
            MyToash.ToashError(activity, R.string.WithDrawManage_set_code_first);
            // The account is not sent on this path. When the code screen returns, initData reloads
            // code_is_set, and the user saves again.
            startActivityForResult(new Intent(activity, SecurityCodeActivity.class)
                    .putExtra("IsHttpSend", true)
                    .putExtra("modify_code", false), SET_CODE);
        } else {
            // With IsHttpSend false, the entered code must come back in the result as "safe_code",
            // which onActivityResult reads.
            startActivityForResult(new Intent(activity, SecurityCodeActivity.class)
                    .putExtra("IsHttpSend", false), CHECK_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any SET_CODE result, including a cancel, reloads the account. initInfo then overwrites
        // the name and account fields with the server values.
        if (requestCode == SET_CODE) {
            initData();
        } else if (requestCode == CHECK_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // Only a confirmed check that carries data sends the account.
            setAccount(data.getStringExtra("safe_code"));
        }
    }

    private void setAccount(String safeCode) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("safe_code", safeCode);
        params.putExtraParams("alipay_name", nameEdit.getText().toString().trim());
        params.putExtraParams("alipay_account", accountEdit.getText().toString().trim());
        httpUtils.sendRequestRequestParams(activity, "/withdraw/set-account", params.generateParamsJson(),
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        // The server's reply text is the success toast. CashOutRefarsh is posted
                        // for any subscriber, and RESULT_OK tells the caller the account was
                        // saved.
                        MyToash.ToashSuccess(activity, response);
                        EventBus.getDefault().post(new CashOutRefarsh());
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onErrorResponse(String error) {
                    }
                });
    }

    @Override
    public void onThemeChanged() {
        refreshThemeViews(activity);
    }
}
