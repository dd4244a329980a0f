package com.allarix.oms.app.mm.mh.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseDialogFragment;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.eventbus.RefreshMine;
import com.allarix.oms.app.mm.mh.model.SignBean;
import com.allarix.oms.app.mm.mh.model.SignCalendarBean;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.ui.activity.BaseOptionActivity;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务中心签到弹窗：签到（/welfare/sign-center 当天首次打开即签到）后显示今日所得、明日可得与本周七天；
 * dialog_sign_no 关闭，dialog_sign_add 打开签到详情（OPTION 14）
 */
@SuppressLint("NonConstantResourceId")
public class TaskCenterSignDialogFragment extends BaseDialogFragment {

    @BindView(R.id.dialog_sign_layout)
    LinearLayout dialogLayout;
    @BindView(R.id.dialog_sign_golds)
    TextView signGolds;
    @BindView(R.id.dialog_sign_golds_tomorrow)
    TextView signGoldsTomorrow;
    @BindView(R.id.dialog_sign_gridView)
    GridView gridView;

    private final List<SignCalendarBean> days = new ArrayList<>();

    /**
     * The framework recreates fragments through the no-argument constructor.
     */
    public TaskCenterSignDialogFragment() {
    }

    public TaskCenterSignDialogFragment(FragmentActivity activity) {
        super(Gravity.CENTER, activity);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_task_center_sign;
    }

    @Override
    public void initView() {
        ViewGroup.LayoutParams layoutParams = dialogLayout.getLayoutParams();
        // Leaves 40dp on each side: on a 1080px screen at 3x density, 80dp is 240px, so the dialog
        // is 840px wide.
        layoutParams.width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 80);
        dialogLayout.setLayoutParams(layoutParams);
        dialogLayout.setBackground(MyShape.setMyShape(activity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        // The adapter wraps days itself, so initInfo refills that same list and notifies rather
        // than setting a new adapter.
        gridView.setAdapter(new ArrayAdapter<SignCalendarBean>(activity, R.layout.item_task_center_sign_day, days) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // ArrayAdapter inflates item_task_center_sign_day here; the cast needs that
                // layout's root to be a TextView.
                TextView view = (TextView) super.getView(position, convertView, parent);
                SignCalendarBean day = getItem(position);
                view.setText(String.format(LanguageUtil.getString(activity, R.string.TaskCenterSign_day), day.days, day.award));
                // A sign_status of 1 is a signed day, drawn in the main color with white text; any
                // other value is unsigned.
                boolean signed = day.sign_status == 1;
                view.setTextColor(signed ? ContextCompat.getColor(activity, R.color.white) : ColorsUtil.getFontWhiteOrBlackColor(activity));
                view.setBackground(MyShape.setMyShape(activity, 6, signed ? ContextCompat.getColor(activity, R.color.main_color)
                        : ColorsUtil.getAppBackGroundColor(activity)));
                return view;
            }
        });
    }

    @Override
    public void initData() {
        httpUtils.sendRequestRequestParams(activity, "/welfare/sign-center", readerParams.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String info) {
                // The reply can arrive after the dialog has closed, so it is dropped once the
                // fragment is no longer added.
                if (isAdded()) {
                    initInfo(info);
                }
            }

            @Override
            public void onErrorResponse(String error) {
                // A failed request closes the dialog, since it has nothing to show.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void initInfo(String json) {
        SignBean signBean = HttpUtils.getGson().fromJson(json, SignBean.class);
        // need_pop 1 means this open did today's sign-in, so the award is shown; otherwise the
        // already-signed text is shown.
        if (signBean.sign_pop != null && signBean.sign_pop.need_pop == 1) {
            signGolds.setText(signBean.sign_pop.award);
            // Signed just now: the task list and the gold balance change.
            EventBus.getDefault().post(new RefreshMine(3));
        } else {
            signGolds.setText(LanguageUtil.getString(activity, R.string.SigninActivity_yiqiandao));
        }
        signGoldsTomorrow.setText(signBean.sign.sign_tips);
        // Cleared first so a repeated reply replaces the week instead of appending to it; a
        // missing calendar leaves the grid empty.
        days.clear();
        if (signBean.sign_calendar != null) {
            days.addAll(signBean.sign_calendar);
        }
        ((ArrayAdapter<?>) gridView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Both buttons close this dialog; dialog_sign_add then opens the sign-in details page.
     */
    public void signClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_sign_no:
                dismissAllowingStateLoss();
                break;
            case R.id.dialog_sign_add:
                dismissAllowingStateLoss();
                activity.startActivity(new Intent(activity, BaseOptionActivity.class)
                        .putExtra("title", LanguageUtil.getString(activity, R.string.SigninActivity_detail))
                        .putExtra("OPTION", Constant.SIGNCENTER));
                break;
        }
    }
}
