/*
 * Shows a centered sign-in reward dialog filled from a SignPopBean, with the title and award text
 * and an optional watch-ad button. initView sizes the root layout from the screen metrics.
 * initData fills the text, decides whether the button row shows, and preloads a reward video when
 * the action is "video". Clicking the button dismisses the dialog, shows a wait dialog and loads
 * the reward ad; a verified reward triggers a server callback whose "title" is toasted. The
 * preload, load and onDestroy cleanup calls all pass the same position 16 and scene key.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseDialogFragment;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.model.SignPopBean;
import com.allarix.oms.app.mm.mh.ui.bwad.AdHttp;
import com.allarix.oms.app.mm.mh.ui.bwad.TTAdShow;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class SignRewardDialogFragment extends BaseDialogFragment {
    @BindView(R.id.sign_reward_dialog_layout)
    LinearLayout signLayout;
    @BindView(R.id.sign_reward_dialog_layout_title)
    TextView signTitle;
    @BindView(R.id.sign_reward_dialog_layout_gold)
    TextView signGold;
    @BindView(R.id.sign_reward_dialog_watchTv)
    TextView signWatchTv;
    @BindView(R.id.sign_reward_dialog_btn_layout)
    LinearLayout signBtnLayout;

    /**
     * Null when the no-argument constructor is used; in that case initData fills nothing and a
     * click on the watch button returns early.
     */
    private SignPopBean signPopBean;
    /**
     * Scene key sent with position 16 in the preload, load and clear calls, so a change here
     * reaches all three together.
     */
    private static final String REWARD_SCENE_KEY = "sign_reward";

    /**
     * Leaves signPopBean null; the null checks in initData and signRewardClick cover that case.
     */
    public SignRewardDialogFragment(){}

    public SignRewardDialogFragment(FragmentActivity activity, SignPopBean signPopBean){
        super(Gravity.CENTER,activity);
        this.signPopBean = signPopBean;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_center_sign;
    }

    @Override
    public void initData() {
        if(signPopBean != null){
            signTitle.setText(signPopBean.title);
            signGold.setText(signPopBean.award);
            // The button row is hidden when there is no button text, when Constant.isHasAd returns
            // false, or when Constant.isCheck_status returns true; otherwise it shows the
            // ad_button text.
            if(TextUtils.isEmpty(signPopBean.ad_button)
                    || !Constant.isHasAd(activity)
                    || Constant.isCheck_status(activity)
            ){
                // INVISIBLE keeps the row's space in the layout, unlike GONE.
                signBtnLayout.setVisibility(View.INVISIBLE);
            }else{
                signBtnLayout.setVisibility(View.VISIBLE);
                signWatchTv.setText(signPopBean.ad_button);
                // Preloading happens only for the "video" action, the only action for which the
                // click handler loads an ad.
                if("video".equals(signPopBean.action)){
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 16);
                    bundle.putString("reward_scene_key", REWARD_SCENE_KEY);
                    TTAdShow.preloadRewardAd(activity, bundle);
                }
            }
        }
    }

    @Override
    public void initInfo(String url) {

    }

    @Override
    public void initView() {
        // Width is the screen width minus 100dp and height is the screen height / 2.6; e.g. a
        // 1080x2340 px screen at density 3 gives 1080 - 300 = 780 px by 2340 / 2.6 = 900 px.
        int sreenWidth = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        int width = sreenWidth - ImageUtil.dp2px(activity,100);
        int height = (int) (ScreenSizeUtils.getInstance(activity).getScreenHeight() / 2.6);
        ViewGroup.LayoutParams params = this.signLayout.getLayoutParams();
        params.width = width;
        params.height = height;
        this.signLayout.setLayoutParams(params);
    }

    /**
     * Clears the preloaded ad with the same position and scene key as initData before the base
     * class's destroy runs.
     */
    @Override
    public void onDestroy() {
        TTAdShow.clearPreloadedRewardAd(activity, 16, REWARD_SCENE_KEY); // 清理预加载的激励广告缓存
        super.onDestroy();
    }

    /**
     * The binding class routes clicks from both the watch view and the close view here; the view
     * id picks the branch.
     */
    @OnClick({R.id.sign_reward_dialog_watchTv, R.id.sign_reward_dialog_dismiss})
    public void signRewardClick(View view){
        switch (view.getId()){
            case R.id.sign_reward_dialog_dismiss:
                dismissAllowingStateLoss();
                break;
            case R.id.sign_reward_dialog_watchTv:
                // Without a bean or an action nothing happens, and the dialog stays open.
                if(signPopBean == null || signPopBean.action == null){
                    return;
                }
                // The dialog closes before any ad work, so an action other than "video" only
                // dismisses it.
                dismissAllowingStateLoss();
                if(signPopBean.action.equals("video")){
                    // The wait dialog is dismissed in both the reward callback and the error
                    // callback.
                    WaitDialogUtils.showDialog(activity,1);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 16);
                    bundle.putString("reward_scene_key", REWARD_SCENE_KEY);
                    TTAdShow.loadRewardAd(activity, bundle, new TTAdShow.OnRewardVerify() {
                                @Override
                                public void onReward(boolean rewardVerify, String advertId) {
                                    WaitDialogUtils.dismissDialog();
                                    // Only a verified reward reports "sign-success" to the server;
                                    // the response is parsed as JSON and its title, if present, is
                                    // toasted, while a response that fails to parse shows nothing.
                                    if (rewardVerify) {
                                        AdHttp.advertVideoCallback(activity, "sign-success", new AdHttp.AdClick() {
                                            @Override
                                            public void adClick(String response) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response);
                                                    if(jsonObject.has("title")){
                                                        MyToash.ToashSuccess(activity,jsonObject.getString("title"));
                                                    }
                                                }catch (JSONException e){}
                                            }
                                        });
                                    }
                                }
                            },
                            error -> WaitDialogUtils.dismissDialog());
                }
                break;
        }
    }

}
