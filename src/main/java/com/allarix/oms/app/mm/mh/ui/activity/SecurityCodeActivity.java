package com.allarix.oms.app.mm.mh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.utils.SoftInputUtil;
import com.allarix.oms.app.mm.mh.ui.view.PayPsdInputView;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

/**
 * 安全码：设置、修改（"modify_code"）或忘记后重设（"SecurityType" 1）时输入两次新安全码并提交；
 * "IsHttpSend" 为 false 时只输入一次，把安全码（"safe_code"）交回调用方
 */
public class SecurityCodeActivity extends BaseActivity {

    private TextView tips;
    private PayPsdInputView input;
    private boolean isHttpSend;

    @Override
    public int initContentView() {
        showTopBar = true;
        // Read here because the title has to be chosen before the layout. A missing extra counts
        // as true.
        isHttpSend = intent.getBooleanExtra("IsHttpSend", true);
        // The checks run in order: IsHttpSend false wins over SecurityType 1, and SecurityType 1
        // wins over modify_code.
        if (!isHttpSend) {
            titleResId = R.string.SecurityCode_title_check;
        } else if (intent.getIntExtra("SecurityType", 0) == 1) {
            titleResId = R.string.SecurityCode_title_reset;
        } else if (intent.getBooleanExtra("modify_code", false)) {
            titleResId = R.string.SecurityCode_title_modify;
        } else {
            titleResId = R.string.SecurityCode_title_set;
        }
        return R.layout.activity_security_code;
    }

    @Override
    public void initView() {
        tips = findViewById(R.id.activity_security_code_tips);
        input = findViewById(R.id.activity_security_code_input);
        firstInput();
        SoftInputUtil.showSoftInputFrom(input);
    }

    private void firstInput() {
        tips.setText(LanguageUtil.getString(activity, R.string.SecurityCode_input));
        // With no code to compare against, only inputFinished acts; the other callbacks stay empty
        // on purpose.
        input.setComparePassword(null, new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPsd, String newPsd) {
            }

            @Override
            public void onEqual(String psd) {
            }

            @Override
            public void inputFinished(String psd) {
                if (isHttpSend) {
                    secondInput(psd);
                } else {
                    // Nothing is sent to the server; the caller gets the code back and does the
                    // check itself.
                    setResult(Activity.RESULT_OK, new Intent().putExtra("safe_code", psd));
                    finish();
                }
            }
        });
        input.resertPsd(activity);
    }

    /**
     * The new code is typed again; only a matching entry is sent.
     */
    private void secondInput(String first) {
        tips.setText(LanguageUtil.getString(activity, R.string.SecurityCode_input_again));
        // The second entry is compared against the first. Only onEqual submits it.
        input.setComparePassword(first, new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPsd, String newPsd) {
                MyToash.ToashError(activity, R.string.SecurityCode_different);
                // A mismatch throws away both entries and starts again from the first.
                firstInput();
            }

            @Override
            public void onEqual(String psd) {
                setSafeCode(psd);
            }

            @Override
            public void inputFinished(String psd) {
            }
        });
        input.resertPsd(activity);
    }

    private void setSafeCode(String code) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("safe_code", code);
        httpUtils.sendRequestRequestParams(activity, "/user/set-safe-code", params.generateParamsJson(),
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        MyToash.ToashSuccess(activity, response);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onErrorResponse(String error) {
                        // On failure the user starts over with a new first entry.
                        firstInput();
                    }
                });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String json) {
    }

    @Override
    public void onThemeChanged() {
        refreshThemeViews(activity);
    }
}
