/*
 * Shows a centered dialog listing invitation rules from a list of strings. The first entry fills
 * the title view and each later entry becomes its own text row beneath it. initView sizes the card
 * to the screen and styles it, initData fills in the text, and tapping the dismiss view closes the
 * dialog.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseDialogFragment;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class WelfareInviteRuleDialogFragment extends BaseDialogFragment {


    @BindView(R.id.dialog_welfare_invite_rule_layout)
    FrameLayout frameLayout;
    @BindView(R.id.dialog_welfare_invite_rule_title)
    TextView title;
    @BindView(R.id.dialog_welfare_invite_rule_desc_layout)
    LinearLayout ruleDescLayout;


    /**
     * Set only by the two-argument constructor; with the no-argument one it stays null and
     * initData adds nothing.
     */
    private List<String> rules;

    public WelfareInviteRuleDialogFragment() {
    }

    public WelfareInviteRuleDialogFragment(FragmentActivity context, List<String> rules) {
        super(Gravity.CENTER, context);
        this.rules = rules;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_welfare_invite_rule;
    }

    @Override
    public void initInfo(String jsonString) {

    }

    @Override
    public void initData() {
        // A null or empty list leaves the title with its layout text and adds no rows; a one-entry
        // list sets only the title.
        if (rules != null && !rules.isEmpty()) {
            for (int i = 0; i < rules.size(); i++) {
                String s = rules.get(i);
                // 第一个是标题 其余是内容
                if (i == 0) {
                    title.setText(s);
                } else {
                    TextView textView = new TextView(activity);
                    textView.setText(s);
                    // Size is given explicitly in dip units, and each row gets 5dp top and bottom
                    // margins.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    textView.setTextColor(Color.parseColor("#a3710d"));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = layoutParams.bottomMargin = ImageUtil.dp2px(activity, 5);
                    ruleDescLayout.addView(textView, layoutParams);
                }
            }
        }
    }

    @Override
    public void initView() {
        int width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 80);
        final ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.width = width;
        // Height is six fifths of the width, multiplied before dividing: width 840 gives 840*6/5 =
        // 1008, and 843 gives 5058/5 = 1011 after integer truncation.
        layoutParams.height = width * 6 / 5;
        frameLayout.setLayoutParams(layoutParams);
        // Card corner radius argument 10 with the color from ColorsUtil.getPayBgColor; the title
        // gets its own shape with a 30dp radius through dp2px and a fixed hex color.
        frameLayout.setBackground(MyShape.setMyShape(activity, 10, ColorsUtil.getPayBgColor(activity)));
        title.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 30), Color.parseColor("#fd5c05")));
    }

    @OnClick(R.id.dialog_welfare_invite_rule_dismiss)
    public void onWelfareDialogClick(View view) {
        dismissAllowingStateLoss();
    }

}
