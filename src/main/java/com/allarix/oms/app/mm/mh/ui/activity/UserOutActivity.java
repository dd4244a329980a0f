package com.allarix.oms.app.mm.mh.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.eventbus.RefreshUserInfo;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.utils.PublicCallBackSpan;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 注销账号：列出注销条件，勾选同意注销协议后申请注销（"/user/cancel-account"），成功后退出登录
 */
@SuppressLint("NonConstantResourceId")
public class UserOutActivity extends BaseActivity {

    @BindView(R.id.activity_user_out_layout)
    FrameLayout layout;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.activity_userout_layout)
    LinearLayout activityUseroutLayout;
    @BindView(R.id.activity_user_out_title)
    TextView title;
    @BindView(R.id.activity_userout_img)
    ImageView activityUseroutImg;
    @BindView(R.id.activity_userout_xieyi)
    TextView activityUseroutXieyi;
    @BindView(R.id.activity_userout_apply)
    TextView activityUseroutApply;
    @BindViews({R.id.activity_user_out_safe_img, R.id.activity_user_out_status_img, R.id.activity_user_out_list_img})
    List<ImageView> imageViews;
    @BindViews({R.id.activity_user_out_safe_title, R.id.activity_user_out_status_title, R.id.activity_user_out_list_title, R.id.activity_userout_text})
    List<TextView> textViews;

    /**
     * The cancel-account agreement has been ticked.
     */
    private boolean agree;

    @Override
    public int initContentView() {
        showTopBar = true;
        titleResId = R.string.UserOutActivity_title;
        return R.layout.activity_user_out;
    }

    @Override
    public void initView() {
        for (ImageView imageView : imageViews) {
            // Each of the three condition images gets the same main-colour shape.
            imageView.setImageDrawable(MyShape.setMyShape(activity, 6, ContextCompat.getColor(activity, R.color.main_color)));
        }
        activityUseroutApply.setBackground(MyShape.setMyShape(activity, 20, ContextCompat.getColor(activity, R.color.main_color)));
        // Starts unticked on every opening.
        setAgree(false);
        // Called once here to apply the current theme colours to the text and back icon.
        onThemeChanged();
    }

    private void setAgree(boolean agree) {
        this.agree = agree;
        activityUseroutImg.setImageDrawable(MyShape.setMyShape(activity, 2,
                ContextCompat.getColor(activity, agree ? R.color.main_color : R.color.gray_b0)));
    }

    @OnClick({R.id.activity_userout_xieyi, R.id.activity_userout_apply, R.id.activity_userout_img_layout, R.id.activity_userout_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the tick box and its text toggle the agreement.
            case R.id.activity_userout_img_layout:
            case R.id.activity_userout_text:
                setAgree(!agree);
                break;
            case R.id.activity_userout_xieyi:
                startActivity(new Intent(activity, WebViewActivity.class)
                        .putExtra("url", PublicCallBackSpan.USER)
                        .putExtra("title", activityUseroutXieyi.getText().toString().replaceAll("[《》]", "")));
                break;
            case R.id.activity_userout_apply:
                // Nothing is sent until the agreement is ticked.
                if (!agree) {
                    MyToash.ToashError(activity, R.string.UserOutActivity_agree_first);
                    return;
                }
                httpUtils.sendRequestRequestParams(activity, "/user/cancel-account", readerParams.generateParamsJson(),
                        new HttpUtils.ResponseListener() {
                            @Override
                            public void onResponse(String response) {
                                MyToash.ToashSuccess(activity, response);
                                // The account is gone: end the session here and close the screens
                                // that need it.
                                SettingActivity.exitUser(activity);
                                // Posted after exitUser, so listeners see the session already
                                // cleared.
                                EventBus.getDefault().post(new RefreshUserInfo(false));
                                finish();
                            }

                            @Override
                            public void onErrorResponse(String error) {
                            }
                        });
                break;
        }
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
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(backImg, ColorsUtil.getFontWhiteOrBlackColor(activity));
        title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // This includes the agreement text next to the tick box.
        for (TextView textView : textViews) {
            textView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        }
    }
}
