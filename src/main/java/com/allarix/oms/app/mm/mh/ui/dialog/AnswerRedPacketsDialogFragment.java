/*
 * Shows a centered, non-cancelable red-packet dialog that displays an amount and unit given by the
 * caller. initView scales the dialog to the screen with a 765:972 width-to-height ratio. It then
 * places each text and the button at fixed fractions of that height. The single button dismisses
 * the dialog, finishes the host activity and posts AnswerRefresh.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseDialogFragment;
import com.allarix.oms.app.mm.mh.eventbus.AnswerRefresh;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnswerRedPacketsDialogFragment extends BaseDialogFragment {



    public AnswerRedPacketsDialogFragment(FragmentActivity activity, String redNum, String redUnit){
        super(Gravity.CENTER, activity);
        setCancelable(false);
        num = redNum;
        unit = redUnit;
    }
    /**
     * The no-argument constructor leaves num and unit null.
     */
    public AnswerRedPacketsDialogFragment(){

    }
    @Override
    public void initView() {
        // Width is the screen width minus 120 dp, and height follows the 765:972 ratio with
        // integer division. On a 1080 px screen where 120 dp is 360 px, width is 720 and height is
        // 720*972/765 = 914.
        int width = ScreenSizeUtils.getInstance(activity).getScreenWidth()-ImageUtil.dp2px(activity,120);
        int height = width * 972 / 765;
        ViewGroup.LayoutParams layoutParams = dialogLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        dialogLayout.setLayoutParams(layoutParams);

        //title 100
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) textViews.get(0).getLayoutParams();
        // Each margin is a fixed share of 972 units scaled to the real height. At a height of 914,
        // the title sits 94 px down, the subtitle 188, the amount row 310 and the description 517,
        // and the button sits 58 px above the bottom. The casts require each view's parent to be a
        // RelativeLayout.
        layoutParams1.topMargin = height*100/972;
        textViews.get(0).setLayoutParams(layoutParams1);
        //subTitle
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) textViews.get(1).getLayoutParams();
        layoutParams2.topMargin = height*200/972;
        textViews.get(1).setLayoutParams(layoutParams2);
        //num
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams3.topMargin =height*330/972;
        linearLayout.setLayoutParams(layoutParams3);
        packetsTexts.get(0).setText(num);
        packetsTexts.get(1).setText(unit);
        //desc
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) textViews.get(2).getLayoutParams();
        layoutParams4.topMargin = height*550/972;
        textViews.get(2).setLayoutParams(layoutParams4);
        //btn
        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) button.getLayoutParams();
        layoutParams5.bottomMargin = height*62/972;
        button.setLayoutParams(layoutParams5);
        button.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity,30), ContextCompat.getColor(activity,R.color.welfare_text)));
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_answer_red_packets;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String info) {

    }

    @OnClick(R.id.dialog_answer_red_packets_btn)
    public void onClick(View view) {
        // The dialog is dismissed with state loss allowed, the host is finished, and then
        // AnswerRefresh is posted to subscribers.
        dismissAllowingStateLoss();
        activity.finish();
        EventBus.getDefault().post(new AnswerRefresh());
    }

    @BindView(R.id.dialog_answer_red_packets_layout)
    FrameLayout dialogLayout;
    /**
     * The list follows the id order (title, subtitle, description), and initView relies on this
     * for indexes 0 to 2.
     */
    @BindViews({R.id.dialog_answer_red_packets_title,R.id.dialog_answer_red_packets_subTitle,R.id.dialog_answer_red_packets_desc})
    List<TextView> textViews;
    @BindViews({R.id.dialog_answer_red_packets_num,R.id.dialog_answer_red_packets_unit})
    List<TextView> packetsTexts;
    @BindView(R.id.dialog_answer_red_packets_num_layout)
    LinearLayout linearLayout;
    @BindView(R.id.dialog_answer_red_packets_btn)
    Button button;

    private String num;
    private String unit;
}
