package com.allarix.oms.app.mm.mh.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseDialogFragment;
import com.allarix.oms.app.mm.mh.model.SignExtraAwardBean;
import com.allarix.oms.app.mm.mh.model.SignExtraAwardListBean;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.bwad.TTAdShow;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;

/**
 * 补签弹框: one row per repair way of repair_info. A "video" way is paid with a reward ad, any
 * other way is sent straight to the server; on success the sign page reloads through
 * SignResultListener.
 */
@SuppressLint("NonConstantResourceId")
public class RepairSignDialogFragment extends BaseDialogFragment {
    @BindView(R.id.dialog_repair_sign_layout)
    LinearLayout repairLayout;
    @BindView(R.id.dialog_repair_sign_title)
    TextView repairTitle;
    @BindView(R.id.dialog_repair_sign_desc)
    TextView repairDesc;
    @BindView(R.id.dialog_repair_sign_ways)
    LinearLayout repairWays;

    /**
     * This names the repair-sign scene in the reward ad request.
     */
    private static final String REWARD_SCENE_KEY = "repair_sign";
    private String title;
    private String date;
    private SignExtraAwardBean repairInfo;
    private SignResultListener signResultListener;

    public RepairSignDialogFragment() {
    }

    public RepairSignDialogFragment(FragmentActivity activity, String title, String date, SignExtraAwardBean repairInfo, SignResultListener signResultListener) {
        super(Gravity.CENTER, activity);
        this.title = title;
        this.date = date;
        this.repairInfo = repairInfo;
        this.signResultListener = signResultListener;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_repair_sign;
    }

    @Override
    public void initView() {
        repairLayout.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 10), ContextCompat.getColor(activity, R.color.white)));
    }

    @Override
    public void initData() {
        // When date is empty, the title is shown alone.
        repairTitle.setText(TextUtils.isEmpty(date) ? title : title + " " + date);
        // Without repair_info, only the title and cancel show. Without items, no way rows are
        // added.
        if (repairInfo == null) {
            return;
        }
        repairDesc.setText(repairInfo.desc);
        if (repairInfo.items == null) {
            return;
        }
        // Each item becomes a 40 dp main-color button, 10 dp below the previous one, that sends
        // that item's repair_way.
        for (final SignExtraAwardListBean item : repairInfo.items) {
            TextView way = new TextView(activity);
            way.setText(item.title);
            way.setGravity(Gravity.CENTER);
            way.setTextColor(ContextCompat.getColor(activity, R.color.white));
            way.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 20), ContextCompat.getColor(activity, R.color.main_color)));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ImageUtil.dp2px(activity, 40));
            params.topMargin = ImageUtil.dp2px(activity, 10);
            way.setOnClickListener(v -> repair(item.repair_way));
            repairWays.addView(way, params);
        }
    }

    private void repair(final String repairWay) {
        if ("video".equals(repairWay)) {
            // The wait dialog covers the ad load, and both the reward and the error path dismiss
            // it.
            WaitDialogUtils.showDialog(activity, 1);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 16);
            bundle.putString("reward_scene_key", REWARD_SCENE_KEY);
            TTAdShow.loadRewardAd(activity, bundle, (rewardVerify, advertId) -> {
                WaitDialogUtils.dismissDialog();
                // Only a watched ad pays for the repair; a skipped one leaves the day missed.
                if (rewardVerify) {
                    sendRepair(repairWay);
                }
            }, error -> WaitDialogUtils.dismissDialog());
        } else {
            sendRepair(repairWay);
        }
    }

    private void sendRepair(String repairWay) {
        ReaderParams params = new ReaderParams(activity);
        // date names the missed day to repair and is sent exactly as the dialog received it.
        params.putExtraParams("date", date);
        params.putExtraParams("repair_way", repairWay);
        // On error the dialog stays open, so the user can try another way.
        httpUtils.sendRequestRequestParams(activity, "/welfare/repair-sign", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                initInfo(response);
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
    }

    /**
     * The server answers the award text; the dialog closes and the page reloads.
     */
    @Override
    public void initInfo(String json) {
        // The dialog is dismissed before result() runs, so the page reloads with the dialog
        // already gone.
        MyToash.ToashSuccess(activity, json);
        dismissAllowingStateLoss();
        if (signResultListener != null) {
            signResultListener.result();
        }
    }

    @OnClick({R.id.dialog_repair_sign_cancel})
    public void repairSignClick(View view) {
        dismissAllowingStateLoss();
    }

    public interface SignResultListener {
        void result();
    }
}
