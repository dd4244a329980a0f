/*
 * Centered info card whose first string is the title and whose remaining strings become stacked
 * grey lines. The list comes in through the constructor; initView sizes the card from the screen
 * width and initData fills in the text. Tapping the dialog_movie_ticket_lin view closes it.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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

public class DescriptionDialogFragment extends BaseDialogFragment {

    @BindView(R.id.dialog_movie_ticket_title)
    TextView dialogText;

    @BindView(R.id.dialog_movie_ticket_layout)
    RelativeLayout dialogLayout;

    @BindView(R.id.dialog_movie_ticket_content)
    LinearLayout dialogContent;

    /**
     * Stays null with the no-argument constructor, in which case initData adds nothing.
     */
    private List<String> content;

    public DescriptionDialogFragment() {
    }

    public DescriptionDialogFragment(FragmentActivity activity, List<String> content) {
        super(Gravity.CENTER, activity);
        this.content = content;
    }

    @OnClick({R.id.dialog_movie_ticket_lin})
    public void movieTicketClick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public int initContentView() {
        return R.layout.diaolog_movieticket;
    }

    @Override
    public void initInfo(String data) {

    }

    @Override
    public void initData() {
        // With no strings, the title keeps the layout's text and no lines are added.
        if (content == null || content.isEmpty()) {
            return;
        }
        for (int i = 0; i < content.size(); i++) {
            String text = content.get(i);
            // Index 0 becomes the title and every later entry gets its own TextView, so
            // {"Rules","a","b"} yields the title "Rules" and two lines.
            if (i == 0) {
                dialogText.setText(text);
            } else {

                TextView contentView = new TextView(activity);
                contentView.setText(text);
                // Each line uses 14dip text in gray_a9 with 5dp of margin above and below.
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                contentView.setTextColor(ContextCompat.getColor(activity, R.color.gray_a9));

                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.bottomMargin = layoutParams1.topMargin = ImageUtil.dp2px(activity, 5);
                dialogContent.addView(contentView, layoutParams1);
            }
        }
    }

    @Override
    public void initView() {
        ViewGroup.LayoutParams layoutParams = dialogLayout.getLayoutParams();
        // Width is the screen width minus 100dp and height keeps a 53:48 ratio; a 1080px screen at
        // density 3 gives 1080 - 300 = 780px wide and 780 * 48 / 53 = 706px tall after integer
        // division.
        layoutParams.width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 100);
        layoutParams.height = layoutParams.width * 48 / 53;
        dialogLayout.setLayoutParams(layoutParams);
        dialogLayout.setBackground(MyShape.setMyShape(activity,10, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
    }

}
