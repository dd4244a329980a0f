/*
 * Lets the user type an invite code and send it to the server, and shows a description text on the
 * screen. initData requests /welfare/invite-code through the inherited responseListener, and
 * initInfo fills the description from a JSON title. A text watcher keeps the submit button
 * disabled and grey while the field is empty and enabled with an orange gradient once it holds
 * text. When a bind reply carries info, that text is stored as reward and the activity finishes;
 * finish then posts a WelfareCodeRefresh with it, so the event goes out only after a code was
 * accepted.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.eventbus.WelfareCodeRefresh;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.utils.StatusBarUtil;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class WelfareInputCodeActivity extends BaseActivity {

    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.activity_welfare_input_code_layout)
    LinearLayout layout;
    @BindView(R.id.welfare_input_code_edit)
    EditText editText;

    @BindView(R.id.welfare_input_code_btn)
    TextView button;

    @BindView(R.id.activity_welfare_input_code_des)
    TextView activity_welfare_input_code_des;

    /**
     * Stays empty until a bind reply carries info; finish posts an event only when it holds text.
     */
    private String reward = "";

    /**
     * Last emptiness state applied to the button; it starts false, so the first setBtnUI(true)
     * call is never skipped.
     */
    private boolean IsEmpty;

    @Override
    public int initContentView() {
        useEventBus = true;
        showTopBar = true;
        titleResId = R.string.WelfareInputCodeActivity_title;
        return R.layout.activity_welfare_input_code;
    }

    @Override
    public void initData() {
        readerParams = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/welfare/invite-code", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String info) {
        // A missing title key or unparsable text leaves the description unchanged.
        if (!TextUtils.isEmpty(info)) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                if (jsonObject.has("title")) {
                    String title = jsonObject.getString("title");
                    activity_welfare_input_code_des.setText(title);
                }
            } catch (JSONException e) {

            }
        }
    }

    @Override
    public void initView() {
        // Applies the disabled look before any typing; because IsEmpty starts false, this first
        // call always takes effect.
        setBtnUI(true);
        editText.setBackground(MyShape.setMyshapeStroke(activity, 20, 0, ContextCompat.getColor(activity,R.color.gray_b0), ColorsUtil.getAppBackGroundColor(this.activity)));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Called on every edit, but setBtnUI restyles the button only when the field
                // switches between empty and non-empty.
                setBtnUI(TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Worked case: IsEmpty is true and the user types "a", so isEmpty is false and the button
     * becomes enabled with the orange gradient; typing "b" next passes false again and returns
     * without touching the button.
     */
    private void setBtnUI(boolean isEmpty) {
        if (IsEmpty != isEmpty) {
            IsEmpty = isEmpty;
            if (isEmpty) {
                button.setEnabled(false);
                button.setTextColor(ContextCompat.getColor(activity,R.color.gray_b0));
                button.setBackground(MyShape.setMyShape(activity, 30, ColorsUtil.getAppBackGroundColor(this.activity)));
            } else {
                button.setEnabled(true);
                button.setTextColor(ContextCompat.getColor(activity,R.color.white));
                // The gradient uses fixed colours rather than theme colours, which is why
                // onThemeChanged repaints only the disabled background.
                button.setBackground(MyShape.setGradient(Color.parseColor("#ff8c52"),
                        Color.parseColor("#ff7e3e"), ImageUtil.dp2px(activity, 30.0F), 0));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNullRefresh(WelfareCodeRefresh refresh) {

    }

    @OnClick(R.id.welfare_input_code_btn)
    public void onCodeClick(View view) {
        String code = editText.getText().toString();
        // Guards against a click with an empty field, even though setBtnUI normally disables the
        // button in that state.
        if (TextUtils.isEmpty(code)) return;
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("code", code);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/bind-invite-code", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String info) {
                if (!TextUtils.isEmpty(info)) {
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        // Only a reply that carries info closes the screen; other replies, JSON
                        // errors and error responses leave the user on the page.
                        if (jsonObject.has("info")) {
                            reward = jsonObject.getString("info");
                            finish();
                        }
                    } catch (JSONException e) {

                    }
                }
            }

            @Override
            public void onErrorResponse(String error) {

            }
        });
    }

    @Override
    public void onThemeChanged() {
        this.activity.setTheme(SystemUtil.getTheme(this));
        StatusBarUtil.setFitsSystemWindows(this.activity, !SystemUtil.isAppDarkMode(this.activity));
        refreshThemeViews(this.activity);
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(this.activity));
        topBarLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(this.activity));
        topBarTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(this.activity));
        ColorsUtil.setTintColor(backImg, ColorsUtil.getFontWhiteOrBlackColor(this.activity));
        editText.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(this.activity));
        // An enabled button keeps its fixed gradient, so only the disabled background, which uses
        // the theme background colour, is rebuilt.
        if (!button.isEnabled()) {
            button.setBackground(MyShape.setMyShape(activity, 30, ColorsUtil.getAppBackGroundColor(this.activity)));
        }
    }

    @Override
    public void finish() {
        // Runs on every exit, including the back button; while reward is still empty nothing is
        // posted.
        if (!TextUtils.isEmpty(reward)) {
            EventBus.getDefault().post(new WelfareCodeRefresh(reward));
        }
        super.finish();
    }

}
