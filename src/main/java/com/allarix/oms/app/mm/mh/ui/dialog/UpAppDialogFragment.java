package com.allarix.oms.app.mm.mh.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseDialogFragment;
import com.allarix.oms.app.mm.mh.ui.view.ProgressBarView;
import com.allarix.oms.app.mm.mh.utils.UpdateApp;

/**
 * 版本更新弹窗：强制更新时不显示“以后再说”，点击更新用浏览器打开下载地址
 */
@SuppressLint("NonConstantResourceId")
public class UpAppDialogFragment extends BaseDialogFragment {

    @BindView(R.id.dialog_upApp_layout)
    LinearLayout dialogLayout;
    @BindView(R.id.dialog_update_desc_layout)
    RelativeLayout descLayout;
    @BindView(R.id.dialog_updateapp_sec)
    TextView upAppDesc;
    @BindView(R.id.imageView)
    View imageView;
    @BindView(R.id.dialog_updateapp_no)
    TextView dialog_updateapp_no;
    @BindView(R.id.dialog_updateapp_yes)
    TextView dialog_updateapp_yes;
    @BindView(R.id.dialog_updateapp_layout)
    View dialog_updateapp_layout;
    @BindView(R.id.dialog_updateapp_view)
    View dialog_updateapp_view;
    @BindView(R.id.materialSeekBar)
    ProgressBarView materialSeekBar;

    private UpdateApp.AppUpdate appUpdate;

    public UpAppDialogFragment() {
    }

    /**
     * appUpdate is set only here; the no-argument constructor leaves it null, which initView
     * handles.
     */
    public UpAppDialogFragment(FragmentActivity activity, UpdateApp.AppUpdate appUpdate) {
        super(Gravity.CENTER, activity);
        this.appUpdate = appUpdate;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_update_app;
    }

    @Override
    public void initView() {
        // A recreated dialog has no update info left to show.
        if (appUpdate == null) {
            dismissAllowingStateLoss();
            return;
        }
        // A forced update cannot be dismissed by back or by tapping outside.
        setCancelable(!appUpdate.isForce());
        upAppDesc.setText(appUpdate.msg);
        // The progress bar stays hidden because the download is handed to the browser.
        materialSeekBar.setVisibility(View.GONE);
        if (appUpdate.isForce()) {
            dialog_updateapp_no.setVisibility(View.GONE);
            dialog_updateapp_view.setVisibility(View.GONE);
        }
        dialog_updateapp_no.setOnClickListener(v -> dismissAllowingStateLoss());
        dialog_updateapp_yes.setOnClickListener(v -> {
            // An empty url opens nothing, but a non-forced dialog still closes.
            if (!TextUtils.isEmpty(appUpdate.url)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUpdate.url)));
            }
            // A forced update stays open after the browser opens, so the user returns to it.
            if (!appUpdate.isForce()) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String json) {
    }
}
